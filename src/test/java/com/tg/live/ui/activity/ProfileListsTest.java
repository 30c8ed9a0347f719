/*
 * Checks the me tab's watch history, follows and fans lists, the signature and the welcome
 * sentence end to end, starting from a login and reading the results back from Store. Each test
 * logs in through the static home or restart helpers, opens the me tab, taps the entry it needs
 * and then builds the activity that entry started from the intent HomeTest.started returns for it.
 * Data is added to or changed in Store first where a test needs a known starting state, and
 * StartFlow.until waits for lists and saved values that arrive after a server answer.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.HomeTest.texts;
import static com.tg.live.ui.activity.StartFlow.until;
import static com.tg.live.ui.fragment.MeTabTest.click;
import static com.tg.live.ui.fragment.MeTabTest.me;
import static com.tg.live.ui.fragment.MeTabTest.shows;
import static com.tg.live.ui.fragment.MeTabTest.tab;
import static com.tg.live.ui.fragment.MeTabTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.ui.fragment.MainMeFra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/**
 * The me tab's lists (watch history, follows, fans), the signature and the welcome sentence, from
 * the login on, against the stand-ins (stubs/standin: ProfileEndpoints, Store).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest {

    /** The app started, its terms agreed to and the user logged in on the account form: the main screen. */
    public static MainHomeActivity home(String user, String password) throws Exception {
        // Uses a new StartFlow for the whole path: launch, agreement to the terms, login screen,
        // account form and main screen.
        return new StartFlow().home(user, password);
    }

    /** The app started again (terms already agreed to, no saved login) and the user logged in. */
    public static MainHomeActivity restart(String user, String password) throws Exception {
        // Skips agree, so it only works once the terms have been agreed to in an earlier launch;
        // launch clears the saved login first, so the login screen is shown.
        StartFlow flow = new StartFlow();
        // The launch goes straight to the login screen here, and logIn then submits the account
        // form and returns the intent of the screen that follows.
        LoginActivity login = flow.open(LoginActivity.class, flow.next(flow.launch()));
        return flow.open(MainHomeActivity.class, flow.logIn(login, user, password));
    }

    /**
     * Follows an anchor from the watch history, then checks both sides of the follow: the
     * follower's follows list and, after logging in as the anchor, the anchor's fans list.
     */
    @Test
    public void anAnchorFollowedFromTheWatchHistoryIsInMyFollowsAndInTheAnchorsFans() throws Exception {
        // Resets the follow between 10004 and 20002 so the tap below has to create it, and adds a
        // watch record so the history has an entry to follow from.
        Store.get().setFollow(10004, 20002, false);
        Store.get().addWatchRecord(10004, 20002, 30002, "2024-06-01 20:00:00");
        View me = tab(home("dave", "dave123"), R.id.rl_me, MainMeFra.class).getView();
        tapText(me.findViewById(R.id.item_recycler_view), "Watch history");
        LookRecordActivity history = Robolectric.buildActivity(LookRecordActivity.class, started(LookRecordActivity.class)).setup().get();
        View list = history.findViewById(R.id.recycler_view);
        // The history loads asynchronously; the nick appearing means the record added above has
        // arrived.
        until(() -> texts(list).contains("Mia"));
        // findViewById on the list returns the first follow button it finds, which belongs to the
        // only history entry.
        list.findViewById(R.id.follow_button).performClick();
        until(() -> Store.get().isFollowing(10004, 20002));

        // tv_attention opens the follows list from the me tab that is still held from the first
        // login.
        click(me.findViewById(R.id.tv_attention));
        MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class, started(MineFollowActivity.class)).setup().get();
        until(() -> shows(follows.findViewById(R.id.recycler_view), "Mia"));

        // The fan's nick is read from Store before logging in as the anchor, so the fans list can
        // be checked for it.
        String fan = Store.get().account(10004).nick;
        click(tab(restart("anchor2", "anchor456"), R.id.rl_me, MainMeFra.class).getView().findViewById(R.id.tv_fans_1));
        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class, started(MineFansActivity.class)).setup().get();
        until(() -> shows(fans.findViewById(R.id.recycler_view), fan));
    }

    /**
     * The short screen height makes the fans list short enough to scroll, so the scroll below
     * reaches the list while the fans are being reloaded.
     */
    @Test
    @Config(qualifiers = "h200dp")
    public void followingAFanFromItsCardWhileTheFansScrollReloadsThem() throws Exception {
        click(tab(home("anchor1", "anchor123"), R.id.rl_me, MainMeFra.class).getView().findViewById(R.id.tv_fans_1));
        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class, started(MineFansActivity.class)).setup().get();
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        until(() -> texts(list).contains("Alice"));
        // Tapping the first fan's avatar opens that user's card, shown as a dialog fragment under
        // dialog_user_fragment.
        list.getChildAt(0).findViewById(R.id.head_view).performClick();
        // The card's view only exists once the fragment has drawn it, so the null check comes
        // before its texts are read.
        until(() -> StartFlow.dialogView(fans, "dialog_user_fragment", R.id.idx) != null
                && texts(StartFlow.dialogView(fans, "dialog_user_fragment", R.id.idx)).contains("ID 10001"));
        StartFlow.dialogView(fans, "dialog_user_fragment", R.id.tv_follow).performClick();
        // A swipe over the list before the reloaded fans arrive.
        list.scrollBy(0, 10000);
        // Both must hold: the follow has reached Store, and the list reloaded after the scroll
        // still shows the fans.
        until(() -> Store.get().isFollowing(20001, 10001) && shows(list, "Bob"));
        // Restores the follow state this test changed, since Store keeps it outside the
        // activities.
        Store.get().setFollow(20001, 10001, false);
    }

    @Test
    public void clearingTheWatchHistoryEmptiesIt() throws Exception {
        // A watch record with a known anchor nick so the history is not empty before it is
        // cleared.
        Store.get().addWatchRecord(10001, 20001, 30001, "2024-05-03 20:00:00");
        View me = tab(home("alice", "alice123"), R.id.rl_me, MainMeFra.class).getView();
        tapText(me.findViewById(R.id.item_recycler_view), "Watch history");
        LookRecordActivity history = Robolectric.buildActivity(LookRecordActivity.class, started(LookRecordActivity.class)).setup().get();
        until(() -> texts(history.findViewById(R.id.recycler_view)).contains("Lily"));

        // The clear item is fed to the activity directly instead of through an opened menu.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clear));
        // The latest dialog is the confirmation the clear item opens; its positive button carries
        // out the clear.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty view turns visible only after the clear has been answered, and Store must then
        // hold no records for the account.
        until(() -> history.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(Store.get().watchRecords(10001).isEmpty());
    }

    @Test
    public void aSignatureOverTwentyCharactersIsRefusedAndAShortOneSaved() throws Exception {
        // tv_data opens the profile editor, whose signature row opens UserLabelActivity.
        click(me(home("bob", "bob123")).findViewById(R.id.tv_data));
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup().get();
        edit.findViewById(R.id.my_sign).performClick();
        UserLabelActivity label = Robolectric.buildActivity(UserLabelActivity.class, started(UserLabelActivity.class)).setup().get();

        ((EditText) label.findViewById(R.id.et_label)).setText("123456789012345678901");
        // 21 characters, one over the limit of twenty: the app refuses with the me_sign toast and
        // keeps the screen open.
        click(label.findViewById(R.id.btn_sure));
        assertEquals(edit.getString(R.string.me_sign), ShadowToast.getTextOfLatestToast());
        assertFalse(label.isFinishing());

        ((EditText) label.findViewById(R.id.et_label)).setText("late night songs");
        click(label.findViewById(R.id.btn_sure));
        // 16 characters are accepted, and the screen finishes at once, while Store receives the
        // signature after the request completes.
        assertTrue(label.isFinishing());
        until(() -> "late night songs".equals(Store.get().account(10002).signature));
    }

    @Test
    public void theWelcomeSentenceIsSavedAndShownAgain() throws Exception {
        // iv_setting opens the settings, whose popular_word row leads to the welcome sentence
        // editor.
        click(tab(home("bob", "bob123"), R.id.rl_me, MainMeFra.class).getView().findViewById(R.id.iv_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        settings.findViewById(R.id.popular_word).performClick();
        PopularCharActivity word = Robolectric.buildActivity(PopularCharActivity.class, started(PopularCharActivity.class)).setup().get();
        ((EditText) word.findViewById(R.id.content_edit)).setText("Hi, Bob is here");
        word.findViewById(R.id.save_button).performClick();
        // The editor finishes only after the save has been answered.
        until(word::isFinishing);

        // A second editor, opened with no intent, must load the saved sentence back from the
        // server into its field.
        PopularCharActivity again = Robolectric.buildActivity(PopularCharActivity.class).setup().get();
        until(() -> "Hi, Bob is here".equals(((EditText) again.findViewById(R.id.content_edit)).getText().toString()));
    }
}
