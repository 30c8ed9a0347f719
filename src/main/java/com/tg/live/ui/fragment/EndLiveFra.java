/*
 * Shows the summary screen after a live session: the viewer count and live time, plus an income
 * figure and a show-off button when the signed-in user is the watched anchor, or else a follow
 * button. The room and optional leave info come from the arguments that newInstance builds, are
 * read in onCreate, and are bound to the views in onViewCreated. Stay, end and guest-follow clicks
 * go to the EndLiveListener that the host sets. For sharing, showShareDialog fills an off-screen
 * layout from the ScreenshotHelper singleton and asks the helper to capture it. The helper's
 * result comes back through onSaved, which releases that layout and opens ScreenDialogFra with the
 * saved image.
 */
package com.tg.live.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.entity.LeaveInfoBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.manager.FileDownloader;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.LiveApi;
import com.tg.live.ui.view.ImageTextButton;
import com.tg.live.ui.view.LoadingDialog;
import com.tg.live.util.BitmapUtils;
import com.tg.live.util.DirUtils;
import com.tg.live.util.ScreenshotHelper;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;

import java.io.File;

public class EndLiveFra extends BaseFragment implements ScreenshotHelper.SaveCallback {
    private MobileRoomBean room;
    private LeaveInfoBean leaveInfo;
    private EndLiveListener listener;
    /**
     * Follow state of the watched anchor as FollowManager reported it in onCreate; onFollowResult
     * changes the button but not this field.
     */
    private boolean followed;
    /**
     * Off-screen layout for the share image; set in showShareDialog and released in onSaved.
     */
    private View shareView = null;
    /**
     * Path of the saved share image; while it is non-null, showShareDialog does nothing, and
     * onDetach resets it.
     */
    private String shareImagePath = null;
    /**
     * Non-cancelable progress dialog shown while the share image is built; it is dismissed in
     * onSaved, or in fillShareView when no share view was inflated.
     */
    private LoadingDialog loadingDialog = null;
    private ImageTextButton followButton;
    private TextView cashText;
    private TextView divideText;
    private LinearLayout cashLayout;


