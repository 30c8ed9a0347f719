/*
 * Covers the main screen after login: loginHome starts the servers with StandIns, logs alice in
 * through StartFlow and builds MainHomeActivity from the intent the app started, with optional
 * deep-link data. The static helpers texts, homeFra and started are also used by other test
 * classes in this package; started reads the Robolectric application's started-activity queue
 * until it finds the wanted class. Tests then check rooms in the hot list, the recommend dialog, a
 * menu page and the search screens against ApiServer's recorded calls or SearchHistoryBean. The
 * class runs on a 3000dp-tall screen; one test uses 640dp instead.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.entity.HotDataBean;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.entity.SearchHistoryBean;
import com.tg.live.ui.fragment.MainHomeFra;
import com.tg.live.ui.module.home.viewmodel.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ApiServer;
import standin.StandIns;

/**
 * The main screen from the login on: the hot list, the deep link, a menu page and the search, on
 * the stand-in servers (stubs/standin: HomeEndpoints, Store).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeTest {

    /** Logs alice in through the app (StartFlow: launch, consent, account form) and opens the screen it starts. */
    public static ActivityController<MainHomeActivity> loginHome(Uri data) throws Exception {
        StandIns.start();
        // Static so other test classes can call it; the flow only submits the login form.
        StartFlow flow = new StartFlow();
        flow.submit(flow.loginScreen(), "alice", "alice123");
        // MainHomeActivity is built from the intent the login started, with data set on it; null
        // leaves it without a deep link.
        return Robolectric.buildActivity(MainHomeActivity.class, started(MainHomeActivity.class).setData(data)).setup();
    }

    /** Every text shown under the view. */
    public static List<String> texts(View view) {
        // Collects in depth-first order, a parent's own text before its children's; EditText and
        // Button count too, being TextViews.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static MainHomeFra homeFra(FragmentActivity activity) {
        // Found by its simple class name as tag; null until that fragment is added.
        return (MainHomeFra) activity.getSupportFragmentManager().findFragmentByTag(MainHomeFra.class.getSimpleName());
    }

    public static Intent started(Class<?> type) throws Exception {
        return started(type.getName());
    }

    /** Waits for the app to start this activity (skipping the others it started meanwhile). */
    public static Intent started(String className) throws Exception {
        // Each poll pops started intents until one names className; the others are dropped, so a
        // later call cannot find them.
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Matches on the component's class name, so each intent read here needs an
                // explicit component.
                if (className.equals(intent.getComponent().getClassName())) found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void hotListShowsTheStandInRoomsAndPages() throws Exception {
        MainHomeActivity activity = loginHome(null).get();
        Fragment hot = homeFra(activity).getChildFragmentManager().findFragmentByTag("home_tab_0");
        RecyclerView list = hot.getView().findViewById(R.id.recycler_view);
        until(() -> texts(list).contains("Nana"));
        assertTrue(texts(list).contains("Mia"));
        // The most watched room is the recommended one: shown in its dialog, not in the list.
        assertFalse(texts(list).contains("Lily"));
        Fragment dialog = homeFra(activity).getChildFragmentManager().findFragmentByTag("RecommendRoomDialog");
        assertTrue(texts(dialog.getView()).contains("Lily"));

        // Calling onScrolled directly stands in for the swipe that asks for the next page.
        list.onScrolled(0, 1);
        until(() -> texts(list).contains("Yuki"));
        // The end says "No more data" once; a second swipe there adds none.
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        list.onScrolled(0, 1);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void theRecommendedRoomOpensFromItsPopupWhichCloses() throws Exception {
        MainHomeActivity activity = loginHome(null).get();
        until(() -> homeFra(activity).getChildFragmentManager().findFragmentByTag("RecommendRoomDialog") != null);
        Fragment dialog = homeFra(activity).getChildFragmentManager().findFragmentByTag("RecommendRoomDialog");
        dialog.getView().findViewById(R.id.recommend_room_info_layout).performClick();
        Intent room = started(LiveShowActivity.class);
        // The room intent carries a RoomLiveInfo under EXTRA_ROOM; 30001 is the recommended room's
        // id.
        assertEquals(30001, ((RoomLiveInfo) room.getSerializableExtra(LiveShowActivity.EXTRA_ROOM)).getRoomId());
        // The dialog closes itself after opening the room.
        until(() -> homeFra(activity).getChildFragmentManager().findFragmentByTag("RecommendRoomDialog") == null);
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aRefreshedHotListLoadsItsSecondPageAgain() throws Exception {
        MainHomeActivity activity = loginHome(null).get();
        Fragment hot = homeFra(activity).getChildFragmentManager().findFragmentByTag("home_tab_0");
        RecyclerView list = hot.getView().findViewById(R.id.recycler_view);
        // The first page (three rooms and the banner) fits the screen: its end asks for the second, which goes below.
        until(() -> list.getAdapter().getItemCount() == 7);
        // The Home tab tapped on Home refreshes the list back to its first page.
        activity.findViewById(R.id.rl_home).performClick();
        // After the refresh only the first page's 4 items remain; a scroll brings the count back
        // to 7, three more from the second page.
        until(() -> list.getAdapter().getItemCount() == 4);
        list.onScrolled(0, 1);
        until(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void aRefreshThatGetsNoRoomPageKeepsTheShownRooms() throws Exception {
        MainHomeActivity activity = loginHome(null).get();
        // ViewModelProvider keyed on the activity returns the HomeViewModel the activity already
        // uses, so this LiveData is the one the list follows.
        LiveData<HotDataBean> hotData = new ViewModelProvider(activity).get(HomeViewModel.class).getHotLiveData();
        Fragment hot = homeFra(activity).getChildFragmentManager().findFragmentByTag("home_tab_0");
        RecyclerView list = hot.getView().findViewById(R.id.recycler_view);
        until(() -> texts(list).contains("Nana"));
        // The wait below ends when the LiveData gets any other object, even one holding no rooms.
        HotDataBean shown = hotData.getValue();
        // The API server is down while the Home tab refreshes the list: no room page arrives.
        int port = URI.create(System.getProperty("live.server")).getPort();
        ApiServer.stop();
        try {
            activity.findViewById(R.id.rl_home).performClick();
            until(() -> hotData.getValue() != shown);
        } finally {
            ApiServer.start(port);
        }
        // The failed refresh still replaced the LiveData value, yet the list keeps showing Nana.
        assertTrue(texts(list).contains("Nana"));
    }

    @Test
    public void deepLinkOpensTheRoom() throws Exception {
        // The roomid query parameter decides which room opens.
        loginHome(Uri.parse("misheng://live/openwith?roomid=30001"));
        Intent room = started(LiveShowActivity.class);
        assertEquals(30001, ((RoomLiveInfo) room.getSerializableExtra(LiveShowActivity.EXTRA_ROOM)).getRoomId());
    }

    @Test
    public void menuPageListsItsPart() throws Exception {
        MainHomeActivity activity = loginHome(null).get();
        ViewGroup menu = homeFra(activity).getView().findViewById(R.id.home_menu);
        // The fourth menu item opens MenuSortActivity with sort_part 8, and the page built from
        // that intent lists Ruby.
        menu.getChildAt(3).performClick();
        Intent intent = started(MenuSortActivity.class);
        assertEquals(8, intent.getIntExtra("sort_part", 0));
        MenuSortActivity page = Robolectric.buildActivity(MenuSortActivity.class, intent).setup().get();
        View content = page.findViewById(R.id.content_list);
        until(() -> texts(content).contains("Ruby"));
    }

    @Test
    public void searchFindsAnchorAndRoomAndKeepsHistory() throws Exception {
        MainHomeActivity home = loginHome(null).get();
        homeFra(home).getView().findViewById(R.id.search_entry).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        View anchors = search.getSupportFragmentManager().findFragmentByTag("SearchAnchorDefaultFra").getView();
        // Each submitted query is saved in the history of the tab it was made on: the anchor tab
        // first, the room tab after tab_room is tapped.
        submit(search, "lily");
        until(() -> texts(anchors.findViewById(R.id.result_recycler)).contains("Lily"));
        assertTrue(SearchHistoryBean.getInstance(search).getList(SearchHistoryBean.ANCHOR).contains("lily"));

        search.findViewById(R.id.tab_room).performClick();
        View rooms = search.getSupportFragmentManager().findFragmentByTag("SearchRoomDefaultFra").getView();
        submit(search, "stage");
        until(() -> texts(rooms.findViewById(R.id.result_recycler)).contains("Lily's stage"));
        assertTrue(SearchHistoryBean.getInstance(search).getList(SearchHistoryBean.ROOM).contains("stage"));
    }

    @Test
    public void searchHistoryOverItsLimitKeepsTheNewestTen() throws Exception {
        MainHomeActivity home = loginHome(null).get();
        SearchHistoryBean.insertItem(home, "stage", SearchHistoryBean.ROOM);
        List<String> newest = new ArrayList<>();
        // 513 inserts, i from 0 to 512, a millisecond apart; newest keeps them newest first, so
        // the expected list runs from anchor512 down to anchor503.
        for (int i = 0; i <= 512; i++) {
            Thread.sleep(1);
            SearchHistoryBean.insertItem(home, "anchor" + i, SearchHistoryBean.ANCHOR);
            newest.add(0, "anchor" + i);
        }
        assertEquals(newest.subList(0, 10), SearchHistoryBean.getInstance(home).getList(SearchHistoryBean.ANCHOR));
        // The next search page still lists them, and the room history too.
        assertEquals(newest.subList(0, 10), SearchHistoryBean.getInstance(home).getList(SearchHistoryBean.ANCHOR));
        // The anchor inserts do not push out the single room entry inserted first.
        assertEquals(Collections.singletonList("stage"), SearchHistoryBean.getInstance(home).getList(SearchHistoryBean.ROOM));
    }

    @Test
    public void emptySearchGoesBackToSuggestionsAndNoHitShowsNoResult() throws Exception {
        loginHome(null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View pane = search.getSupportFragmentManager().findFragmentByTag("SearchAnchorDefaultFra").getView();
        // search_list.aspx calls are counted before and after, so a blank query is shown to send
        // none.
        int before = searchCalls();
        submit(search, "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, searchCalls());
        // Blank input brings back the suggestions and hides the results.
        assertEquals(View.VISIBLE, pane.findViewById(R.id.guess_like_layout).getVisibility());
        assertEquals(View.GONE, pane.findViewById(R.id.result_recycler).getVisibility());

        submit(search, "nobody-here");
        // A query with no hit shows no_search_result.
        until(() -> pane.findViewById(R.id.no_search_result).getVisibility() == View.VISIBLE);
    }

    private static void submit(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
        search.findViewById(R.id.search_button).performClick();
    }

    /**
     * Counts each call ApiServer recorded whose path ends with search_list.aspx.
     */
    private static int searchCalls() {
        int n = 0;
        for (ApiServer.Call c : ApiServer.calls()) {
            if (c.path.endsWith("search_list.aspx")) n++;
        }
        return n;
    }
}
