/*
 * Drives LiveShowActivity end to end. Each test logs in through LoginHelper, then reaches a room
 * either through the main screen's room link or by tapping an anchor in the home tab's hot list.
 * It waits until the user's own index appears in the room's user map. When a second user is
 * needed, a RoomClient speaks the room protocol directly on the port from the "live.room" system
 * property, sending commands and waiting for named replies. Helpers find fragments by tag, search
 * view trees for exact text and read chat lines from the message list's adapter. Every controller
 * built and the second client are torn down after each test.
 */
package com.tg.live.ui.activity;

import static android.os.Looper.getMainLooper;
import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.HomeTest.texts;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.base.JsInjection;
import com.tg.live.base.PageHost;
import com.tg.live.config.AppState;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.ui.fragment.QuickRankDialog;
import com.tg.live.ui.fragment.TopLayerFra;
import com.tg.live.ui.fragment.UserInfoDialog;
import com.tiange.rtmpplay.player.PlaySource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.RoomClient;
import standin.StandIns;
import standin.Store;

/**
 * The live room from the login on, against the stand-in servers: entering a room from the
 * hot list, chat from a second (bare) client, @-mention, the user card and follow, an admin's kick,
 * making an admin, a password room, and the chat checks (length, mute).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShowActivityTest {

    /**
     * Controllers opened by the test, in creation order; tearDown pauses, stops and destroys each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The bare connection made by join; join overwrites it, so a test holds one at a time.
     */
    private RoomClient other;

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Null when the test never called join.
        if (other != null) other.close();
    }

    /** Logs in as the app does and opens room 30001 through the main screen's room link. */
    private LiveShowActivity enter(String user, String password, int idx) throws Exception {
        // Every test using enter works in room 30001, the same room join enters.
        return open(link(user, password, idx, 30001));
    }

    /** Logs in as the app does; the room screen the main screen's link to the room starts. */
    private Intent link(String user, String password, int idx, int roomId) throws Exception {
        StandIns.start();
        // A bare FragmentActivity hosts LoginHelper, which logs in the way the app does.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LoginHelper(host).login(new LoginCheckResult(0, user, password));
        // Login completes asynchronously; AppState reporting the expected index is the sign it
        // succeeded.
        until(() -> AppState.getUserIdx() == idx);
        // MainHomeActivity is built with the app's open-room link carrying roomId as its roomid
        // parameter. The LiveShowActivity intent it starts is returned unopened, so a caller can
        // build the room itself, as the password-room test does.
        opened.add(Robolectric.buildActivity(MainHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainHomeActivity.class).setData(Uri.parse("misheng://live/openwith?roomid=" + roomId))).setup());
        return started(LiveShowActivity.class);
    }

    private LiveShowActivity open(Intent intent) throws Exception {
        ActivityController<LiveShowActivity> c = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        opened.add(c);
        LiveShowActivity room = c.get();
        // The room counts as entered once the own index, as a string key, is in the user map;
        // index 10001 waits for key "10001".
        until(() -> room.getRoomBean().getUserIndexMap().containsKey(String.valueOf(AppState.getUserIdx())));
        return room;
    }

    /** A second user in room 30001 on a bare connection. */
    private RoomClient join(String user, String password) throws Exception {
        // live.room holds host:port and only the text after the first colon is used, so
        // "host:7000" gives port 7000; the host is always 127.0.0.1.
        String room = System.getProperty("live.room");
        other = new RoomClient("127.0.0.1", Integer.parseInt(room.substring(room.indexOf(':') + 1)), null);
        other.send("login", user, password, 0);
        // Each step waits up to 3000 ms for its reply event; a null reply fails the test at once.
        assertNotNull(other.next("onLoginSuccess", 3000));
        other.send("enterRoom", 30001, "", false, false, 20001);
        assertNotNull(other.next("onEnterRoomSuccess", 3000));
        return other;
    }

    private static TopLayerFra top(LiveShowActivity room) {
        // TopLayerFra is a child of the fragment tagged "MainDialogFra", so it is looked up
        // through that fragment's child manager.
        Fragment main = room.getSupportFragmentManager().findFragmentByTag("MainDialogFra");
        return (TopLayerFra) main.getChildFragmentManager().findFragmentByTag("TopLayerFra");
    }

    private static View withText(View view, String text) {
        // Depth-first search that returns the first view, in child order, whose whole text equals
        // the given text.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the view, as it reaches the nearest clickable parent. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Clicks the nearest ancestor that has a click listener, as a touch on an inner label
        // would reach it.
        view.performClick();
    }

    private static List<String> chat(TopLayerFra top) {
        ListView list = top.getView().findViewById(R.id.recycler_message);
        List<String> lines = new ArrayList<>();
        // Builds each row's view from the adapter instead of reading laid-out children, so rows
        // off screen are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return lines;
    }

    /** Opens the card of a room user from the user strip. */
    private static UserInfoDialog card(LiveShowActivity room, String nick) throws Exception {
        RecyclerView users = top(room).getView().findViewById(R.id.recycler_room_user);
        // at ends as the last position with that nickname and stays -1 when none matches, so the
        // nickname must be in the room list.
        int at = -1;
        for (int i = 0; i < room.getRoomBean().getRoomUserList().size(); i++) {
            if (nick.equals(room.getRoomBean().getRoomUserList().get(i).getNickname())) at = i;
        }
        // The strip is measured and laid out by hand at 2000 by 200 px; without a layout pass
        // findViewHolderForAdapterPosition returns null.
        users.measure(0, 0);
        users.layout(0, 0, 2000, 200);
        users.findViewHolderForAdapterPosition(at).itemView.performClick();
        UserInfoDialog[] card = new UserInfoDialog[1];
        // The one-slot array lets the lambda keep the dialog it found. The wait ends only once the
        // card's view is built and shows the nickname, so the card holds that user.
        until(() -> (card[0] = (UserInfoDialog) room.getSupportFragmentManager()
                .findFragmentByTag("dialog_user_fragment")) != null && card[0].getView() != null
                && texts(card[0].getView()).contains(nick));
        return card[0];
    }

    /** Logs in and taps the anchor's room in the home tab's hot list. */
    private LiveShowActivity fromHotList(String user, String password, int idx, String anchor) throws Exception {
        StandIns.start();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LoginHelper(host).login(new LoginCheckResult(0, user, password));
        until(() -> AppState.getUserIdx() == idx);
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        opened.add(home);
        // The hot list is the child fragment tagged "home_tab_0" of the home fragment.
        Fragment hot = HomeTest.homeFra(home.get()).getChildFragmentManager().findFragmentByTag("home_tab_0");
        // The list loads asynchronously, so the test waits for a view whose text is exactly the
        // anchor's name.
        until(() -> withText(hot.getView(), anchor) != null);
        tap(withText(hot.getView(), anchor));
        // The intent started by the tap is opened through open, which waits until the user is in
        // the room.
        return open(started(LiveShowActivity.class));
    }

    @Test
    public void roomFromTheHotListShowsItsAnchorAndUsers() throws Exception {
        LiveShowActivity room = fromHotList("alice", "alice123", 10001, "Nana");
        TextView anchor = top(room).getView().findViewById(R.id.tv_name);
        // The anchor name is filled in only after the room info arrives.
        until(() -> "Nana".equals(anchor.getText().toString()));
        // Both the anchor (index 20003, which the follow test below also uses for Nana) and the
        // viewer must be in the user map.
        assertTrue(room.getRoomBean().getUserIndexMap().containsKey("20003"));
        assertTrue(room.getRoomBean().getUserIndexMap().containsKey("10001"));
        // The user strip holds exactly one item per room user.
        assertEquals(room.getRoomBean().getRoomUserList().size(),
                ((RecyclerView) top(room).getView().findViewById(R.id.recycler_room_user)).getAdapter().getItemCount());
    }

    @Test
    public void followsTheAnchorFromTheRoom() throws Exception {
        // Clears the follow first so the follow button shows; follows kept in Store outlast a
        // single test.
        Store.get().setFollow(10004, 20003, false);
        LiveShowActivity room = fromHotList("dave", "dave123", 10004, "Nana");
        View follow = top(room).getView().findViewById(R.id.iv_follow);
        until(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        // Following must both record the follow in Store and hide the button.
        until(() -> Store.get().isFollowing(10004, 20003) && follow.getVisibility() == View.GONE);
    }

    @Test
    public void coinsOpenTheContributionRanking() throws Exception {
        LiveShowActivity room = enter("alice", "alice123", 10001);
        // The coin count opens the ranking page for the anchor 20001 in room 30001.
        top(room).getView().findViewById(R.id.tv_catFood).performClick();
        Intent ranking = started(WebViewActivity.class);
        assertEquals("web_friendly", ranking.getStringExtra("web_type"));
        assertEquals("20001", ranking.getStringExtra("web_idx"));
        assertEquals("30001", ranking.getStringExtra("web_room_id"));
    }

    @Test
    public void roomPagesShowTheDiscountAndEnterManagedRooms() throws Exception {
        LiveShowActivity room = enter("alice", "alice123", 10001);
        // JsInjection is the bridge the room's web pages call; discountInfo must put
        // RoomDiscountFra on the room.
        new JsInjection(room).discountInfo("http://127.0.0.1/discount.html", 1.5);
        until(() -> room.getSupportFragmentManager().findFragmentByTag("RoomDiscountFra") != null);

        // Only created, because the holder activity just serves as the bridge's context; enterRoom
        // must start LiveShowActivity with a RoomLiveInfo for room 30001.
        LiveRoomHolderActivity rooms = Robolectric.buildActivity(LiveRoomHolderActivity.class).create().get();
        new JsInjection(rooms).enterRoom(30001, 20001, 1, 1, "Lily's stage");
        RoomLiveInfo entered = (RoomLiveInfo) started(LiveShowActivity.class).getSerializableExtra(LiveShowActivity.EXTRA_ROOM);
        assertEquals(30001, entered.getRoomId());
    }

    @Test
    public void aRoomEnteredFromTheRankingChangesTheOpenRoom() throws Exception {
        LiveShowActivity room = enter("alice", "alice123", 10001);
        new QuickRankDialog().showDialog(room.getSupportFragmentManager());
        Fragment[] rank = new Fragment[1];
        until(() -> (rank[0] = room.getSupportFragmentManager().findFragmentByTag("QuickRankDialog")) != null
                && rank[0].getView() != null);
        View web = rank[0].getView().findViewById(R.id.webView);
        String page = PageHost.page(web);   // Nana's room 30003, wherever her fans put her in the ranking
        // Counts the "enterRoom(" calls before the one for 30003, because split yields one more
        // piece than there are separators. For a prefix "a enterRoom(30001, b " the split gives
        // two pieces and the index 1, which is passed to PageHost.call.
        PageHost.call(web, "enterRoom", page.substring(0, page.indexOf("enterRoom(30003,")).split("enterRoom\\(").length - 1);
        // Entering from the ranking switches rooms inside the same activity: its RoomBean changes
        // to room 30003 and the user is in that room's map again.
        until(() -> room.getRoomBean().getRoomLiveInfo().getRoomId() == 30003
                && room.getRoomBean().getUserIndexMap().containsKey("10001"));
    }

    @Test
    public void aSuperManagersCdnPickPlaysTheAnchorFromThere() throws Exception {
        LiveShowActivity room = enter("sam", "sam123", 10005);
        // The watched anchor's player; its stand-in keeps the address it was given.
        PlaySource player = ((PlaySource[]) ReflectionHelpers.getField(
                room.getSupportFragmentManager().findFragmentByTag("RtmpVideoFra"), "mainPlayers"))[0];
        // Before the pick, the player plays the anchor 20001's stream from its usual path.
        until(() -> player.getPlayUrl().equals("http://127.0.0.1/live/20001.flv"));
        // Selecting the menu item directly opens the super manager box without a long press on the
        // card.
        card(room, "Lily").onContextItemSelected(new RoboMenuItem(R.id.menu_super_manager_box));
        Fragment[] box = new Fragment[1];
        until(() -> (box[0] = room.getSupportFragmentManager().findFragmentByTag("dialog_seal_fragment")) != null
                && box[0].getView() != null);
        // input_ip opens a dialog listing the CDNs, and position 1 in that list is the second one.
        box[0].getView().findViewById(R.id.input_ip).performClick();
        RecyclerView cdns = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        until(() -> cdns.findViewHolderForAdapterPosition(1) != null);
        cdns.findViewHolderForAdapterPosition(1).itemView.performClick();   // the second CDN
        // After the pick the same anchor's stream plays under the chosen CDN's path.
        until(() -> player.getPlayUrl().equals("http://127.0.0.1/cdn2/live/20001.flv"));
    }

    @Test
    public void chatOfAnotherUserShowsAndAtMentionFillsTheInput() throws Exception {
        LiveShowActivity room = enter("alice", "alice123", 10001);
        // The line sent from the bare connection must appear in the room as "nickname: text".
        join("bob", "bob123").send("sendPhoneChat", 0, "hello there", 0);
        until(() -> chat(top(room)).contains("Bob: hello there"));

        until(() -> room.getRoomBean().getUserIndexMap().containsKey("10002"));
        EditText input = top(room).getView().findViewById(R.id.edit_input);
        // Typing "@" at the start of the input starts ChatAtActivity for a result.
        input.getText().insert(0, "@");
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        // The picker is only created, so its list is laid out by hand to create rows that can be
        // tapped.
        ChatAtActivity at = Robolectric.buildActivity(ChatAtActivity.class, pick).create().get();
        RecyclerView users = at.findViewById(R.id.rv_chat);
        users.measure(0, 0);
        users.layout(0, 0, 1000, 1000);
        tap(withText(users, "Bob"));
        // Robolectric does not deliver the picker's result by itself, so it is handed back; the
        // input then reads "@", the nickname and a comma.
        shadowOf(room).receiveResult(pick, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertEquals("@Bob,", input.getText().toString());
    }

    @Test
    public void quickPhraseIsSentToTheRoom() throws Exception {
        LiveShowActivity room = enter("alice", "alice123", 10001);
        TopLayerFra top = top(room);
        // Input type 1 makes the public talk button open the quick phrase panel; finally resets it
        // to 0 for the other tests.
        MmkvPrefs.putInt("room_input_type", 1);
        try {
            top.getView().findViewById(R.id.iv_public_talk).performClick();
        } finally {
            MmkvPrefs.putInt("room_input_type", 0);
        }
        Fragment[] phrases = new Fragment[1];
        until(() -> (phrases[0] = top.getChildFragmentManager().findFragmentByTag("FasterMsgDF")) != null
                && phrases[0].getView() != null && withText(phrases[0].getView(), "Nice song!") != null);
        withText(phrases[0].getView(), "Nice song!").performClick();
        // A quick phrase goes to the room addressed to the anchor, as "Alice: @Lily Nice song!".
        until(() -> chat(top).contains("Alice: @Lily Nice song!"));
    }

    @Test
    public void userCardShowsTheMemberAndFollows() throws Exception {
        Store.get().setFollow(10001, 10002, false);
        // Bob joins first, so he is already in the room when Alice enters.
        join("bob", "bob123");
        LiveShowActivity room = enter("alice", "alice123", 10001);
        until(() -> room.getRoomBean().getUserIndexMap().containsKey("10002"));
        UserInfoDialog card = card(room, "Bob");
        // The card has loaded the full profile once its text includes "Nanjing".
        until(() -> texts(card.getView()).contains("Nanjing"));
        card.getView().findViewById(R.id.tv_follow).performClick();
        until(() -> Store.get().isFollowing(10001, 10002));
    }

    @Test
    public void adminKicksAMemberWhoLeavesTheRoom() throws Exception {
        RoomClient dave = join("dave", "dave123");
        LiveShowActivity room = enter("anchor1", "anchor123", 20001);
        until(() -> room.getRoomBean().getUserIndexMap().containsKey("10004"));
        UserInfoDialog card = card(room, "Dave");
        // A kick from the card's menu asks for confirmation in an AlertDialog, and the positive
        // button confirms it.
        card.onContextItemSelected(new RoboMenuItem(R.id.kick_out));
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the kick the member leaves the user map, his connection gets message 8961 within
        // 3000 ms, and the chat announces it.
        until(() -> !room.getRoomBean().getUserIndexMap().containsKey("10004"));
        assertNotNull(dave.nextDefault(8961, 3000));
        assertTrue(chat(top(room)).contains("Dave was kicked out of the room"));
    }

    @Test
    public void aPasswordRoomLetsInWithItsPassword() throws Exception {
        ActivityController<LiveShowActivity> c = Robolectric.buildActivity(LiveShowActivity.class,
                link("alice", "alice123", 10001, 30007)).setup();
        opened.add(c);
        DialogFragment[] asked = new DialogFragment[1];
        StartFlow.until(() -> (asked[0] = (DialogFragment) c.get().getSupportFragmentManager()
                .findFragmentByTag("PasswordDialogFra")) != null && asked[0].getDialog() != null);
        // Back leaves the question up.
        asked[0].getDialog().onBackPressed();
        // Runs pending main-thread work, so a dismissal caused by back would already have happened
        // before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(asked[0].getDialog() != null && asked[0].getDialog().isShowing());
        AlertDialog ask = (AlertDialog) asked[0].getDialog();
        ((EditText) ask.findViewById(R.id.edit_view)).setText("1234");
        // The password 1234 must let the user into room 30007.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartFlow.until(() -> c.get().getRoomBean().getUserIndexMap().containsKey("10001"));
    }

    @Test
    public void theAnchorMakesAMemberAdmin() throws Exception {
        join("bob", "bob123");
        LiveShowActivity room = enter("anchor1", "anchor123", 20001);
        StartFlow.until(() -> room.getRoomBean().getUserIndexMap().containsKey("10002"));
        card(room, "Bob").onContextItemSelected(new RoboMenuItem(R.id.invite_to_be_admin));
        StartFlow.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Making Bob an admin must raise his led value in the user map to 50 or more.
        StartFlow.until(() -> room.getRoomBean().getUserIndexMap().get("10002").getLed() >= 50);
    }

    @Test
    public void longAndMutedChatIsRefused() throws Exception {
        RoomClient anchor = join("anchor1", "anchor123");
        LiveShowActivity room = enter("alice", "alice123", 10001);
        TopLayerFra top = top(room);
        // 41 characters, refused with a toast before anything is sent.
        top.sendChat("0123456789012345678901234567890123456789x", 0, null);
        assertEquals("Message too long", ShadowToast.getTextOfLatestToast());

        // The anchor mutes index 10001 over its bare connection, and the room must set its
        // forbid-public-chat flag.
        anchor.send("forbiddenTalk", true, 10001);
        until(() -> room.getRoomBean().isForbidPublicChat());
        top.sendChat("let me talk", 0, null);
        assertEquals("You are muted", ShadowToast.getTextOfLatestToast());
        // nextDefault returns null when message 268539000 does not arrive within 500 ms, so the
        // muted line never reached the anchor.
        assertNull(anchor.nextDefault(268539000, 500));
        assertFalse(chat(top).contains("Alice: let me talk"));
    }
}
