/*
 * Shows a consent dialog that can't be cancelled, in one of two variants picked by an int argument
 * stored under TYPE_KEY. showWithType stores the type and then shows the dialog, and onViewCreated
 * reads the type back to swap the text and buttons. Each button reports to the SplashTipListener,
 * which must be set before any click because the handlers call it directly.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.ScreenUtil;

/**
 * The privacy consent of the first start. Type 0 asks (agree / disagree); type 1 is asked after a
 * refusal (agree / exit). It can't be dismissed without an answer.
 */
public class SplashTipDF extends BaseDialogFragment {

    private static final String TYPE_KEY = "select_type";

    private SplashTipListener tipListener;

    public static SplashTipDF newInstance() {
        return new SplashTipDF();
    }

    public static String getTypeKey() {
        return TYPE_KEY;
    }

    public void setTipListener(SplashTipListener tipListener) {
        this.tipListener = tipListener;
    }

    public void showWithType(FragmentManager manager, int type) {
        // Reuses any existing arguments so that only the type entry is overwritten, and stores the
        // type before showDialog so that onViewCreated can read it.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(TYPE_KEY, type);
        setArguments(args);
        showDialog(manager);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Back presses and outside touches can't close the dialog, so its buttons are the only way
        // out.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_splash_tip_df, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or any type other than 1 give the first-ask layout: type 0 shows the
        // content text and the disagree button, and type 1 shows the again text and the exit
        // button.
        boolean again = getArguments() != null && getArguments().getInt(TYPE_KEY) == 1;
        view.findViewById(R.id.tv_tip_content).setVisibility(again ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_tip_again).setVisibility(again ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_disagree).setVisibility(again ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btn_exit).setVisibility(again ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_disagree).setOnClickListener(v -> tipListener.onDisagree());
        view.findViewById(R.id.btn_exit).setOnClickListener(v -> tipListener.onExit());
        // One agree button serves both layouts, and the again value captured when the view was
        // built decides which callback fires.
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            if (again) {
                tipListener.onAgreeAgain();
            } else {
                tipListener.onAgree();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied in onStart because the dialog's window exists by then, and 300dp is
        // converted to pixels for the current density.
        setWindowLayout(17, ScreenUtil.dpToPx(300), -2);
    }

    public interface SplashTipListener {
        void onDisagree();

        void onAgree();

        void onExit();

        void onAgreeAgain();
    }
}
