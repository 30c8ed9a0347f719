/*
 * Stand-in (plain device) for the RTMP push SDK's deliverer (com.example.deliver, unknown
 * artifact): only the push URL template the app keeps here. Nothing is sent.
 */
package com.example.deliver;

public class RTMPDeliver {

    /** The push URL template last handed over by the app ("%s" marks the CDN). */
    public static String pushUrl;

    private RTMPDeliver() {
    }
}
