package com.tg.live.util;

import com.tg.live.config.AppState;
import com.umeng.analytics.MobclickAgent;

/**
 * The SDKs started once the user has agreed to the privacy terms (initSdks) and after a login
 * (initUmeng).
 */
public class SdkInitializer {

    /**
     * Nothing to start here: WeChat is registered by AppRegister and by its login, share and pay
     * calls.
     */
    public static void initSdks() {
    }

    /** Marks the logged-in account in Umeng's analytics. */
    public static void initUmeng() {
        MobclickAgent.onProfileSignIn(String.valueOf(AppState.getUserIdx()));
    }
}
