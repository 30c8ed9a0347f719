/*
 * Stand-in (plain) for Xiaomi's push SDK (com.xiaomi.mipush.sdk, not published to Maven). No
 * MiPush notification is ever shown on this host, so there is nothing to clear.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void clearNotification(Context context) {
    }
}
