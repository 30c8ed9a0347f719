/*
 * Holds a user's connection details as text, exactly as the server sends them, including idx as
 * text rather than a number. Only anchorIps, operator and clientType can be replaced after
 * parsing. The field comments give the encodings a reader must split or map.
 */
package com.tg.live.entity;

/**
 * Connection details of a user, shown to super managers (SuperManageFra).
 */
public class SuperManageBoxBean {

    private String idx;
    private String proxyIP;
    private String roomIP;
    private String transIP;
    private String userIP;
    private String product;
    private String anchorIps;//";" 分隔
    private String operator;
    private String clientType;//数字文本: 3 PC, 8 iOS, 9 Android
    private String version;//"视频版本;音频版本"

    public String getIdx() {
        return idx;
    }

    public String getProxyIP() {
        return proxyIP;
    }

    public String getRoomIP() {
        return roomIP;
    }

    public String getTransIP() {
        return transIP;
    }

    public String getUserIP() {
        return userIP;
    }

    public String getProduct() {
        return product;
    }

    public String getAnchorIps() {
        return anchorIps;
    }

    /**
     * Pass the same ';'-separated form the server sends, so anything splitting this field still
     * works.
     */
    public void setAnchorIps(String anchorIps) {
        this.anchorIps = anchorIps;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getClientType() {
        return clientType;
    }

    /**
     * Keep numeric text such as "3", "8" or "9"; a word here would match none of the client codes.
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getVersion() {
        return version;
    }
}
