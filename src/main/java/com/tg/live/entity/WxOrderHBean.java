/*
 * Payment parameters mapped by Gson, with getters only. Most fields accept both a camelCase key
 * and an alternate, so either spelling of the reply fills the same object.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class WxOrderHBean {
    /**
     * Gson writes the value name and reads either name, so both "appid" and "appId" fill appId.
     */
    @SerializedName(value = "appId", alternate = "appid")
    private String appId;
    @SerializedName(value = "partnerId", alternate = "partnerid")
    private String partnerId;
    @SerializedName(value = "prepayId", alternate = "prepayid")
    private String prepayId;
    /**
     * The JSON key package is a Java keyword, so the field is called packageX and mapped back by
     * name; it has no alternate.
     */
    @SerializedName("package")
    private String packageX;
    @SerializedName(value = "timeStamp", alternate = "timestamp")
    private String timeStamp;
    @SerializedName(value = "nonceStr", alternate = "noncestr")
    private String nonceStr;
    /**
     * The alternate here is "sign", not a lowercase spelling of paySign.
     */
    @SerializedName(value = "paySign", alternate = "sign")
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPaySign() {
        return paySign;
    }
}
