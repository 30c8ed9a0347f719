/*
 * Stand-in (plain) for the Getui push SDK (com.igexin.sdk, not served). No push service runs on
 * this host: the on/off switch is taken, nothing is sent or received.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    /** No alias is ever bound here; the request is taken and there is nothing to undo. */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return true;
    }
}
