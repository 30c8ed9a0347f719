package com.tg.live.manager;

import com.tg.live.util.ServerConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Which server line the app uses: 0 common, 1 CNC (Unicom), 2 CMCC (Mobile). MobileRoomBean picks
 * the video transit addresses of that line. LaunchActivity refreshes the line list and probes it
 * at start: each line's room server is timed with a TCP connect and the fastest line wins. The
 * lines' addresses come from ServerConfig's room setting; without the setting nothing is probed
 * and the common line stays.
 */
public final class ServerRouter {

    private static final int LINES = 3;
    private static final int PROBE_TIMEOUT_MS = 3000;
    private static final ServerRouter INSTANCE = new ServerRouter();

    private final String[] hosts = new String[LINES];
    private final int[] ports = new int[LINES];
    private volatile int serverIndex;

    private ServerRouter() {
        refresh();
    }

    public static ServerRouter getInstance() {
        return INSTANCE;
    }

    public int getServerIndex() {
        return serverIndex;
    }

    /** Reloads the lines' addresses from the setting and goes back to the common line. */
    public synchronized void refresh() {
        for (int i = 0; i < LINES; i++) {
            hosts[i] = ServerConfig.roomSocketHost();
            ports[i] = ServerConfig.roomSocketPort();
        }
        serverIndex = 0;
    }

    /** Probes the lines on a background thread and keeps the fastest one that answers. */
    public void detectServer() {
        if (!ServerConfig.hasRoomSetting()) {
            return;
        }
        Thread probe = new Thread(this::probeLines, "server-route-probe");
        probe.setDaemon(true);
        probe.start();
    }

    private void probeLines() {
        String[] h;
        int[] p;
        synchronized (this) {
            h = hosts.clone();
            p = ports.clone();
        }
        long best = Long.MAX_VALUE;
        int bestIndex = -1;
        for (int i = 0; i < LINES; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(h[i], p[i]), PROBE_TIMEOUT_MS);
            } catch (IOException e) {
                continue;
            }
            long elapsed = System.nanoTime() - start;
            if (elapsed < best) {
                best = elapsed;
                bestIndex = i;
            }
        }
        if (bestIndex >= 0) {
            serverIndex = bestIndex;
        }
    }
}
