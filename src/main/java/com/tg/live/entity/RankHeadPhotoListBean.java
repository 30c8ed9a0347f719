/*
 * Wraps a single RankHeadPhotoBean in a field named list; it holds no collection.
 */
package com.tg.live.entity;

public class RankHeadPhotoListBean {
    private RankHeadPhotoBean list;

    public RankHeadPhotoBean getList() {
        return list;
    }

    public void setList(RankHeadPhotoBean list) {
        this.list = list;
    }
}
