/*
 * Shows a bottom panel with the user's coin balance and a button that opens the recharge web page.
 * The balance is read from AppState and drawn again each time AppState.timeLive changes, for as
 * long as the fragment lives. The arguments given to newInstance are passed unchanged to the web
 * page, with the page type added on top.
 */
package com.tg.live.ui.view;

import android.content.Intent;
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
import com.tg.live.config.AppState;
import com.tg.live.ui.activity.WebViewActivity;

/**
 * The room's quick recharge panel: the coin balance, kept current, and a button that opens the
 * room's recharge page ({@link WebViewActivity} "web_active") for the user, room and anchor given in
 * the arguments (web_idx, user, web_room_id, web_anchor; is1V1).
 */
public class QuickRechargeView extends BaseDialogFragment {

    /** What the room hands the panel; the panel asks nothing of it yet. */
    public interface OnRechargeListener {
    }

    private OnRechargeListener listener;
    private TextView balanceText;

    public static QuickRechargeView newInstance(Bundle args) {
        QuickRechargeView view = new QuickRechargeView();
        view.setArguments(args);
        return view;
    }

    public void setListener(OnRechargeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observes with the fragment as lifecycle owner, so updates can come before the view
        // exists or after it is gone; refresh copes by checking for the text view.
        AppState.timeLive.observe(this, cash -> refresh());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(R.string.recharge_sale);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(title);
        balanceText = new TextView(getContext());
        root.addView(balanceText);
        Button recharge = new Button(getContext());
        recharge.setText("Recharge");
        recharge.setOnClickListener(this::onRechargeClick);
        root.addView(recharge, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills the balance at once instead of waiting for the next change of the observed value.
        refresh();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the white panel visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Asks the base class for a bottom-aligned window, full width and as tall as its content.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the current balance again (after a recharge). */
    public void refresh() {
        if (balanceText != null) {
            balanceText.setText("Coins: " + AppState.getLastTime());
        }
    }

    private void onRechargeClick(View view) {
        // Without arguments an empty bundle is used, so the intent carries only the page type.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Intent intent = new Intent(requireContext(), WebViewActivity.class);
        intent.putExtras(args);
        // Put after the copied arguments, so it overrides any web_type they hold.
        intent.putExtra("web_type", "web_active");
        startActivity(intent);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded: 16dp at density 2.5 gives 40px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
