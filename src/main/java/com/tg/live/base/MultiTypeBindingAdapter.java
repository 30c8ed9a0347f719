/*
 * Data-binding RecyclerView adapter for rows with different layouts. Subclasses map each view type
 * to a layout with registerLayout. createBindingViewHolder inflates the mapped layout for a view
 * type and attaches a long-click handler, and bindViewHolder passes the holder's binding, item and
 * position to the subclass's bindItem. The long-click handler reports the item to
 * itemLongClickListener when that field is set.
 */
package com.tg.live.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.listener.ItemBinder;

import java.util.List;

/**
 * 能够处理包含多种布局的{@link androidx.databinding.ViewDataBinding}的Adapter
 *
 * @param <T> 数据体
 */
public abstract class MultiTypeBindingAdapter<T> extends com.tiange.album.BaseRecyclerAdapter<T> {

    /**
     * Created lazily by the first registerLayout, so registerLayout must run before any holder is
     * created or getLayoutId reads a null map.
     */
    private SparseIntArray viewTypeLayouts;
    private ItemBinder itemLongClickListener;


    public MultiTypeBindingAdapter(List<T> mList) {
        super(mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder) holder, position);
    }

    public final BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
        BindingViewHolder<ViewDataBinding> viewHolder = new BindingViewHolder<>(binding);
        onViewHolderCreated(parent, viewHolder);
        setLongClickListener(parent, viewHolder);
        return viewHolder;
    }

    public final void bindViewHolder(BindingViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        T data = (T) dataList.get(position);

        bindItem(binding, data, position);
    }

    private int getLayoutId(int viewType) {
        // A view type that was never registered falls back to -404 instead of a registered layout
        // id.
        return viewTypeLayouts.get(viewType, -404);
    }

    /**
     * viewType对应的layout.
     */
    protected void registerLayout(int viewType, int layoutId) {
        if (viewTypeLayouts == null) viewTypeLayouts = new SparseIntArray();
        // Registering the same view type again replaces its earlier layout.
        viewTypeLayouts.put(viewType, layoutId);
    }

    private void setLongClickListener(ViewGroup parent, BindingViewHolder viewHolder) {
        viewHolder.itemView.setOnLongClickListener(v -> onItemLongClick(viewHolder, parent, v));
    }

    private boolean onItemLongClick(BindingViewHolder viewHolder, ViewGroup parent, View v) {
        // The position is read when the click happens, so it reflects any moves made after
        // binding.
        int position = viewHolder.getAdapterPosition();
        if (itemLongClickListener!=null){
            itemLongClickListener.bind(parent, v, dataList.get(position), position);
        }
        // Returning false leaves the long click unconsumed, so the view may still treat the press
        // as a normal click when it is released.
        return false;
    }

    protected abstract void bindItem(ViewDataBinding binding, T data, int position);

}
