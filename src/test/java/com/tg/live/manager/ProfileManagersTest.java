package com.tg.live.manager;

import static com.tg.live.ui.activity.StartFlow.until;
import static com.tg.live.ui.activity.ProfileListsTest.home;
import static com.tg.live.ui.fragment.MeTabTest.click;
import static com.tg.live.ui.fragment.MeTabTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.mytask.RewardBean;
import com.tg.live.entity.mytask.TaskBean;
import com.tg.live.ui.activity.MainHomeActivity;
import com.tg.live.ui.fragment.MainMeFra;
import com.tg.live.util.MmkvPrefs;
import com.tiange.codec.MessageCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Store;

/**
 * The anchors' e-contract, kid mode and the task list, from the login on where they start there,
 * against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileManagersTest {

    @Test
    public void anAnchorSignsTheEContractShownAfterTheLogin() throws Exception {
        MainHomeActivity home = home("nora", "nora123");
        // The sign dialog shows up only after the login's answers arrive, so the test waits for
        // its fragment tag; looking it up at once would give null.
        until(() -> home.getSupportFragmentManager().findFragmentByTag("SignDialog") != null);
        DialogFragment sign = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SignDialog");
        sign.getDialog().findViewById(R.id.tv_agree).performClick();
        // The tap answers over the network, so both the stored flag and the success toast are
        // awaited rather than asserted.
        until(() -> Store.get().account(20007).electronicSign == 1);
        until(() -> home.getString(R.string.electronics_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void kidModeTurnedOnFromTheRemindersKeepsOnlyHomeAndMe() throws Exception {
        MainHomeActivity home = home("dave", "dave123");
        // The login's reminder dialog turns kid mode on with its positive button, which opens a
        // password dialog; "1234" is typed into it and confirmed the same way.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) password.findViewById(android.R.id.edit)).setText("1234");
        click(password.getButton(DialogInterface.BUTTON_POSITIVE));
        // Kid mode is kept per user, under the user index followed by "kid_model", so only the
        // logged-in user's key is read.
        assertTrue(MmkvPrefs.getBoolean(AppState.getUserIdx() + "kid_model", false));

        // With kid mode on, the follow tab is refused with a toast, while the home tab shows the
        // KidFragment instead.
        home.findViewById(R.id.rl_follow).performClick();
        assertEquals(home.getString(R.string.kid_is_not_support), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.rl_home).performClick();
        until(() -> home.getSupportFragmentManager().findFragmentByTag("KidFragment") != null);
        // Moving to the Me tab hides the KidFragment, and the Me tab shows no coin balance.
        View me = tab(home, R.id.rl_me, MainMeFra.class).getView();
        assertEquals(View.GONE, me.findViewById(R.id.tv_coin).getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("KidFragment").isHidden());
    }

    @Test
    public void pushedRemovalsInJsonOrRecordsDropTheirTasksAndAnUnknownRewardChangesNothing() {
        TaskManager tasks = TaskManager.getInstance();
        // Four tasks (1, 2, 3, 91); each push below must remove only the ids it names and keep the
        // rest.
        tasks.setTasks(new ArrayList<>(Arrays.asList(task(1), task(2), task(3), task(91))));
        byte[] ids = "[{\"nTaskId\":1},{\"nTaskId\":2}]".getBytes(StandardCharsets.UTF_8);
        // The JSON push names tasks 1 and 2, so task 2 is gone while task 3, not named, stays.
        tasks.onTaskPush(MessageCodec.encode(1, 1, ids));
        assertNull(tasks.findTask(2));
        assertNotNull(tasks.findTask(3));
        tasks.onTaskPush(MessageCodec.encode(1, 0, 91));   // records: task 91's first byte is '['
        assertNull(tasks.findTask(91));

        // Task 99 is not in the list, so its reward must leave the remaining tasks as they were;
        // task 3 serves as the witness.
        RewardBean reward = new RewardBean();
        reward.setTaskID(99);
        tasks.onTaskRewarded(reward);
        assertNotNull(tasks.findTask(3));
    }

    /**
     * Only the id is set, since these checks look tasks up by id alone.
     */
    private static TaskBean task(int id) {
        TaskBean task = new TaskBean();
        task.setTaskId(id);
        return task;
    }
}
