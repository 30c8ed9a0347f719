package com.tg.live.util;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.config.AppState;
import com.umeng.analytics.MobclickAgent;

/**
 * The SDKs started once the user has agreed to the privacy terms (initSdks) and after a login
 * (initUmeng).
 */
public class SdkInitializer {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /** Registers the app with WeChat, for its login and sharing. */
    public static void initSdks() {
        IWXAPI api = WXAPIFactory.createWXAPI(AppState.application, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    /** Marks the logged-in account in Umeng's analytics. */
    public static void initUmeng() {
        MobclickAgent.onProfileSignIn(String.valueOf(AppState.getUserIdx()));
    }
}
