package com.tg.live.net.ping;

import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;

import com.tg.live.entity.event.MonitorEvent;
import com.tg.live.util.ServerConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;

/**
 * Latency: the candidates are ranked by ping time, the fastest reported first, then the
 * others in order on each startTesting(), then the fastest again with action 6.
 */
@RunWith(RobolectricTestRunner.class)
public class IpLatencyTesterTest {

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onMonitorEvent(MonitorEvent event) {
        events.add(event.getAction() + " " + event.getIp() + ":" + event.getPort());
    }

    @Test
    public void theFastestComesFirstAndTheRestFollowInOrder() throws Exception {
        StandIns.start();
        EventBus.getDefault().register(this);
        String room = ServerConfig.roomSocketHost() + ":" + ServerConfig.roomSocketPort();
        // "[" is no host at all (no lookup leaves the machine): it never answers, so it ranks last.
        IpLatencyTester tester = new IpLatencyTester(Arrays.asList("[:1", room));
        tester.startPing();
        until(() -> events.size() >= 1);
        tester.startTesting();
        until(() -> events.size() >= 2);
        tester.startTesting();
        until(() -> events.size() >= 4);
        assertEquals(Arrays.asList("3 " + room, "3 [:1", "6 null:0", "3 " + room), events);
    }
}
