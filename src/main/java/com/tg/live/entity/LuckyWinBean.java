/*
 * Describes one lucky-gift win: gift id, giver and receiver indexes, win multiple, amount won, win
 * time and the giver's balance. It is built from either a socket PhoneLuckyWinBean or a
 * VoiceLuckBean. Neither constructor sets the names, the giver's head image or the level, so those
 * must come through the setters. clone gives a shallow field copy, and that is enough because
 * every field is a primitive or an immutable String.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.PhoneLuckyWinBean;

import java.io.Serializable;

public class LuckyWinBean implements Serializable, Cloneable {

    private int level;
    private int cash;//中奖金额
    private int fromUserIdx; //赠送者idx
    private int toUserIdx; //主播idx
    private int giftId;//礼物id
    private int winCount; //中奖倍数

    private String fromUserName; //赠送者name
    private String toUserName; //主播name
    private String wintime;
    private String fromUserHead;
    private int totalCash; //个人账户余额

    public int getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(int totalCash) {
        this.totalCash = totalCash;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    /**
     * Renames the socket fields: index becomes giftId, multi becomes winCount, ownCash becomes
     * totalCash, and szWinTime becomes the win time.
     */
    public LuckyWinBean(PhoneLuckyWinBean phoneLuckyWinBean) {
        giftId = phoneLuckyWinBean.index;
        fromUserIdx = phoneLuckyWinBean.fromUserIdx;
        winCount = phoneLuckyWinBean.multi;
        toUserIdx = phoneLuckyWinBean.toUserIdx;
        cash = phoneLuckyWinBean.cash;
        totalCash = phoneLuckyWinBean.ownCash;
        wintime = phoneLuckyWinBean.szWinTime;
    }

    /**
     * Uses the same mapping as the socket constructor but reads through getters. There is no
     * balance in this source, so totalCash stays 0.
     */
    public LuckyWinBean(VoiceLuckBean voiceLuckBean) {
        giftId = voiceLuckBean.getGiftindex();
        fromUserIdx = voiceLuckBean.getFromidx();
        winCount = voiceLuckBean.getMulti();
        toUserIdx = voiceLuckBean.getToidx();
        cash = voiceLuckBean.getAddcash();
        wintime = voiceLuckBean.getWintime();
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getWintime() {
        return wintime;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    public String getFromUserHead() {
        return fromUserHead;
    }

    public void setFromUserHead(String fromUserHead) {
        this.fromUserHead = fromUserHead;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Narrows the return type to LuckyWinBean. The exception cannot be thrown because the class
     * implements Cloneable.
     */
    @Override
    public LuckyWinBean clone() throws CloneNotSupportedException {
        return (LuckyWinBean) super.clone();
    }
}
