/*
 * Runs WebViewActivity under Robolectric after a real login through the StartFlow rule, and checks
 * both the JS bridge path and the URL each web_type produces. The first test reaches the
 * contribution page from the me tab, reads the page HTML through PageHost and fires the bridge's
 * enterRoom call, which must lead to a LiveShowActivity start. The second test builds one intent
 * per web_type, each with the same page and the same room, anchor and user extras. It then fetches
 * whatever URL the activity loaded over HTTP and requires a 200 reply that lacks the login prompt.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.base.PageHost;
import com.tg.live.manager.ConfigManager;
import com.tg.live.ui.fragment.MainMeFra;
import com.tg.live.ui.fragment.MeTabTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Web pages: WebViewActivity for every web_type, on pages the stand-in API server serves, and
 * the pages' calls into the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The rule's home() logs in and returns the main screen, and its open() builds an activity
     * from an intent; each test starts with its own login through it.
     */
    @Rule
    public final StartFlow flow = new StartFlow();

    @Test
    public void aRankingPageCallToEnterARoomOpensTheRoom() throws Exception {
        MainHomeActivity home = flow.home("alice", "alice123");
        View me = MeTabTest.tab(home, R.id.rl_me, MainMeFra.class).getView();
        MeTabTest.tapText(me, home.getString(R.string.contribution_web));
        // started() yields the intent that the tap launched, and flow.open builds the activity
        // from it, so the page comes from the extras that the me tab set.
        WebViewActivity web = flow.open(WebViewActivity.class, started(WebViewActivity.class));
        View webView = web.findViewById(R.id.webView);
        // The page must name Lily before the bridge call, which shows the ranking HTML was
        // actually loaded and the view is not empty.
        assertTrue(PageHost.page(webView).contains("Lily"));

        // started() then looks for the LiveShowActivity intent that the bridge's enterRoom call
        // should have launched.
        PageHost.call(webView, "enterRoom");
        started(LiveShowActivity.class);
    }

    @Test
    public void everyWebTypeLoadsAPageOfTheStandIn() throws Exception {
        flow.home("alice", "alice123");
        // Polls until the game config has arrived and getDispaly() returns 1, so no page is opened
        // while that config is missing or different.
        until(() -> ConfigManager.getInstance().getGameConfig() != null && ConfigManager.getInstance().getGameConfig().getDispaly() == 1);
        // Every type is given the same anchors page under the live.server base, so only the
        // activity's own choice of URL differs between iterations.
        String base = System.getProperty("live.server");
        String[] types = {"web_ad", "web_quick_recharge", "web_customer", "web_notice", "video_earnings", "voice_earnings",
                "web_pc", "web_help", "web_home_rank", "web_buy_skill", "web_evaluate", "web_friendly", "web_me_friendly",
                "web_luck_star", "WEB_LEVEL", "web_income", "web_game", "web_banner", "web_im_message", "web_default",
                "web_ad_big", "voice_hot_coin", "guard_intro", "web_active", "vip_web", "level_page", "vip_pay",
                "beauty_num", ""};
        for (String type : types) {
            String page = base + "/static/page/anchors.html";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("web_type", type).putExtra("web_url", page).putExtra("web_ad_url", page)
                    .putExtra("web_idx", "20001").putExtra("web_room_id", "30001").putExtra("web_user_idx", "10001")
                    .putExtra("user", "alice").putExtra("web_anchor", "20001");
            WebViewActivity web = flow.open(WebViewActivity.class, intent);
            // The SDK view wraps a platform android.webkit.WebView, and only that inner view has
            // the Robolectric shadow that records getLastLoadedUrl.
            android.webkit.WebView system = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getView();
            String url = shadowOf(system).getLastLoadedUrl();
            assertNotNull(type, url);
            // The URL is fetched for real. If a type points the view at a path the server does not
            // serve, the test fails with a message naming the type and the URL.
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(type + " " + url, 200, http.getResponseCode());
            // The \A delimiter makes the Scanner return the whole body as one token, so the check
            // covers the entire page.
            assertFalse(type, new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("Please log in first."));
        }
    }
}
