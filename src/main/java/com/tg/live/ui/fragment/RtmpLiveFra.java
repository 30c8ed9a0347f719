/*
 * Runs a camera preview and an RTMP push through one LivePusher, built in onViewCreated from the
 * LiveParameterBean capture settings. Pushing begins only when the host calls changeCdnUrl or
 * changeCdnUrlDelayed, which set pushStarted. After that, onStop stops the push and onResume
 * restarts it with the stored URL and CDN, unless pause() was called. Beauty settings arrive over
 * EventBus, are applied, saved to MMKV and reapplied on the next creation. A pusher error blocks
 * further URL changes and shows a dialog whose OK leaves the live show.
 */
package com.tg.live.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.pusher.LivePusher;
import com.example.deliver.RTMPDeliver;
import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.LiveParameterBean;
import com.tg.live.entity.event.AnchorBeautyTypeEvent;
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.ui.activity.LiveShowActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播fragment
 *
 */
public class RtmpLiveFra extends Fragment {

    /**
     * The preview container, which also schedules every delayed step: beauty restore, push
     * restarts and frame-rate polling.
     */
    private FrameLayout rootLayout = null;
    private LivePusher pusher = null; // 推流
    /**
     * Set only by pause(). From then on onResume and onStop stop touching the push.
     */
    private boolean paused = false;
    /**
     * Highest frame rate sampled by handleStatusCode. It is never reset, so it keeps the maximum
     * across every push in this instance.
     */
    private int peakCount;
    /**
     * Once true, handleStatusCode returns at once for the rest of the fragment's life.
     */
    private boolean errorShown;
    /**
     * Stays false until a push URL has been started, so early onResume and onStop calls do
     * nothing.
     */
    private boolean pushStarted = false;
    /**
     * Cleared on the first pusher error and not set back here, so later URL changes are refused.
     */
    private boolean urlChangeAllowed = true;

    /**
     * When true, onStop leaves the push running.
     */
    private boolean keepPushing;
    /**
     * The CDN value put into the URL template, kept so that resumeStreaming can build the same URL
     * again.
     */
    private String cdnUrl;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Static, so the flag is shared by every instance of this fragment.
     */
    private static boolean receiverRegistered;
    private AnchorBeautyTypeEvent beautyEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus 注册
        EventBus.getDefault().register(this);

        // 拿到依附的view
        rootLayout = (FrameLayout) view.findViewById(R.id.live_root);


        LiveParameterBean dto = LiveParameterBean.getInstance();
        // The push URL is not set here; only startPreview runs until a URL-change method is
        // called.
        pusher = new LivePusher(getActivity(), rootLayout, dto.getnCaptureWidth(), dto.getnCaptureHeight(), dto.getnMaxRate(), dto.getnFrame());
        pusher.setUserInfo(AppState.getUserIdx(), "", "", 2, ChannelHelper.getChannel());
        pusher.setListener(new LivePusher.PusherListener() {
            @Override
            public void onError(final int evt) {
                // Cleared before the activity check, so URL changes stay blocked even when no
                // dialog can be shown.
                urlChangeAllowed = false;
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The dialog is built on the UI thread, whatever thread reports the error.
                activity.runOnUiThread(() -> notifyError(evt));
            }

            private void notifyError(int event) {
                showErrorDialog(event);
            }

            @Override
            public void onInfo(int event) {

            }
        });


