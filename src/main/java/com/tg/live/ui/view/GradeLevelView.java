/*
 * Shows a user's level icon, a grade badge made of up to three digit images, and optional medal
 * icons (good number, pay medal, moon medal, activity medal). Data comes from a chat message, a
 * user card or plain numbers, and all paths share bindGradeIcons for the badge. bindChatItem also
 * returns the pixel width the visible icons take up.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.databinding.ViewGradeLevelBinding;
import com.tg.live.entity.ChatBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.UserForCardBean;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.LevelBackgroundUtils;
import com.tg.live.util.LevelIconUtils;

public class GradeLevelView extends RelativeLayout {

    private ViewGradeLevelBinding binding;

    public GradeLevelView(Context context) {
        this(context, null);
    }

    public GradeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = (ViewGradeLevelBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_grade_level, this, true);
    }

    /**
     * Each flag comes from userInfo when it is given, otherwise from the chat message. The width
     * starts at 44dp and adds 21dp for a good number, 42dp for a pay medal and 28dp for each other
     * medal; for example, a good number and a pay medal give 44 + 21 + 42 = 107dp, each part
     * converted separately.
     */
    public int bindChatItem(ChatBean chatMessage, RoomUserBean userInfo) {
        int width = DimenUtil.dp2px(44.0f);
        binding.ivLevel.setImageResource(LevelIconUtils.getLevelIcon(chatMessage.getFromLevel(), chatMessage.getFromSex()));
        int grade = chatMessage.getFromGrandLevel();
        bindGradeIcons(grade);

        boolean isGoodNum;
        if (userInfo == null) {
            isGoodNum = chatMessage.getIsSpecialNum();
        } else {
            isGoodNum = userInfo.getGoodId() > 0;
        }
        binding.ivGoodNum.setVisibility(isGoodNum ? VISIBLE : GONE);
        if (isGoodNum) {
            width += DimenUtil.dp2px(21.0f);
        }

        boolean isSendVip;
        if (userInfo == null) {
            isSendVip = chatMessage.getIsPaymedel();
        } else {
            isSendVip = userInfo.getfRecharge() == 1;
        }
        binding.ivPayMedal.setVisibility(isSendVip ? VISIBLE : GONE);

        boolean hasPrivate;
        if (userInfo == null) {
            hasPrivate = chatMessage.getIsMountCard();
        } else {
            hasPrivate = userInfo.getMoonMedal() == 1;
        }
        binding.ivMoonMedal.setVisibility(hasPrivate ? VISIBLE : GONE);
        // The moon and activity medal images come from the current user in AppState, not from this
        // message or userInfo.
        binding.ivMoonMedal.setImage(AppState.userInfo.getMoonHead());

        boolean hasActivityCard;
        if (userInfo == null) {
            hasActivityCard = chatMessage.getIsActivityCard();
        } else {
            hasActivityCard = userInfo.getActivityMedal() == 1;
        }
        binding.ivActivityMedal.setVisibility(hasActivityCard ? VISIBLE : GONE);
        binding.ivActivityMedal.setImage(AppState.userInfo.getsActivMedal());

        if (isSendVip) {
            width += DimenUtil.dp2px(42.0f);
        }
        if (hasPrivate) {
            width += DimenUtil.dp2px(28.0f);
        }
        if (hasActivityCard) {
            width += DimenUtil.dp2px(28.0f);
        }
        return width;
    }

    /**
     * Hides the good-number icon and sets the pay medal from the card; the moon and activity medal
     * views keep whatever state they had.
     */
    public void bindUserCard(UserForCardBean data) {
        binding.ivLevel.setImageResource(LevelIconUtils.getLevelIcon(data.getLevel(), data.getSex()));
        int grade = data.getFrogLevel();
        bindGradeIcons(grade);

        binding.ivGoodNum.setVisibility(GONE);
        binding.ivPayMedal.setVisibility(data.getIsHavePayMedal() == 1 ? VISIBLE : GONE);
    }

    /**
     * A level of -1 keeps the current level icon; the grade is still applied.
     */
    public void bindLevelIcons(int level, int grade, int gender) {

        if (level != -1) {
            binding.ivLevel.setImageResource(LevelIconUtils.getLevelIcon(level, gender));
        }

        bindGradeIcons(grade);
    }

    /** The same as {@link #bindUserCard}. */
    public void setUser(UserForCardBean data) {
        bindUserCard(data);
    }

    /** The same as {@link #bindLevelIcons}. */
    public void setLevel(int level, int grade, int gender) {
        bindLevelIcons(level, grade, gender);
    }

    /**
     * A grade of -1 leaves the badge untouched, and 0 is shown as grade 1. The background and one
     * to three digit images come from LevelBackgroundUtils, and unused digit views are hidden. Any
     * other number of digits leaves the views unchanged.
     */
    private void bindGradeIcons(int grade) {
        ImageView iv_1 = binding.ivGrade1;
        ImageView iv_2 = binding.ivGrade2;
        ImageView iv_3 = binding.ivGrade3;
        if (grade != -1) {
            if (grade == 0) {
                grade = 1;
            }
            binding.layoutGrade.setBackgroundResource(LevelBackgroundUtils.getGradeBackground(grade));
            int[] icons = LevelBackgroundUtils.getGradeDigitIcons(grade);
            if (icons.length == 1) {
                iv_1.setImageResource(icons[0]);
                iv_1.setVisibility(VISIBLE);
                iv_2.setVisibility(GONE);
                iv_3.setVisibility(GONE);
            } else if (icons.length == 2) {
                iv_1.setImageResource(icons[0]);
                iv_1.setVisibility(VISIBLE);
                iv_2.setImageResource(icons[1]);
                iv_2.setVisibility(VISIBLE);
                iv_3.setVisibility(GONE);
            } else if (icons.length == 3) {
                iv_1.setImageResource(icons[0]);
                iv_1.setVisibility(VISIBLE);
                iv_2.setImageResource(icons[1]);
                iv_2.setVisibility(VISIBLE);
                iv_3.setImageResource(icons[2]);
                iv_3.setVisibility(VISIBLE);
            }
        }
    }
}
