package com.tg.live.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tg.live.ui.activity.StartFlow;
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandIns;
import standin.Store;

/** Statistics: the reports the login screen makes reach the stand-in, which checks and records them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    @Test
    public void theLoginScreenReportsInstallIntelAndLaunch() throws Exception {
        StandIns.start();
        Store store = Store.get();
        // Counts taken before the screen opens, so reports left by earlier tests in this process
        // cannot satisfy the wait below.
        int installs = store.reports("Mobile_install").size();
        int intels = store.reports("mob_intel").size();
        int extensions = store.reports("Extension").size();
        new StartFlow().loginScreen();

        StartFlow.until(() -> store.reports("Mobile_install").size() > installs
                && store.reports("mob_intel").size() > intels && store.reports("Extension").size() > extensions);
        Application app = RuntimeEnvironment.getApplication();
        // The wait guarantees each list grew past its count, so it has at least one entry and the
        // newest one belongs to this launch.
        Store.Report install = last(store.reports("Mobile_install"));
        assertEquals(DeviceUtil.getMacAddress(app), install.values.get("mac"));
        assertEquals(ChannelHelper.getChannel(), install.values.get("qid1"));
        assertEquals(ChannelHelper.getChannel(), last(store.reports("mob_intel")).values.get("promoid"));
        assertEquals("3", last(store.reports("Extension")).values.get("dotype"));
        // A reply of "1" marks the install as reported, so later launches don't send it again.
        StartFlow.until(() -> "false".equals(app.getSharedPreferences("statistics_install", 0).getString("isFirst", null)));
    }

    /**
     * Takes the newest report; the caller must ensure the list is not empty, otherwise get(-1)
     * throws.
     */
    private static Store.Report last(List<Store.Report> reports) {
        return reports.get(reports.size() - 1);
    }
}
