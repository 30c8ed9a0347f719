package com.tg.live.entity;

/**
 * A big ad inserted into the home room list; loopStatus and position are numeric text.
 */
public class BigAdInfoBean {

    private String loopStatus;//"1" 循环插入
    private String position;
    private String bigPic;
    private String adLink;
    private String adTitle;

    public String getLoopStatus() {
        return loopStatus;
    }

    public String getPosition() {
        return position;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdTitle() {
        return adTitle;
    }
}
