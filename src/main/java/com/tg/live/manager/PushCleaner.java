/*
 * Clears the signed-in user's push state: it unbinds the alias equal to the user idx, clears
 * MiPush notifications and cancels all notifications this app has posted.
 */
package com.tg.live.manager;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.igexin.sdk.PushManager;
import com.tg.live.config.AppState;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushCleaner {


    public static void clearPushState() {
        Context context = AppState.application.getApplicationContext();
        // The alias is the user idx as a decimal string, so idx 42 unbinds the alias "42".
        String userIdx = AppState.getUserIdx() + "";
        //解绑 Alias
        PushManager.getInstance().unBindAlias(context, userIdx, true);

        //小米推送
        MiPushClient.clearNotification(context);

        //清除通知栏通知
        NotificationManagerCompat.from(context)
                .cancelAll();
    }

}
