/*
 * Watches connectivity broadcasts and keeps AppState.selectedIdx in step with the active network:
 * -1 for none, 0 for mobile data, 1 for Wi-Fi. Nothing happens until register() is called. Each
 * broadcast classifies the network through getNetType and toasts on a switch between connected
 * types. On a loss it starts a short timer that shows an error toast only if the network is still
 * down two ticks later.
 */
package com.tg.live.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.util.ChatLog;
import com.tg.live.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class NetworkMonitor {

    private Context context;
    private NetworkChangeReceiver receiver;


    private Disposable timerDisposable;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    /**
     * Returns 2 for connected Wi-Fi, 1 for connected mobile data and 0 otherwise; Wi-Fi is checked
     * first, so it wins when both report connected.
     */
    private static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (NetworkInfo.State.CONNECTED == mobile) {
            ChatLog.info("getNetType 网络是WIFI");
            return 2;
        }
        mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        if (NetworkInfo.State.CONNECTED == mobile) {
            ChatLog.info("getNetType 网络是2G/3G");
            return 1;
        }
        else {
            ChatLog.debug("getNetType 网络未连接！");
            return 0;
        }
    }

    public void register() {
        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ChatLog.info("register network receiver.");
        context.registerReceiver(receiver, filter);
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int preNetIdx = AppState.selectedIdx;
                int type = getNetType(context);
                switch (type) {
                    case 0:
                        AppState.selectedIdx = -1;
                        startTimer();
                        break;
                    case 1:
                        // The toast appears only on a switch from the other connected type. After
                        // -1 (no network) or 0 (already on mobile) it stays silent, so
                        // reconnecting after a loss is quiet.
                        if (preNetIdx != -1 && preNetIdx != 0) {
                            ToastUtil.showToast(context.getString(R.string.network_mobile));
                        }
                        AppState.selectedIdx = 0;
                        break;
                    case 2:
                        if (preNetIdx != -1 && preNetIdx != 1) {
                            ToastUtil.showToast(context.getString(R.string.network_wifi));
                        }
                        AppState.selectedIdx = 1;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startTimer() {
        // Each new disconnect cancels the running countdown and starts over, so repeated loss
        // broadcasts give at most one error toast per countdown.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
    }

    private void onTick(Long aLong) throws Exception {
        // Ticks arrive at 0, 1 and 2 seconds. At tick 2 the state is checked once and the timer is
        // disposed, so a reconnect within two seconds moves selectedIdx off -1 and suppresses the
        // toast.
        if (2 == aLong) {
            if (AppState.selectedIdx == -1) {
                ToastUtil.showToast(context.getString(R.string.network_error));
            }
        }
        if (2 == aLong) {
            timerDisposable.dispose();
        }
    }
}
