/*
 * Maps a JSON order record onto a new Order. parse returns a fresh object and leaves the receiver
 * unchanged.
 */
package com.qualano.android.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualano.android.json.JsonParsable;
import com.qualano.android.util.JsonUtils;

/**
 * 订单
 */
public class Order implements JsonParsable {
    /**
     * 产品id
     */
    private String productId;

    /**
     * 订单号
     */
    public String orderId;

    // 订单金额
    public String orderAmount;

    /**
     * 订单类型
     */
    public Integer orderType;

    /**
     * 订单日期
     */
    public String orderDate;

    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {
        // A null argument becomes an IllegalArgumentException before any field is read.
        if (jsonObject == null) {
            throw new IllegalArgumentException("JSONObject is null");
        }

        Order instance = new Order();

        // A key is copied only if it is present, and getString returns the value as a String even
        // when the JSON holds a number.
        if (jsonObject.has("productId")) {
            instance.productId = jsonObject.getString("productId");
        }

        if (jsonObject.has("orderId")) {
            instance.orderId = jsonObject.getString("orderId");
        }

        if (jsonObject.has("orderAmount")) {
            instance.orderAmount = jsonObject.getString("orderAmount");
        }

        // orderType is an Integer, so it stays null when the key is absent instead of becoming 0;
        // when the key is present, JsonUtils.getIntOrDefault supplies the value.
        if (jsonObject.has("orderType")) {
            instance.orderType = JsonUtils.getIntOrDefault(jsonObject,
                    "orderType");
        }

        if (jsonObject.has("orderDate")) {
            instance.orderDate = jsonObject.getString("orderDate");
        }
        return instance;
    }
}
