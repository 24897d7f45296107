/*
 * Shows recommended products on the home screen in a pull-to-refresh list with its header hidden.
 * Products are fetched page by page from the products endpoint with recommended=true. Tapping a
 * product opens ProductDetailActivity with it as the PRODUCT extra. Rows reuse views through a
 * HomeProductViewHolder kept in the view tag, and each row shows name, rate, duration, payment
 * plan, unit price, remaining shares, and a donut of the share already sold.
 */
package com.qualano.android.ui.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualano.android.R;
import com.qualano.android.model.Product;
import com.qualano.android.api.PagedRequest;
import com.qualano.android.ui.invest.ProductDetailActivity;
import com.qualano.android.views.progress.DonutProgress;
import com.qualano.android.views.ptr.PtrListFragment;

import java.util.HashMap;
import java.util.Map;

public final class HomeProductFragment extends PtrListFragment {
    @Override
    public final int getTitleResId() {
        // No title string is given, and onResume hides the header entirely.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 首页不需要显示标题栏
        headerView.setVisibility(View.GONE);
    }

    @Override
    public final PagedRequest createSource() {
        Map params = new HashMap<>();
        params.put("recommended", "true");
        return new PagedRequest(getActivity(), 1, 10,
                "https://app.lender.example/app/productsForAPP/products", params, Product.class);
    }

    @Override
    public final String getEmptyMessage() {
        return "目前还没有推荐产品！";
    }

    @Override
    public final void onItemSelected(Object item) {
        Product product = (Product) item;
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // For putExtra to accept it, Product must be Parcelable or Serializable.
        intent.putExtra("PRODUCT", product);
        startActivity(intent);
    }

    @Override
    public final View getItemView(Object item, View convertView, ViewGroup parent, LayoutInflater inflater, int position) {
        Product product = (Product) item;
        HomeProductViewHolder holder;

        // Child views are found once per inflated row. Recycled rows read the holder back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_list_item_home_product, parent, false);
            holder = new HomeProductViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.id_txt_title);
            holder.rateView = (TextView) convertView.findViewById(R.id.id_rate);
            holder.durationView = (TextView) convertView.findViewById(R.id.id_duration);
            holder.clearingFormView = (TextView) convertView.findViewById(R.id.id_clearing_form);
            holder.minMoneyView = (TextView) convertView.findViewById(R.id.id_min_money);
            holder.percentageView = (TextView) convertView.findViewById(R.id.id_percentage);
            holder.progressView = (DonutProgress) convertView.findViewById(R.id.id_progress);
            convertView.setTag(holder);

        } else {
            holder = (HomeProductViewHolder) convertView.getTag();
        }

        holder.titleView.setText(product.productName);
        holder.rateView.setText(product.annualRate + "%");
        holder.durationView.setText(product.dealDuration + "天");
        holder.clearingFormView.setText(product.payPlan);
        holder.minMoneyView.setText(product.unitPrice + "元/份");
        // The %d format needs integer leftCount and totalCount. For example, 30 left of 100 reads
        // 剩30/100份.
        holder.percentageView.setText(String.format("剩%d/%d份", product.leftCount, product.totalCount));
        // Multiplying before dividing keeps the percent in integer arithmetic, rounded down. With
        // 100 total and 30 left, 70 * 100 / 100 = 70. With 3 total and 1 left, 2 * 100 / 3 = 66.
        holder.progressView.setProgress((product.totalCount - product.leftCount) * 100 / product.totalCount);
        return convertView;
    }
}
