/*
 * Builds a debug settings screen from R.xml.debug_setting. Its values are stored through
 * MmkvPrefs, and listeners on the socket switch and on the custom ip and port push a new address
 * into the BaseSocket singleton. The customIp and customPort fields cache the latest values, so
 * that a change to one field is applied together with the current value of the other. Each change
 * that is applied closes the current socket.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceDataStore;
import androidx.preference.PreferenceFragmentCompat;

import com.misheng.live.R;
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ToastUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.NetWorkActivity;

public class MiaoDebugFra extends PreferenceFragmentCompat {
    /**
     * Loaded in onCreatePreferences and then updated by the change listeners; null or empty means
     * the server defaults from ServerConfig are used.
     */
    private String customIp;
    private String customPort;

    public static MiaoDebugFra newInstance() {
        Bundle args = new Bundle();
        MiaoDebugFra fragment = new MiaoDebugFra();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The switch and the two fields keep their values in MmkvPrefs, where they are read here
        // and by LoginHelper, rather than in the default SharedPreferences.
        getPreferenceManager().setPreferenceDataStore(new PreferenceDataStore() {
            @Override
            public void putString(String key, String value) {
                MmkvPrefs.putString(key, value);
            }

            @Override
            public String getString(String key, String defValue) {
                return MmkvPrefs.getString(key, defValue);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                MmkvPrefs.putBoolean(key, value);
            }

            @Override
            public boolean getBoolean(String key, boolean defValue) {
                return MmkvPrefs.getBoolean(key, defValue);
            }
        });
        // The data store has to be set before the XML is added, so that the initial values are
        // read from MmkvPrefs.
        addPreferencesFromResource(R.xml.debug_setting);
        // These keys match the preference keys used below and in the XML.
        customIp = MmkvPrefs.getString("custom_ip",null);
        customPort = MmkvPrefs.getString("custom_port",null);

        findPreference("channel").setSummary(ChannelHelper.getChannel());
        findPreference("network_check").setOnPreferenceClickListener(this::startNetworkActivity);
        findPreference("debug_socket").setOnPreferenceChangeListener(this::onDebugSocketChange);
        findPreference("custom_ip").setOnPreferenceChangeListener(this::onCustomIpChange);
        findPreference("custom_port").setOnPreferenceChangeListener(this::onCustomPortChange);
    }

    private boolean startNetworkActivity(Preference p) {
        Intent intent = new Intent(getActivity(), NetWorkActivity.class);
        startActivity(intent);
        // Returning false reports the click as not consumed, so the preference's own default click
        // handling still runs after the activity starts.
        return false;
    }

    private boolean onDebugSocketChange(Preference p, Object nv) {
        // nv holds the new switch value. The listener runs before the value is stored, and
        // returning true lets it be stored.
        applySocketConfig(((boolean) nv), customIp, customPort);
        return true;
    }

    private boolean onCustomIpChange(Preference p, Object nv) {
        // At this point MmkvPrefs still holds the old ip, which is why the new value goes through
        // the field to applySocketConfig.
        customIp = ((String) nv);
        //仅对开关已开的情况做修改
        if (MmkvPrefs.getBoolean("debug_socket",false))
            applySocketConfig(true, customIp, customPort);
        return true;
    }

    private boolean onCustomPortChange(Preference p, Object nv) {
        // Non-digit input, or digits too many for an int, is refused and not stored. An empty
        // string passes this check and falls back to the default port below.
        String port = (String) nv;
        boolean valid = TextUtils.isDigitsOnly(port);
        if (valid && !port.isEmpty()) {
            try {
                Integer.parseInt(port);
            } catch (NumberFormatException e) {
                valid = false;
            }
        }
        if (!valid) {
            ToastUtil.showToastText("输入纯数字");
            // Returning false keeps both the stored value and customPort unchanged.
            return false;
        }
        customPort = ((String) nv);
        //仅对开关已开的情况做修改
        if (MmkvPrefs.getBoolean("debug_socket",false))
            applySocketConfig(true, customIp, customPort);
        return true;
    }

    /**
     * Calls switchIP(debug) first, then sets the host and port even when debug is false. A null or
     * empty ip falls back to ServerConfig.roomSocketHost(). A port of "8080" becomes 8080, and an
     * empty port falls back to ServerConfig.roomSocketPort(). The socket is closed only after all
     * three settings are made.
     */
    private void applySocketConfig(boolean debug, String ip, String port) {
        BaseSocket.getInstance().switchIP(debug);
        //自定义IP
        if (!TextUtils.isEmpty(ip))
            BaseSocket.getInstance().customIP(ip);
        else {
            BaseSocket.getInstance().customIP(ServerConfig.roomSocketHost());
        }
        //自定义端口
        if (!TextUtils.isEmpty(port))
            BaseSocket.getInstance().customPort(Integer.parseInt(port));
        else {
            BaseSocket.getInstance().customPort(ServerConfig.roomSocketPort());
        }
        BaseSocket.getInstance().closeSocket();
    }
}
