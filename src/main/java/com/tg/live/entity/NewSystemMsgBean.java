package com.tg.live.entity;

/**
 * A system notice of the room socket (JSON), shown only to users whose grade, VIP level and channel
 * fit.
 */
public class NewSystemMsgBean {

    private int id;
    private String content;
    private int grade;
    private int viplevel;
    private String packagelimit;//渠道列表

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
    }

    public int getViplevel() {
        return viplevel;
    }

    public String getPackagelimit() {
        return packagelimit;
    }
}
