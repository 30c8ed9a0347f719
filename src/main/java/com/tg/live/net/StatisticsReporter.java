/*
 * Sends install, registration, online-time, promotion, billing and logout reports to several
 * backend hosts, each as a fire-and-forget RxJava request. Most payloads carry a SignUtil
 * signature over the sent values plus a fixed salt. The mobile-client reports also splice three
 * random letters into that signature through randomCode and insertSign. The install and intel
 * reports share one preference entry, isFirst in statistics_install, so whichever stores it first
 * stops both from being sent again. reportRegistSucceed fans one registration out to four reports
 * and an analytics event.
 */
package com.tg.live.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import http.client.request.ApiRequest;

import com.tg.live.crypto.SignUtil;
import com.tg.live.config.AppState;
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.ServerConfig;
import com.umeng.analytics.MobclickAgent;

import com.misheng.live.R;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 统计并上报后台
 */
public class StatisticsReporter {
    /**
     * Appended last to the install, register and online-time sign strings before they are hashed.
     */
    private static String key = "MOBILE_SIGN_KEY_PLACEHOLDER";
    private static String client = "android";

    /**
     * The single key read and written in the statistics_install preferences; any non-null value
     * means an install or intel report was already recorded.
     */
    private static final String[] prefsCache = new String[]{"isFirst"};

