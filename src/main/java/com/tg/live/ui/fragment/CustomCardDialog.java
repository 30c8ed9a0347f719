/*
 * Inflates the card layout and sets the dialog window's options inside onCreateView, relying on
 * getDialog() to return the dialog that DialogFragment has already built by then. Because of that
 * reliance, the fragment must be shown as a dialog and not embedded in a layout.
 */
package com.tg.live.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;

/**
 * Card dialog with no title and a transparent window background. A tap anywhere on the card view
 * calls dismiss().
 */
public class CustomCardDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by the superclass is discarded; the inflated card layout is used
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_custom_card, container, false);
        // The title feature must be removed before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the card layout itself is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener sits on the layout's root view, so a tap on any part of it not consumed by
        // a child closes the dialog.
        view.setOnClickListener(view1 -> onCardClick(view1));
    }

    private void onCardClick(View view) {
        dismiss();
    }
}
