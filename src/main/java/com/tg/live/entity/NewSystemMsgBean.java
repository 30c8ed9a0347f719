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

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getPackagelimit() {
        return packagelimit;
    }

    public void setPackagelimit(String packagelimit) {
        this.packagelimit = packagelimit;
    }
}
