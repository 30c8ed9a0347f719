package com.tg.live.util;

import com.tg.live.config.AppState;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * The SDKs started once the user has agreed to the privacy terms (initSdks) and after a login
 * (initUmeng). Umeng only pre-initialises here: it neither collects nor sends anything until a
 * full init, which the app does not do.
 */
public class SdkInitializer {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void initSdks() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(AppState.application, UMENG_APP_KEY, ChannelHelper.getChannel());
    }

    /** Marks the logged-in account in Umeng's analytics. */
    public static void initUmeng() {
        MobclickAgent.onProfileSignIn(String.valueOf(AppState.getUserIdx()));
    }
}
