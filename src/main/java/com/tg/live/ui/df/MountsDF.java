/*
 * Builds a centered vertical layout with a car picture and a rider name, and keeps it invisible
 * until a delayed first update fills it in. Each update makes the view visible and restarts one
 * shared hide timer on the main looper, so a new car replaces the one showing and resets the
 * countdown. When the timer fires, the fragment removes itself from its parent manager. The car
 * and rider live in fields, and only the delay travels in the argument bundle; pending callbacks
 * are dropped when the view is destroyed.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tg.live.entity.VipCarInfoBean;
import com.tg.live.ui.view.PhotoView;

/**
 * The mount (VIP car) animation: the car's picture, with the rider's name, shown in the host's
 * container for a few seconds, then removed.
 */
public class MountsDF extends Fragment {

    /**
     * How long a car stays visible after the latest update call.
     */
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks in update can cancel the pending hide
     * before posting a new one.
     */
    private final Runnable hide = this::remove;
    private VipCarInfoBean car;
    private String rider;
    private PhotoView carView;
    private TextView riderView;

    /** delayMillis: how long to wait before the car shows. */
    public static MountsDF newInstance(VipCarInfoBean car, String rider, int delayMillis) {
        MountsDF fragment = new MountsDF();
        fragment.car = car;
        fragment.rider = rider;
        Bundle args = new Bundle();
        args.putInt("delay", delayMillis);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        carView = new PhotoView(inflater.getContext());
        riderView = new TextView(inflater.getContext());
        layout.addView(carView);
        layout.addView(riderView);
        // Starts invisible, so nothing shows during the start delay.
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments mean no delay; for example, newInstance(car, name, 500) shows the car
        // half a second after the view is created.
        int delay = getArguments() == null ? 0 : getArguments().getInt("delay");
        // The lambda reads the fields when it runs, so it shows whatever car and rider were set
        // last.
        handler.postDelayed(() -> update(rider, car), delay);
    }

    /** Shows this car (another one replaces the one showing) for SHOW_MILLIS from now. */
    public void update(String rider, VipCarInfoBean car) {
        this.rider = rider;
        this.car = car;
        // Before the view exists, the values are only stored and the post from onViewCreated shows
        // them later; a null car shows nothing and starts no timer.
        if (getView() == null || car == null) {
            return;
        }
        carView.setImage(car.getImg());
        riderView.setText(rider == null ? "" : rider);
        getView().setVisibility(View.VISIBLE);
        // Cancelling first keeps a single pending hide, so the car always stays SHOW_MILLIS after
        // the latest update rather than the first.
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_MILLIS);
    }

    private void remove() {
        // The hide may fire after the fragment is detached, when there is no parent manager to
        // use; commitAllowingStateLoss lets the removal go through even after the host has saved
        // its state.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both the hide and the delayed first update, so neither touches views after they
        // are gone.
        handler.removeCallbacksAndMessages(null);
    }
}
