package com.tg.live.entity;

/**
 * 登录消息回调类
 */

public enum LoginResultBean {

    /**
     * Declaration order sets ordinal(), so reordering changes any value based on it.
     */
    FAIL,//登录失败
    SUCCESS,//登录成功
    START_LOGIN,//开始登录
    THIRD_FAIL,//三方平台登录失败
    REAL_LOGIN,//正式登录成功
}
