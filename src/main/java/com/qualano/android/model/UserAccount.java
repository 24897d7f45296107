/*
 * Holds a user's account profile and balances, filled from JSON by parse. Unlike the models that
 * build a new instance, parse writes into this object and returns it. Fields whose keys are absent
 * keep whatever they held before, so repeated calls merge data from several responses. Money
 * amounts are kept as strings, and only score and twice are ints.
 */
package com.qualano.android.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualano.android.json.JsonParsable;

/**
 * 用户账户
 */
public class UserAccount implements JsonParsable {
    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户真实姓名
     */
    public String realName;

    /**
     * 用户手机号码
     */
    public String phoneNumber;

    /**
     * 用户电子邮箱地址
     */
    public String email;

    /**
     * 用户身份证号码
     */
    public String idNumber;

    /**
     * 用户登陆密码
     */
    private String password;

    /**
     * 用户IPS存管账户号码
     */
    public String ipsAcctNo;

    /**
     * 用户银行卡类型
     */
    public String bank;

    /**
     * 用户银行卡号
     */
    public String bankCard;

    /**
     * 用户账户总资产
     */
    public String totalMoney;

    /**
     * 用户账户投资中资产
     */
    private String investedMoney;

    /**
     * 用户账户累计收益
     */
    private String totalProfit;

    /**
     * 用户账户可取资产
     */
    public String availableMoney;

    /**
     * Starts at -1 and keeps that value until a parsed JSON object has a score key.
     */
    public int score = -1;

    /**
     * Defaults to 0 and is set only when the parsed JSON has a twice key.
     */
    public int twice;
    /**
     * 用户账户冻结资产 
     */
    public String frozenMoney;

    public String userKey;
    
    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {
        // There is no null check, so a null argument throws a NullPointerException here.
        if (jsonObject.has("realName")) {
            realName = jsonObject.getString("realName");
        }

        if (jsonObject.has("phoneNumber")) {
            phoneNumber = jsonObject.getString("phoneNumber");
        }

        if (jsonObject.has("email")) {
            email = jsonObject.getString("email");
        }

        if (jsonObject.has("userId")) {
            userId = jsonObject.getString("userId");
        }

        if (jsonObject.has("idNumber")) {
            idNumber = jsonObject.getString("idNumber");
        }

        if (jsonObject.has("password")) {
            password = jsonObject.getString("password");
        }

        if (jsonObject.has("ipsAcctNo")) {
            ipsAcctNo = jsonObject.getString("ipsAcctNo");
        }

        if (jsonObject.has("bank")) {
            bank = jsonObject.getString("bank");
        }

        if (jsonObject.has("bankCard")) {
            bankCard = jsonObject.getString("bankCard");
        }

        if (jsonObject.has("totalMoney")) {
            totalMoney = jsonObject.getString("totalMoney");
        }

        if (jsonObject.has("investedMoney")) {
            investedMoney = jsonObject.getString("investedMoney");
        }

        if (jsonObject.has("totalProfit")) {
            totalProfit = jsonObject.getString("totalProfit");
        }

        if (jsonObject.has("availableMoney")) {
            availableMoney = jsonObject.getString("availableMoney");
        }

        // getInt throws JSONException when the value cannot be read as an int. parse then stops,
        // but the fields already set during this call stay set on this object, while score, twice,
        // frozenMoney and userKey keep their earlier values.
        if (jsonObject.has("score")) {
            score = jsonObject.getInt("score");
        }

        if (jsonObject.has("twice")) {
            twice = jsonObject.getInt("twice");
        }
        
        if (jsonObject.has("frozenMoney")) {
            frozenMoney = jsonObject.getString("frozenMoney");
        }

        if (jsonObject.has("userKey")) {
            userKey = jsonObject.getString("userKey");
        }
        // Returns this object, not a copy.
        return this;
    }

}
