/*
 * Checks the money box screen, DepositActivity, opened from the me tab of a main screen that the
 * StartFlow rule logs in, with balances checked against Store. open waits for MoneyBoxManager to
 * hold a box result before tapping a row by its text, and confirm then types an amount and taps
 * tv_over.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.misheng.live.R;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.ui.fragment.MainMeFra;
import com.tg.live.ui.fragment.MeTabTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The money box over the room socket (130011-130014) of the stand-in room server. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {

    @Rule
    public final StartFlow flow = new StartFlow();

    /** Opens the deposit or withdraw screen from the me tab. */
    private DepositActivity open(MainHomeActivity home, int row) throws Exception {
        View me = MeTabTest.tab(home, R.id.rl_me, MainMeFra.class).getView();
        // The rows are tapped only once the box result is loaded.
        until(() -> MoneyBoxManager.getInstance().getBoxResult() != null);
        MeTabTest.tapText(me, home.getString(row));
        return flow.open(DepositActivity.class, started(DepositActivity.class));
    }

    /** Opens the deposit or withdraw screen from the me tab and confirms this amount. */
    private DepositActivity confirm(MainHomeActivity home, int row, String amount) throws Exception {
        DepositActivity box = open(home, row);
        ((EditText) box.findViewById(R.id.amount_input)).setText(amount);
        box.findViewById(R.id.tv_over).performClick();
        return box;
    }

    @Test
    public void aDepositMovesCoinsAndAWithdrawWithoutTheSecondPasswordIsRefused() throws Exception {
        Store store = Store.get();
        // Account 20002 gets no second password, so the withdraw later is refused.
        store.setSecondPwd(20002, null);
        // 100000 coins are added so the 100000 deposit is covered.
        store.addCoins(20002, 100000);
        long coins = store.coins(20002);
        long box = store.account(20002).boxCoins;
        MainHomeActivity home = flow.home("anchor2", "anchor456");

        DepositActivity deposit = confirm(home, R.string.me_deposit, "100000");
        // A deposit of 100000 moves exactly that from coins to boxCoins, and the screen finishes.
        until(() -> store.account(20002).boxCoins == box + 100000 && deposit.isFinishing());
        assertEquals(coins - 100000, store.coins(20002));

        confirm(home, R.string.me_withdraw, "1000");
        // The 1000 withdraw fails, and neither balance moves.
        until(() -> "取款失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(box + 100000, store.account(20002).boxCoins);
        assertEquals(coins - 100000, store.coins(20002));
    }

    @Test
    public void aDepositUnderTheMinimumOrTooLongForANumberIsNotSent() throws Exception {
        long box = Store.get().account(10001).boxCoins;
        // 500 is under the minimum and is refused by a toast; the twenty-digit amount after it is
        // too long to parse and gets a format error; in both cases boxCoins stays.
        DepositActivity deposit = confirm(flow.home("alice", "alice123"), R.string.me_deposit, "500");
        assertEquals("至少需存入10W币哦", ShadowToast.getTextOfLatestToast());
        ((EditText) deposit.findViewById(R.id.amount_input)).setText("99999999999999999999");
        deposit.findViewById(R.id.tv_over).performClick();
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(box, Store.get().account(10001).boxCoins);
    }

    @Test
    public void allFillsInTheAccountBalanceWhenDepositing() throws Exception {
        DepositActivity deposit = open(flow.home("alice", "alice123"), R.string.me_deposit);
        // tv_all fills the field with the account's whole coin balance.
        deposit.findViewById(R.id.tv_all).performClick();
        assertEquals(String.valueOf(Store.get().coins(10001)),
                ((EditText) deposit.findViewById(R.id.amount_input)).getText().toString());
    }
}
