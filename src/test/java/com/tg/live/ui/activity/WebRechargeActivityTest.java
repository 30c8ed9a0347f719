/*
 * Tests recharging from the me tab's coin entry: the recharge page is opened after a login, and
 * the page's pay call is then made with PageHost.call the way the page's script would make it. One
 * call ends with an unpaid answer and leaves the account's coins in Store unchanged; the other
 * asks for WeChat, which the test host lacks.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.HomeTest.started;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.misheng.live.R;
import com.tg.live.base.PageHost;
import com.tg.live.ui.fragment.MainMeFra;
import com.tg.live.ui.fragment.MeTabTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/**
 * Recharge: the H5 recharge page of the stand-in and its pay calls; the payment services are
 * stand-ins that answer unpaid (Heepay) or are not installed (WeChat).
 */
@RunWith(RobolectricTestRunner.class)
public class WebRechargeActivityTest {

    @Rule
    public final StartFlow flow = new StartFlow();

    /**
     * Logs in as alice, taps the coins on the me tab and returns the recharge page's web view for
     * the pay calls.
     */
    private View rechargePage() throws Exception {
        MainHomeActivity home = flow.home("alice", "alice123");
        MeTabTest.tab(home, R.id.rl_me, MainMeFra.class).getView().findViewById(R.id.tv_coin).performClick();
        WebRechargeActivity recharge = flow.open(WebRechargeActivity.class, started(WebRechargeActivity.class));
        return recharge.findViewById(R.id.webView);
    }

    @Test
    public void aHeepayRechargeEndsUnpaid() throws Exception {
        View page = rechargePage();
        // Coins are read before paying so an unpaid result can be shown to leave them unchanged.
        long coins = Store.get().coins(10001);
        // onPay with no argument takes the default pay path, whose answer here is unpaid.
        PageHost.call(page, "onPay");
        until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Payment not made"));
        assertEquals(coins, Store.get().coins(10001));
    }

    @Test
    public void aWeChatRechargeNeedsWeChat() throws Exception {
        View page = rechargePage();
        // onPay with 1 chooses WeChat; the missing app is reported at once, so no wait is needed.
        PageHost.call(page, "onPay", 1);
        assertEquals(page.getContext().getString(R.string.register_weixin_fail), ShadowToast.getTextOfLatestToast());
    }
}
