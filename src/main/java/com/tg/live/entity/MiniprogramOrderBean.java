/*
 * Holds an order reply decoded by Gson: a status code, order id, path, user name, amount and app
 * id. isOk reports success only when code is exactly the lowercase string "ok", so a missing or
 * null code gives false.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class MiniprogramOrderBean {

    private String code;
    @SerializedName("orderid")
    private String orderId;
    private String path;
    private String userName;
    private int amount;
    @SerializedName("appid")
    private String appId;

    public boolean isOk() {
        return "ok".equals(code);
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public int getAmount() {
        return amount;
    }
    public String getOrderId() {
        return orderId;
    }
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
