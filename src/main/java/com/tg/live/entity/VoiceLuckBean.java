package com.tg.live.entity;

/**
 * A lucky-gift win in a voice room (JSON), turned into a LuckyWinBean.
 */
public class VoiceLuckBean {

    private int giftindex;
    private int fromidx;
    private int multi;
    private int toidx;
    private int addcash;
    private String wintime;

    public int getGiftindex() {
        return giftindex;
    }

    public int getFromidx() {
        return fromidx;
    }

    public int getMulti() {
        return multi;
    }

    public int getToidx() {
        return toidx;
    }

    public int getAddcash() {
        return addcash;
    }

    public String getWintime() {
        return wintime;
    }
}
