/*
 * Builds a popup holding a three-column grid around the adapter passed in, sized to fill the
 * screen height left after fixed areas, and forwards selection calls to that same adapter. The
 * view is inflated in the constructor, so the popup is ready to show once built.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.ui.adapter.AnchorListAdapter;
import com.tg.live.util.DimenUtil;

public class AnchorListPopup extends PopupWindow {

    private Context context;

    private AnchorListAdapter adapter;

    public AnchorListPopup(AnchorListAdapter adapter) {
        // Inflation uses the application context held in AppState, not a caller's activity.
        context = AppState.application;
        this.adapter = adapter;
        setupView();
    }

    private void setupView() {
        View contentView = View.inflate(context, R.layout.view_anchor_list, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_anchor);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);

        setContentView(contentView);

        // Worked example: on a 1920 by 1080 screen, if dp(120) gives 360 and dp(42) gives 126, the
        // height is 1920 - (360 + 126 + 810) = 624 pixels; a result at or below zero is passed on
        // as is.
        int popupHeight = DimenUtil.getScreenHeight(context) -
                (DimenUtil.dp(120) + DimenUtil.dp(42) + DimenUtil.getScreenWidth(context) * 3 / 4);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Delegates to the adapter; any change to the grid comes from what the adapter does there.
     */
    public void selectItem(int position) {
        adapter.selectItem(position);
    }
}
