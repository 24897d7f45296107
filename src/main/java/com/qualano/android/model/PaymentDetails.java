/*
 * Holds payment parameters read from JSON whose keys differ from the field names, for example
 * pMerBillNo for merchantBillNo and s2sUrl for serverUrl. Unlike the models that return a new
 * instance, parse writes into the receiver and returns it. A key missing from a later JSON object
 * therefore leaves the earlier value in place. The class is also Serializable, so an instance can
 * be passed with Java serialization.
 */
package com.qualano.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualano.android.json.JsonParsable;

/**
 * 支付信息
 */
public class PaymentDetails implements JsonParsable, Serializable {

    /**
     * 商户号
     */
    public String merchantCode;

    /**
     * 商户单号
     */
    public String merchantBillNo;
    /**
     * 商户日期
     */
    public String merchantDate;
    /**
     * IPS账户号
     */
    public String accountNo;
    /**
     * 认证金额
     */
    public String authAmount;
    /**
     * 交易金额
     */
    public String tradeAmount;
    /**
     * 投标号
     */
    public String bidNo;
    /**
     * 后台接口地址
     */
    public String serverUrl;
    /**
     * 付款用途
     */

    public String usage;

    /**
     * These four fields come from the keys identNo, phoneNumber, email and realName; identNo is
     * the only one whose key differs from its field name.
     */
    public String identityNo;
    public String phoneNumber;
    public String email;
    public String realName;

    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {

        // There is no null check, so a null argument fails with a NullPointerException on this
        // first has call.
        if (jsonObject.has("pMerBillNo")) {
            merchantBillNo = jsonObject.getString("pMerBillNo");
        }

        if (jsonObject.has("pMerDate")) {
            merchantDate = jsonObject.getString("pMerDate");
        }

        if (jsonObject.has("identNo")) {
            identityNo = jsonObject.getString("identNo");
        }

        if (jsonObject.has("realName")) {
            realName = jsonObject.getString("realName");
        }

        if (jsonObject.has("s2sUrl")) {
            serverUrl = jsonObject.getString("s2sUrl");
        }

        if (jsonObject.has("merCode")) {
            merchantCode = jsonObject.getString("merCode");
        }

        if (jsonObject.has("phoneNumber")) {
            phoneNumber = jsonObject.getString("phoneNumber");
        }

        if (jsonObject.has("email")) {
            email = jsonObject.getString("email");
        }

        if (jsonObject.has("ipsAcctNo")) {
            accountNo = jsonObject.getString("ipsAcctNo");
        }

        if (jsonObject.has("pAuthAmt")) {
            authAmount = jsonObject.getString("pAuthAmt");
        }

        if (jsonObject.has("pTrdAmt")) {
            tradeAmount = jsonObject.getString("pTrdAmt");
        }

        if (jsonObject.has("pBidNo")) {
            bidNo = jsonObject.getString("pBidNo");
        }

        if (jsonObject.has("pUse")) {
            usage = jsonObject.getString("pUse");
        }
        // Returns this object, not a copy, so the caller and the receiver share the same instance.
        return this;
    }

}
