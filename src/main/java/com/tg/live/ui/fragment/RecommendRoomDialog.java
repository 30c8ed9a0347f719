/*
 * Shows a pop-up that promotes one live room. It reads a RoomHomeInfoBean from the arguments and
 * fills the avatar, cover, name, sex, anchor level, location, online count, room name and
 * video-type flag from it. It also starts a tap-hint frame animation. Tapping the info block opens
 * the room through RoomNavigator and then runs roomClickListener; tapping elsewhere on the root
 * only runs the listener. The listener is initialised to dismiss, so both paths close the dialog.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.util.TextFormatter;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ScreenUtil;

public class RecommendRoomDialog extends DialogFragment {
    private RoomHomeInfoBean roomInfo;
    private AnimationDrawable clickAnimation;
    private PhotoView logoPhoto;
    private PhotoView headPhoto;
    private TextView nickName;
    private ImageView sexIcon;
    private AnchorLevelView levelView;
    private TextView locationText;
    private TextView charmText;
    private TextView familyText;
    private ImageView flagIcon;
    private RoomClickListener roomClickListener = this::dismiss;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉dialog的标题
        View view = inflater.inflate(R.layout.fragment_recommend_room, container, false);
        // Requested while the view is being created, before DialogFragment installs the returned
        // view as the dialog's content. Window features cannot be requested once content has been
        // added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view.setOnClickListener(this::onRootClick);
        return view;
    }

    private void onRootClick(View view) {
        if (roomClickListener != null) {
            roomClickListener.onRoomClick();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindRoomInfo. If there are no arguments or no "key_room_home" entry,
        // roomInfo stays null and binding throws.
        readArguments();
        LinearLayout infoLayout = view.findViewById(R.id.recommend_room_info_layout);
        infoLayout.setOnClickListener(this::onInfoClick);
        logoPhoto = view.findViewById(R.id.recommend_room_live_logo);
        headPhoto = view.findViewById(R.id.recommend_room_user_head);
        View nameLevelLayout = view.findViewById(R.id.recommend_room_user_name_level);
        nickName = nameLevelLayout.findViewById(R.id.user_nick);
        sexIcon = nameLevelLayout.findViewById(R.id.user_sex);
        ImageView userLevel = nameLevelLayout.findViewById(R.id.user_level);
        // The shared name and level layout also holds a user-level icon. That icon is hidden, and
        // the star-level view below shows the anchor level instead.
        userLevel.setVisibility(View.GONE);
        levelView = nameLevelLayout.findViewById(R.id.user_star_level);
        locationText = view.findViewById(R.id.recommend_room_user_location);
        charmText = view.findViewById(R.id.recommend_room_charm_statistical);
        familyText = view.findViewById(R.id.recommend_room_family);
        flagIcon = view.findViewById(R.id.recommend_room_flag);
        ImageView clickView = view.findViewById(R.id.recommend_room_click_iv);
        clickView.setBackgroundResource(R.drawable.recommend_room_click);
        // The background is cast to AnimationDrawable, so recommend_room_click must be an
        // animation-list drawable. start() begins its frames right away.
        clickAnimation = (AnimationDrawable) clickView.getBackground();
        clickAnimation.start();

        bindRoomInfo();

    }

    private void onInfoClick(View view) {
        // The room is opened first and the listener runs second, so the dialog is dismissed only
        // after navigation has begun.
        RoomNavigator.openRoomFromHome(getContext(), roomInfo);
        if (roomClickListener != null) {
            roomClickListener.onRoomClick();
        }
    }

    private void bindRoomInfo() {
        headPhoto.loadImage(roomInfo.getHeadImg(), ScreenUtil.dpToPx(40.0F), ScreenUtil.dpToPx(40.0F));
        // The cover uses the same head image as the avatar, loaded at full screen width by 280dp
        // instead of 40dp by 40dp.
        logoPhoto.loadImage(roomInfo.getHeadImg(), ScreenUtil.getScreenWidth(getContext()), ScreenUtil.dpToPx(280.0F));
        nickName.setText(TextFormatter.format(roomInfo.getNickname()));
        // Sex 0 shows the girl icon. Every other value, including unexpected ones, shows the boy
        // icon.
        if (roomInfo.getSex() == 0) {
            sexIcon.setImageResource(R.drawable.icon_girl);
        } else {
            sexIcon.setImageResource(R.drawable.icon_boy);
        }
        levelView.setAnchorLevel(roomInfo.getAnchorLevel());
        // A null or whitespace-only address shows as empty text; any other address is shown
        // untrimmed.
        locationText.setText(roomInfo.getAddress() != null && !"".equals(roomInfo.getAddress().trim()) ? roomInfo.getAddress() : "");
        // The charm label shows the online count as plain digits.
        charmText.setText(String.valueOf(roomInfo.getOnlineNum()));
        familyText.setText(TextFormatter.format(roomInfo.getRoomName()));
        int videoType = roomInfo.getVideoType();
        // Video type 1 gets the phone flag and type 2 the room flag. Any other value hides the
        // flag.
        if (videoType == 1) {
            flagIcon.setVisibility(View.VISIBLE);
            flagIcon.setImageResource(R.drawable.icon_flag_phone);
        } else if (videoType == 2) {
            flagIcon.setVisibility(View.VISIBLE);
            flagIcon.setImageResource(R.drawable.icon_flag_room);
        } else {
            flagIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds its own Dialog with a custom theme in place of the default DialogFragment dialog.
        return new Dialog(getContext(), R.style.ActivityDialog_MainDialog);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomInfo = (RoomHomeInfoBean) bundle.getSerializable("key_room_home");
        }
    }

    public interface RoomClickListener {
        void onRoomClick();
    }
}
