/*
 * Compound row for a system message: it inflates its layout into itself and exposes the avatar,
 * title, content, time, count and level views as public fields for callers to fill in.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misheng.live.R;

public class SystemMessageView extends RelativeLayout {
	public ImageView avatarView;
	public TextView titleView;
	public TextView contentView;
	public TextView timeView;
	public TextView countView;
	public ImageView levelView;

	public SystemMessageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SystemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_im_system_message, this, true);

		avatarView = view.findViewById(R.id.user_head);
		titleView = view.findViewById(R.id.message_title);
		contentView = view.findViewById(R.id.message_content);
		timeView = view.findViewById(R.id.message_time);
		countView = view.findViewById(R.id.message_count);
		levelView = view.findViewById(R.id.user_level);

		// The count badge and level icon start hidden, so a caller that needs them must make them
		// visible itself.
		countView.setVisibility(GONE);
		levelView.setVisibility(GONE);
	}
}
