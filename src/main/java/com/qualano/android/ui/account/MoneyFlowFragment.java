/*
 * Lists the signed-in user's money-flow orders in a pull-to-refresh list, loaded page by page from
 * the moneyFlow endpoint. createSource takes the user id from the app-wide account info, so that
 * info must be set before the list loads. getItemView reuses row views through a
 * MoneyFlowViewHolder kept in the view tag and colours each row by order type. It also splits the
 * order timestamp into separate date and time texts, and shows the date header only when the day
 * differs from the row above.
 */
package com.qualano.android.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.model.Order;
import com.qualano.android.api.PagedRequest;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.views.ptr.PtrListFragment;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class MoneyFlowFragment extends PtrListFragment {
    @Override
    public final int getTitleResId() {
        return R.string.acct_money_flow;
    }

    @Override
    public final PagedRequest createSource() {
        // userId is the only filter sent, and it must already be set in accountInfo.
        Map params = new HashMap<>();
        params.put("userId", AjfApp.getInstance().accountInfo.userId);
        // getItemView casts each item of this source back to Order.
        return new PagedRequest(getActivity(), 1, 10,
                "https://app.lender.example/app/ordersForAPP/moneyFlow",
                params, Order.class);
    }

    @Override
    public final View getItemView(Object item, View convertView, ViewGroup parent, LayoutInflater inflater, int position) {
        final Order order = (Order) item;
        MoneyFlowViewHolder holder;
        // A new row is inflated and its child views are looked up once. The holder stored in the
        // tag lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_list_item_water_flow, parent, false);
            holder = new MoneyFlowViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.id_txt_date);
            holder.dividerView = convertView.findViewById(R.id.id_img_divider);
            holder.timeView = (TextView) convertView.findViewById(R.id.id_txt_time);
            holder.infoPanel = convertView.findViewById(R.id.id_info_panel);
            holder.topPanel = convertView.findViewById(R.id.id_top_panel);
            holder.orderNumView = (TextView) convertView.findViewById(R.id.id_txt_order_num);
            holder.amountView = (TextView) convertView.findViewById(R.id.id_txt_order_amount);
            convertView.setTag(holder);

        } else {
            holder = (MoneyFlowViewHolder) convertView.getTag();
        }

        // Withdrawals are shown in blue, everything else in red
        if (order.orderType == 1) {
            holder.dividerView.setBackgroundResource(R.drawable.water_flow_left_blue_small);
            holder.infoPanel.setBackgroundResource(R.drawable.water_flow_bg_blue);
        } else {
            holder.dividerView.setBackgroundResource(R.drawable.water_flow_left_red_small);
            holder.infoPanel.setBackgroundResource(R.drawable.water_flow_bg_red);
        }

        // orderDate must match the pattern yyyy-MM-dd HH:mm:ss. The day string is kept to compare
        // against the previous row.
        Date date = AmountUtils.parseDate("yyyy-MM-dd HH:mm:ss", order.orderDate);
        String day = AmountUtils.formatDate("yyyy-MM-dd", date);
        holder.dateView.setText(day);
        holder.timeView.setText(AmountUtils.formatDate("HH:mm:ss", date));
        holder.orderNumView.setText("订 单 号: " + order.orderId);

        String orderType;
        // Codes 0, 1 and 3 get the recharge, withdrawal and bid labels. Code 2 and any other value
        // show as unknown.
        switch (order.orderType) {
            case 0:
                orderType = "充值";
                break;
            case 1:
                orderType = "提现";
                break;
            case 3:
                orderType = "投标";
                break;
            default:
                orderType = "未知";
                break;
        }
        // The amount is concatenated as given. For example, orderAmount 100 with type 0 reads
        // 订单金额: ￥100元 (充值).
        holder.amountView.setText("订单金额: ￥" + order.orderAmount + "元 (" + orderType + ")");

        // The date header is only shown on the first entry of each day
        boolean firstOfDay = position == 0;
        if (!firstOfDay) {
            if (position <= 0) {
                return convertView;
            }
            // The previous row's day is recomputed from the adapter item at position - 1 rather
            // than cached. This keeps headers right however rows are recycled or scrolled.
            Order previous = (Order) getListAdapter().getItem(position - 1);
            Date previousDate = AmountUtils.parseDate("yyyy-MM-dd HH:mm:ss", previous.orderDate);
            String previousDay = AmountUtils.formatDate("yyyy-MM-dd", previousDate);
            if (!previousDay.equals(day)) {
                firstOfDay = true;
            }
        }
        // Visibility is set in both branches because a recycled view may still carry the previous
        // row's header state.
        if (firstOfDay) {
            holder.topPanel.setVisibility(View.VISIBLE);
        } else {
            holder.topPanel.setVisibility(View.GONE);
        }
        return convertView;
    }
}
