/*
 * Models a product with its sale, pricing and period details on top of BaseModel. parse maps a
 * JSON object onto a new Product. The Parcel constructor and writeToParcel move the same 23
 * fields, after the BaseModel part, in one fixed order, and ProductCreator, exposed as CREATOR,
 * calls that constructor. Numeric JSON values are read through JsonUtils, and every other field is
 * copied as a string.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualano.android.json.JsonParsable;
import com.qualano.android.util.JsonUtils;

/**
 * 产品
 */
public class Product extends BaseModel implements JsonParsable {

    /**
     * 产品id
     */
    public String productId;

    /**
     * 产品类型
     */
    public String productType;

    /**
     * 产品名称
     */
    public String productName;

    /**
     * 产品描述
     */
    public String description;

    /**
     * 产品年化收益
     */
    public String annualRate;

    /**
     * 还款方式
     */
    public String payPlan;

    /**
     * 产品期限
     */
    public String dealDuration;

    /**
     * 状态
     */
    public String dealStatus;

    /**
     * 进度条
     */
    private String saledPercentage;

    /**
     * 最小送购份数
     */
    private int minBuyNum;

    /**
     * 最大送购份数
     */
    public int maxBuyNum;

    /**
     * 起息日期
     */
    private String payStartTime;

    /**
     * 募集开始时间
     */
    public String mjBeginTime;

    /**
     * 募集结束时间
     */
    public String mjEndTime;

    /**
     * 计息开始时间
     */
    public String jxBeginTime;

    /**
     * 计息结束时间
     */
    private String jxEndTime;

    /**
     * borrowTime, borrowerName and borrowTarget come from JSON keys with the same names.
     */
    public String borrowTime;

    public String borrowerName;

    public String borrowTarget;

    /**
     * 单价
     */
    public double unitPrice;

    /**
     * 总金额
     */
    public String totalAmount;

    /**
     * 总份数
     */
    public int totalCount;

    /**
     * 剩余份数
     */
    public int leftCount;

    // no-arg constructor
    public Product() {
    }

    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {
        // A null argument raises IllegalArgumentException before any object is built.
        if (jsonObject == null) {
            throw new IllegalArgumentException("JSONObject is null");
        }

        // The result is a new Product and this object is never modified; a key absent from the
        // JSON leaves its field at null, 0 or 0.0.
        Product instance = new Product();

        if (jsonObject.has("productId")) {
            instance.productId = jsonObject.getString("productId");
        }

        if (jsonObject.has("productType")) {
            instance.productType = jsonObject.getString("productType");
        }

        // The JSON key here is name, not productName.
        if (jsonObject.has("name")) {
            instance.productName = jsonObject.getString("name");
        }

        if (jsonObject.has("description")) {
            instance.description = jsonObject.getString("description");
        }

        if (jsonObject.has("annualRate")) {
            instance.annualRate = jsonObject.getString("annualRate");
        }

        if (jsonObject.has("payPlan")) {
            instance.payPlan = jsonObject.getString("payPlan");
        }

        if (jsonObject.has("dealDuration")) {
            instance.dealDuration = jsonObject.getString("dealDuration");
        }

        if (jsonObject.has("dealStatus")) {
            instance.dealStatus = jsonObject.getString("dealStatus");
        }

        if (jsonObject.has("saledPercentage")) {
            instance.saledPercentage = jsonObject.getString("saledPercentage");
        }

        // minBuyNum and maxBuyNum are ints, so each stays 0 when its key is missing; when the key
        // is present, JsonUtils.getIntOrDefault supplies the value.
        if (jsonObject.has("minBuyNum")) {
            instance.minBuyNum = JsonUtils.getIntOrDefault(jsonObject,
                    "minBuyNum");
        }

        if (jsonObject.has("maxBuyNum")) {
            instance.maxBuyNum = JsonUtils.getIntOrDefault(jsonObject,
                    "maxBuyNum");
        }

        if (jsonObject.has("payStartTime")) {
            instance.payStartTime = jsonObject.getString("payStartTime");
        }

        if (jsonObject.has("mjBeginTime")) {
            instance.mjBeginTime = jsonObject.getString("mjBeginTime");
        }

        if (jsonObject.has("mjEndTime")) {
            instance.mjEndTime = jsonObject.getString("mjEndTime");
        }

        if (jsonObject.has("jxBeginTime")) {
            instance.jxBeginTime = jsonObject.getString("jxBeginTime");
        }

        if (jsonObject.has("jxEndTime")) {
            instance.jxEndTime = jsonObject.getString("jxEndTime");
        }

        if (jsonObject.has("borrowTime")) {
            instance.borrowTime = jsonObject.getString("borrowTime");
        }

        if (jsonObject.has("borrowerName")) {
            instance.borrowerName = jsonObject.getString("borrowerName");
        }

        if (jsonObject.has("borrowTarget")) {
            instance.borrowTarget = jsonObject.getString("borrowTarget");
        }
        // unitPrice is the only double field and stays 0.0 when the key is absent.
        if (jsonObject.has("unitPrice")) {
            instance.unitPrice = JsonUtils.getDoubleOrDefault(jsonObject,
                    "unitPrice");
        }

        // totalAmount is kept as a string, while totalCount and leftCount are ints that stay 0
        // when their keys are missing.
        if (jsonObject.has("totalAmount")) {
            instance.totalAmount = jsonObject.getString("totalAmount");
        }
        if (jsonObject.has("totalCount")) {
            instance.totalCount = JsonUtils.getIntOrDefault(jsonObject,
                    "totalCount");
        }

        if (jsonObject.has("leftCount")) {
            instance.leftCount = JsonUtils.getIntOrDefault(jsonObject,
                    "leftCount");
        }
        return instance;
    }

