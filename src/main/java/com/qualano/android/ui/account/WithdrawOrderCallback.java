/*
 * Turns the createWithdrawOrder response into the parameter Bundle passed to the IPS plugin and
 * launches its withdrawal flow with WithdrawActivity as the host. Merchant, bill, identity, name,
 * account and server URL come from PaymentDetails; the amount is read again from the activity's
 * input field, and the remaining keys are fixed strings.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.PaymentDetails;
import com.qualano.android.util.AmountUtils;
import com.tordeza.p2p.utils.IPSp2pPluginAssist;

import java.text.DecimalFormat;
import java.util.Date;

final class WithdrawOrderCallback implements ApiCallback {
    final WithdrawActivity activity;
    final Dialog dialog;

    WithdrawOrderCallback(WithdrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onError(ApiError error) {
        this.dialog.dismiss();
        Toast.makeText(this.activity, error.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(Object result) {
        PaymentDetails details = (PaymentDetails) result;
        this.dialog.dismiss();
        // Formats with exactly two decimals, so an input of 12.5 is sent as "12.50" and 100 as
        // "100.00".
        DecimalFormat decimalFormat=new DecimalFormat("0.00"); 
        Bundle bundle = new Bundle();   
        bundle.putString("pMerCode", details.merchantCode);
        bundle.putString("pMerBillNo", details.merchantBillNo);
        bundle.putString("pAcctType", "1");
        bundle.putString("pOutType", "1"); //提现结算方式
        bundle.putString("pBidNo", "");
        bundle.putString("pContractNo", ""); //合同号
        bundle.putString("pDwTo", "");    //到帐账户类型
        bundle.putString("pIdentNo", details.identityNo);    //身份证号
        bundle.putString("pRealName", details.realName);     //真实姓名
        bundle.putString("pIpsAcctNo", details.accountNo); //IPS 帐号
        // The current date in yyyyMMdd form, taken from the device clock when the response
        // arrives.
        bundle.putString("pDwDate", AmountUtils.formatDate("yyyyMMdd", new Date()));//提现申请日期
        // amountInput is read directly. Its text passed the regex and balance checks before the
        // order request was sent.
        bundle.putString("pTrdAmt", decimalFormat.format(Double.parseDouble(activity.amountInput.getText().toString())));//提现金额
        bundle.putString("pMerFee", "0.00"); //商户手续费
        bundle.putString("pIpsFeeType", "1"); //IPS 手续费类型
        bundle.putString("pS2SUrl", details.serverUrl); // Server 异步通知地址
        bundle.putString("pMemo1", "");
        bundle.putString("pMemo2", "");
        bundle.putString("pMemo3", "");
        
        //记录参数日志
        AmountUtils.logBundle(bundle);
        // Logging just before the hand-off records the exact fields sent, and the activity is
        // passed as the plugin's host.
        IPSp2pPluginAssist.start2IPSp2pPlugin(IPSp2pPluginAssist.WITHDRAWAL, this.activity, bundle);
    }
}
