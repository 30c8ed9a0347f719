package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.ui.activity.StartFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** Network monitor, registered at the start: Wi-Fi, then mobile data (toasted), then no network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSwitchIsToastedAndADropShowsTheErrorLater() throws Exception {
        StandIns.start();
        StartFlow.agree(new StartFlow().launch());
        // Starting from -1 means the first assertion of 1 can only pass if the Wi-Fi broadcast
        // changed the index.
        AppState.selectedIdx = -1;

        connect(true, false);
        assertEquals(1, AppState.selectedIdx);
        connect(false, true);
        assertEquals(0, AppState.selectedIdx);
        assertEquals(app.getString(R.string.network_mobile), ShadowToast.getTextOfLatestToast());
        connect(false, false);
        assertEquals(-1, AppState.selectedIdx);
        // The error toast comes later than the index change, so it is awaited instead of asserted.
        StartFlow.until(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Both network types are set before the single broadcast, so the receiver reads one consistent
     * state, such as Wi-Fi down with mobile up.
     */
    private void connect(boolean wifi, boolean mobile) throws InterruptedException {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartFlow.until(() -> true);
    }

    /**
     * Maps one up/down flag to matching detailed and plain states, CONNECTED or DISCONNECTED, with
     * subtype 0 and the network always marked available.
     */
    private static NetworkInfo info(int type, boolean up) {
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
