package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A system notice or message: parsed from the room socket's JSON (keys Idx, Type, Title, Content,
 * Photo, Time, JumpType, JumpUrl, Login, ContentType, SystemName, plus PropItem read elsewhere),
 * stored by ChatMessageStore and posted on EventBus.
 */
public class SystemNotice implements Cloneable {

    /** Database key (greenDAO); not part of the JSON. */
    private Long id;
    @SerializedName("Idx")
    private long idx;//通知 id
    /** Owner of the row (the signed-in user); set locally. */
    private long loginIdx;
    @SerializedName("Type")
    private long type;//1 通知(覆盖), 2 消息
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;
    @SerializedName("Photo")
    private String photo;
    /** Server time text; turned into timeRubs by ImTimeUtil.formatTime. */
    @SerializedName("Time")
    private String time;
    /** Time in ms since the epoch; set locally. */
    private long timeRubs;
    @SerializedName("JumpType")
    private int jumpType;//1 网页, 6 充值, 7/9 道具奖励
    @SerializedName("JumpUrl")
    private String jumpUrl;
    @SerializedName("Login")
    private int login;//1 网址附带 token
    @SerializedName("ContentType")
    private long contentType;
    @SerializedName("SystemName")
    private String systemName;

    /**
     * A shallow copy, used to store one notice per reward.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getIdx() {
        return idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public long getLoginIdx() {
        return loginIdx;
    }

    public void setLoginIdx(long loginIdx) {
        this.loginIdx = loginIdx;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeRubs() {
        return timeRubs;
    }

    public void setTimeRubs(long timeRubs) {
        this.timeRubs = timeRubs;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public long getContentType() {
        return contentType;
    }

    public void setContentType(long contentType) {
        this.contentType = contentType;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
