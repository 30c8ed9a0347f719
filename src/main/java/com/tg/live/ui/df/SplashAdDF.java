/*
 * Takes the ad from its arguments, loads its picture with Glide, sets the title, and starts a
 * three-second countdown. The countdown labels the skip button each second and closes the dialog
 * when it ends. The dialog also closes on skip, or on a tap on the picture, which first stores the
 * ad as an extra on the host activity's intent under the bean's simple class name. The timer is
 * cancelled together with the view.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.SplashAdBean;

/**
 * The splash ad: shown full screen for three seconds or until skipped. A tap on the ad puts it
 * into the host's intent, so the launch hands it to the home screen, which opens its page.
 */
public class SplashAdDF extends BaseDialogFragment {

    private CountDownTimer timer;

    public static SplashAdDF newInstance(SplashAdBean ad) {
        Bundle args = new Bundle();
        // The bean's simple class name is the key both here and on the host intent.
        args.putParcelable(SplashAdBean.class.getSimpleName(), ad);
        SplashAdDF dialog = new SplashAdDF();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_splash_ad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on newInstance having been used; the argument and the ad are read without null
        // checks.
        SplashAdBean ad = getArguments().getParcelable(SplashAdBean.class.getSimpleName());
        ImageView image = view.findViewById(R.id.iv_splash_ad);
        Glide.with(this).load(ad.getPicUrl()).into(image);
        ((TextView) view.findViewById(R.id.tv_splash_title)).setText(ad.getTitle());
        image.setOnClickListener(v -> {
            // Stored on the activity's intent rather than returned, so whatever reads that intent
            // later finds the ad under the same key.
            requireActivity().getIntent().putExtra(SplashAdBean.class.getSimpleName(), ad);
            dismissDialog();
        });
        TextView skip = view.findViewById(R.id.tv_skip);
        skip.setOnClickListener(v -> dismissDialog());
        // 3000 ms in total, with a tick every 1000 ms.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 3000 ms left gives (3000+999)/1000 = 3, and 1400 ms
                // gives 2, so the label never reads 0 while time remains.
                skip.setText("Skip " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(17, -1, -1);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so onFinish cannot dismiss the dialog after the view is gone.
        timer.cancel();
        super.onDestroyView();
    }
}