    /**
     * The room is always stored; leave info is stored only when non-null, so onCreate then reads
     * null and the view shows blank stats.
     */
    public static EndLiveFra newInstance(MobileRoomBean room, LeaveInfoBean leaveInfo) {
        EndLiveFra fra = new EndLiveFra();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", room);
        if (leaveInfo != null)
            bundle.putSerializable("leaveinfo", leaveInfo);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room's watched anchor id is read at once, so the arguments must carry a non-null
        // room.
        if (getArguments() != null) {
            room = (MobileRoomBean) getArguments().getSerializable("room");
            leaveInfo = (LeaveInfoBean) getArguments().getSerializable("leaveinfo");
            followed = FollowManager.getInstance().isFollowed(room.getWatchAnchorId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_end_live, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        TextView viewerText = view.findViewById(R.id.tv_viewer);
        TextView viewerLabel = view.findViewById(R.id.tv_viewer_label);
        TextView liveTimeText = view.findViewById(R.id.tv_live_time);
        TextView timeLabel = view.findViewById(R.id.tv_time_label);
        cashText = view.findViewById(R.id.endroom_cash);
        cashLayout = view.findViewById(R.id.endroom_cash_layout);
        divideText = view.findViewById(R.id.endroom_divide);
        followButton = (ImageTextButton) view.findViewById(R.id.bt_follow_share);
        // This must follow the findViewById calls above, because updateFollowView writes to
        // cashText, cashLayout, divideText and followButton.
        updateFollowView();
        if (leaveInfo != null) {
            viewerText.setText(String.valueOf(leaveInfo.getUserCount()));
            int liveTime = leaveInfo.getLiveTime();
            // The total is split by 60 for the format string; for example, 125 is passed as 2 and
            // 5.
            liveTimeText.setText(getString(R.string.live_total_time, liveTime / 60, liveTime % 60));
        } else {
            // Without leave info, both the values and their labels are blanked.
            viewerText.setText("");
            viewerLabel.setText("");
            liveTimeText.setText("");
            timeLabel.setText("");
        }

        // The follow/show-off button appears only with leave info, in both the own-room and viewer
        // cases.
        if (leaveInfo != null) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(this::onFollowClick);
        } else {
            followButton.setVisibility(View.GONE);
        }

        Button stayButton = view.findViewById(R.id.bt_stay_room);
        //有其他主播在线时可留在房间
        boolean enable = false;
        // Removing the watched anchor from the room's own list means this loop, onStayClick and
        // the room passed to onAnchorsOnline consider only the other anchors.
        RoomUserBean currAnchor = room.getAnchorWithId(room.getWatchAnchorId());
        if (currAnchor != null) {
            room.getAnchorList().remove(currAnchor);
        }
        for (RoomUserBean user : room.getAnchorList()) {
            // An anchor counts as available when online is non-zero and its user type is 1.
            if (user.getOnline() != 0 && user.getUserType() == 1) {
                enable = true;
                break;
            }
        }
        // The stay button is never enabled when the signed-in user is the watched anchor. In any
        // other case, the layout's visibility is left as it is.
        enable = room.getWatchAnchorId() == AppState.getUserIdx() ? false : enable;
        if (enable) {
            stayButton.setVisibility(View.VISIBLE);
            stayButton.setOnClickListener(this::onStayClick);
        }

        Button endButton = view.findViewById(R.id.bt_end_room);
        endButton.setOnClickListener(this::onEndClick);
    }

    /**
     * On the user's own room this builds the share image. A guest with a listener set is routed to
     * onGuestFollow. A guest with no listener falls through to followAnchor, like a normal user.
     */
    private void onFollowClick(View v) {
        if (room.getWatchAnchorId() == AppState.getUserIdx()) {
            showShareDialog();
        } else {
            if (AppState.isGuest()) {
                if (listener != null) {
                    listener.onGuestFollow();
                    return;
                }
            }
            followAnchor();
        }
    }

    /**
     * The online check from onViewCreated is repeated at click time. If no anchor qualifies, the
     * host is told to leave and a toast explains why. Without a listener, nothing happens.
     */
    private void onStayClick(View v) {
        if (listener != null) {
            boolean stay = false;
            for (RoomUserBean anchor : room.getAnchorList()) {
                if (anchor.getOnline() != 0 && anchor.getUserType() == 1) {
                    stay = true;
                    break;
                }
            }
            if (stay) {
                listener.onAnchorsOnline(room);
            } else {
                listener.onLeave();
                ToastUtil.showResToast(R.string.all_anchor_off);
            }
        }
    }

    private void onEndClick(View v) {
        if (listener != null) {
            listener.onLeave();
        }
    }

    @SuppressLint("CheckResult")
    private void followAnchor() {
        // The request is bound to this fragment's lifecycle through RxLife, and only a success
        // handler is attached.
        LiveApi.followUser(room.getWatchAnchorId(), 1).as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(this::onFollowResult);

    }

    /**
     * The response text is not examined. The button is set to the opposite of the state read at
     * creation; since the button is enabled only when not followed, this shows it as followed.
     */
    private void onFollowResult(String result) throws Exception {
        setFollowState(!followed);
    }

    private void updateFollowView() {
        // True when the signed-in user is the watched anchor. In that case the income count is
        // shown and the button becomes an always-enabled show-off button. Otherwise the income
        // views are hidden and the follow state is applied.
        boolean shareTask = room.getWatchAnchorId() == AppState.getUserIdx();
        if (shareTask) {
            cashText.setText(leaveInfo != null ? String.valueOf(leaveInfo.getCrashCount()) : "");
            followButton.setButtonText(getString(R.string.show_off));
            followButton.setButtonIcon(null);
            followButton.setEnabled(true);
        } else {
            cashLayout.setVisibility(View.GONE);
            divideText.setVisibility(View.GONE);
            followButton.setButtonText(getString(R.string.follow));
            setFollowState(followed);
        }
    }

    /**
     * The followed state shows the icon and disables the button, so it cannot be pressed again.
     * The unfollowed state clears the icon and re-enables the button.
     */
    private void setFollowState(boolean followed) {
        if (followed) {
            followButton.setButtonIcon(getResources().getDrawable(R.drawable.end_follow));
            followButton.setButtonText(getString(R.string.followed));
            followButton.setEnabled(false);
        } else {
            followButton.setButtonIcon(null);
            followButton.setButtonText(getString(R.string.follow));
            followButton.setEnabled(true);
        }
    }

    private void showShareDialog() {
        // The image is built only once per attachment. After onSaved stores the path, later clicks
        // are ignored until onDetach clears it.
        if (shareImagePath == null) {
            loadingDialog = LoadingDialog.create(getContext());
            loadingDialog.setMessage(getString(R.string.end_live_create_bitmap));
            loadingDialog.setCancelable(false);
            // Because the dialog cannot be cancelled, it stays up until onSaved runs or
            // fillShareView finds no view.
            loadingDialog.show();

            shareView = ScreenshotHelper.getInstance().inflateView(R.layout.view_share_endlive);
            fillShareView(shareView);
            ScreenshotHelper.getInstance().setCallback(this);
        }
    }

    private void fillShareView(View shareView) {
        if (shareView == null) {
            loadingDialog.dismiss();
            return;
        }
        TextView shareUserName = shareView.findViewById(R.id.share_user_name);
        TextView shareUserIdx = shareView.findViewById(R.id.share_user_idx);
        TextView shareViewerText = shareView.findViewById(R.id.share_tv_viewer);
        TextView cashSave = shareView.findViewById(R.id.share_cash);
        TextView shareLiveTimeText = shareView.findViewById(R.id.share_tv_live_time);
        ImageView headView = shareView.findViewById(R.id.share_user_head);

        shareUserName.setText(AppState.userInfo.getNick());
        shareUserIdx.setText(getString(R.string.idx, AppState.getUserIdx()));
        if (leaveInfo != null) {
            shareViewerText.setText(String.valueOf(leaveInfo.getUserCount()));
            cashSave.setText(String.valueOf(leaveInfo.getCrashCount()));

            int liveTime = leaveInfo.getLiveTime();
            shareLiveTimeText.setText(getString(R.string.live_total_time, liveTime / 60, liveTime % 60));
        } else {
            shareViewerText.setText("");
            cashSave.setText("");
            shareLiveTimeText.setText("");
        }

        // The cached avatar path is the anchor_head directory plus a name taken from the head URL;
        // the downloader below uses the same directory and name. If the file already exists,
        // capture starts at once; otherwise it starts after the download completes.
        String filePath = DirUtils.getDir(getContext(), "anchor_head").getAbsolutePath() + File.separator + TextFormatUtils.extractFileName(AppState.userInfo.getHeadUrl(), "anchor_head", ".png");
        if (new File(filePath).exists()) {
            headView.setImageBitmap(BitmapUtils.toCircleBitmap(BitmapFactory.decodeFile(filePath)));
            ScreenshotHelper.getInstance().captureView(shareView);
        } else {
            FileDownloader fileDownloader = new FileDownloader.Builder(getContext())
                    .setUrl(AppState.userInfo.getHeadUrl())
                    .setDir(DirUtils.getDir(getContext(), "anchor_head").getAbsolutePath() + File.separator)
                    .setFileName(TextFormatUtils.extractFileName(AppState.userInfo.getHeadUrl(), "anchor_head", ".png"))
                    .build();
            fileDownloader.download(() -> loadShareHead(headView, filePath, shareView));
        }
    }

    /**
     * If decoding fails, for example because no file was written, the default circular head is
     * used so the capture still has an avatar.
     */
    private void loadShareHead(ImageView view, String path, View shareView) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_circle);
        }
        bitmap = BitmapUtils.toCircleBitmap(bitmap);
        view.setImageBitmap(bitmap);
        ScreenshotHelper.getInstance().captureView(shareView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the helper's callback stops a later save from reaching this detached fragment.
        // Clearing the path lets the next show-off click rebuild the image.
        ScreenshotHelper.getInstance().setCallback(null);
        shareImagePath = null;
    }

    public void setListener(EndLiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaved(String path) {
        // Storing the path blocks rebuilding on later clicks. After the dialog is dismissed, the
        // avatar and QR code images are recycled and the off-screen view is released.
        shareImagePath = path;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (shareView != null) {
            ScreenshotHelper.getInstance().recycleImage((ImageView) shareView.findViewById(R.id.share_user_head));
            ScreenshotHelper.getInstance().recycleBackground((ImageView) shareView.findViewById(R.id.icon_qrcode_iv));
            ScreenshotHelper.getInstance().releaseView(shareView);
        }
        // The saved image is offered for sharing.
        if (path != null) {
            ScreenDialogFra screenDialog = new ScreenDialogFra();
            Bundle args = new Bundle();
            // The dialog receives both the decoded bitmap and the file path it came from.
            args.putParcelable("wb_screenshot", BitmapFactory.decodeFile(path));
            args.putString("screenshot_path", path);
            screenDialog.setArguments(args);
            screenDialog.show(getChildFragmentManager(), "ScreenDialogFra");
        }
    }

    /**
     * Host callbacks: onAnchorsOnline when other anchors are live, onLeave to close, and
     * onGuestFollow when a guest taps follow.
     */
    public interface EndLiveListener {
        void onAnchorsOnline(MobileRoomBean room);

        void onLeave();

        void onGuestFollow();
    }
}
