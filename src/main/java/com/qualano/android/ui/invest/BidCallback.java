/*
 * Handles the reply to the bidding-order request sent from ProductDetailActivity.onSubmitClick. On
 * failure it closes the loading dialog and shows the server's message. On success it stores the
 * bid amount and bid number on the activity, packs the payment fields into a Bundle and starts the
 * bidding plugin with it. Both paths dismiss the dialog first, because the activity shows that
 * dialog just before it runs the request.
 */
package com.qualano.android.ui.invest;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.PaymentDetails;
import com.qualano.android.util.AmountUtils;
import com.tordeza.p2p.utils.IPSp2pPluginAssist;

final class BidCallback implements ApiCallback {
    final ProductDetailActivity activity;
    final Dialog dialog;

    BidCallback(ProductDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast holds because the request was built with PaymentDetails.class as its model
        // type; any other result type would throw ClassCastException here, before the dialog is
        // dismissed.
        PaymentDetails paymentDetails = (PaymentDetails) result;
        dialog.dismiss();
        // authAmount is parsed and multiplied by 100 before formatting, so "12.50" becomes
        // formatMoney(1250.0). A null or non-numeric authAmount throws at this point, and the
        // plugin is never started.
        activity.bidAmount = AmountUtils.formatMoney(Double.parseDouble(paymentDetails.authAmount) * 100);
        // bidAmount and bidNo are static fields, so ProductDetailActivity.onNewIntent can read the
        // values set here when it builds the trade result.
        activity.bidNo = paymentDetails.bidNo;
        Bundle bundle = new Bundle();
        bundle.putString("pMerCode", paymentDetails.merchantCode);
        bundle.putString("pMerBillNo", paymentDetails.merchantBillNo);
        bundle.putString("pMerDate", paymentDetails.merchantDate);
        bundle.putString("pUserAccCode", paymentDetails.accountNo);
        bundle.putString("pBidNo", paymentDetails.bidNo);
        // The contract number reuses the merchant bill number from the reply.
        bundle.putString("pContractNo", paymentDetails.merchantBillNo);
        bundle.putString("pRegType", "3");
        // The fee, the type codes and the blank auth number and memos are fixed literals. They are
        // not taken from the server reply.
        bundle.putString("pAuthNo", "");
        bundle.putString("pAuthAmt", paymentDetails.authAmount);
        bundle.putString("pTrdAmt", paymentDetails.tradeAmount);
        bundle.putString("pFee", "0.00");
        bundle.putString("pAcctType", "1");
        bundle.putString("pIdentNo", paymentDetails.identityNo);
        bundle.putString("pRealName", paymentDetails.realName);
        bundle.putString("pAccount", paymentDetails.accountNo);
        bundle.putString("pUse", paymentDetails.usage);
        bundle.putString("pS2SUrl", paymentDetails.serverUrl);
        bundle.putString("pMemo1", "");
        bundle.putString("pMemo2", "");
        bundle.putString("pMemo3", "");

        // The bundle is logged before it is handed to the plugin, so the exact fields that were
        // sent can be checked.
        AmountUtils.logBundle(bundle);
        IPSp2pPluginAssist.start2IPSp2pPlugin(IPSp2pPluginAssist.BIDDING, activity, bundle);
    }
}
