package com.tg.live.manager;

import com.tg.live.entity.event.MonitorEvent;
import com.tg.live.net.ping.IpLatencyTester;
import com.tg.live.util.ServerConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Which server line the app uses: 0 common, 1 CNC (Unicom), 2 CMCC (Mobile). MobileRoomBean picks
 * the video transit addresses of that line. LaunchActivity refreshes the line list and probes it
 * at start: IpLatencyTester pings the lines' room servers and reports the fastest with a
 * MonitorEvent, and that line wins. The lines' addresses come from ServerConfig's room setting;
 * without the setting nothing is probed and the common line stays.
 */
public final class ServerRouter {

    private static final int LINES = 3;
    private static final ServerRouter INSTANCE = new ServerRouter();

    private final String[] hosts = new String[LINES];
    private final int[] ports = new int[LINES];
    private volatile int serverIndex;
    /** Kept while it runs: its handler holds it only weakly. */
    private IpLatencyTester latencyTester;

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

    /** Pings the lines (on the main thread's looper) and keeps the fastest one. */
    public synchronized void detectServer() {
        if (!ServerConfig.hasRoomSetting()) {
            return;
        }
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < LINES; i++) {
            lines.add(hosts[i] + ":" + ports[i]);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        latencyTester = new IpLatencyTester(lines);
        latencyTester.startPing();
    }

    /** 3: this address is the fastest; 5: the common line already is. */
    @Subscribe
    public synchronized void onMonitorEvent(MonitorEvent event) {
        if (event.getAction() == 5) {
            serverIndex = 0;
        }
        for (int i = 0; event.getAction() == 3 && i < LINES; i++) {
            if (hosts[i].equals(event.getIp()) && ports[i] == event.getPort()) {
                serverIndex = i;
                return;
            }
        }
    }
}
