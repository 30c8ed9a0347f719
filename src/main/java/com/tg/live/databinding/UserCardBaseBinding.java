package com.tg.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.misheng.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;

/**
 * The views of {@code layout/fragment_user_dialog} (the user card of UserInfoDialog) under the names
 * UserInfoDialog reads; {@link UserCardBinding} passes them in. The constructor takes the layout's
 * 48 bound views in the alphabetical order of their ids (the clickable ones without an id by their
 * binding_N slot); the views no caller reads are not kept. The layout's ids do not say which view
 * is which of the card's names, so that pairing (see the parameter names) is a best guess by view
 * type and meaning. ivFamilyTag is the one view outside the 48 and is found by id. avatarView is
 * the HeadFrameView and ivGuardPhoto the CircleImageView.
 */
public abstract class UserCardBaseBinding extends BasicBinding {

    public final TextView tvAnchorLevel;
    public final ImageView ivCrown;
    public final TextView tvIntroduction;
    public final ConstraintLayout cardLayout;
    public final TextView tvShortLevel;
    public final PhotoView carView;
    public final TextView tvIdx;
    public final PhotoView livingAnimView;
    public final ImageView ivBackOr1v1;
    public final ImageView ivCopy;
    public final ImageView ivPhoto;
    public final HeadFrameView avatarView;
    public final CircleImageView ivGuardPhoto;
    public final ImageView ivLevelBadge;
    public final ImageView ivLevelSeat;
    public final ImageView ivHeadFrame;
    public final ImageView ivMore;
    public final ImageView ivSex;
    public final ImageView ivContract;
    public final ImageView ivGuardBadge;
    public final GradeLevelView cardTagView;
    public final PhotoView cardAnimView;
    public final TextView tvAt;
    public final TextView tvRoomName;
    public final TextView tvFollowCount;
    public final TextView tvFollow;
    public final TextView tvConsume;
    public final TextView tvLevel;
    public final TextView tvNickname;
    public final TextView tvPrivateChat;
    public final TextView tvSendGift;
    public final ImageView ivVoiceAnchor;
    public final TextView tvCity;
    public final ImageView ivFamilyTag;
    /** The click handler variable; null until {@link #setClick} is called. */
    protected View.OnClickListener clickListener;

    protected UserCardBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView binding5AnchorLevel, ImageView cardCrown, TextView cardIntroduction,
            ConstraintLayout constraintInner, TextView binding4ShortLevel, PhotoView defaultLiveIcon,
            LinearLayout groupCardBtn, TextView idx, PhotoView isLiveIcon, ImageView ivBackOr1v1,
            ImageView ivCopy, ImageView ivCoverHead, HeadFrameView ivHead, CircleImageView ivLeft,
            ImageView ivLevel, ImageView ivLevelLeft, ImageView ivLevelWing, ImageView ivMore,
            ImageView ivSex, ImageView ivSign, ImageView ivTopImg, GradeLevelView levelView,
            PhotoView binding6CardAnim, TextView tvAt, TextView tvFamily, TextView tvFans,
            TextView tvFollow, TextView tvIntimacy, TextView tvLevel, TextView tvName,
            TextView tvPrivateChat, TextView tvSendGift, ImageView userIsLiveAnimation,
            TextView userLocation, View viewBottom, View viewBottom1, View viewBottom2,
            View viewBottom3, View viewBottom4, View viewBottomLine1, View viewBottomLine2,
            View viewBottomLine3, View viewCenter, ConstraintLayout viewContent,
            View viewFansIntimacy, View viewIdLocation, View viewLine, View viewTop) {
        super(bindingComponent, root, localFieldCount);
        this.tvAnchorLevel = binding5AnchorLevel;
        this.ivCrown = cardCrown;
        this.tvIntroduction = cardIntroduction;
        this.cardLayout = constraintInner;
        this.tvShortLevel = binding4ShortLevel;
        this.carView = defaultLiveIcon;
        this.tvIdx = idx;
        this.livingAnimView = isLiveIcon;
        this.ivBackOr1v1 = ivBackOr1v1;
        this.ivCopy = ivCopy;
        this.ivPhoto = ivCoverHead;
        this.avatarView = ivHead;
        this.ivGuardPhoto = ivLeft;
        this.ivLevelBadge = ivLevel;
        this.ivLevelSeat = ivLevelLeft;
        this.ivHeadFrame = ivLevelWing;
        this.ivMore = ivMore;
        this.ivSex = ivSex;
        this.ivContract = ivSign;
        this.ivGuardBadge = ivTopImg;
        this.cardTagView = levelView;
        this.cardAnimView = binding6CardAnim;
        this.tvAt = tvAt;
        this.tvRoomName = tvFamily;
        this.tvFollowCount = tvFans;
        this.tvFollow = tvFollow;
        this.tvConsume = tvIntimacy;
        this.tvLevel = tvLevel;
        this.tvNickname = tvName;
        this.tvPrivateChat = tvPrivateChat;
        this.tvSendGift = tvSendGift;
        this.ivVoiceAnchor = userIsLiveAnimation;
        this.tvCity = userLocation;
        this.ivFamilyTag = root.findViewById(R.id.iv_family_tag);
    }

    public abstract void setClick(View.OnClickListener clickHandler);
}
