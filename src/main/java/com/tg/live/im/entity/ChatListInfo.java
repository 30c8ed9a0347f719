package com.tg.live.im.entity;

/**
 * A row of the message list (recent chats); type 2 is the system-message row.
 */
public class ChatListInfo {

    /** Database key (greenDAO). */
    private Long id;
    private long loginIdx;
    private long type;//2 系统消息
    private int isType;
    private String title;
    private String content;
    private long time;//ms, -1 无
    /**
     * Unread count. Kept as an int so the count MessageFragment puts into the Intent
     * ("unReadCount") is the int SystemMsgActivity reads.
     */
    private int unread;

    public void setUnread(long unread) {
        this.unread = (int) unread;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getIsType() {
        return isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }
}
