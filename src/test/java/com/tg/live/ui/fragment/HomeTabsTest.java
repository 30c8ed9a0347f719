/*
 * Tests the home screen after loginHome. It covers category tabs loading their own list and a
 * second page on scroll, the bottom tabs across an activity re-creation, the recommend dialog
 * offered only once across a re-creation, and the rank entry opening a page on the test server.
 * Lists are checked by polling texts() with until(), and requests are checked by scanning
 * ApiServer.calls(). The h3000dp qualifier gives a 3000dp-high screen, so more rows are laid out
 * at once.
 */
package com.tg.live.ui.fragment;

import static android.os.Looper.getMainLooper;
import static com.tg.live.ui.activity.HomeTest.homeFra;
import static com.tg.live.ui.activity.HomeTest.loginHome;
import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.HomeTest.texts;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.ui.activity.MainHomeActivity;
import com.tg.live.ui.module.home.activity.RankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.ApiServer;

/**
 * The home tab's categories and paging, the bottom tabs across a re-creation, and the rank page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeTabsTest {

    @Test
    public void categoryTabListsItsPartAndLoadsPageTwo() throws Exception {
        MainHomeActivity activity = loginHome(null).get();
        ViewGroup tabs = homeFra(activity).getView().findViewById(R.id.home_tabs);
        // Child 1 is the second tab, and its fragment is looked up under the tag "home_tab_1", so
        // the tag index matches the tab position.
        tabs.getChildAt(1).performClick();
        BaseHomeFra part = (BaseHomeFra) homeFra(activity).getChildFragmentManager().findFragmentByTag("home_tab_1");
        RecyclerView list = part.getView().findViewById(R.id.content_list);
        until(() -> texts(list).contains("Lily"));
        // Calling onScrolled directly runs the list's scroll handling without moving any layout;
        // it is expected to ask for page two.
        list.onScrolled(0, 1);
        until(() -> texts(list).contains("Yuki"));
        assertFalse(texts(list).contains("Ruby"));
        boolean pageTwo = false;
        // The request log is scanned as well as the list. This proves the second page came from a
        // part_list_11.aspx request with part=1 and page=2, and not from another part or page.
        for (ApiServer.Call c : ApiServer.calls()) {
            pageTwo |= c.path.endsWith("part_list_11.aspx") && "1".equals(c.param("part")) && "2".equals(c.param("page"));
        }
        assertTrue(pageTwo);
    }

    @Test
    public void bottomTabsSwitchAndSurviveRecreation() throws Exception {
        ActivityController<MainHomeActivity> controller = loginHome(null);
        // Waiting for the MainRankFra fragment makes sure the tab switch has finished before
        // recreate() runs.
        controller.get().findViewById(R.id.rl_message).performClick();
        until(() -> controller.get().getSupportFragmentManager().findFragmentByTag("MainRankFra") != null);
        // recreate() tears the activity down and rebuilds it from saved state, so the taps below
        // reach the new instance's views and listeners.
        controller.recreate();
        MainHomeActivity again = controller.get();
        again.findViewById(R.id.rl_home).performClick();
        until(() -> homeFra(again).isVisible());
    }

    @Test
    public void theRecommendedRoomIsOfferedOnceAcrossARecreation() throws Exception {
        ActivityController<MainHomeActivity> controller = loginHome(null);
        // The dialog is added to the home fragment's child manager; waiting for it first makes
        // sure the offer exists before the re-creation.
        until(() -> homeFra(controller.get()).getChildFragmentManager().findFragmentByTag("RecommendRoomDialog") != null);
        controller.recreate();
        // Idling runs whatever the new instance posted, so a second offer, if one were made, would
        // already be in the manager when counted.
        shadowOf(getMainLooper()).idle();
        int offers = 0;
        for (Fragment fragment : homeFra(controller.get()).getChildFragmentManager().getFragments()) {
            if (fragment instanceof RecommendRoomDialog) offers++;
        }
        // Exactly one RecommendRoomDialog must remain: the restored one, with none added again by
        // the new instance.
        assertEquals(1, offers);
    }

    @Test
    public void rankPageOpensOnTheStandIn() throws Exception {
        MainHomeActivity activity = loginHome(null).get();
        homeFra(activity).getView().findViewById(R.id.rank_entry).performClick();
        // Robolectric only records started intents, so the rank screen is built here from the
        // intent that the rank entry started.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, started(RankActivity.class)).setup().get();
        WebView web = rank.findViewById(R.id.webView);
        // The URL is set asynchronously, so it is polled for instead of read at once.
        until(() -> web.getUrl() != null);
        assertTrue(web.getUrl().contains("/Rank/index?userIdx=10001"));
        try (InputStream in = new URL(web.getUrl()).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("Lily"));
            // Besides the rank data, the page must contain the bridge call showUserCard(20001)
            // made through the object exposed as "android".
            assertTrue(page.contains("android.showUserCard(20001)"));
        }
    }
}
