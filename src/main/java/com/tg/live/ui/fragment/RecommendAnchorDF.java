/*
 * Shows a dialog with a two-column grid of recommended anchors. A single tap on the follow button
 * starts a follow request for each anchor still marked for following, then closes the dialog. The
 * list travels through the fragment arguments and is read back in onViewCreated. That same list
 * instance is passed to RecommendAnchorAdapter, and followAll later reads each item's isNeedFollow
 * flag from it.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RecommendAnchorBean;
import com.tg.live.net.LiveApi;
import com.tg.live.ui.adapter.RecommendAnchorAdapter;
import com.tg.live.ui.view.GridDividerDecoration;
import com.tg.live.util.ScreenUtil;
import com.tg.live.util.WindowUtils;

import java.io.Serializable;
import java.util.List;

public class RecommendAnchorDF extends BaseDialogFragment {
    private List<RecommendAnchorBean> anchors;

    private RecommendAnchorAdapter adapter;

    /**
     * 新用户推荐关注：anchors 为推荐主播（可逐个取消勾选）。
     */
    public static RecommendAnchorDF newInstance(List<RecommendAnchorBean> anchors) {
        RecommendAnchorDF dialog = new RecommendAnchorDF();
        Bundle args = new Bundle();
        // The cast needs the caller to pass a Serializable List implementation such as ArrayList;
        // any other List type throws ClassCastException here.
        args.putSerializable("anchors", (Serializable) anchors);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_anchor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments set by newInstance are required. Without them getArguments() returns null and
        // this line throws.
        anchors = (List<RecommendAnchorBean>) getArguments().getSerializable("anchors");

        TextView oneKeyFollowTv = view.findViewById(R.id.one_key_follow_tv);

        RecyclerView recyclerView = view.findViewById(R.id.recommend_anchor_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new GridDividerDecoration(getActivity(), false, R.drawable.shape_divider_white));

        adapter = new RecommendAnchorAdapter(getActivity(), anchors);
        recyclerView.setAdapter(adapter);

        oneKeyFollowTv.setOnClickListener(this::onFollowClick);
    }

    /**
     * Follow requests are only started, not awaited, so the dialog closes at once whatever their
     * outcome.
     */
    private void onFollowClick(View view) {
        followAll();
        dismiss();
    }

    private void followAll() {
        for (RecommendAnchorBean anchor : anchors) {
            // Anchors whose flag is off are skipped, so only the ones still marked get a request.
            if (!anchor.isNeedFollow()) {
                continue;
            }

            // The 1 is passed unchanged to the follow API. Each request is subscribed without
            // handlers, so its result is not observed here.
            LiveApi.followUser(anchor.getUserIdx(), 1).subscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog window exists by then. The width is fixed
        // at 320dp and the height follows the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowUtils.setWindowSize(window, ScreenUtil.dpToPx(320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A rounded white background replaces the default dialog frame.
            window.setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
        }
        return dialog;
    }
}
