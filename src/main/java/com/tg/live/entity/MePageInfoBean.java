/*
 * Describes one row of a list adapter on the "me" page. getItemType, required by MultiItemEntity,
 * picks the row kind: ME_TYPE_WALLET for the top wallet row and ME_TYPE_NORMAL for the others.
 * Each row carries a layout type, int title and icon values and an object value. Message title and
 * head, a quiet flag, head photos and an unread count are set afterwards through setters.
 */
package com.tg.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MePageInfoBean implements MultiItemEntity {
    /**
     * item 显示的类型
     * 顶部个人信息   wallet
     */
    public static final int ME_TYPE_WALLET = 0;

    /**
     * item 显示的类型
     * 其它信息
     */
    public static final int ME_TYPE_NORMAL = 1;

    /**
     * Int codes for specific entries, kept separate from the two item type constants above.
     */
    public static final int ME_WALLET = 18;//钱包
    public static final int ME_MANAGER = 19;//管理员
    public static final int ME_SET = 39;//设置

    private int layoutType;
    private int itemType;
    private int title;
    private int iconRes;
    private String msgTitle;
    private String msgHead;
    private boolean isQuiet;
    private RankHeadPhotoBean rankHeadPhotos;
    private int object;
    private int unreadCount;

    /**
     * Argument order is layoutType, type, iconRes, title, object, so iconRes comes before title.
     */
    public MePageInfoBean(int layoutType, int type, int iconRes, int title, int object) {
        this.itemType = type;
        this.layoutType = layoutType;
        this.title = title;
        this.iconRes = iconRes;
        this.object = object;
    }

    /**
     * Always builds a normal row and leaves object at its default 0.
     */
    public MePageInfoBean(int layoutType, int iconRes, int title) {
        this.itemType = ME_TYPE_NORMAL;
        this.layoutType = layoutType;
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * Read by the adapter's multi-type lookup. It holds the type passed to the five-argument
     * constructor, or ME_TYPE_NORMAL from the three-argument one, unless setItemType changes it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }

    public boolean isQuiet() {
        return isQuiet;
    }

    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public RankHeadPhotoBean getRankHeadPhotos() {
        return rankHeadPhotos;
    }

    public void setRankHeadPhotos(RankHeadPhotoBean rankHeadPhotos) {
        this.rankHeadPhotos = rankHeadPhotos;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgHead() {
        return msgHead;
    }

    public void setMsgHead(String msgHead) {
        this.msgHead = msgHead;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
