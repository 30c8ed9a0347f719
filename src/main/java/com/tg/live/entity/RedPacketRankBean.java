/*
 * Mutable rank row: setters fill userIdx, nickname and cash, while photo has no setter and comes
 * only from parsing, so it stays null on a row built by hand.
 */
package com.tg.live.entity;

/**
 * One row of the red-packet rank (RedPacketRanksBean.ranks).
 */
public class RedPacketRankBean {

    private int userIdx;
    private String nickname;
    private String photo;
    private int cash;

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }
}
