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

    public void setGiftindex(int giftindex) {
        this.giftindex = giftindex;
    }

    public int getFromidx() {
        return fromidx;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public int getToidx() {
        return toidx;
    }

    public void setToidx(int toidx) {
        this.toidx = toidx;
    }

    public int getAddcash() {
        return addcash;
    }

    public void setAddcash(int addcash) {
        this.addcash = addcash;
    }

    public String getWintime() {
        return wintime;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }
}
