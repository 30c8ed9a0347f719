/*
 * Checks the message centre. The me tab's Messages row opens MsgActivity, whose single system row
 * counts unread notices; that row leads to SystemMsgActivity, and a notice leads on to
 * WebViewActivity. Notices are added to Store during a test and arrive asynchronously, so every
 * check polls with until. The first two tests set "install_install_app" to false so no first-run
 * defaults are seeded, while the third leaves the flag alone and waits for the first run to clear
 * it.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.HomeTest.texts;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.im.activity.SystemMsgActivity;
import com.tg.live.ui.fragment.MainMeFra;
import com.tg.live.ui.fragment.MeTabTest;
import com.tg.live.util.MmkvPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

/**
 * The message centre: system notices sent by the stand-in room server (socket 130009), saved,
 * counted and read; the default notices of the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    @Rule
    public final StartFlow flow = new StartFlow();

    /** Opens the message centre from the me tab. */
    private static ActivityController<MsgActivity> messages(MainHomeActivity home) throws Exception {
        // MeTabTest.tab selects the me tab and returns its MainMeFra.
        View me = MeTabTest.tab(home, R.id.rl_me, MainMeFra.class).getView();
        until(() -> texts(me).contains(home.getString(R.string.me_message)));
        MeTabTest.tapText(me, home.getString(R.string.me_message));
        // The tap only starts an intent, so the activity is built from that intent here.
        return Robolectric.buildActivity(MsgActivity.class, started(MsgActivity.class)).setup();
    }

    /** The unread count the system row shows (0 when hidden). */
    private static int unread(RecyclerView list) {
        // Reads the first child, because the list shows a single system row.
        TextView count = list.getChildAt(0).findViewById(R.id.unread_text);
        // A hidden badge counts as 0, and a visible "3" parses to 3.
        return count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString()) : 0;
    }

    @Test
    public void aNoticeFromTheStandInIsListedUnreadAndMarkedAndIsReadOnceOpened() throws Exception {
        MmkvPrefs.putBoolean("install_install_app", false);
        MainHomeActivity home = flow.home("bob", "bob123");
        View me = MeTabTest.tab(home, R.id.rl_me, MainMeFra.class).getView();
        ActivityController<MsgActivity> centre = messages(home);
        RecyclerView list = centre.get().findViewById(R.id.recycleView);
        until(() -> list.getChildCount() == 1);
        // Taking the current count keeps the check valid however many notices earlier runs left.
        int before = unread(list);

        Store.Notice notice = new Store.Notice();
        notice.userIdx = 10002;
        notice.title = "Festival";
        notice.content = "Roses at half price tonight";
        // With jumpType 1 and a jumpUrl, tapping the notice opens that page in WebViewActivity, as
        // checked below.
        notice.jumpType = 1;
        notice.jumpUrl = "/notice/page.aspx";
        notice.login = 1;
        Store.get().addNotice(notice);
        // One notice must have three effects: it is listed, unread rises by one, and the me tab is
        // marked.
        until(() -> texts(list).contains("Roses at half price tonight") && unread(list) == before + 1 && marked(me));

        list.getChildAt(0).performClick();
        Intent open = started(SystemMsgActivity.class);
        // The centre passes its unread count on to SystemMsgActivity.
        assertEquals(before + 1, open.getIntExtra("unReadCount", 0));
        // Paused and stopped but not destroyed, so it can be restarted below as back navigation
        // would.
        centre.pause().stop();
        ActivityController<SystemMsgActivity> notices = Robolectric.buildActivity(SystemMsgActivity.class, open).setup();
        RecyclerView rows = notices.get().findViewById(R.id.notice_recycle);
        until(() -> texts(rows).contains("Roses at half price tonight"));

        rows.getChildAt(0).findViewById(R.id.message_layout).performClick();
        Intent page = started(WebViewActivity.class);
        assertEquals("web_im_message", page.getStringExtra("web_type"));
        // The page opens the notice's URL with a token query added; the URL is the failure
        // message.
        assertTrue(page.getStringExtra("web_url"), page.getStringExtra("web_url").contains("/notice/page.aspx?token="));

        // Back from the page and the notices to the message centre.
        notices.pause().stop().destroy();
        // After the restart, the opened notice counts as read, so unread drops to 0 and the mark
        // disappears.
        centre.restart().resume();
        until(() -> list.getChildCount() == 1 && unread(list) == 0 && !marked(me));
    }

    @Test
    public void aTitledNoticeInTheRowOfAnUntitledOneShowsItsTitle() throws Exception {
        MmkvPrefs.putBoolean("install_install_app", false);
        MainHomeActivity home = flow.home("bob", "bob123");
        ActivityController<MsgActivity> centre = messages(home);
        RecyclerView list = centre.get().findViewById(R.id.recycleView);
        // The empty title makes this notice untitled.
        Store.get().addNotice(10002, "", "Your room is ready", "2030-01-01 08:00:00");
        until(() -> texts(list).contains("Your room is ready"));
        list.getChildAt(0).performClick();
        centre.pause().stop();
        ActivityController<SystemMsgActivity> notices = Robolectric.buildActivity(SystemMsgActivity.class, started(SystemMsgActivity.class)).setup();
        RecyclerView rows = notices.get().findViewById(R.id.notice_recycle);
        until(() -> texts(rows).contains("Your room is ready"));

        // The newer notice goes first, into the row the untitled one showed.
        Store.get().addNotice(10002, "Festival", "Roses at half price tonight", "2030-01-01 09:00:00");
        // The newer notice takes the first row, which the untitled one filled before.
        until(() -> texts(rows).contains("Roses at half price tonight"));
        View row = (View) MeTabTest.find(rows, "Roses at half price tonight").getParent();
        // The reused row must show the title again instead of keeping it hidden from the untitled
        // notice.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_title).getVisibility());
    }

    /** Whether the me tab's Messages row shows its red mark. */
    private static boolean marked(View me) {
        // The row is the parent of the Messages label, and redHot is its mark.
        View row = (View) MeTabTest.find(me, me.getContext().getString(R.string.me_message)).getParent();
        return row.findViewById(R.id.redHot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theFirstRunSeedsTheTwoDefaultMessages() throws Exception {
        MainHomeActivity home = flow.home("anchor3", "anchor789");
        // Waits for the first-run flag to turn false, then sleeps 1.5 s because no event signals
        // that seeding is done.
        until(() -> !MmkvPrefs.getBoolean("install_install_app", true));
        Thread.sleep(1500);
        ActivityController<MsgActivity> centre = messages(home);
        RecyclerView list = centre.get().findViewById(R.id.recycleView);
        until(() -> list.getChildCount() == 1 && texts(list).contains(centre.get().getString(R.string.default_message1)));
        // Both default messages start unread, so the count is at least 2.
        assertTrue(unread(list) >= 2);
    }
}
