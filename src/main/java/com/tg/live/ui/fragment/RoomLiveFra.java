package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.misheng.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tg.live.config.AppState;
import com.tg.live.entity.LeaveInfoBean;
import com.tg.live.entity.LiveActionStatusBean;
import com.tg.live.entity.LiveParameterBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.event.ExitRoomEvent;
import com.tg.live.entity.event.LiveActionEvent;
import com.tg.live.entity.socket.BeginShowBean;
import com.tg.live.entity.socket.MobileMicDownBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.listener.PanelListener;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.share.QqShare;
import com.tg.live.third.share.ThirdPartyFactory;
import com.tg.live.third.share.WeChatShare;
import com.tg.live.ui.activity.WeiBoShareActivity;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.util.ScreenshotHelper;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The broadcast part of the live room (LiveShowActivity). In the user's own room: the camera
 * (RtmpLiveFra) under the preview (LivePreviewDialog); "start" opens the live over the socket, the
 * begin-show (1206) starts the push, the room's close asks first (EndLiveConfirmDialogFra) and
 * then stops the live. In every room: the end of the watched anchor's live (1207) shows EndLiveFra.
 */
public class RoomLiveFra extends Fragment implements PanelListener, EndLiveFra.EndLiveListener {

    private static final String TAG = "RoomLiveFra";

    private RtmpLiveFra rtmpLiveFra;
    private LivePreviewDialog previewDialog;
    private boolean ownRoom;
    /** The preview's choices: where the live is shared, whether its picture is kept. */
    private int shareTarget;
    private boolean keepPicture;
    private File picture;

