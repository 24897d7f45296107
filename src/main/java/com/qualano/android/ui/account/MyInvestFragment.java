/*
 * Lists the user's investments from the investments endpoint in a pull-to-refresh list, and opens
 * MyInvestDetailActivity with the tapped InvestAsset. createSource reads the user id from the
 * app-wide account info, so that info must be set first. Rows reuse views through a
 * MyInvestViewHolder stored in the view tag. Each row maps the asset's status code to a label and
 * formats rate, duration, total money and purchase count.
 */
package com.qualano.android.ui.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.model.InvestAsset;
import com.qualano.android.api.PagedRequest;
import com.qualano.android.views.ptr.PtrListFragment;

import java.util.HashMap;
import java.util.Map;

public final class MyInvestFragment extends PtrListFragment {
    @Override
    public final int getTitleResId() {
        return R.string.acct_my_asset;
    }

    @Override
    public final PagedRequest createSource() {
        Map params = new HashMap<>();
        params.put("userId", AjfApp.getInstance().accountInfo.userId);
        params.put("type", "3");
        return new PagedRequest(getActivity(), 1, 10,
                "https://app.lender.example/app/ordersForAPP/investments", params, InvestAsset.class);
    }

    @Override
    public final void onItemSelected(Object item) {
        InvestAsset asset = (InvestAsset) item;
        Intent intent = new Intent(getActivity(), MyInvestDetailActivity.class);
        // The asset travels to the detail screen as the ASSET extra. For putExtra to accept it,
        // InvestAsset must be Parcelable or Serializable.
        intent.putExtra("ASSET", asset);
        startActivity(intent);
    }

    @Override
    public final View getItemView(Object item, View convertView, ViewGroup parent, LayoutInflater inflater, int position) {
        InvestAsset asset = (InvestAsset) item;
        MyInvestViewHolder holder;

        // Child views are looked up only when a row is first inflated. Recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_list_item_my_product, parent, false);
            holder = new MyInvestViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.id_txt_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.id_txt_status);
            holder.rateView = (TextView) convertView.findViewById(R.id.id_rate);
            holder.durationView = (TextView) convertView.findViewById(R.id.id_duration);
            holder.totalMoneyView = (TextView) convertView.findViewById(R.id.id_total_money);
            holder.totalNumView = (TextView) convertView.findViewById(R.id.id_total_num);
            convertView.setTag(holder);
        } else {
            holder = (MyInvestViewHolder) convertView.getTag();
        }

        holder.titleView.setText(asset.productName);

        // Status codes are strings. Any code not listed here, or none, falls back to the unknown label.
        String status;
        switch (String.valueOf(asset.status)) {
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
                // Status 100 splits on payStatus. Exactly "4" shows 已放款 (disbursed); any other
                // value, including null, shows 已还款 (repaid).
                status = "4".equals(asset.payStatus) ? "已放款" : "已还款";
                break;
            default:
                status = "未知状态";
                break;
        }
        holder.statusView.setText(status);
        // Values are concatenated as given. For example, annualRate 8.5 and dealDuration 90 read
        // 8.5% and 90天.
        holder.rateView.setText(asset.annualRate + "%");
        holder.durationView.setText(asset.dealDuration + "天");
        holder.totalMoneyView.setText("￥" + asset.totalMoney + "元");
        // buyNum is turned into text first, because TextView.setText with an int would treat the
        // value as a string resource id.
        holder.totalNumView.setText(String.valueOf(asset.buyNum));
        return convertView;
    }
}