        // The saved beauty settings are reapplied 500 ms after the preview starts.
        pusher.startPreview();
        // 延迟恢复美颜参数
        rootLayout.postDelayed(this::restoreBeautyLater, 500);

        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, connectivityFilter);
        // Lets onDestroy know whether an unregister is needed.
        receiverRegistered = true;
    }

    /**
     * Runs through rootLayout after the fragment may already be destroyed; restoreBeautyParams
     * then returns because pusher is null.
     */
    private void restoreBeautyLater() {
        restoreBeautyParams();
    }

    /**
     * Delivered on the main thread. It sets each beauty key to its value, then the filter value
     * and mode, and saves the event under beauty_params for restoreBeautyParams.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorBeautyTypeEvent event) {
        if (pusher == null) {
            return;
        }
        HashMap<Integer, Float> beautyArray = event.getBeautyArray();
        for (Integer key : beautyArray.keySet()) {
            pusher.setBeautyValue(key, beautyArray.get(key));
        }
        pusher.setFilterValue(event.getFilterValue());
        pusher.setFilterMode(event.getFilterMode());
        beautyEvent = event;
        MmkvPrefs.putObject("beauty_params", beautyEvent);
    }


    /**
     * Does nothing when nothing has been saved yet or the pusher has been released.
     */
    private void restoreBeautyParams() {
        AnchorBeautyTypeEvent event = (AnchorBeautyTypeEvent) MmkvPrefs.getObject(getContext(), "beauty_params");
        if (event == null) {
            return;
        }

        if (pusher == null) {
            return;
        }

        HashMap<Integer, Float> beautyArray = event.getBeautyArray();
        for (Integer key : beautyArray.keySet()) {
            pusher.setBeautyValue(key, beautyArray.get(key));
        }
        pusher.setFilterValue(event.getFilterValue());
        pusher.setFilterMode(event.getFilterMode());
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it, so only OK closes it.
     */
    public void showErrorDialog(int event) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage("")
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        onErrorDialogConfirmed(dialog, which))
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * The host activity must be a LiveShowActivity, or the cast fails.
     */
    private void onErrorDialogConfirmed(DialogInterface dialog, int which) {
        ((LiveShowActivity) getActivity()).exitLive();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume pushStarted is still false, so nothing is pushed until a URL is set.
        if (!paused) {
            resumeStreaming();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only the push. Capture and preview stay as they are.
        if (!paused && !keepPushing) {
            pauseStreaming();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting pusher to null turns pending delayed tasks into no-ops, since each of them
        // checks it first.
        pusher.release();
        pusher = null;
        // EventBus 解绑
        EventBus.getDefault().unregister(this);
        // Unregisters only if a registration is on record, then clears the static flag for the
        // next instance.
        if (connectivityReceiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    public void resumeCapture() {
        if (pusher != null) {
            pusher.resumeCapture();
        }
    }

    public void pauseCapture() {
        if (pusher != null) {
            pusher.pauseCapture();
        }
    }

    public void setMuted(boolean muted) {
        if (pusher != null) {
            pusher.setMuted(muted);
        }
    }

    public void setFrontCamera(boolean front) {
        if (pusher != null) {
            pusher.setFrontCamera(front);
        }
    }

    public void setFlashLight(boolean on) {
        if (pusher != null) {
            pusher.setFlashLight(on);
        }
    }

    /**
     * The argument is a step counter, not a pusher event. Steps 0 to 4 each sample the frame rate
     * into peakCount and schedule the next step 100 ms later. At step 5, about 500 ms after a
     * start at 0, a one-time warning is shown if the peak stayed below 15.
     */
    public void handleStatusCode(int event) {
        if (errorShown) {
            return;
        }
        if (event >= 5) {
            if (peakCount < 15 && getActivity() != null) {
                errorShown = true;
                new AlertDialog.Builder(getActivity())
                        .setMessage("")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        } else {
            if (pusher != null) {
                int count = pusher.getFrameRate();
                if (count > peakCount) {
                    peakCount = count;
                }
                // Stops scheduling once the pusher is released. Step 5 itself never reads the
                // pusher.
                rootLayout.postDelayed(() ->
                        retryStatusCheck(event), 100);
            }
        }

    }

    private void retryStatusCheck(int event) {
        handleStatusCode(event + 1);
    }

    /**
     * Stops the live session and blocks the automatic stop and restart in onStop and onResume.
     */
    public void pause() {
        paused = true;
        if (pusher != null) {
            pusher.stopLive();
        }
    }

    public void startEncoder() {
        if (pusher != null) {
            pusher.startPush();
        }
    }

    /**
     * Returns false at once after a pusher error. Otherwise it restarts the push 3 s later.
     * RTMPDeliver.pushUrl keeps the raw template, and any %s is replaced by cdn: for example,
     * x/%s/y with cdn a pushes x/a/y. With a null cdn the URL is used unchanged.
     */
    public boolean changeCdnUrlDelayed(String url, String cdn) {
        if (!urlChangeAllowed) {
            return false;
        }
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pusher == null) {
                    return;
                }
                cdnUrl = cdn;
                pusher.stopPush();
                RTMPDeliver.pushUrl = url;
                String replaceUrl = cdnUrl == null ? url : url.replace("%s", cdnUrl);
                pusher.setPushUrl(replaceUrl);
                pusher.startPush();
                // Starts a new frame-rate check from step 0 for this push.
                handleStatusCode(0);
                pushStarted = true;
                // Saves the latest beauty settings again so the next creation restores them.
                if (beautyEvent != null) {
                    MmkvPrefs.putObject("beauty_params", beautyEvent);
                }
            }
        }, 3000);

        return true;
    }

    /**
     * Stops the current push at once and starts the new URL 2 s later. The URL is used as given,
     * with no CDN substitution.
     */
    public void changeCdnUrl(String url) {
        Log.i("MDY", "devInfo=changeCdnUrl=" + url);
        if (!urlChangeAllowed) {
            return;
        }
        pusher.stopPush();
        RTMPDeliver.pushUrl = url;
        rootLayout.postDelayed(() -> startPushUrl(url), 2000);
    }

    /**
     * Skipped if the fragment was destroyed during the 2 s wait.
     */
    private void startPushUrl(String url) {
        if (pusher == null) {
            return;
        }
        pusher.setPushUrl(url);
        pusher.startPush();
        handleStatusCode(0);
        pushStarted = true;
    }

    /**
     * Does nothing before the first push has started.
     */
    public void pauseStreaming() {
        if (pushStarted) {
            if (pusher != null) {
                pusher.stopPush();
            }
        }
    }

    /**
     * Restarts through the 3 s delayed path with the last template and CDN. It does nothing if an
     * error has blocked URL changes.
     */
    public void resumeStreaming() {
        if (pushStarted) {
            changeCdnUrlDelayed(RTMPDeliver.pushUrl, cdnUrl);
        }
    }

    /**
     * Handles connectivity broadcasts from the filter registered in onViewCreated, and returns
     * early when the connectivity service is unavailable.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return;
                }
                cm.getActiveNetworkInfo();
            }
        }
    }
}
