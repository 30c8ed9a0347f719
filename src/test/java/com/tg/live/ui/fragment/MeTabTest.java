/*
 * Exercises the follow tab, the me tab and the profile editor after a login, and provides view
 * helpers that other tests reuse. tab() clicks a bottom tab and waits for the fragment registered
 * under the class's simple name. shows() scrolls a RecyclerView row by row, because only attached
 * rows are in the view tree. tapText() and find() walk the tree for an exact text. The profile
 * tests check both the screen and the Store record of account 10004, and one of them logs in again
 * to prove the edits came back from the server.
 */
package com.tg.live.ui.fragment;

import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.HomeTest.texts;
import static com.tg.live.ui.activity.StartFlow.until;
import static com.tg.live.ui.activity.ProfileListsTest.home;
import static com.tg.live.ui.activity.ProfileListsTest.restart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.ui.activity.AreaActivity;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.MainHomeActivity;
import com.tg.live.ui.activity.MineFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Store;

/**
 * The follow and me tabs and the profile editor, from the login on, against the stand-ins
 * (stubs/standin: ProfileEndpoints, Store).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** The fragment a bottom tab shows. */
    public static Fragment tab(MainHomeActivity home, int tabId, Class<? extends Fragment> type) throws Exception {
        // Tab fragments are tagged with their class's simple name, so that one string finds the
        // fragment whichever tab id was clicked.
        home.findViewById(tabId).performClick();
        until(() -> home.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return home.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** The me tab once the profile (signature, birthday, region) has arrived. */
    public static View me(MainHomeActivity home) throws Exception {
        View me = tab(home, R.id.rl_me, MainMeFra.class).getView();
        // tv_data stays empty until the profile reply is bound, so a non-zero length marks its
        // arrival.
        until(() -> ((TextView) me.findViewById(R.id.tv_data)).length() > 0);
        return me;
    }

    /** Whether a row of the list shows the text (each row scrolled into view in turn). */
    public static boolean shows(View list, String text) {
        RecyclerView rows = (RecyclerView) list;
        // getAdapter() is checked on every pass. A list with no adapter ends the loop at once and
        // the method returns false.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling lets RecyclerView lay out row i. texts() only sees
            // attached rows, so a row far down is found only after this step.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (texts(rows).contains(text)) return true;
        }
        return false;
    }

    /** Taps a view and lets the main thread run (ButterKnife ignores a second tap until it has). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row (the nearest clickable view) showing this text. */
    public static void tapText(View root, String text) {
        // find returns null when no TextView matches, and the walk below then throws. Callers must
        // therefore pass text that is already on screen.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the given text, case included, so a label with extra characters is not found.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void followTabShowsTheLiveFollowsAndOpensAllFollows() throws Exception {
        MainHomeActivity home = home("alice", "alice123");
        View list = tab(home, R.id.rl_follow, MainFollowFra.class).getView().findViewById(R.id.recycler_view);
        until(() -> texts(list).contains("Lily"));
        // Header rows ("Following", "Live now") share the RecyclerView with the member rows, so
        // the texts include both kinds.
        assertTrue(texts(list).containsAll(Arrays.asList("Following", "Live now", "Mia")));

        list.findViewById(R.id.tv_more).performClick();
        // Robolectric does not start activities itself, so MineFollowActivity is built from the
        // intent that the tv_more tap started.
        MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class, started(MineFollowActivity.class)).setup().get();
        until(() -> shows(follows.findViewById(R.id.recycler_view), "Mia"));
    }

    @Test
    public void editedNickBirthdayAndRegionShowOnTheMeTabAfterARestart() throws Exception {
        MainHomeActivity home = home("dave", "dave123");
        MainMeFra me = (MainMeFra) tab(home, R.id.rl_me, MainMeFra.class);
        // This is the account's starting profile: birthday and region are shown on one line,
        // separated by two spaces.
        until(() -> texts(me.getView()).contains("1988-03-15  Sichuan Chengdu"));
        click(me.getView().findViewById(R.id.view_profile));
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup().get();

        setNick(edit, "Davy");
        // Each edit is awaited in the Store, so the next edit starts only after the server has
        // saved the previous one.
        until(() -> "Davy".equals(Store.get().account(10004).nick));

        edit.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so updateDate(1992, 2, 3) is 3 March 1992. It is
        // stored as "19920303" and later shown as 1992-03-03.
        picker.updateDate(1992, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "19920303".equals(Store.get().account(10004).birthday));

        edit.findViewById(R.id.location).performClick();
        // The location row starts AreaActivity for a result. The recorded intent is used both to
        // build that activity and to hand its result back.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, pick).setup().get();
        tapText(area.findViewById(R.id.recycleView), "Zhejiang");
        // Idling after the province tap lets the list switch to that province's cities before
        // Ningbo is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapText(area.findViewById(R.id.recycleView), "Ningbo");
        // Robolectric does not route results by itself, so the result intent that AreaActivity set
        // is delivered to the editor here.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        until(() -> "Ningbo".equals(Store.get().account(10004).city));

        // restart() logs in again and returns a new main screen, so the values checked below come
        // from the server and not from the editor's memory.
        MainMeFra again = (MainMeFra) tab(restart("dave", "dave123"), R.id.rl_me, MainMeFra.class);
        until(() -> texts(again.getView()).contains("1992-03-03  Zhejiang Ningbo"));
        assertTrue(texts(again.getView()).contains("Davy"));
    }

    @Test
    public void aNickUnderReviewIsNotShown() throws Exception {
        MainHomeActivity home = home("dave", "dave123");
        // The stored nick is read before the edit so the test can show it was not replaced.
        String before = Store.get().account(10004).nick;
        click(me(home).findViewById(R.id.user_head));
        Intent intent = started(EditProfileActivity.class);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        setNick(edit, "admin_dave");
        // Instead of saving the nick, the reply produces the review toast; the checks below show
        // what changed and what did not.
        until(() -> "Nickname under review".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, AppState.displayMode);
        assertEquals(before, Store.get().account(10004).nick);
        // The requested nick is held in pendingNick while nick keeps its previous value.
        assertEquals("admin_dave", Store.get().account(10004).pendingNick);
        // No view under home_content may show the pending nick.
        assertFalse(texts(home.findViewById(R.id.home_content)).contains("admin_dave"));
    }

    /**
     * Opens the nick dialog from the editor's edit_view row. The dialog fragment is tagged
     * "EditNickDialogFragment", and its AlertDialog has its own edit_view field for the text.
     */
    private static void setNick(EditProfileActivity edit, String nick) throws Exception {
        edit.findViewById(R.id.edit_view).performClick();
        until(() -> edit.getSupportFragmentManager().findFragmentByTag("EditNickDialogFragment") != null);
        AlertDialog dialog = (AlertDialog) ((EditNickDialog) edit.getSupportFragmentManager()
                .findFragmentByTag("EditNickDialogFragment")).getDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(nick);
        // No wait is done here; each caller polls the Store or the toast for the outcome.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
