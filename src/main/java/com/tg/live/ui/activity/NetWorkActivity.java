/*
 * Runs a network diagnosis screen. It builds a text report of app, device and network details,
 * fills in the external IP and carrier once a lookup returns, and pings four hosts one after
 * another. Every result is appended to the same TextView. Pings are chained, each success
 * advancing hostIndex and starting the next one; after the last host a closing line is added and
 * the index returns to 0. RxLife binds each request to this activity and delivers results on the
 * main thread.
 */
package com.tg.live.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.entity.NetIpBean;
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.PingHelper;
import com.tg.live.util.ServerConfig;


import java.util.ArrayList;
import java.util.List;

/**
 * ClassName  网络检测.
 */

public class NetWorkActivity extends BaseActivity {

    private List<String> hosts = new ArrayList<>();
    private StringBuilder report = new StringBuilder();
    private TextView infoView;
    /**
     * Index of the host being pinged; advanced only in onPingSuccess.
     */
    private int hostIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_check);
        infoView = (TextView) findViewById(R.id.tv_info);
        setTitle("网络检测");
        hosts.add(ServerConfig.pingHost(0));
        hosts.add(ServerConfig.pingHost(1));
        hosts.add(ServerConfig.pingHost(2));
        hosts.add(ServerConfig.pingHost(3));
        beginDiagnosis();
    }


    private void beginDiagnosis() {
        report.setLength(0);
        report.append("-----------开始检测-----------\n");
        appendAppInfo();
        // The lookup is asynchronous and its reply edits the text set just below, locating the
        // empty labels by their text.
        requestNetIp();

        infoView.setText(report.toString());
        pingNextHost();
    }

    private void pingNextHost() {
        if (hostIndex < hosts.size()) {
            String host = hosts.get(hostIndex);
            // Shows progress such as 2/4 ahead of the host name.
            infoView.append("\n" + (hostIndex + 1) + "/" + hosts.size());
            infoView.append("-----------" + host);

            PingHelper.ping(host)
                    .as(RxLife.asOnMain(this))
                    .subscribe(this::onPingSuccess, throwable -> onPingError(host, throwable));
        } else {
            hostIndex = 0;
            infoView.append("\n-----------检测结束-----------");
        }
    }

    /**
     * Appends the ping output, then moves to the next host through pingNextHost.
     */
    private void onPingSuccess(String result) throws Exception {
        infoView.append("\n" + result);
        hostIndex++;
        pingNextHost();
    }

    private void onPingError(String host, Throwable error) throws Exception {
        infoView.append("\nping " + host + " 异常");
    }

    private void appendAppInfo() {
        // The external IP and carrier labels are left empty here; fillNetIp later finds them by
        // text and inserts the values.
        report.append("\n应用名称:").append(getString(R.string.app_name)).append("_")
                .append(ChannelHelper.getChannel()).append("_").append("com.misheng.live")
                .append("\n应用版本:").append("1.0.0")
                .append("(").append(100).append(")")
                .append("\n设备型号:").append(Build.BRAND).append(" ").append(Build.MODEL)
                .append("\n系统版本:").append(Build.VERSION.SDK_INT).append("(").append(Build.VERSION.RELEASE).append(")")
                .append("\n网络类型:").append(NetworkUtil.getNetworkDescription())
                .append("\n本机IP1:").append(NetworkUtil.getLocalIpAddress(true))
                .append("\n本机外网IP:")
                .append("\n运营商:")
                .append("\n");
    }

    private void requestNetIp() {
        ApiRequest.get(ServerConfig.netIpUrl)
                .asObject(NetIpBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::fillNetIp);
    }

    private void fillNetIp(NetIpBean netIpBean) throws Exception {
        String ip = netIpBean.getIp();
        String addr = netIpBean.getAddr();

        // The whole displayed text is read back and rewritten, so ping lines already appended are
        // kept while ip and addr are inserted after their labels.
        String s = infoView.getText().toString();
        s = s.replace("本机外网IP:", "本机外网IP:" + ip)
                .replace("运营商:", "运营商:" + addr);
        infoView.setText(s);
    }


}
