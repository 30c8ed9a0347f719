/*
 * Tests red packets in a room. Sending the red-packet gift from the panel opens
 * LaunchPacketDialogFra, whose launch button sends the typed amount. A second account on a raw
 * RoomClient, from GiftPanelTest.bobInRoom, either reads the room broadcast and opens a share, or
 * launches its own packet, which makes the app show the rain and rank dialogs. Coin balances are
 * read from the Store before and after each step, and tearDown leaves the room after every test.
 */
package com.tg.live.ui.fragment;

import static com.tg.live.ui.activity.HomeTest.texts;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.misheng.live.R;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.GiftPanelTest;
import com.tg.live.util.ByteUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.RoomClient;
import standin.RoomWire;
import standin.Store;

/**
 * Red packets from the login on: the red-packet gift of the panel opens the launch dialog,
 * the amount goes to the room, and another member (a bare client) opens a share of it.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Set by the two tests that need a second member; the minimum-amount test leaves it unset.
     */
    private RoomClient bob;

    /** alice in the room, the red-packet gift sent from the panel: the launch dialog. */
    private LaunchPacketDialogFra openLaunchDialog() throws Exception {
        TopLayerFra top = GiftPanelTest.enterRoom("alice", "alice123", 10001);
        GiftPanelDF panel = GiftPanelTest.openPanel(top);
        GiftPanelTest.giftCell(panel.getView(), "Red packet").performClick();
        panel.getView().findViewById(R.id.gift_send).performClick();
        // A one-slot array lets the polling lambda keep the fragment it found, because a lambda
        // cannot assign a local variable.
        LaunchPacketDialogFra[] dialog = new LaunchPacketDialogFra[1];
        // The wait also covers getView(), since the fragment can be added before its view exists,
        // and launch() reads views from it.
        until(() -> (dialog[0] = (LaunchPacketDialogFra) top.getParentFragmentManager()
                .findFragmentByTag("LaunchPacketDialogFragment")) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    private static void launch(LaunchPacketDialogFra dialog, String amount) {
        ((EditText) dialog.getView().findViewById(R.id.packet)).setText(amount);
        dialog.getView().findViewById(R.id.launch_packet).performClick();
    }

    @After
    public void tearDown() throws Exception {
        GiftPanelTest.leave();
    }

    @Test
    public void redPacketIsSharedWithTheRoom() throws Exception {
        bob = GiftPanelTest.bobInRoom();
        LaunchPacketDialogFra dialog = openLaunchDialog();
        long before = Store.get().coins(10001);
        launch(dialog, "20");

        // Waits up to 5000 ms for this default-channel message. In its second byte block, offset 0
        // holds the sender idx, offset 4 the amount, and offset 8 the value bob sends back to open
        // the packet.
        RoomWire.Message sent = bob.nextDefault(268539424, 5000);
        assertNotNull(sent);
        assertEquals(10001, ByteUtils.readInt(sent.b(1), 0));
        assertEquals(20, ByteUtils.readInt(sent.b(1), 4));
        // The sender's coins must drop by exactly the 20 launched, once the server has charged
        // them.
        until(() -> Store.get().coins(10001) == before - 20);

        long bobBefore = Store.get().coins(10002);
        bob.send("openRedPacket", ByteUtils.readInt(sent.b(1), 8));
        RoomWire.Message result = bob.next("onRedPacketResult", 5000);
        // Offset 4 of the result's first block is bob's share. It must lie between 1 and 20, and
        // bob's coins must rise by exactly that amount.
        int share = ByteUtils.readInt(result.b(0), 4);
        assertTrue(share > 0 && share <= 20);
        assertEquals(bobBefore + share, Store.get().coins(10002));
    }

    @Test
    public void redPacketOfAnotherMemberRainsAndRanks() throws Exception {
        FragmentManager fm = GiftPanelTest.enterRoom("alice", "alice123", 10001).getActivity().getSupportFragmentManager();
        bob = GiftPanelTest.bobInRoom();
        long before = Store.get().coins(10001);
        // This time the packet comes from the other member, so the app should show the rain dialog
        // and not the launch dialog.
        bob.send("launchRedPacket", 10);
        until(() -> fm.findFragmentByTag("RedPacketRainDialog") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the count-down, then the packet is opened
        // The logged-in account's coins rise once the app has opened a packet during the rain.
        until(() -> Store.get().coins(10001) > before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));  // the rain is over: the ranking
        Fragment[] rank = new Fragment[1];
        until(() -> (rank[0] = fm.findFragmentByTag("RedPacketRankDialog")) != null && rank[0].getView() != null);
        assertTrue(texts(rank[0].getView()).contains("Bob"));
        // By the time the ranking is shown, the rain dialog must have been removed.
        assertTrue(fm.findFragmentByTag("RedPacketRainDialog") == null);
    }

    @Test
    public void amountUnderTheMinimumIsNotSent() throws Exception {
        LaunchPacketDialogFra dialog = openLaunchDialog();
        long before = Store.get().coins(10001);
        launch(dialog, "5");
        // An amount of 5 is below the minimum of 10 that the toast names. The dialog stays open
        // and no coins move.
        assertEquals("At least 10 coins needed", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertEquals(before, Store.get().coins(10001));
    }
}
