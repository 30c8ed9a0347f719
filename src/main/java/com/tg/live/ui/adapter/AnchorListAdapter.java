/*
 * Grid adapter for a room's anchors: each row shows the anchor's head picture and nickname, and
 * the one whose idx equals watchId is ringed. A click is routed by user type. Type 0 goes to
 * onAnchorSwitched. Any other type rewrites the shared room bean's live info to that anchor as a
 * mobile room and passes the bean to switchToMobileRoom. selectItem moves the ring and rebinds
 * every row.
 */
package com.tg.live.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.util.DimenUtil;

import java.util.List;

/**
 * The anchors of a room (AnchorListPopup's grid), the watched one ringed. A PC anchor switches
 * the video within the room; a mobile anchor is watched in its own mobile room. Empty PC slots
 * (idx 0) and the watched anchor do nothing.
 */
public class AnchorListAdapter extends RecyclerView.Adapter<AnchorListAdapter.Holder> {

    public interface AnchorItemListener {
        void onAnchorSwitched(RoomUserBean roomUser);

        void switchToMobileRoom(MobileRoomBean mobileRoomBean);
    }

    private final List<RoomUserBean> anchors;
    private final MobileRoomBean roomBean;
    /**
     * The idx of the watched anchor; not final because selectItem changes it.
     */
    private int watchId;
    private AnchorItemListener listener;

    public AnchorListAdapter(List<RoomUserBean> anchors, int watchId, MobileRoomBean roomBean) {
        this.anchors = anchors;
        this.watchId = watchId;
        this.roomBean = roomBean;
    }

    public void setAnchorItemListener(AnchorItemListener listener) {
        this.listener = listener;
    }

    /** Rings the anchor with this idx. */
    public void selectItem(int idx) {
        watchId = idx;
        // Rebinds every row, since both the old and the new ringed rows change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return anchors == null ? 0 : anchors.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RoomUserBean anchor = anchors.get(position);
        holder.head.loadHead(anchor.getPhoto(), DimenUtil.dpToPx(56), DimenUtil.dpToPx(56));
        // An idx of 0 marks an empty slot: it shows no name and is never ringed or clickable.
        holder.name.setText(anchor.getIdx() == 0 ? "" : anchor.getNickname());
        // E.g. with watchId 5, the anchor with idx 5 gets the login button colour and all others a
        // transparent border. With watchId 0 no row is ringed, because empty slots are excluded.
        int ring = anchor.getIdx() != 0 && anchor.getIdx() == watchId
                ? holder.itemView.getResources().getColor(R.color.color_login_button)
                : holder.itemView.getResources().getColor(R.color.transparent);
        holder.head.setBorderColor(ring);
        holder.itemView.setOnClickListener(v -> onAnchorClick(anchor));
    }

    private void onAnchorClick(RoomUserBean anchor) {
        // A click does nothing without a listener, on an empty slot, or on the anchor already
        // watched.
        if (listener == null || anchor.getIdx() == 0 || anchor.getIdx() == watchId) {
            return;
        }
        if (anchor.getUserType() == 0) {
            listener.onAnchorSwitched(anchor);
        } else {
            // Changes the room bean given to the constructor, so the caller's own bean now points
            // at the new anchor.
            roomBean.getRoomLiveInfo().setAnchorIdx(anchor.getIdx());
            roomBean.getRoomLiveInfo().setMobileRoom(true);
            listener.switchToMobileRoom(roomBean);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CircleImageView head;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_player_head);
            name = itemView.findViewById(R.id.tv_mic_name);
        }
    }
}
