/*
 * Manages daily sign-in as a singleton. loadSignList fetches the user's sign-in state when
 * AppState.isWXLogin() is true, stores it, and posts it on the default EventBus when its state
 * parses to 0. The sign-in parameters themselves are read from and cleared in ChatDataStore.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.config.AppState;
import com.tg.live.database.ChatDataStore;
import com.tg.live.entity.SignTaskBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import http.client.request.ApiRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 签到管理类
 */
public class SignManager {

    private static SignManager instance;
    private SignTaskBean signTask;  //签到实体

    public static SignManager getInstance() {
        if (instance == null) {
            synchronized (ShareTaskManager.class) {
                if (instance == null) {
                    instance = new SignManager();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getSignParams(Context context) {
        return ChatDataStore.getInstance(context).getDayTask();
    }

    public void clearSignParams(Context context) {
        ChatDataStore.getInstance(context).clearDayTask();
    }

    public void setSignTask(SignTaskBean signTask) {
        this.signTask = signTask;
    }

    /**
     * 签到初始化数据
     */
    public void loadSignList(int useridx) {
        // In any other login state the request is skipped and signTask is left unchanged.
        if (!AppState.isWXLogin()) {
            return;
        }

        // useridx is appended directly to the query string.
        ApiRequest.fetch("v2_5_7/sign/sign_list.aspx?useridx=" + useridx)
                .useApiHost()
                .asObject(SignTaskBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignListLoaded);
    }

    private void onSignListLoaded(SignTaskBean data) throws Exception {
        setSignTask(data);
        // sState is parsed as an int, so "0" triggers the event and a non-numeric string makes
        // parseInt throw.
        if (Integer.parseInt(data.getsState()) == 0) {
            EventBus.getDefault().post(data);
        }
    }
}
