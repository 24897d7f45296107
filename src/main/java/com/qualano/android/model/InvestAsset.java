/*
 * Describes one of the user's investments as the server reports it. parse builds a fresh instance
 * from a JSON object, and the Parcel constructor and writeToParcel carry the same fields, so the
 * object can be passed in Intents and Bundles.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualano.android.json.JsonParsable;
import com.qualano.android.util.JsonUtils;

/**
 * 我的投资
 */
public class InvestAsset extends BaseModel implements JsonParsable {

    public String productId;
    public String orderId;
    public String productName;
    public String buyDate;
    public int buyNum;
    public String buyMoney;
    public String totalMoney;
    public String annualRate;
    public String publisher;
    public String productDesc;
    public String plan;
    /** 产品状态 */
    public String status;
    public String payStatus;
    public String dealDuration;

    // no-arg constructor
    public InvestAsset() {
    }

    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {
        InvestAsset instance = new InvestAsset();
        // Because null is the fallback, a missing key leaves the field null rather than holding an
        // empty string.
        instance.id = jsonObject.optString("id", null);
        instance.productId = jsonObject.optString("productId", null);
        instance.orderId = jsonObject.optString("orderId", null);
        instance.productName = jsonObject.optString("productName", null);
        instance.buyDate = jsonObject.optString("buyDate", null);
        instance.buyNum = JsonUtils.getIntOrDefault(jsonObject, "buyNum");
        instance.buyMoney = jsonObject.optString("buyMoney", null);
        instance.totalMoney = jsonObject.optString("totalMoney", null);
        instance.annualRate = jsonObject.optString("annualRate", null);
        instance.publisher = jsonObject.optString("publisher", null);
        instance.productDesc = jsonObject.optString("productDesc", null);
        instance.plan = jsonObject.optString("plan", null);
        instance.status = jsonObject.optString("status", null);
        instance.payStatus = jsonObject.optString("payStatus", null);
        instance.dealDuration = jsonObject.optString("dealDuration", null);
        return instance;
    }

    /**
     * 用于从{@link Parcel}中恢复数据，顺序与writeToParcel相同
     */
    public InvestAsset(final Parcel in) {
        // The base class reads id first because BaseModel.writeToParcel writes it first. Each
        // later read must match writeToParcel in both order and type; buyNum is the only int.
        super(in);
        productId = in.readString();
        orderId = in.readString();
        productName = in.readString();
        buyDate = in.readString();
        buyNum = in.readInt();
        buyMoney = in.readString();
        totalMoney = in.readString();
        annualRate = in.readString();
        publisher = in.readString();
        productDesc = in.readString();
        plan = in.readString();
        status = in.readString();
        payStatus = in.readString();
        dealDuration = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order defines the Parcel layout that the Parcel constructor reads back. A new
        // field must be added at the same position in both methods.
        super.writeToParcel(dest, flags);
        dest.writeString(productId);
        dest.writeString(orderId);
        dest.writeString(productName);
        dest.writeString(buyDate);
        dest.writeInt(buyNum);
        dest.writeString(buyMoney);
        dest.writeString(totalMoney);
        dest.writeString(annualRate);
        dest.writeString(publisher);
        dest.writeString(productDesc);
        dest.writeString(plan);
        dest.writeString(status);
        dest.writeString(payStatus);
        dest.writeString(dealDuration);
    }

    /**
     * The framework looks up CREATOR by name on the class being unparceled, so this field, not
     * BaseModel's, rebuilds an InvestAsset.
     */
    public static final Parcelable.Creator CREATOR = new InvestAssetCreator();
}
