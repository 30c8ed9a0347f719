/*
 * Groups an action string with a GiftBean and a LuckyWinBean. Each is set on its own and stays
 * null until assigned, so any of them may be absent when read.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.GiftBean;
import com.tg.live.entity.LuckyWinBean;

public class GiftEvent {
    private String action;
    private GiftBean giftBean;
    private LuckyWinBean luckyWin;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public LuckyWinBean getLuckyWin() {
        return luckyWin;
    }

    public void setLuckyWin(LuckyWinBean luckyWin) {
        this.luckyWin = luckyWin;
    }
}
