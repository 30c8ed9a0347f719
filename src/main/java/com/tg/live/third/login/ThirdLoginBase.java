package com.tg.live.third.login;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tg.live.entity.OtherUserAccountBean;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.MmkvPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * A third-party sign-in (QQ, WeChat, Weibo): starts it, takes the activity result it may need,
 * and keeps the last token of that service in MMKV under getCacheKeyPrefix().
 */
public abstract class ThirdLoginBase {

    /** The app account the saved third-party token belongs to. */
    protected String userId;

    public abstract void startLogin();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract String getCacheKeyPrefix();

    /** The saved token of this service, or null. */
    public OtherUserAccountBean loadAccount() {
        String json = MmkvPrefs.getString(getCacheKeyPrefix(), "");
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, OtherUserAccountBean.class);
    }

    public void saveAccount(OtherUserAccountBean account) {
        MmkvPrefs.putString(getCacheKeyPrefix(), new Gson().toJson(account));
    }

    /** The third-party account is bound to another account already (server code A40005). */
    protected void postGuestEvent() {
        EventBus.getDefault().post(new GuestEvent(1));
    }
}
