/*
 * Inflates the tip layout in a dialog that uses the same window layout arguments as UpdateDF and
 * closes on its single OK button. Unlike UpdateDF, it stays cancelable.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.ScreenUtil;

/**
 * Shown after the user chose to update: where to get the new version.
 */
public class UpdateTipDF extends BaseDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The only button; it just dismisses the dialog.
        view.findViewById(R.id.btn_update_tip_ok).setOnClickListener(v -> dismissDialog());
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(17, ScreenUtil.dpToPx(300), -2);
    }
}
