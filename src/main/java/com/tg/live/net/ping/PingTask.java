package com.tg.live.net.ping;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.tg.live.entity.HandlerMsgTypeBean;
import com.tg.live.util.PingHelper;

import java.net.InetAddress;

/**
 * Pings one host in the background and sends its latency as message 2 (obj = Float ms); an
 * unreachable host reports Float.MAX_VALUE, so it sorts last.
 */
public class PingTask extends AsyncTask<String, Void, Float> {

    private final Handler handler;

    public PingTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Float doInBackground(String... hosts) {
        try {
            return PingHelper.latency(InetAddress.getByName(hosts[0]));
        } catch (Exception e) {
            return Float.MAX_VALUE;
        }
    }

    @Override
    protected void onPostExecute(Float latency) {
        Message msg = handler.obtainMessage(HandlerMsgTypeBean.PING_IP_FINISHED);
        msg.obj = latency;
        handler.sendMessage(msg);
    }
}
