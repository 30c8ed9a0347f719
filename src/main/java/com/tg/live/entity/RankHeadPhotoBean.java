package com.tg.live.entity;

/**
 * Rank head photos of the "me" page (MePageInfoBean, RankHeadPhotoListBean); nothing reads its
 * members.
 */
public class RankHeadPhotoBean {

}
