package com.tg.live.util;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络诊断用的 ping
 */
public class PingHelper {

    private static final int TIMEOUT_MS = 3000;

    /**
     * Times one reachability probe of the host; the result line reads like a ping reply. An
     * unknown or unreachable host ends in an error.
     */
    public static Observable<String> ping(String host) {
        return Observable.fromCallable(() -> {
            InetAddress address = InetAddress.getByName(host);
            float ms = latency(address);
            return String.format(Locale.US, "ping %s (%s): time=%.1f ms", host, address.getHostAddress(), ms);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Milliseconds one probe of the address takes; throws when it does not answer in time.
     */
    public static float latency(InetAddress address) throws IOException {
        long start = System.nanoTime();
        if (!address.isReachable(TIMEOUT_MS)) {
            throw new IOException(address.getHostAddress() + " unreachable");
        }
        return (System.nanoTime() - start) / 1_000_000f;
    }
}
