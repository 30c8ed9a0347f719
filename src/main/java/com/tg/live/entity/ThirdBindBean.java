package com.tg.live.entity;

/**
 * Answer of the WeChat / Weibo guest binds (raw JSON, no envelope).
 */
public class ThirdBindBean {

    private String code;//A00006 绑定成功, A40005 已绑定其他账号
    private String msg;
    private String pwd;//加密的密码

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPwd() {
        return pwd;
    }
}
