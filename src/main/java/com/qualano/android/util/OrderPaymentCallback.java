/*
 * Handles the create-account order response. On error it closes the spinner and toasts the
 * message. On success it copies the order's merchant, identity and contact fields into a Bundle,
 * then launches the payment plugin's account-creation flow with that Bundle.
 */
package com.qualano.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.PaymentDetails;
import com.tordeza.p2p.utils.IPSp2pPluginAssist;

import java.util.Date;

/**
 * 开户订单请求的回调。
 * 
 */
final class OrderPaymentCallback implements ApiCallback {
	
	final Dialog dialog;
	final Activity activity;
	
	OrderPaymentCallback(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onError (ApiError error) {
		dialog.dismiss();
		Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess (Object result) {
		// The request was built with PaymentDetails.class, so the result is expected to be of that
		// type.
		PaymentDetails order = (PaymentDetails)result;
		
		Bundle bundle = new Bundle();
		bundle.putString("pMerCode",	order.merchantCode);
		bundle.putString("pMerBillNo",	order.merchantBillNo);
		
		// The identity type is always sent as "1", whatever document the order holds.
		bundle.putString("pIdentType",	"1");
		bundle.putString("pIdentNo",	order.identityNo);
		bundle.putString("pRealName",	order.realName);
		bundle.putString("pMobileNo",	order.phoneNumber);
		bundle.putString("pEmail",		order.email);
		
		// The submit date uses the device clock, formatted as eight digits: year, month, day.
		bundle.putString("pSmDate", AmountUtils.formatDate("yyyyMMdd", new Date()));
		bundle.putString("pS2SUrl", order.serverUrl);
		
		// The memo fields are sent empty rather than omitted.
		bundle.putString("pMemo1", "");
		bundle.putString("pMemo2", "");
		bundle.putString("pMemo3", "");
		
		// 关闭对话框	
		dialog.dismiss();
		// 调用插件
		AmountUtils.logBundle(bundle);
		IPSp2pPluginAssist.start2IPSp2pPlugin(IPSp2pPluginAssist.CREATE_ACCT, activity, bundle);
	}

}