    /** Added under the room's overlay with each room LiveShowActivity enters. */
    public static void attach(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.video_layout, new RoomLiveFra(), TAG)
                .commitNowAllowingStateLoss();
    }

    private LiveShowActivity room() {
        return (LiveShowActivity) getActivity();
    }

    private MobileRoomBean roomBean() {
        return room().getRoomBean();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(View.generateViewId());
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        ownRoom = roomBean().getWatchAnchorId() == AppState.getUserIdx();
        if (ownRoom) {
            LiveActionStatusBean.init();
            rtmpLiveFra = new RtmpLiveFra();
            getChildFragmentManager().beginTransaction().add(view.getId(), rtmpLiveFra).commitNow();
            previewDialog = new LivePreviewDialog();
            previewDialog.setListener(this);
            previewDialog.show(getChildFragmentManager(), "LivePreviewDialog");
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (picture != null) {
            picture.delete();
        }
        super.onDestroyView();
    }

    // preview (PanelListener)

    /** share: 0 none, 1 WeChat, 2 Moments, 3 QQ, 4 QZone, 5 Weibo; local: the live's picture is kept. */
    @Override
    public void onStart(int share, boolean local) {
        shareTarget = share;
        keepPicture = local;
        BaseSocket.getInstance().videoLiveOpen(0, 0, 0, new byte[0]);
    }

    @Override
    public void onBeautyClick() {
        new BeautyFragment().show(getChildFragmentManager());
    }

    @Override
    public void onExit() {
        room().exitLive();
    }

    // room messages

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliverBean bean) {
        if (bean.getCode() == 1206 && ownRoom) {
            BeginShowBean show = (BeginShowBean) bean.getArg1();
            if (show.nUserIdx == AppState.getUserIdx()) {
                onBeginShow(show);
            }
        } else if (bean.getCode() == 1207) {
            MobileMicDownBean down = (MobileMicDownBean) bean.getArg2();
            if (down.userIdx == roomBean().getWatchAnchorId()) {
                showEndLive(down);
            }
        }
    }

    /** 1 = live: the push starts at the address the server gave (10012); else the refusal and out. */
    private void onBeginShow(BeginShowBean show) {
        if (show.nResult != 1) {
            ToastUtil.showToastText(show.szText);
            room().exitLive();
            return;
        }
        roomBean().setLive(true);
        previewDialog.dismissAllowingStateLoss();
        rtmpLiveFra.changeCdnUrl(LiveParameterBean.getInstance().getSzRtmp());
        if (shareTarget != 0 || keepPicture) {
            ScreenshotHelper.getInstance().setCallback(this::onPicture);
            ScreenshotHelper.getInstance().captureView(rtmpLiveFra.getView());
        }
    }

    /** The live's picture: to the share target picked in the preview; unless kept, deleted with the live. */
    private void onPicture(String path) {
        ScreenshotHelper.getInstance().setCallback(null);
        if (path == null || getActivity() == null) {
            return;
        }
        picture = keepPicture ? null : new File(path);
        if (shareTarget == 1 || shareTarget == 2) {
            if (((IWXAPI) ThirdPartyFactory.getApi("weixin", getActivity())).isWXAppInstalled()) {
                new WeChatShare(shareTarget == 2).share(getActivity(), path);
            } else {
                ToastUtil.showResToast(R.string.register_weixin_fail);
            }
        } else if (shareTarget == 3 || shareTarget == 4) {
            new QqShare().share(getActivity(), path);
        } else if (shareTarget == 5) {
            startActivity(new Intent(getActivity(), WeiBoShareActivity.class)
                    .putExtra("share_type", "wb_screenshot").putExtra("share_image", path));
        }
    }

    private void showEndLive(MobileMicDownBean down) {
        if (ownRoom) {
            roomBean().setLive(false);
        }
        EndLiveFra endLive = EndLiveFra.newInstance(roomBean(), new LeaveInfoBean(down));
        endLive.setListener(this);
        getParentFragmentManager().beginTransaction()
                .add(R.id.main_dialog_layout, endLive, "EndLiveFra")
                .commitAllowingStateLoss();
    }

    /**
     * While the user is live, the room's close does not leave at once: it asks, and the confirmed
     * close (close set) stops the live; the end-of-live screen follows on 1207. It runs before
     * LiveShowActivity's own handler and keeps the event from it.
     */
    @Subscribe(priority = 1)
    public void onEvent(ExitRoomEvent event) {
        if (!ownRoom || !roomBean().isLive()) {
            return;
        }
        EventBus.getDefault().cancelEventDelivery(event);
        if (event.isClose()) {
            BaseSocket.getInstance().videoLiveClose();
            rtmpLiveFra.pause();
        } else {
            new EndLiveConfirmDialogFra().show(getChildFragmentManager(), "EndLiveConfirmDialogFra");
        }
    }

    /** The room settings sheet's mute, camera and light switches (the others are the room's). */
    @Subscribe
    public void onEvent(LiveActionEvent event) {
        if (rtmpLiveFra == null) {
            return;
        }
        if (event.getAction() == LiveActionEvent.SWITCH_MUTE) {
            rtmpLiveFra.setMuted(event.isValue());
        } else if (event.getAction() == LiveActionEvent.SWITCH_CAMERA) {
            rtmpLiveFra.setFrontCamera(event.isValue());
        } else if (event.getAction() == LiveActionEvent.SWITCH_LIGHT) {
            rtmpLiveFra.setFlashLight(event.isValue());
        }
    }

    // end of live (EndLiveListener)

    /** Stays in the room with the first anchor still online. */
    @Override
    public void onAnchorsOnline(MobileRoomBean room) {
        Fragment endLive = getParentFragmentManager().findFragmentByTag("EndLiveFra");
        if (endLive != null) {
            getParentFragmentManager().beginTransaction().remove(endLive).commitAllowingStateLoss();
        }
        for (RoomUserBean anchor : room.getAnchorList()) {
            if (anchor.getOnline() != 0 && anchor.getUserType() == 1) {
                roomBean().setWatchAnchorId(anchor.getIdx());
                room().switchAnchor(anchor);
                return;
            }
        }
    }

    @Override
    public void onLeave() {
        room().exitLive();
    }

    @Override
    public void onGuestFollow() {
        GuestBindDF.newInstance(false).showDialog(getChildFragmentManager());
    }
}
