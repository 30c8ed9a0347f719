/*
 * Lists region names, marks the one equal to the selected name, and reports a tap by position to
 * OnRegionSelectedListener. setData replaces both the list and the selected name and rebinds all
 * rows. getItemCount and binding read names, which only setData assigns.
 */
package com.tg.live.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

    private List<String> names;
    private String selected;

    private OnRegionSelectedListener listener;

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the root layout parameters in item_region are not applied.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_region, null);
        return new RegionViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RegionViewHolder holder = (RegionViewHolder) viewHolder;
        holder.nameView.setText(names.get(i));
        // Unselected rows use INVISIBLE rather than GONE, so every row keeps the same space for
        // the mark. The comparison calls equals on selected, so selected is dereferenced for every
        // bound row.
        holder.statusView.setVisibility(selected.equals(names.get(i)) ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures the bind position, and taps do nothing while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRegionSelected(i);
            }
        });
    }

    public void setData(List<String> names, String selected) {
        this.names = names;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    private class RegionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView statusView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            statusView = itemView.findViewById(R.id.status);
        }
    }

    public interface OnRegionSelectedListener {
        void onRegionSelected(int position);
    }
}
