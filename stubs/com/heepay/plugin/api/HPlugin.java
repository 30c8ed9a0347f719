/*
 * Stand-in (plain) for the Heepay payment plug-in (com.heepay.plugin.api, not on Maven). No
 * payment is made: pay answers "unpaid" the way the plug-in answers, by an activity result with
 * result code 4128 and the extras respCode / respMessage, delivered to the paying activity's
 * onActivityResult on the main thread.
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class HPlugin {

    /** Result code of a Heepay answer. */
    public static final int RESULT_CODE = 4128;
    /** Request code the answer is delivered with. */
    public static final int REQUEST_CODE = 0x4850;
    /** respCode of an answer whose payment was not made. */
    public static final String RESP_UNPAID = "-1";

    private static final String TAG = "HPlugin";

    private HPlugin() {
    }

    /** param is "tokenId,agentId,billNo,payType"; it is not sent anywhere. */
    public static void pay(Activity activity, String param) {
        if (activity == null) {
            return;
        }
        Intent answer = new Intent();
        answer.putExtra("respCode", RESP_UNPAID);
        answer.putExtra("respMessage", "Payment not made: Heepay is not available on this device");
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, answer));
    }

    private static void deliver(Activity activity, Intent answer) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(activity, REQUEST_CODE, RESULT_CODE, answer);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "could not deliver the unpaid answer", e);
        }
    }
}
