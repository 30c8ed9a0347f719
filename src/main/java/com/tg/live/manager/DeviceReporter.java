package com.tg.live.manager;

import com.tg.live.config.AppState;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.util.DeviceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics of the device and of each login: the device id, and whether the login was a new
 * user's first (1) or a returning one (2).
 */
public class DeviceReporter {

    private static final DeviceReporter INSTANCE = new DeviceReporter();

    public static DeviceReporter getInstance() {
        return INSTANCE;
    }

    public void reportDeviceId() {
        MobclickAgent.onEvent(AppState.application, "device_id", DeviceUtil.getDeviceId(AppState.application));
    }

    public void reportUserEvent(UserInfoBean userInfo, int type) {
        MobclickAgent.onEvent(AppState.application, type == 1 ? "user_register" : "user_login",
                String.valueOf(userInfo.getIdx()));
    }
}
