/*
 * A dialog for the anchor being watched, built in code rather than inflated from a layout.
 * newInstance puts the anchor into the fragment arguments and onCreate reads it back, so the
 * anchor survives the fragment being recreated. The action listener lives only in a field, so the
 * caller must set it again after recreation. Follow checks FollowManager first and sends a follow
 * request only when the anchor is not already followed. Both buttons close the dialog whether or
 * not anything was sent.
 */
package com.tg.live.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.listener.RoomUserActionListener;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.LiveApi;
import com.tg.live.util.ToastUtil;

/**
 * The room's follow prompt for the anchor being watched: the anchor's head and name, "Follow"
 * (follows and closes) and "Send a gift" (hands the anchor to the room's action listener as the
 * selected user, which opens the gift panel, and closes).
 */
public class FollowDF extends BaseDialogFragment {

    private static final String KEY_USER = "user";

    /**
     * Null when no arguments came with the fragment; the view then leaves head and name empty, and
     * both buttons just close.
     */
    private RoomUserBean anchor;
    private RoomUserActionListener actionListener;

    public static FollowDF newInstance(RoomUserBean anchor) {
        FollowDF dialog = new FollowDF();
        Bundle args = new Bundle();
        args.putSerializable(KEY_USER, anchor);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Without a listener, Send a gift only closes the dialog.
     */
    public void setActionListener(RoomUserActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back what newInstance stored under the same key.
            anchor = (RoomUserBean) getArguments().getSerializable(KEY_USER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A white column with 16 dp padding: head, name, hint, then the two full-width buttons.
        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        CircleImageView head = new CircleImageView(getContext());
        root.addView(head, new LinearLayout.LayoutParams(dp(64), dp(64)));
        TextView name = new TextView(getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setGravity(Gravity.CENTER);
        root.addView(name);
        TextView hint = new TextView(getContext());
        hint.setText("Follow the anchor to find the show again");
        hint.setGravity(Gravity.CENTER);
        root.addView(hint);
        if (anchor != null) {
            head.setImage(anchor.getPhoto());
            name.setText(anchor.getNickname());
        }

        Button follow = new Button(getContext());
        follow.setText(R.string.follow);
        follow.setOnClickListener(this::onFollowClick);
        root.addView(follow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button gift = new Button(getContext());
        gift.setText("Send a gift");
        gift.setOnClickListener(this::onGiftClick);
        root.addView(gift, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the white root visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Hands center gravity, a 280 dp width and a wrap-content height to the base class's
        // window setup; it runs in onStart, where the dialog's window is available.
        setWindowLayout(Gravity.CENTER, dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onFollowClick(View view) {
        if (anchor == null) {
            dismissDialog();
            return;
        }
        if (!FollowManager.getInstance().isFollowed(anchor.getIdx())) {
            // The dialog closes at once without waiting for the reply; the subscription later
            // shows the followed toast or the error's message.
            LiveApi.followUser(anchor.getIdx(), 1)
                    .subscribe(result -> ToastUtil.showResToast(R.string.followed),
                            error -> ToastUtil.showToast(error.getMessage()));
        }
        dismissDialog();
    }

    private void onGiftClick(View view) {
        if (anchor != null && actionListener != null) {
            actionListener.onSendGift(anchor);
        }
        dismissDialog();
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: 16 dp at density 2.75 gives 44 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
