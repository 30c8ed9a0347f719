package com.tg.live.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tg.live.ui.activity.LaunchActivity;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Device and installed-app facts.
 */
public class DeviceUtil {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /** What Android answers for the MAC address since 6.0; also the fallback here. */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";
    private static final String DEVICE_UUID_KEY = "device_uuid";

    /**
     * The system's ANDROID_ID; where there is none, a random id made once and kept in MmkvPrefs.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(id)) return id;
        synchronized (DeviceUtil.class) {
            id = MmkvPrefs.getString(DEVICE_UUID_KEY, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                MmkvPrefs.putString(DEVICE_UUID_KEY, id);
            }
            return id;
        }
    }

    /** The device key sent at registration (pkey): the device id. */
    public static String getDeviceKey(Context context) {
        return getDeviceId(context);
    }

    /** The maker's brand, e.g. "google". */
    public static String getDeviceInfo(Context context) {
        return Build.BRAND;
    }

    /** The Wi-Fi interface's hardware address, or 02:00:00:00:00:00 when it can't be read. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }

    /** The Android release, e.g. "14". */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** The app's versionName, "" if it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, ALIPAY_PACKAGE);
    }

    /** Whether the process of the package is in the foreground. */
    public static boolean isAppOnTop(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Goes back to the launch screen in a new task and finishes the activity. */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
