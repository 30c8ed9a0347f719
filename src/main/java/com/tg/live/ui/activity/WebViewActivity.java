/*
 * Hosts an in-app web page whose address, title and toolbar are chosen from an intent type string,
 * then bridges that page back to native features. initToolbar, reached through getTitleText, fills
 * webType, url and title; onCreate configures the WebView and loads url, optionally by POST.
 * Navigation, file uploads and downloads are routed through WebView client callbacks, and upload
 * results return through onActivityResult under request code 1. JsInjection calls the JsCallback
 * methods at the end of the class, and EventBus events for guest binding and payment arrive
 * between register in onCreate and unregister in onDestroy.
 */
package com.tg.live.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.base.JsCallback;
import com.tg.live.base.JsInjection;
import com.tg.live.config.AppState;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.AudioSwitchBean;
import com.tg.live.entity.GameConfigBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.VipCarInfoBean;
import com.tg.live.entity.event.GiftEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.entity.event.PayEvent;
import com.tg.live.entity.event.QuickRechargeEvent;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.ui.df.MountsDF;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.UserInfoDialog;
import com.tg.live.util.ApkDownloader;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.TokenUrlBuilder;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity implements DownloadListener, JsCallback {
    /**
     * Intent extra keys shared by the static launchers, initToolbar and the activities this screen
     * starts itself.
     */
    private static final String WEB_URL = "web_url";
    private static final String WEB_TYPE = "web_type";

    private static final String WEB_POST_PARAMS = "web_post_params";

    private static final String WEB_TITLE = "web_title";

    private static final String WEB_ORIENTATION = "web_orientation";

    private WebView webView;

    /**
     * Shared by initToolbar, onReceivedTitle and onCreateOptionsMenu; "0" is a placeholder meaning
     * no title, and onReceivedTitle may replace it just like an empty one.
     */
    private String title;

    /**
     * Set only in initToolbar and compared against type strings in navigation, back, menu and
     * destroy handling.
     */
    private String webType;
    private String shareInfo;
    private String headImage;

    //用于处理 Android>5.0 的回调
    private ValueCallback<Uri[]> fileChooserCallback;
    //用于处理<5.0 的回调
    private ValueCallback filePathCallback;
    //提现中回调 微信 QQ 登录服务
    private LoginHelper thirdLogin;
    private String url;

    /**
     * An empty type falls to the default branch of initToolbar, which reads WEB_URL and WEB_TITLE
     * and turns a missing title into "".
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_TYPE, "");
        context.startActivity(intent);
    }

    public static void openUrlWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_TYPE, "");
        intent.putExtra(WEB_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return initToolbar();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background means nothing shows behind the page while it loads.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Paired with unregister in onDestroy; the onEvent methods receive nothing until this
        // runs.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_web);
        webView = (WebView) findViewById(R.id.webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is switched on only when the app is built
            // debuggable.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Page scripts reach the native side through the global name "android"; JsInjection calls
        // back into the JsCallback methods below.
        webView.addJavascriptInterface(new JsInjection(this), "android");
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(buildUserAgent(settings));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        // Pages are always fetched from the network, never from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Neither static launcher sets WEB_POST_PARAMS, so pages opened through them take the GET
        // branch.
        byte[] postParams = getIntent().getByteArrayExtra(WEB_POST_PARAMS);
        if (null == postParams || postParams.length == 0) {
            if (url != null) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("bundle", "com.misheng.live");
                url = builder.build().toString();
            }
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, postParams);
        }
        webView.setDownloadListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                if ((TextUtils.isEmpty(title) || title.equals("0"))
                        && !TextUtils.isEmpty(s)) {
                    title = s;
                }
                setTitle(title);
            }

            // 扩展浏览器上传文件
            public void openFileChooser(
                    ValueCallback uploadFile,
                    String acceptType,
                    String capture) {
                // Legacy upload hook with no @Override: it keeps the single-value callback and
                // lets the user pick images only, and onActivityResult answers it under request
                // code 1.
                filePathCallback = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }

            // 扩展浏览器上传文件
            // 接收文件选择
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true below commits this activity to call fileChooserCallback, which
                // handleFileChooserResult does on both success and cancel.
                fileChooserCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
                return true;
            }
        });
        // WEB_ORIENTATION is present only on pages opened as new windows, including those started
        // from the isopennew branch below; there every link loads in place, the screen goes
        // fullscreen without an action bar, and 1 forces landscape.
        if (getIntent().hasExtra(WEB_ORIENTATION)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            if (getIntent().hasExtra(WEB_ORIENTATION) && getSupportActionBar() != null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
            }
            if (getIntent().getIntExtra(WEB_ORIENTATION, 0) == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Guests on the discounted recharge page get the bind dialog instead of any
                    // navigation.
                    if (webType.equals("web_active") && AppState.isGuest()) {
                        GuestBindDF.newInstance(false)
                                .show(getSupportFragmentManager());
                        return true;
                    }
                    // Links whose scheme is not http or https go to a system app if one resolves;
                    // either way true stops the WebView from trying to load them.
                    if (!url.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        return true;
                    } else {
                        Uri uri = Uri.parse(url);
                        // Only isopennew=1 opens the link in a new WebViewActivity, e.g.
                        // "…?isopennew=1&screenmode=2" starts a landscape web_ad screen; other
                        // http links use the default handling.
                        String extend = uri.getQueryParameter("isopennew");
                        if (!TextUtils.equals("1", extend)) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        String screenmode = uri.getQueryParameter("screenmode");
                        int orientation = 0;
                        if (TextUtils.equals("2", screenmode)) {
                            orientation = 1;
                        }
                        Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                        intent.putExtra(WEB_TYPE, "web_ad");
                        intent.putExtra(WEB_URL, url);
                        intent.putExtra(WEB_ORIENTATION, orientation);
                        startActivity(intent);
                        return true;
                    }
                }


                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the request, so a page served with a bad
                    // certificate does not load.
                    handler.cancel();
                }
            });
        }
    }

    private String buildUserAgent(WebSettings settings) {
        // Appends app and platform tokens to the default user agent so server pages can tell they
        // run inside this app.
        return settings.getUserAgentString()
               + " app/9158android mobile/Android packageid/com.misheng.live";
    }

    /**
     * Maps the intent type to the address, title and toolbar visibility; the intent must carry
     * WEB_TYPE, because switching on a null String throws NullPointerException.
     */
    private String initToolbar() {
        Intent intent = getIntent();
        webType = intent.getStringExtra(WEB_TYPE);
        switch (webType) {
            case "web_ad"://广告
            case "web_quick_recharge"://快速充值
            case "web_customer"://客服中心
            case "web_notice"://系统公告
                url = intent.getStringExtra(WEB_URL);
                title = intent.getStringExtra(WEB_TITLE);
                break;
            case "video_earnings"://视频获取收益
            case "voice_earnings"://语音获取收益
                url = intent.getStringExtra(WEB_URL);
                title = getString(R.string.me_earnings);
                break;
            case "web_pc":
                // The help page is given a fixed type=android query.
                url = ServerConfig.roomUrl("/V7.1/help/help.html") + "?type=android";
                title = getString(R.string.scan_pc);
                break;
            case "web_help"://帮助中心
                url = ServerConfig.yuebaUrl("/Agreement/Help");
                title = getString(R.string.web_help);
                break;
            case "web_home_rank"://首页排行榜
                // rand adds a value from 0 to 9999, so repeated loads normally request a different
                // URL.
                url = ServerConfig.mobileUrl("v3.7.1/rank/rank.html")
                        + "?userIdx=" + AppState.getUserIdx()
                        + "&rand=" + new Random().nextInt(10000);
                title = getString(R.string.home_rank);
                break;
            case "web_buy_skill"://可购买技能
                int skillId = getIntent().getIntExtra("skill_id", 0);
                int idx = getIntent().getIntExtra("idx", 0);
                String usereIdx = AppState.getUserIdx() + "";
                // With own index 100, idx 7 and skill 3 the plain code is
                // "100&useridx=7&skillId=3" before CryptoUtil.encryptCode turns it into the Code
                // value.
                String code = usereIdx + "&useridx=" + idx + "&skillId=" + skillId;
                String aesCode = CryptoUtil.encryptCode(code);
                url = ServerConfig.yuebaUrl("/Order/Place_Order") + "?Code=" + aesCode;
                title = getString(R.string.busy_skill);
                break;
            case "web_evaluate"://被购买技能评价
                // skillId and idx reuse the variables declared in the web_buy_skill case, since
                // all cases share one switch scope.
                skillId = getIntent().getIntExtra("skill_id", 0);
                idx = getIntent().getIntExtra("idx", 0);
                String orderId = getIntent().getStringExtra("order_id");
                int orderIdx = getIntent().getIntExtra("order_idx", 0);
                int orderState = getIntent().getIntExtra("order_state", 0);
                url = ServerConfig.yuebaUrl("/Evaluation/Index") + "?fromuseridx=" + AppState.getUserIdx() +
                        "&skillid=" + skillId + "&touseridx=" + idx + "&orderid=" + orderId +
                        "&orderstate=" + orderState + "&orderidx=" + orderIdx;
                title = getString(R.string.order_evaluate_c);
                break;
            case "web_friendly"://魅力贡献榜
                // Owner, room and viewer indices all come from string extras and are concatenated
                // unencoded; a missing extra appears as "null".
                url = ServerConfig.roomUrl("/live/get_contribution_list.aspx") + "?useridx=" +
                        intent.getStringExtra("web_idx") +
                        "&roomidx=" + intent.getStringExtra("web_room_id") +
                        "&currentUseridx=" + intent.getStringExtra("web_user_idx") + "&from=android";
                title = getString(R.string.contribution_web);
                break;
            case "web_me_friendly"://魅力贡献榜（个人中心）
                url = ServerConfig.yuebaUrl("/Rank/charmRank") +
                        "?useridx=" + AppState.getUserIdx() +
                        "&currentUseridx=" + AppState.getUserIdx();
                title = getString(R.string.contribution_web);
                break;
            case "web_luck_star"://幸运星
                url = ServerConfig.yuebaUrl("/Rank/LuckyDay") + buildTokenQuery();
                title = "";
                break;
            case "WEB_LEVEL":
                String idxStr = AppState.getUserIdx() + "";
                // TokenUrlBuilder supplies the query part, and this page hides the toolbar, so it
                // runs without one.
                url = ServerConfig.kuaiMobileUrl("/MyGradeLevel/index.aspx") +
                        TokenUrlBuilder.buildToken(idxStr);
                title = "";
                toolbar.setVisibility(View.GONE);
                break;
            case "web_income"://主播收益
                UserInfoBean user = AppState.userInfo;
                // Requires AppState.userInfo to be set, otherwise getIdx throws.
                url = ServerConfig.yuebaUrl("/MyPurse/MyBaby") + "?user=" + user.getIdx();
                title=getString(R.string.income);
                break;
            case "web_game":
                // Same plain token format as buildTokenQuery, encrypted and Base64-encoded below.
                String gameToken = AppState.getUserIdx() + "|token=" + AppState.getPassword() + "|from=androidhotad";
                // 1 when the page draws its own navigation bar
                int showNav = !ConfigManager.getInstance().getConfig(19).equals("1") ? 1 : 0;
                String gameQuery = "?loadmodenew=1&token="
                        + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), gameToken.getBytes()), Base64.NO_WRAP)
                        + "&netIP=" + ConfigManager.getInstance().getIp()
                        + "&deviceID=" + DeviceUtil.getDeviceId(this)
                        + "&isShowNav=" + showNav;
                GameConfigBean gameConfig = ConfigManager.getInstance().getGameConfig();
                // The game URL and title are set only when the game config exists and its display
                // flag is 1; otherwise this branch assigns neither.
                if (gameConfig != null && gameConfig.getDispaly() == 1) {
                    url = gameConfig.getUrl() + gameQuery;
                    title = gameConfig.getTitle();
                    if (showNav == 1) {
                        toolbar.setVisibility(View.GONE);
                    }
                }
                break;
            case "web_banner":
            case "web_im_message":
            case "web_default":
                url = intent.getStringExtra(WEB_URL);
                title = intent.getStringExtra(WEB_TITLE);
                // Besides url and title these types also carry a head image and share text in
                // headImage and shareInfo.
                headImage = intent.getStringExtra("web_head");
                shareInfo = intent.getStringExtra("web_share");
                break;
            case "web_ad_big":
                // This type reads its address from web_ad_url rather than WEB_URL.
                url = intent.getStringExtra("web_ad_url");
                title = intent.getStringExtra(WEB_TITLE);
                break;
            case "voice_hot_coin":
                url = intent.getStringExtra(WEB_URL);
                title = getString(R.string.activity_rank_title);
                break;
            case "guard_intro":
                url = intent.getStringExtra(WEB_URL);
                toolbar.setVisibility(View.GONE);
                break;
            case "web_active"://优惠充值
                String useridx = getIntent().getStringExtra("web_idx");
                String userid = getIntent().getStringExtra("user");
                int mode = 0;
                String roomidx = getIntent().getStringExtra("web_room_id");
                String songeridx = getIntent().getStringExtra("web_anchor");
                title = getString(R.string.recharge_sale);
                // The signature covers only the user index and is lowercased before it goes into
                // the query; mode is always 0.
                String sign = SignUtil.sign(useridx + "");
                sign = sign.toLowerCase();
                url = ServerConfig.payUrl("/V/9158H5PayRoom/payActive.aspx")
                        + "?useridx=" + useridx
                        + "&userid=" + userid
                        + "&mode=" + mode
                        + "&roomidx=" + roomidx
                        + "&songeridx=" + songeridx
                        + "&sign=" + sign;
                break;
            case "vip_web":
            case "level_page":
            case "vip_pay":
            case "beauty_num":
                // These pages hide the toolbar and use an empty title.
                url = intent.getStringExtra(WEB_URL);
                title = "";
                toolbar.setVisibility(View.GONE);
                break;
            default:
                url = intent.getStringExtra(WEB_URL);
                title = intent.getStringExtra(WEB_TITLE);
                title = title == null ? "" : title;
        }
        return title;
    }

    /**
     * Builds "?token=" from "<idx>|token=<password>|from=androidhotad", e.g. idx 100 gives
     * "100|token=…|from=androidhotad" before CryptoUtil.encrypt; NO_WRAP keeps the Base64 text on
     * one line so it fits in a single query value.
     */
    private String buildTokenQuery() {
        String userIdx = AppState.getUserIdx() + "";
        String userIdAES = userIdx + "|token=" + AppState.getPassword() + "|from=androidhotad";
        return "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), userIdAES.getBytes()),
                Base64.NO_WRAP);
    }

    @Override
    public void onBackPressed() {
        // Calls the page's onCloseJsAndroid function so an ad page can react before the screen
        // goes back.
        if ("web_ad".equals(webType)) {
            if (webView != null) {
                webView.loadUrl("javascript:onCloseJsAndroid()");
            }
        }
        // Recharge pages hand off to the default back handling first, which closes the screen; the
        // history check below still runs afterwards.
        if ("web_active".equals(webType) || "web_quick_recharge".equals(webType)) {
            super.onBackPressed();
        }
        // Otherwise Back steps through the page history and leaves the screen only when no earlier
        // page remains.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        // Posted after the back handling, so listeners learn the quick-recharge page was left.
        if ("web_quick_recharge".equals(webType)) {
            EventBus.getDefault().post(new QuickRechargeEvent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        Intent intent = getIntent();
        // Fills an empty title from the intent, or with the "0" placeholder, so the equals checks
        // below never see null.
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra(WEB_TITLE);
            title = TextUtils.isEmpty(title) ? "0" : title;
        }
        webType = webType == null ? "0" : webType;
        // The share menu is left out for earnings, skill purchase and evaluation pages and for the
        // user, anchor and privacy agreement titles; all other pages get it.
        if ((webType.equals("web_income"))
                || (webType.equals("web_buy_skill"))
                || (webType.equals("web_evaluate"))
                || (webType.equals("voice_earnings"))
                || (webType.equals("video_earnings"))
                || (title.equals(getString(R.string.user_doc)))
                || (title.equals(getString(R.string.anchor_doc)))
                || (title.equals(getString(R.string.privacy_protocol)))) {
        } else {
            getMenuInflater().inflate(R.menu.share, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar Up closes the screen; for quick recharge the event is posted before closing,
        // unlike Back, which posts after.
        if (item.getItemId() == android.R.id.home) {
            if ("web_quick_recharge".equals(webType)) {
                EventBus.getDefault().post(new QuickRechargeEvent());
            }
            if ("web_active".equals(webType) || "web_quick_recharge".equals(webType)) {
                super.onOptionsItemSelected(item);
            }
            if (webView != null) {
                finish();
            } else {
                super.onOptionsItemSelected(item);
            }
        }
        // true is returned for every item, including share items, which this method does nothing
        // with.
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The newer array callback takes priority; otherwise the legacy callback gets a single
        // Uri, or null on cancel, which still completes the pending upload request.
        if (requestCode == 1) {//选择图片的requestCode=1
            if (fileChooserCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
                return;
            }
            if (null == filePathCallback) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            filePathCallback.onReceiveValue(result);
            // Cleared after delivery so a later result cannot reach a callback that has already
            // been answered.
            filePathCallback = null;
        }
        // A result code of 4128 carrying extras shows its respMessage text and closes the screen.
        if (resultCode == 4128 && data != null && data.getExtras() != null) {
            data.getExtras().getString("respCode");
            String str1 = data.getExtras().getString("respMessage");

            ToastUtil.showToastText(str1);
            finish();

        }

        // thirdLogin exists only after a GuestEvent of type 3 or 6, so only then do login results
        // get forwarded.
        if (thirdLogin != null) {//授权登录回调
            thirdLogin.onActivityResult(requestCode, resultCode, data);
        }
        // Every result is also offered to the Tencent login SDK; the listener ignores the outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (null == fileChooserCallback)
                return;
            Uri[] uriArr = null;
            if (data != null && resultCode == RESULT_OK) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    uriArr = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uriArr[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    uriArr = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileChooserCallback.onReceiveValue(uriArr);
            fileChooserCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving a game page posts AudioSwitchBean(1) so audio handling elsewhere can resume;
        // webType must be set here, as equals is called on it.
        if (webType.equals("web_game")) {
            EventBus.getDefault().post(new AudioSwitchBean(1));
        }
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The WebView is detached from its parent and stopped before destroy so it is no
            // longer part of the layout when released.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Saved state is deliberately not restored.
    }

    /**
     * Runs on the main thread because it shows dialogs; type 1 shows the bind tip, 2 the bind
     * dialog, 3 starts Weibo login, 6 logs in again with the stored name and password, and other
     * types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestEvent event) {
        int type = event.getType();
        if (type == 1) {
            GuestBindTipDF.newInstance().show(getSupportFragmentManager());
        } else if (type == 2) {
            GuestBindDF.newInstance(false)
                    .show(getSupportFragmentManager());
        } else if (type == 3) {
            // thirdLogin is created lazily and kept so onActivityResult can forward the login
            // result to it.
            if (thirdLogin == null) {
                thirdLogin = new LoginHelper(this);
            }
            thirdLogin.loginByWeibo();
        } else if (type == 6) {
            if (thirdLogin == null) {
                thirdLogin = new LoginHelper(this);
            }
            UserInfoBean userInfo = AppState.userInfo;
            // The room handler's user info receives the stored password before login runs with
            // result code 0.
            RoomMessageHandler.getUserInfo().setPassword(userInfo.getPassword());
            LoginCheckResult result = new LoginCheckResult(0, userInfo.getUserName()
                    , userInfo.getPassword());
            thirdLogin.login(result);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Takes the filename query parameter, or "third" when it is absent, e.g.
        // "…/a.apk?filename=game" gives "game".
        String filename = "";
        String parameter = Uri.parse(url).getQueryParameter("filename");
        if (!TextUtils.isEmpty(parameter)) {
            filename = parameter;
        } else {
            filename = "third";
        }
        showDownloadDialog(url, filename);
    }

    /**
     * Downloads start only after the user confirms; Cancel simply dismisses the dialog.
     */
    private void showDownloadDialog(final String url, final String filename) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(getString(R.string.ask_download) + filename + "?")
                .setPositiveButton(R.string.ok, (dialog, which) -> startDownload(url, filename, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void startDownload(String url, String filename, DialogInterface dialog, int which) {
        ApkDownloader apkDownloader = new ApkDownloader();
        // The file goes through ApkDownloader with "third.apk" as its last argument, whatever
        // filename the dialog showed.
        apkDownloader.download(this, url, filename, "third.apk");
        ToastUtil.showResToast(R.string.download_tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        if (event.isSuccess()) {
            ToastUtil.showToastText("");
        } else {
            ToastUtil.showToastText("");
        }
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRoomEnter(int roomId, int userIdx, int serverId, int videoType, String headImg) {
        RoomHomeInfoBean roomInfo = new RoomHomeInfoBean();
        roomInfo.setRoomId(roomId);
        roomInfo.setServerId(serverId);
        roomInfo.setUserIdx(userIdx);
        roomInfo.setVideoType(videoType);
        roomInfo.setHeadImg(headImg);
        RoomNavigator.openRoomFromHome(this, roomInfo);                                       //进入视频房间
    }

    @Override
    public void onGiftMenuShow() {
        //打开礼物菜单
        GiftEvent event = new GiftEvent();
        // The gift request is posted as an event and the screen closes so whatever handles
        // open_gift_from_web can take over.
        event.setAction("open_gift_from_web");
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onShowUserCard(int idx) {
        //显示个人卡片
        UserInfoDialog dialog = new UserInfoDialog();
        // Opens the user card for idx outside a room; commitAllowingStateLoss lets it show even
        // after state has been saved.
        Bundle args = new Bundle();
        args.putInt("dialog_idx", idx);
        args.putBoolean("dialog_is_room", false);
        args.putInt("chat_card", 6);
        dialog.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onGetMoreCoin() {
        //充值
        startActivity(new Intent(this, WebRechargeActivity.class));
    }

    @Override
    public void onViewAnimation(int carId) {
        // 显示坐骑动画
        VipCarInfoBean vipCarInfoBean = ConfigManager.getInstance().getVipCar(carId);
        // Unknown car ids do nothing; an existing MountsDF is updated in place instead of adding a
        // second one.
        if (vipCarInfoBean == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(MountsDF.class.getSimpleName());
        if (fragment instanceof MountsDF) {
            ((MountsDF) fragment).update(null, vipCarInfoBean);
            return;
        }
        MountsDF mountsDF = MountsDF.newInstance(vipCarInfoBean, null, 0);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, mountsDF, MountsDF.class.getSimpleName());
        // commitNow adds the fragment at once, so a later call finds it by tag and takes the
        // update branch.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onActivityPage(String url) {
        //跳转到h5
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WEB_TYPE, "web_ad");
        intent.putExtra(WEB_TITLE, "");
        intent.putExtra(WEB_URL, url);
        startActivity(intent);
    }
}
