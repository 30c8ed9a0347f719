/*
 * Holds four string values for a payment order; the class has getters only, so nothing in it sets
 * them.
 */
package com.tg.live.entity;

public class OrderHeepayBean {
    private String billNo;
    private String agentId;
    private String payType;
    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getPayType() {
        return payType;
    }
}