    /**
     * 用于从{@link Parcel}中恢复数据
     */
    public Product(final Parcel in) {
        // super(in) must come first because writeToParcel writes the BaseModel part before the
        // Product fields.
        super(in);

        // Reads 23 values in exactly the order writeToParcel writes them: 18 strings, 4 ints and 1
        // double, interleaved as listed. Reading one value out of place misaligns every later
        // read, because a Parcel stores values by position only.
        productId = in.readString();
        productType = in.readString();
        productName = in.readString();
        description = in.readString();
        annualRate = in.readString();
        payPlan = in.readString();
        dealDuration = in.readString();
        dealStatus = in.readString();
        saledPercentage = in.readString();
        // These are read as ints, matching the writeInt calls at the same positions in
        // writeToParcel.
        minBuyNum = in.readInt();
        maxBuyNum = in.readInt();
        payStartTime = in.readString();
        mjBeginTime = in.readString();
        mjEndTime = in.readString();
        jxBeginTime = in.readString();
        jxEndTime = in.readString();
        borrowTime = in.readString();
        borrowerName = in.readString();
        borrowTarget = in.readString();
        // This is the only double in the sequence, the 20th value, and it pairs with writeDouble
        // in writeToParcel.
        unitPrice = in.readDouble();
        totalAmount = in.readString();
        totalCount = in.readInt();
        leftCount = in.readInt();
    }

    /**
     * Neither this method nor the class is final, so a subclass that adds fields must call this
     * first and read its own fields after super(in) in its Parcel constructor.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        // A field added here must be read at the same position in the Parcel constructor.
        dest.writeString(productId);
        dest.writeString(productType);
        dest.writeString(productName);
        dest.writeString(description);
        dest.writeString(annualRate);
        dest.writeString(payPlan);
        dest.writeString(dealDuration);
        dest.writeString(dealStatus);
        dest.writeString(saledPercentage);
        dest.writeInt(minBuyNum);
        dest.writeInt(maxBuyNum);
        dest.writeString(payStartTime);
        dest.writeString(mjBeginTime);
        dest.writeString(mjEndTime);
        dest.writeString(jxBeginTime);
        dest.writeString(jxEndTime);
        dest.writeString(borrowTime);
        dest.writeString(borrowerName);
        dest.writeString(borrowTarget);
        dest.writeDouble(unitPrice);
        dest.writeString(totalAmount);
        dest.writeInt(totalCount);
        dest.writeInt(leftCount);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a Product from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ProductCreator();

}
