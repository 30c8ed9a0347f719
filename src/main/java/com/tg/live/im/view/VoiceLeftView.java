/*
 * Incoming voice-message bubble. It inflates its layout and reads the screen width once at
 * construction. In bindInfo it shows the clip length in seconds, shows a red dot for unread clips,
 * and sets a bubble width that grows with the clip length.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.im.entity.ChatDetailInfo;

public class VoiceLeftView extends RelativeLayout {

	public LinearLayout animLayout;
	public ImageView animView;
	public ImageView redDotView;
	public TextView timeView;

	public VoiceLeftView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoiceLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_im__left_voice, this, true);

		animLayout = view.findViewById(R.id.animLl);
		animView = view.findViewById(R.id.animIv);
		redDotView = view.findViewById(R.id.redHot);
		timeView = view.findViewById(com.misheng.live.R.id.time);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		// Bounds are 14% and 45% of the screen width in pixels; on a 1080-pixel screen that gives
		// 151 and 486.
		minWidth = (int) (metrics.widthPixels * 0.14f);
		maxWidth = (int) (metrics.widthPixels * 0.45f);
	}

	private int minWidth;
	private int maxWidth;

	public void bindInfo(ChatDetailInfo chatDetailInfo) {
		timeView.setText(String.valueOf(chatDetailInfo.getAudioLen()));

		// A getRead() of 0 shows the dot; any other value hides it.
		redDotView.setVisibility(chatDetailInfo.getRead() == 0 ? View.VISIBLE : View.GONE);
		//语音按秒进行缩放
		ViewGroup.LayoutParams params = animLayout.getLayoutParams();
		// Width is minWidth plus one sixtieth of maxWidth per second. On a 1080-pixel screen a 10
		// s clip gives 151 + 8.1 × 10 = 232, and a 60 s clip gives 151 + 486 = 637; the layout
		// params are changed in place.
		int i = (int) (minWidth + (maxWidth / (float)60)*chatDetailInfo.getAudioLen());
		params.width = i;
	}
}