    //安装上报
    public static void reportInstall(Context context) {
        try {
            String[] values = readPrefs(context, "statistics_install", prefsCache);
            String randomCode = randomCode();
            // Skips when an earlier install or intel report has already stored the flag.
            if (values[0] != null || randomCode.length() != 3) {
                return;
            }
            String macAddress = DeviceUtil.getMacAddress(context);
            String version = DeviceUtil.getOsVersion(context);
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = ChannelHelper.getChannel();
            File apkFile = new File(appInfo.sourceDir);
            Date time = new Date(apkFile.lastModified());
            String installTime = DateFormatUtil.formatDateTime(time);
            // The channel appears twice, matching qid1 and qid2, which both carry it; the install
            // time is sent but not signed.
            String str = macAddress + version + channel + channel + key;
            str = insertSign(str, randomCode);
            ApiRequest.post(ServerConfig.mobClientUrl("Mobile_install.aspx?"))
                    .add("mac", macAddress)
                    .add("version", version)
                    .add("qid1", channel)
                    .add("qid2", channel)
                    .add("time", installTime)
                    .add("sign", str)
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(segInfo -> markInstallReported(context, segInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void markInstallReported(Context context, String segInfo) throws Exception {
        // Only a body of exactly "1" stores the flag, so any other reply leaves the install to be
        // reported again on a later call.
        if (segInfo.equals("1")) {
            String[] values = new String[]{"false"};
            writePrefs(context, "statistics_install", prefsCache, values);
        }
    }

    private static void reportRegister(Context context, String userName, String userIdx) {
        String randomCode = randomCode();
        if (randomCode.length() != 3) {
            return;
        }
        String phoneVersion = DeviceUtil.getOsVersion(context);
        String mac = DeviceUtil.getMacAddress(context);
        String channel = ChannelHelper.getChannel();
        Date nowDate = new Date(System.currentTimeMillis());
        String nowDateStr = DateFormatUtil.formatDateTime(nowDate);
        // The sign string follows the field order userid, useridx, mac, version, qid1, qid2 and
        // then the salt; time and client are sent but not signed.
        String str = userName + userIdx + mac + phoneVersion + channel + channel + key;
        str = insertSign(str, randomCode);
        ApiRequest.post(ServerConfig.mobClientUrl("Mobile_regist.aspx"))
                .add("userid", userName)
                .add("useridx", userIdx)
                .add("mac", mac)
                .add("version", phoneVersion)
                .add("qid1", channel)
                .add("qid2", channel)
                .add("time", nowDateStr)
                .add("client", client)
                .add("sign", str)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void reportOnlineTime(Context context, long millis) {
        int userIdx = AppState.getUserIdx();
        String userName = AppState.userInfo.getUserName();
        // Needs a logged-in user: an empty user name or a userIdx of 0 sends nothing.
        if (TextUtils.isEmpty(userName) || userIdx == 0)
            return;
        String randomCode = randomCode();
        // Integer division truncates to whole minutes: 150000 ms becomes 2, and anything under
        // 60000 ms becomes 0.
        long minute = millis / 60000;
        if (randomCode.length() != 3)
            return;

        String phoneVersion = DeviceUtil.getOsVersion(context);
        String mac = DeviceUtil.getMacAddress(context);
        String channel = ChannelHelper.getChannel();
        Date nowDate = new Date(System.currentTimeMillis());
        String nowDateStr = DateFormatUtil.formatDateTime(nowDate);
        // The same truncated minute count is both signed here and sent as onlinetime.
        String str = userName + userIdx + mac + phoneVersion + channel + channel + minute + key;
        str = insertSign(str, randomCode);
        ApiRequest.post(ServerConfig.mobClientUrl("Mobile_finish.aspx?"))
                .add("userid", userName)
                .add("useridx", String.valueOf(userIdx))
                .add("mac", mac)
                .add("version", phoneVersion)
                .add("qid1", channel)
                .add("qid2", channel)
                .add("time", nowDateStr)
                .add("onlinetime", String.valueOf(minute))
                .add("sign", str)
                .asString().subscribe();
    }

    public static void reportIntel(Context context) {
        String[] values = readPrefs(context, "statistics_install", prefsCache);
        // Runs only while no install or intel report has stored the flag.
        if (values[0] == null && !"false".equals(values[0])) {
            String path = ServerConfig.tuiregUrl("/mob/mob_intel.aspx?");
            String ip = DeviceUtil.getMacAddress(context);
            String promoid = ChannelHelper.getChannel();
            String nType = ip + promoid + "INTEL_SIGN_SALT_PLACEHOLDER";
            nType = SignUtil.sign(nType);
            ApiRequest.post(path)
                    .add("ip", ip)
                    .add("nType", nType)
                    .add("sType", "0")
                    .add("promoid", promoid)
                    .add("insert", promoid)
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(segInfo -> onIntelReported(context, segInfo));
        }
    }

    /**
     * Stores the flag on any reply, whatever its body, which also stops later install reports.
     */
    private static void onIntelReported(Context context, String segInfo) throws Exception {
        String[] values = new String[]{"false"};
        writePrefs(context, "statistics_install", prefsCache, values);
    }

    private static void reportMobUregister(Context context, String user, String userIdx) {
        String path = ServerConfig.tuiregUrl("/mob/mob_ureg.aspx?");
        String mac = DeviceUtil.getMacAddress(context);
        String promotion = ChannelHelper.getChannel();
        // Signs mac, channel and user index with a fixed salt; the user name is sent as uid but
        // left out of the signature.
        String ntype = mac + promotion + userIdx + "UREG_SIGN_SALT_PLACEHOLDER";
        ApiRequest.post(path)
                .add("ip", mac)
                .add("uid", user)
                .add("uidx", userIdx)
                .add("nType", SignUtil.sign(ntype))
                .add("sType", "0")
                .add("promoid", promotion)
                .add("insert", promotion)
                .asString().observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public static void reportSettle(Context context, int lineNumber, long timeMinutes) {
        String path = ServerConfig.tuiregUrl("/mob/mob_settle.aspx?");
        String ip = DeviceUtil.getMacAddress(context);
        int useridx = AppState.getUserIdx();
        String promotion = ChannelHelper.getChannel();
        // The signature covers mac, channel, user index and minutes in that order, joined without
        // separators.
        String str = ip + promotion + useridx + timeMinutes + "SETTLE_SIGN_SALT_PLACEHOLDER";
        String ntype = SignUtil.sign(str);
        ApiRequest request = ApiRequest.post(path);
        request.add("ip", ip)
                .add("uidx", String.valueOf(useridx))
                .add("times", String.valueOf(timeMinutes))
                .add("nType", ntype)
                .add("lnum", String.valueOf(lineNumber))
                .add("sType", "0")
                .add("promoid", promotion)
                .add("insert", promotion)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(segInfo -> resetOnlineTime(segInfo));
    }

    /**
     * Runs on any successful reply, whatever its body.
     */
    private static void resetOnlineTime(String segInfo) throws Exception {
        AppState.lastRoomTime = 0;
    }

    private static String randomCode() {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        int i = 1;
        while (i <= 3) {
            // Draws codes 65 to 121 and rejects 91 to 96, which leaves A to Z and a to y; the loop
            // repeats until three characters are kept.
            int ri = random.nextInt(57) + 65;
            if ((ri > 90 && ri < 97) || 0 == ri) {
                continue;
            }
            i++;
            sb.append((char) ri);
        }
        return sb.toString();
    }

    private static String insertSign(String str, String randomCode) {
        String key = SignUtil.sign(str);
        if (key != null) {
            // The three random characters go after the fifth signature character, so signature
            // 'abcdefgh' with code 'QrZ' becomes 'abcdeQrZfgh'. A null signature yields an empty
            // string.
            key = key.substring(0, 5) + randomCode + key.substring(5, key.length());
        } else
            key = "";
        return key;
    }

    private static String[] readPrefs(Context context, String name, String[] keys) {
        // Missing keys come back as null, one slot per key in the same order.
        String[] values = new String[keys.length];
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (int i = 0; i < keys.length; i++)
            values[i] = prefs.getString(keys[i], null);
        return values;
    }

    private static void writePrefs(Context context, String name, String[] keys, String[] values) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (int i = 0; i < keys.length; i++)
            prefs.edit().putString(keys[i], values[i]).apply();
    }

    public static void reportRegistSucceed(Context context, String user, String userIdx) {
        // A null or empty name or index sends nothing. userIdx must also parse as an int, or the
        // reportExtension argument throws after the other reports have already been started.
        if (user == null || "".equals(user) || userIdx == null || "".equals(userIdx))
            return;
        reportMobUregister(context, user, userIdx);
        reportRegister(context, user, userIdx);
        MobclickAgent.onEvent(context, "regist_succeed");//友盟智能分析用户注册
        reportUserRegister(context, userIdx);
        // Registration uses dotype 1 with zero timenum and imtype, while reportAction uses dotype
        // 6.
        reportExtension(context, Integer.valueOf(userIdx), 1, 0, 0);

    }

    public static void reportExtension(Context context, int useridx, int dotype, int timenum, int imtype) {
        String mpa = "EXTENSION_SIGN_SALT_PLACEHOLDER";
        String promotion = ChannelHelper.getChannel();
        // chk signs only the salt followed by the user index; the other parameters go unsigned.
        String str = mpa + useridx;
        ApiRequest.get(ServerConfig.liveUrl("/9158/Api/tg/Extension.aspx"))
                .add("chk", SignUtil.sign(str))
                .add("dotype", dotype)
                .add("mmodel", DeviceUtil.getMacAddress(context))
                .add("os", DeviceUtil.getOsVersion(context))
                .add("channelid", promotion)
                .add("bagname", URLEncoder.encode(context.getString(R.string.app_name)))
                .add("useridx", useridx)
                .add("timenum", timenum)
                .add("imtype", imtype)
                .add("deviceType", 0)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void reportAction(int type) {
        // Sends an extension report with dotype 6 for the current user, passing the action type as
        // imtype.
        reportExtension(AppState.application, AppState.getUserIdx(), 6, 0, type);
    }

    public static void reportBilling(int clicktype, int paytype) {
        // Uses a relative path on the API host; the current user is sent as clickuseridx, with the
        // two caller values as billingidx and billingtype.
        ApiRequest.get("v3_7_2/statisticstbilling.aspx").useApiHost()
                .add("clickuseridx", AppState.getUserIdx())
                .add("billingidx", clicktype)
                .add("billingtype", paytype)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void reportLogout() {
        // The logout chk signs the user index followed by the salt, the reverse of the order in
        // reportExtension.
        String mpa = AppState.getUserIdx() + "LOGOUT_SIGN_SALT_PLACEHOLDER";
        String chk = SignUtil.sign(mpa);
        ApiRequest.get("loginout/loginout.aspx").useApiHost()
                .add("chk", chk)
                .add("useridx", AppState.getUserIdx())
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private static void reportUserRegister(Context context, String userIdx) {
        String PromoID = ChannelHelper.getChannel();
        int phoneOsCode = Build.VERSION.SDK_INT;
        String input_charset = "utf-8";
        String action = "UserRegister";
        String password = "USER_REGISTER_SIGN_KEY_PLACEHOLDER";

        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        // format1 with its plain space feeds the signature, and format2 with %20 feeds the sent
        // requestDate.
        String requestDate = format1.format(new Date());

        String reportdate = format2.format(new Date());

        String phoneImme = DeviceUtil.getMacAddress(context);

        // The signed text lists the parameters in alphabetical key order, with plain spaces in
        // requestDate and phoneOs, followed by the key; the sent values use %20 in place of those
        // spaces.
        String str = "_input_charset=" + input_charset + "&action=" + action + "&phoneImme=" + phoneImme + "&phoneOs=Android " + phoneOsCode + "&phoneOsCode=Android&proChannelsCode=" + PromoID + "&requestDate=" + requestDate + "&userIdx=" + userIdx + password;

        String sign = SignUtil.sign(str);
        ApiRequest.get(ServerConfig.mobUrl("/mobileClietInterface.ashx"))
                .add("action", action)
                .add("_input_charset", input_charset)
                .add("userIdx", userIdx)
                .add("phoneImme", phoneImme)
                .add("proChannelsCode", PromoID)
                .add("phoneOs", "Android%20" + phoneOsCode)
                .add("phoneOsCode", "Android")
                .add("requestDate", reportdate)
                .add("sign", sign)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
