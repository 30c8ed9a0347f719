/*
 * Runs gift scenarios in a live room with two parties. One is the app, logged in through
 * LoginHelper and opened on a room link; the other is a second account on a raw RoomClient that
 * reads what the room server broadcasts. Every test walks the path enterRoom, openPanel, giftCell:
 * login, main screen with the room deep link, LiveShowActivity, TopLayerFra, the gift panel, then
 * a named cell; RedPacketTest reuses the same path. Static state (bob, OPENED, AppState.timeLive,
 * the live.store property) outlives a single test, so leave() and tearDown must run after each
 * one. seed() rewrites the store JSON for the tests that need other gifts or tabs.
 */
package com.tg.live.ui.view;

import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.HomeTest.texts;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.RoomGiftManager;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.ui.activity.MainHomeActivity;
import com.tg.live.ui.df.GiftDrawDF;
import com.tg.live.ui.fragment.TopLayerFra;
import com.tg.live.util.ByteUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.ApiServer;
import standin.RoomClient;
import standin.RoomWire;
import standin.StandIns;
import standin.Store;

/**
 * Gifts in the room from the login on: the panel opened from the room's gift button pays a
 * gift on the stand-in room server, which the room (a second, bare client) sees; a refusal when
 * the coins are short; a draw gift.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {

    /**
     * The same room id goes into the deep link and into bob's enterRoom, so both parties join one
     * room.
     */
    static final int ROOM = 30001;
    /**
     * Static, so it is shared with RedPacketTest and across tests; it reconnects only when it is
     * null or closed.
     */
    static RoomClient bob;
    /**
     * Holds every controller that enterRoom creates, so leave() can close them all.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Logs in, opens the main screen with the room's link and the room it starts: the overlay. */
    public static TopLayerFra enterRoom(String user, String password, int idx) throws Exception {
        StandIns.start();
        // The request count before this login. The wait below looks only at later calls, so a
        // GetActivityGiftList request from an earlier test does not count.
        int calls = ApiServer.calls().size();
        // A bare FragmentActivity exists only to host LoginHelper.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LoginHelper(host).login(new LoginCheckResult(0, user, password));
        // Login completes asynchronously. The caller's idx must be the one the account receives,
        // or this poll never succeeds.
        until(() -> AppState.getUserIdx() == idx);
        // The main screen is opened on the room deep link; the room activity is then built from
        // the LiveShowActivity intent that it started.
        OPENED.add(Robolectric.buildActivity(MainHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainHomeActivity.class).setData(Uri.parse("misheng://live/openwith?roomid=" + ROOM))).setup());
        ActivityController<LiveShowActivity> controller = Robolectric.buildActivity(LiveShowActivity.class,
                started(LiveShowActivity.class)).setup();
        OPENED.add(controller);
        LiveShowActivity room = controller.get();
        // The overlay sits two levels deep: MainDialogFra in the room's own manager, and
        // TopLayerFra in that fragment's child manager.
        Fragment main = room.getSupportFragmentManager().findFragmentByTag("MainDialogFra");
        TopLayerFra top = (TopLayerFra) main.getChildFragmentManager().findFragmentByTag("TopLayerFra");
        // The gifts of this login: the activity gifts are asked for once the gift tabs are in.
        until(() -> room.getRoomBean().getAnchorWithId(20001) != null && ApiServer.calls().stream().skip(calls)
                .anyMatch(c -> c.path.endsWith("GetActivityGiftList.aspx")));
        return top;
    }

    /** The room's gift button: the panel. */
    public static GiftPanelDF openPanel(TopLayerFra top) throws Exception {
        top.getView().findViewById(R.id.iv_gift).performClick();
        GiftPanelDF[] panel = new GiftPanelDF[1];
        // Waiting for the Rose cell means the grid has been filled, not merely that the dialog was
        // added.
        until(() -> (panel[0] = (GiftPanelDF) top.getChildFragmentManager().findFragmentByTag("GiftPanelDF")) != null
                && panel[0].getView() != null && giftCell(panel[0].getView(), "Rose") != null);
        return panel[0];
    }

    /** The grid cell of the gift with this name (its name label is in the cell, hidden). */
    public static View giftCell(View view, String name) {
        // Matches only tvGiftName labels and returns the label's parent as the cell. This finds
        // hidden names that a visible-text search might skip.
        if (view instanceof TextView && view.getId() == R.id.tvGiftName && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = giftCell(((ViewGroup) view).getChildAt(i), name);
                if (cell != null) return cell;
            }
        }
        return null;
    }

    /** bob, in the room on a bare connection. */
    public static RoomClient bobInRoom() throws Exception {
        StandIns.start();
        // A new connection is opened and logged in only when none is usable; enterRoom is sent on
        // every call, because leave() sends exitRoom after each test.
        if (bob == null || bob.isClosed()) {
            String room = System.getProperty("live.room");
            // The port is everything after the first ':' of the live.room property; the host is
            // always 127.0.0.1.
            bob = new RoomClient("127.0.0.1", Integer.parseInt(room.substring(room.indexOf(':') + 1)), null);
            bob.send("login", "bob", "bob123", 0);
            assertNotNull(bob.next("onLoginSuccess", 3000));
        }
        bob.send("enterRoom", ROOM, "", true, false, 20001);
        assertNotNull(bob.next("onEnterRoomSuccess", 3000));
        return bob;
    }

    /** The next gift result (629) bob gets for this gift from this user. */
    static byte[] giftSeenByBob(int from, int giftId) throws Exception {
        RoomWire.Message m;
        // Skips results from other senders or gifts. In the second block, the gift id is at offset
        // 0 and the sender at offset 12. When no message arrives within 5000 ms, the loop ends and
        // the AssertionError is thrown.
        while ((m = bob.nextDefault(629, 5000)) != null) {
            if (ByteUtils.readInt(m.b(1), 12) == from && ByteUtils.readInt(m.b(1), 0) == giftId) return m.b(1);
        }
        throw new AssertionError("no gift " + giftId + " from " + from);
    }

    /** Closes the screens the test opened (the room is left) and takes bob out of the room. */
    public static void leave() throws Exception {
        // Each controller goes through pause, stop and destroy in lifecycle order. The list is
        // then cleared so that a later leave() does not destroy the same screens again.
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
        // Only the room is left; the connection stays open so bobInRoom can reuse it.
        if (bob != null) bob.send("exitRoom");
        // A balance posted as the last test ended was dropped with the main looper's queue, and
        // LiveData would wait for it for ever.
        AppState.timeLive = new MutableLiveData<>();
    }

    /** Seeds the stand-in store from store.json as this edit changes it, and no gift is chosen yet. */
    static void seed(Consumer<JsonObject> edit) throws Exception {
        JsonObject store;
        // The base store.json path is resolved against the working directory of the test run.
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/standin/store.json"), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(reader).getAsJsonObject();
        }
        edit.accept(store);
        // The edited copy is a temporary file that is removed when the JVM exits. live.store
        // points at it before Store.reset() is called.
        File file = File.createTempFile("store", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), store.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("live.store", file.getPath());
        Store.reset();
        // Clears any gift selection left by an earlier test, so selectedGiftId reflects only this
        // test's taps.
        GiftView.resetSelection();
    }

    @After
    public void tearDown() throws Exception {
        leave();
        // clearProperty returns the previous value, so Store.reset() runs only after a test that
        // called seed().
        if (System.clearProperty("live.store") != null) Store.reset();
    }

    @Test
    public void giftIsPaidAndTheRoomSeesIt() throws Exception {
        bobInRoom();
        TopLayerFra top = enterRoom("alice", "alice123", 10001);
        GiftPanelDF panel = openPanel(top);
        long before = Store.get().coins(10001);
        giftCell(panel.getView(), "Heart").performClick();
        panel.getView().findViewById(R.id.gift_send).performClick();

        byte[] gift = giftSeenByBob(10001, 2);            // Heart, to the anchor, paid
        // In the gift result, offset 8 holds the count (1) and offset 16 the receiver, anchor
        // 20001.
        assertEquals(1, ByteUtils.readInt(gift, 8));
        assertEquals(20001, ByteUtils.readInt(gift, 16));
        TextView cash = panel.getView().findViewById(R.id.tv_cash);
        // The Heart costs 100 coins here: the panel's tv_cash and the Store must both show the
        // balance before the gift minus 100.
        until(() -> cash.getText().toString().equals(String.valueOf(before - 100)));
        assertEquals(before - 100, Store.get().coins(10001));

        // The anchor's three-hour rank shows once the gift counts; a tap opens that ranking.
        View hourRank = top.getActivity().findViewById(R.id.tv_hour_rank);
        until(() -> hourRank.getVisibility() == View.VISIBLE);
        hourRank.performClick();
        until(() -> top.getActivity().getSupportFragmentManager().findFragmentByTag("QuickRankDialog") != null);
    }

    @Test
    public void shortOfCoinsTheGiftIsRefused() throws Exception {
        TopLayerFra top = enterRoom("carol", "carol123", 10003);   // no coins
        GiftPanelDF panel = openPanel(top);
        giftCell(panel.getView(), "Rose").performClick();
        panel.getView().findViewById(R.id.gift_send).performClick();
        // The refusal is shown as this toast text, and the Store balance stays 0.
        until(() -> "您的币不足，请充值!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Store.get().coins(10003));
    }

    @Test
    public void drawGiftReachesTheRoom() throws Exception {
        bobInRoom();
        TopLayerFra top = enterRoom("alice", "alice123", 10001);
        GiftPanelDF panel = openPanel(top);
        ((TabLayout) panel.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        until(() -> giftCell(panel.getView(), "Star") != null);
        giftCell(panel.getView(), "Star").performClick();
        GiftDrawDF[] draw = new GiftDrawDF[1];
        // GiftDrawDF is tagged with GiftDrawDF.class.toString(), which is "class " followed by the
        // full class name, not the simple name.
        until(() -> (draw[0] = (GiftDrawDF) top.getActivity().getSupportFragmentManager()
                .findFragmentByTag(GiftDrawDF.class.toString())) != null && draw[0].getView() != null);
        CustomView canvas = draw[0].getView().findViewById(R.id.custom_view);
        View send = draw[0].getView().findViewById(R.id.gift_send);
        // Each poll taps one new point at x = 40 + 60 × the points so far (40, 100, 160, …) and y
        // = 60. It stops once enough points have been drawn for the send button to enable.
        until(() -> {
            tap(canvas, 40 + 60 * canvas.getGiftPointF().size(), 60);
            return send.isEnabled();
        });
        send.performClick();

        RoomWire.Message m = bob.next("drawGiftInfo", 5000);
        assertNotNull(m);
        assertEquals(10001, ByteUtils.readInt(m.b(0), 0));
        assertEquals(7, ByteUtils.readInt(m.b(0), 8));
        assertTrue(ByteUtils.readInt(m.b(0), 12) >= 5);
        // Besides the sender at offset 0 of the first block, the second string part must contain
        // the text "location".
        assertTrue(m.s(1).contains("location"));
    }

    @Test
    public void giftOfAnotherMemberShowsInTheChannelAndABigOneItsAnimation() throws Exception {
        TopLayerFra top = enterRoom("alice", "alice123", 10001);
        bobInRoom();
        // Coins are added for the second account directly in the Store, so it can afford the
        // Yacht.
        Store.get().addCoins(10002, 5000);
        bob.send("sendGift", 3, 20001, 1);                 // Yacht: a big gift
        View channels = top.getView().findViewById(R.id.gift_container);
        // texts(channels).toString() lets "Yacht" match inside a longer line of the gift channel.
        until(() -> texts(channels).contains("Bob") && texts(channels).toString().contains("Yacht"));
        Fragment[] anim = new Fragment[1];
        // The big gift's animation fragment is in the activity's manager, and its view must show
        // the sender, the receiver and the gift name.
        until(() -> (anim[0] = top.getActivity().getSupportFragmentManager().findFragmentByTag("SVGAAnimFra")) != null
                && anim[0].getView() != null && texts(anim[0].getView()).toString().contains("Bob → Lily  Yacht"));
    }

    @Test
    public void theNextAccountsBackpackHoldsNoPropOfTheLastOne() throws Exception {
        GiftPanelDF alices = openPanel(enterRoom("alice", "alice123", 10001));   // three Clovers
        TabLayout tabs = alices.getView().findViewById(R.id.tabLayout);
        // The backpack is the last tab, so its index is taken from getTabCount().
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        until(() -> giftCell(alices.getView(), "Clover") != null);
        // The first account's screens are closed before the second login, so the next enterRoom
        // starts with nothing open.
        leave();

        TopLayerFra top = enterRoom("carol", "carol123", 10003);                 // no props
        // Waits until PropertyManager holds no props for the new account, so a leftover Clover
        // would fail the check below instead of racing it.
        until(() -> PropertyManager.getInstance().getGifts().isEmpty());
        GiftPanelDF carols = openPanel(top);
        TabLayout carolsTabs = carols.getView().findViewById(R.id.tabLayout);
        carolsTabs.getTabAt(carolsTabs.getTabCount() - 1).select();
        // Idling lets the selected tab's page bind; without it, an unbound page would pass the
        // absence check no matter what.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(giftCell(carols.getView(), "Clover"));
    }

    @Test
    public void theNinthGiftOfAnActivityTabIsOnItsSecondPageAndATapSelectsIt() throws Exception {
        seed(store -> {                                    // an activity of nine copies of the Rose
            JsonArray gifts = store.getAsJsonArray("gifts");
            JsonArray ids = new JsonArray();
            for (int i = 1; i <= 9; i++) {
                // Each copy takes the first gift's fields with a new id (101 to 109), the name
                // "Bloom n" and tab 200.
                JsonObject gift = gifts.get(0).getAsJsonObject().deepCopy();
                gift.addProperty("giftId", 100 + i);
                gift.addProperty("name", "Bloom " + i);
                gift.addProperty("tab", 200);
                gifts.add(gift);
                ids.add(100 + i);
            }
            JsonObject activity = new JsonObject();
            activity.addProperty("id", 5);
            activity.addProperty("title", "Spring");
            activity.addProperty("roomShowType", 1);
            activity.add("gifts", ids);
            store.getAsJsonArray("activities").add(activity);
        });
        TopLayerFra top = enterRoom("alice", "alice123", 10001);
        // The seeded "Spring" activity must be the first gift tab before the panel is opened.
        until(() -> "Spring".equals(RoomGiftManager.getInstance().getGiftTabs().get(0).getTitle()));
        GiftPanelDF panel = openPanel(top);
        ((TabLayout) panel.getView().findViewById(R.id.tabLayout)).getTabAt(0).select();   // the banner and Bloom 1-7
        until(() -> giftCell(panel.getView(), "Bloom 1") != null);
        ((ViewPager) giftCell(panel.getView(), "Bloom 1").getParent().getParent()).setCurrentItem(1);
        until(() -> giftCell(panel.getView(), "Bloom 8") != null);
        giftCell(panel.getView(), "Bloom 8").performClick();
        // A tap on Bloom 8 selects the gift id 100 + 8 = 108.
        assertEquals(108, GiftView.selectedGiftId);
    }

    @Test
    public void withNoUntitledTabThePanelOpensOnTheFirst() throws Exception {
        // Giving the first gift tab the title "Hot" leaves no tab untitled, and the panel must
        // then open on page 0.
        seed(store -> store.getAsJsonArray("giftTabs").get(0).getAsJsonObject().addProperty("title", "Hot"));
        TopLayerFra top = enterRoom("alice", "alice123", 10001);
        until(() -> "Hot".equals(RoomGiftManager.getInstance().getGiftTabs().get(0).getTitle()));
        GiftPanelDF panel = openPanel(top);
        assertEquals(0, ((ViewPager) panel.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    /**
     * A down and an up at the same point, 10 ms apart, dispatched straight to the view, form a
     * single tap on the drawing canvas.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
