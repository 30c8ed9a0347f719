package com.tg.live.im.entity.event;

import com.tg.live.entity.LuckyWinBean;

public class ChatPrizeEvent {

    private LuckyWinBean luckyWin;

    public ChatPrizeEvent(LuckyWinBean luckyWin) {
        this.luckyWin = luckyWin;
    }

    public LuckyWinBean getLuckyWin() {
        return luckyWin;
    }

    public void setLuckyWin(LuckyWinBean luckyWin) {
        this.luckyWin = luckyWin;
    }
}
