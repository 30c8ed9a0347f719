/*
 * Stand-in (plain) for the Shumei anti-fraud device-id SDK (com.ishumei, not on Maven). No device
 * fingerprint is taken on this host: the device id is empty, as before the SDK has one.
 */
package com.ishumei.smantifraud;

public class SmAntiFraud {

    private SmAntiFraud() {
    }

    public static String getDeviceId() {
        return "";
    }
}
