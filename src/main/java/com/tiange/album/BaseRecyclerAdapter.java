package com.tiange.album;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns; the item count follows the list. Subclasses
 * call {@link #onViewHolderCreated} for each new holder so that taps reach the item listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item listener of the binding adapters; same shape as {@link OnItemClickListener}.
     */
    public interface ItemListener<T> extends OnItemClickListener<T> {
    }

    protected List<T> dataList;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Makes the holder's item view report taps to the listener, with the position at tap time.
     */
    protected void onViewHolderCreated(ViewGroup parent, RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener == null || position == RecyclerView.NO_POSITION
                    || dataList == null || position >= dataList.size()) {
                return;
            }
            onItemClickListener.onItemClick(parent, v, dataList.get(position), position);
        });
    }
}
