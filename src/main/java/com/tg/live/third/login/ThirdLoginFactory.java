package com.tg.live.third.login;

import android.app.Activity;

/**
 * Makes the sign-in of a type: 1 QQ, 2 WeChat, 3 Weibo. The WeChat one is kept, because its
 * answer comes back through WXEntryActivity, which hands the code to it.
 */
public class ThirdLoginFactory {

    private static WeixinLogin weixinLogin;

    public static ThirdLoginBase create(Activity activity, int type) {
        switch (type) {
            case 1:
                return new QqLogin(activity);
            case 2:
                weixinLogin = new WeixinLogin();
                return weixinLogin;
            default:
                return new WeiboLogin(activity);
        }
    }

    /** The WeChat sign-in started last, or null. */
    public static WeixinLogin getWeixinLogin() {
        return weixinLogin;
    }
}
