/*
 * Pings a list of host:port addresses one at a time, orders them by latency and announces the
 * chosen server as EventBus MonitorEvents. startPing launches the first PingTask, and each
 * PING_IP_FINISHED message stores a latency and starts the next ping. After the last result the
 * fastest address is reported as action 3, or action 5 is posted if it is already first. Each
 * startTesting call then moves one step down the sorted list.
 */
package com.tg.live.net.ping;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tg.live.entity.HandlerMsgTypeBean;
import com.tg.live.entity.event.MonitorEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import androidx.collection.ArrayMap;

public class IpLatencyTester {

    /**
     * Position of the next address to ping; when a result arrives, index - 1 is the address it
     * belongs to.
     */
    private int index = 0;
    private MonitorHandler handler;
    private PingTask pingTask;
    private List<String> addresses;
    private ArrayMap<String, Float> latencies = new ArrayMap<>();
    private List<Float> latencyList = new ArrayList<>();
    private List<String> sortedAddresses = new ArrayList<>();
    /**
     * Starts at 1 because position 0 of sortedAddresses is reported as soon as sorting ends.
     */
    private int nextIndex = 1;

    public IpLatencyTester(List<String> addresses) {
        this.addresses = addresses;
        // A Handler built without a Looper argument is bound to the constructing thread, so that
        // thread needs a Looper and all message handling happens on it.
        handler = new MonitorHandler(this);
    }

    public void startPing() {
        if (addresses == null || addresses.size() == 0) {
            return;
        }
        if (pingTask != null && pingTask.getStatus() == AsyncTask.Status.RUNNING) {
            pingTask.cancel(true);
        }
        pingTask = new PingTask(handler);
        // Only the host part before the colon is pinged; the port is not used for the ping.
        pingTask.execute(addresses.get(index).split(":")[0]);
        index++;
    }

    private void reportAddress(int index) {
        if (index >= sortedAddresses.size()) {
            return;
        }
        String[] strings = sortedAddresses.get(index).split(":");
        Bundle bundle = new Bundle();
        bundle.putString("ip", strings[0]);
        // Each address must have the form host:port with a numeric port, otherwise the array index
        // or the number parse throws.
        bundle.putInt("port", Integer.valueOf(strings[1]));
        Message msg = new Message();
        msg.obj = bundle;
        msg.what = HandlerMsgTypeBean.SWITCH_TO_FASTEST_TRANS_IP;
        handler.sendMessage(msg);
    }

    /**
     * 开始下一个
     */
    public void startTesting() {
        handler.sendEmptyMessage(HandlerMsgTypeBean.NEED_SWITCH_TO_NEXT_IP);
    }


    private static class MonitorHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the tester alive; once it is collected,
         * messages are dropped.
         */
        private WeakReference<IpLatencyTester> owner;

        private MonitorHandler(IpLatencyTester owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IpLatencyTester container = owner.get();
            if (container == null) {
                return;
            }
            container.dispatchMessage(msg);
        }
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HandlerMsgTypeBean.PING_IP_FINISHED:
                // Results are accepted only while pings are outstanding; after the last one index
                // becomes size + 1, so late messages are ignored.
                if (index > 0 && index < addresses.size() + 1) {
                    // 保存
                    latencies.put(addresses.get(index - 1), (Float) msg.obj);
                    latencyList.add((Float) msg.obj);

                    // 停掉旧任务
                    if (pingTask != null && pingTask.getStatus() == AsyncTask.Status.RUNNING) {
                        pingTask.cancel(true);
                    }

                    // 新建这次任务
                    pingTask = new PingTask(handler);
                    if (index == addresses.size()) {
                        // 准备发送结果
                        Collections.sort(latencyList);
                        // Example: A=30, B=10, C=20 sorts to [10, 20, 30] and yields [B, C, A];
                        // equal latencies follow the ArrayMap key order, and the contains check
                        // keeps each address once.
                        for (Float a : latencyList) {
                            for (String s : latencies.keySet()) {
                                if (a.equals(latencies.get(s)) && !sortedAddresses.contains(s)) {
                                    sortedAddresses.add(s);
                                }
                            }
                        }
                        // If the fastest address is already the first in the input list, no switch
                        // is reported and action 5 is posted instead.
                        if (sortedAddresses.get(0).equals(addresses.get(0))) {
                            MonitorEvent event = new MonitorEvent();
                            event.setAction(5);
                            EventBus.getDefault().post(event);
                            return;
                        }
                        reportAddress(0);
                    } else {
                        // 不是最后一个，就继续
                        pingTask.execute(addresses.get(index).split(":")[0]);
                    }
                    index++;
                }
                break;
            case HandlerMsgTypeBean.SWITCH_TO_FASTEST_TRANS_IP:
                Bundle bundle = (Bundle) msg.obj;
                if (bundle != null) {
                    String ip = bundle.getString("ip");
                    int port = bundle.getInt("port");
                    MonitorEvent event = new MonitorEvent();
                    event.setAction(3);
                    event.setIp(ip);
                    event.setPort(port);
                    EventBus.getDefault().post(event);
                }
                break;
            case HandlerMsgTypeBean.NEED_SWITCH_TO_NEXT_IP:
                // When the list is used up the fastest address is reported again and action 6 is
                // posted; with an empty list reportAddress does nothing but action 6 still goes
                // out.
                if (nextIndex >= sortedAddresses.size()) {
                    reportAddress(0);
                    MonitorEvent event = new MonitorEvent();
                    event.setAction(6);
                    EventBus.getDefault().post(event);
                } else {
                    reportAddress(nextIndex);
                    nextIndex++;
                }
                break;
        }
    }
}
