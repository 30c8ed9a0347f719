/*
 * Reads the active network through ConnectivityManager to report whether it is connected and of
 * which type, offers the settings screen when it is not, and finds a local interface address. The
 * connectivity checks go through activeNetwork, and the two that use the application context
 * answer false or "NONE" while AppState.application is null.
 */
package com.tg.live.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.misheng.live.R;
import com.tg.live.config.AppState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Connectivity checks on the active network.
 */
public class NetworkUtil {

    /** Whether the application has a connected network. */
    public static boolean isNetworkAvailable() {
        return AppState.application != null && isNetworkConnected(AppState.application);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Returns whether a network is connected. Without one, and with showDialog, it offers the
     * system's network settings in a dialog.
     */
    public static boolean ensureNetwork(Activity activity, boolean showDialog) {
        if (isNetworkConnected(activity)) return true;
        // A finishing activity cannot show a dialog window, so the dialog is skipped; the answer
        // is still false.
        if (showDialog && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.no_network)
                    .setPositiveButton(R.string.setting, (dialog, which) ->
                            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
        return false;
    }

    /** "WIFI", "MOBILE" (with the subtype, e.g. "MOBILE LTE"), another type name, or "NONE". */
    public static String getNetworkDescription() {
        NetworkInfo info = AppState.application == null ? null : activeNetwork(AppState.application);
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String subtype = info.getSubtypeName();
            return subtype == null || subtype.isEmpty() ? "MOBILE" : "MOBILE " + subtype;
        }
        // Any other connected type, such as ethernet, returns the system's own type name.
        return info.getTypeName();
    }

    /** The first non-loopback address of an interface that is up, IPv4 or IPv6; "" if none. */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first match wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    boolean isIPv4 = address instanceof Inet4Address;
                    // useIPv4 true takes only an Inet4Address; false takes any other address,
                    // which here means IPv6.
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        // An IPv6 link-local address carries a zone suffix, e.g. fe80::1%wlan0,
                        // which is cut to fe80::1.
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service gives null, which callers read as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
