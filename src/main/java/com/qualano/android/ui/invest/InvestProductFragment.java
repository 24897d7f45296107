/*
 * Shows the products of one category as a list: onCreate reads the category from the arguments or
 * saved state, createSource builds a PagedRequest filtered by that category's id, and getItemView
 * binds each Product into a row. Rows are recycled through a ProductViewHolder stored as the row's
 * tag. Tapping a row opens ProductDetailActivity with that product. The root view is cached across
 * view recreation, and the inherited header is hidden both when the view is created and on every
 * resume.
 */
package com.qualano.android.ui.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualano.android.R;
import com.qualano.android.api.PagedRequest;
import com.qualano.android.model.Notice;
import com.qualano.android.model.Product;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.views.progress.DonutProgress;
import com.qualano.android.views.ptr.PtrListFragment;

import java.util.HashMap;
import java.util.Map;

public final class InvestProductFragment extends PtrListFragment {

	/**
	 * Root view built by the first onCreateView; later calls return this same instance instead of
	 * building a new one.
	 */
	private View cachedView;

	/**
	 * Read by createSource for its id, so it must be set before the list source is created.
	 */
	private Notice category;

	@Override
	public final View getItemView(Object data, View convertView, ViewGroup parent, LayoutInflater inflater, int position) {
		Product product = (Product) data;
		ProductViewHolder holder;
		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_list_item_invest_product, parent, false);
			holder = new ProductViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.id_title);
			holder.status = (TextView) convertView.findViewById(R.id.id_txt_status);
			holder.rate = (TextView) convertView.findViewById(R.id.id_rate);
			holder.duration = (TextView) convertView.findViewById(R.id.id_duration);
			holder.total = (TextView) convertView.findViewById(R.id.id_total);
			holder.minMoney = (TextView) convertView.findViewById(R.id.id_min_money);
			holder.percentage = (TextView) convertView.findViewById(R.id.id_percentage);
			holder.clearingForm = (TextView) convertView.findViewById(R.id.id_clearing_form);
			holder.progress = (DonutProgress) convertView.findViewById(R.id.id_progress);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		holder.title.setText(product.productName);
		String status;
		// Server status codes map to display labels; any code not listed, or none, shows the
		// unknown-status label.
		switch (String.valueOf(product.dealStatus)) {
			case "0":
				status = "未开始";
				break;
			case "1":
				status = "筹标中";
				break;
			case "2":
				status = "已流标";
				break;
			case "3":
				status = "满标";
				break;
			case "4":
				status = "交易中";
				break;
			case "100":
				// Status 100 has two labels: productType "4" gets one, and every other type gets
				// the other.
				if ("4".equals(product.productType)) {
					status = "已放款";
				} else {
					status = "已还款";
				}
				break;
			default:
				status = "未知状态";
		}
		holder.status.setText(status);
		holder.rate.setText(product.annualRate + "%");
		holder.duration.setText(product.dealDuration + "天");
		holder.total.setText("￥" + AmountUtils.format(product.totalAmount) + "元");
		holder.clearingForm.setText(product.payPlan);
		holder.minMoney.setText(product.unitPrice + "元/份");
		holder.percentage.setText(String.format("剩%d/%d份", product.leftCount, product.totalCount));
		// Sold shares as a whole percent, multiplied before dividing to keep precision: totalCount
		// 50 and leftCount 20 give 30*100/50 = 60, and 1 sold of 3 gives 33.
		holder.progress.setProgress((product.totalCount - product.leftCount) * 100 / product.totalCount);
		return convertView;
	}

	@Override
	public final PagedRequest createSource() {
		// The filter sends the category id as "type" and always asks for non-recommended products.
		Map args = new HashMap<>();
		args.put("type", category.id);
		args.put("recommended", "false");
		return new PagedRequest(getActivity(), 1, 10, "https://app.company.example/app/productsForAPP/products", args, Product.class);
	}

	@Override
	public final void onItemSelected(Object data) {
		Product p = (Product) data;
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		intent.putExtra("PRODUCT", p);
		startActivity(intent);
	}

	@Override
	public final int getTitleResId() {
		return 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("category")) {
			category = getArguments().getParcelable("category");
		}
		// Saved state is applied after the arguments, so it takes precedence; if the saved bundle
		// has no "category" entry, getParcelable returns null and the category is cleared.
		if (savedInstanceState != null) {
			category = savedInstanceState.getParcelable("category");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuse the view created earlier, detaching it from its old parent first
		if (cachedView == null) {
			cachedView = super.onCreateView(inflater, container, savedInstanceState);
		} else {
			// The cached view is still attached to its previous container, and Android refuses to
			// add a view that already has a parent, so it is detached first.
			ViewGroup parent = (ViewGroup) cachedView.getParent();
			parent.removeView(cachedView);
		}
		// The header is hidden here and again in onResume.
		headerView.setVisibility(View.GONE);
		return cachedView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		headerView.setVisibility(View.GONE);
	}


	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when set, so restoring without this key yields null.
		if (category != null) {
			outState.putParcelable("category", category);
		}
	}
}
