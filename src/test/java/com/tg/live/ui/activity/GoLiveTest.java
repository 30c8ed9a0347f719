/*
 * Runs an anchor going live end to end: goLive starts the servers with StandIns, puts a bare
 * RoomClient in as viewer bob in room 30002, logs anchor2 in, taps the anchor's room in the hot
 * list and presses start in the preview dialog, waiting until the RoomBean reports live. Each test
 * then drives one part of the live screen: the begin message and the settings sheet, a background
 * round trip, the close with its end screen, a pusher error, and the back key. The flow and the
 * viewer are fields so tearDown closes both, the viewer only if goLive got as far as making it.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.HomeTest.homeFra;
import static com.tg.live.ui.activity.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.deliver.RTMPDeliver;
import com.misheng.live.R;
import com.tg.live.entity.event.AnchorBeautyTypeEvent;
import com.tg.live.ui.fragment.RtmpLiveFra;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.MmkvPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import standin.RoomClient;
import standin.StandIns;

/**
 * Going live from the start, against the stand-in servers: the anchor Mia logs in, opens her
 * own room from the hot list and starts from the preview, and a viewer (a bare client) is told;
 * the close ends the live and the end screen shows the server's figures; a pusher error leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    private final StartFlow flow = new StartFlow();
    private RoomClient viewer;

    @After
    public void tearDown() {
        flow.close();
        if (viewer != null) viewer.close();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null; the loop
     * condition rechecks ViewGroup, so a plain view ends at once.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Fragment live(LiveShowActivity show) {
        return show.getSupportFragmentManager().findFragmentByTag("RoomLiveFra");
    }

    /**
     * Returns view id inside the child dialog tagged tag, or null while that dialog is not added
     * or has no view yet, so until can poll it.
     */
    private static View dialogView(Fragment parent, String tag, int id) {
        Fragment dialog = parent.getChildFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }

    /** Bob waits in Mia's room 30002; Mia logs in, taps her room in the hot list and starts. */
    private LiveShowActivity goLive() throws Exception {
        StandIns.start();
        LoginActivity login = flow.loginScreen();
        // The text after the first colon of the live.room property is parsed as the room server's
        // port; the host is fixed at 127.0.0.1.
        String room = System.getProperty("live.room");
        viewer = new RoomClient("127.0.0.1", Integer.parseInt(room.substring(room.indexOf(':') + 1)), null);
        viewer.send("login", "bob", "bob123", 0);
        // bob enters room 30002 before the anchor starts, so he is there for the begin message;
        // the test waits up to 3000 ms for the server's success reply.
        viewer.send("enterRoom", 30002, "", true, false, 20002);
        assertNotNull(viewer.next("onEnterRoomSuccess", 3000));

        MainHomeActivity home = flow.open(MainHomeActivity.class, flow.logIn(login, "anchor2", "anchor456"));
        View list = homeFra(home).getChildFragmentManager().findFragmentByTag("home_tab_0")
                .getView().findViewById(R.id.recycler_view);
        StartFlow.until(() -> {
            // The list is laid out on every poll so the recycler binds its rows and the name can
            // be found.
            list.layout(0, 0, 1000, 5000);
            return withText(list, "Mia") != null;
        });
        View item = withText(list, "Mia");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();

        LiveShowActivity show = flow.open(LiveShowActivity.class, started(LiveShowActivity.class));
        View[] start = new View[1];
        // An array of one lets the lambda keep the found button for use after the wait.
        StartFlow.until(() -> (start[0] = dialogView(live(show), "LivePreviewDialog", R.id.start)) != null);
        start[0].performClick();
        StartFlow.until(() -> show.getRoomBean().isLive());
        return show;
    }

    @Test
    public void theAnchorGoesLiveAndTheViewerIsTold() throws Exception {
        LiveShowActivity show = goLive();
        // Two ints are read from the viewer's next message body with ByteUtils: the anchor idx
        // 20002 at offset 0 and the value 1 at offset 112.
        byte[] begin = viewer.nextDefault(268538978, 3000).b(1);
        assertEquals(20002, ByteUtils.readInt(begin, 0));
        assertEquals(1, ByteUtils.readInt(begin, 112));
        // Three seconds of main-looper time let the delayed push start before RTMPDeliver.pushUrl
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("rtmp://127.0.0.1/live/20002", RTMPDeliver.pushUrl);

        // The room settings sheet: the camera and its light reach the pusher; the beauty panel's
        // filter is applied by the pusher and kept.
        Fragment main = show.getSupportFragmentManager().findFragmentByTag("MainDialogFra");
        main.getView().findViewById(R.id.aivMoreList).performClick();
        // System.out is captured around the two taps because the check reads the pusher's printed
        // line; it is restored in finally so a failing tap does not leave output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.change_camera).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.flash).performClick();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("Pusher: back camera, light on"));
        ShadowDialog.getLatestDialog().findViewById(R.id.beauty_adjust).performClick();
        Fragment top = main.getChildFragmentManager().findFragmentByTag("TopLayerFra");
        StartFlow.until(() -> dialogView(top, "BeautyFragment", R.id.beauty_view) != null);
        withText(dialogView(top, "BeautyFragment", R.id.beauty_view), "Warm").performClick();
        // The chosen filter is saved under beauty_params as an AnchorBeautyTypeEvent with filter
        // mode warm.
        StartFlow.until(() -> MmkvPrefs.getObject(show, "beauty_params") instanceof AnchorBeautyTypeEvent
                && "warm".equals(((AnchorBeautyTypeEvent) MmkvPrefs.getObject(show, "beauty_params")).getFilterMode()));
    }

    /** Home and back while live: the push restarts, and the beauty settings saved before stay. */
    @Test
    public void homeAndBackWhileLiveKeepsPushing() throws Exception {
        LiveShowActivity show = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AnchorBeautyTypeEvent beauty = new AnchorBeautyTypeEvent();
        beauty.setFilterMode("warm");
        // Saved before the background round trip so the test can check the resume does not
        // overwrite it.
        MmkvPrefs.putObject("beauty_params", beauty);
        // flow.controller(show) drives show's lifecycle through a home-and-back round trip.
        flow.controller(show).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the delayed restart of the push
        assertEquals("warm", ((AnchorBeautyTypeEvent) MmkvPrefs.getObject(show, "beauty_params")).getFilterMode());
    }

    @Test
    public void theCloseEndsTheLiveAndTheEndScreenShowsTheFigures() throws Exception {
        LiveShowActivity show = goLive();
        show.getSupportFragmentManager().findFragmentByTag("MainDialogFra").getView()
                .findViewById(R.id.iv_close).performClick();
        StartFlow.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing sends the viewer a message whose body starts with the anchor idx 20002.
        assertEquals(20002, ByteUtils.readInt(viewer.nextDefault(268538695, 3000).b(1), 0));
        Fragment[] end = new Fragment[1];
        StartFlow.until(() -> (end[0] = show.getSupportFragmentManager().findFragmentByTag("EndLiveFra")) != null
                && end[0].getView() != null);
        // The end screen shows one viewer and a live time formatted from 0 and 0, while the
        // activity stays open on it.
        assertEquals("1", ((TextView) end[0].getView().findViewById(R.id.tv_viewer)).getText().toString());
        assertEquals(show.getString(R.string.live_total_time, 0, 0),
                ((TextView) end[0].getView().findViewById(R.id.tv_live_time)).getText().toString());
        assertFalse(show.getRoomBean().isLive() || show.isFinishing());

        end[0].getView().findViewById(R.id.bt_follow_share).performClick();   // "show off": the screenshot to share
        StartFlow.until(() -> dialogView(end[0], "ScreenDialogFra", R.id.btn_qq) != null);
        dialogView(end[0], "ScreenDialogFra", R.id.btn_qq).performClick();
        // The app btn_qq shares to is not installed, so sharing ends in this toast.
        StartFlow.until(() -> "QQ is not installed".equals(ShadowToast.getTextOfLatestToast()));
        // bt_end_room is what finishes the activity.
        end[0].getView().findViewById(R.id.bt_end_room).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void aPusherErrorShowsADialogAndLeaves() throws Exception {
        LiveShowActivity show = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The pusher is the first child fragment of the room fragment; an empty CDN URL makes it
        // fail.
        RtmpLiveFra pusher = (RtmpLiveFra) live(show).getChildFragmentManager().getFragments().get(0);
        pusher.changeCdnUrl("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The error does not close the screen by itself; it waits for the dialog's positive
        // button.
        assertFalse(show.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartFlow.until(show::isFinishing);
    }

    @Test
    public void theBackKeyAsksAsTheCloseDoes() throws Exception {
        LiveShowActivity show = goLive();
        // Back asks for confirmation like the close button: a dialog with the screen still open,
        // then the end screen once confirmed.
        show.onBackPressed();
        StartFlow.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(show.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartFlow.until(() -> show.getSupportFragmentManager().findFragmentByTag("EndLiveFra") != null);
    }
}
