/*
 * Order reply mapped by Gson, with snake_case JSON keys bound to camelCase fields. Only code,
 * originalId, appId and prepayId can be read; orderId and amount have no getters.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class WxOrderBean {

    @SerializedName("orderid")
    private String orderId;
    @SerializedName("original_id")
    private String originalId;
    private String code;
    @SerializedName("prepay_id")
    private String prepayId;
    private int amount;
    @SerializedName("app_id")
    private String appId;

    // true when the returned code is "ok"
    public boolean getCode() {
        return "ok".equals(code);
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPrepayId() {
        return prepayId;
    }
}
