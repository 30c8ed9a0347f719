/*
 * UI events a web page can raise through JsInjection; every method has an empty default body, so
 * an implementer overrides only the events it handles and the rest do nothing. JsInjection falls
 * back to an instance with no overrides, so every event then goes nowhere.
 */
package com.tg.live.base;

public interface JsCallback {

    default void onGiftMenuShow() {
    }

    default void onBack() {
    }

    default void onClose() {
    }

    default void onAspectRatio(float link) {
    }

    default void onRoomEnter(int roomIdx, int errorGetImgState, int errorGetUserState, int popStatus, String member_type) {
    }

    default void onSaveImage(String image) {
    }

    default void onDiscountInfo(String disCount, double type) {
    }

    default void onShowUserCard(int userIdx) {
    }

    default void onIdentityChange(int identity){}

    default void onRoomRankEnter(int roomIdx, int errorGetImgState, int errorGetUserState, int popStatus, String member_type) {}

    default void onRechargeConfirm(String url){}

    default void onViewAnimation(int identity) {
    }

    default void onActivityPage(String url){}

    default void onGetMoreCoin(){}

    default void onContactServer(){}

}
