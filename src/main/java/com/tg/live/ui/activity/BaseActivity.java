/*
 * Common base for the app's screens. It scales the screen through ScreenUtil before the parent
 * onCreate and reports resume and pause to the Umeng analytics agent. It also keeps a persistent
 * notification with id 0 while the app is in the background: onStop posts it when the app is not
 * on top, onResume removes it, and onDestroy removes every notification the app posted.
 */
package com.tg.live.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.misheng.live.R;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends ToolBarActivity {
    /**
     * Set when the background notification is posted and cleared on the next resume.
     */
    private boolean inBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and so before subclasses inflate their layouts.
        ScreenUtil.adapt(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 matches the id used when posting the background notification.
        systemService.cancel(0);
        MobclickAgent.onResume(this);
        if (inBackground)
            inBackground = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //弹出通知
        if (!DeviceUtil.isAppOnTop(this, getPackageName())) {
            showBackgroundNotification();
            inBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification of the app, not just the background one, whenever
        // any screen is destroyed.
        systemService.cancelAll();
    }

    //退出状态栏
    private void showBackgroundNotification() {
        NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens MainHomeActivity; the "notification_key" extra lets it
        // tell that the launch came from here.
        Intent notificationIntent = new Intent(this, MainHomeActivity.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);//设置为LAUNCHER后当程序已经启动时不会启动新的
        notificationIntent.putExtra("notification_key", "notification");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
        // 0 rather than keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification builder = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), (R.drawable.icon)))
                .setSmallIcon((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.small_icon : R.drawable.icon)
                .setContentTitle(getString(com.misheng.live.R.string.app_name))
                .setContentText(getString(R.string.notify_online))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        // FLAG_NO_CLEAR keeps the user from clearing the notification. It goes away through the
        // cancel calls or a tap, since auto-cancel is set.
        builder.flags |= Notification.FLAG_NO_CLEAR;
        systemService.notify(0, builder);
    }
}
