/*
 * Single-layout RecyclerView adapter built on data binding. Each row is inflated from the one
 * layout id given to the constructor and wrapped in a BindingViewHolder. The subclass's bindItem
 * then receives that binding with the item at that position in dataList. onCreateViewHolder and
 * onBindViewHolder only delegate to the two helper methods, so subclasses implement just bindItem.
 */
package com.tg.live.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 基于DataBinding的ListAdapter
 *
 * @param <T> List中的实体
 * @param <VB> 适配器绑定的View
 */
public abstract class LayoutBindingAdapter<T, VB extends ViewDataBinding> extends com.tiange.album.BaseRecyclerAdapter<T> {

    private int layoutId;
    protected ItemListener<T> itemListener;

    public LayoutBindingAdapter(List<T> datas, int layoutId) {
        super(datas);
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The unchecked cast holds because every holder this adapter creates comes from
        // createBindingViewHolder with this layout's binding type.
        bindViewHolder((BindingViewHolder<VB>) viewHolder, position);
    }



    public final BindingViewHolder<VB> createBindingViewHolder(ViewGroup parent, int viewType) {
        VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        BindingViewHolder<VB> viewHolder = new BindingViewHolder<>(binding);
        // The base adapter's hook runs on each new holder before it is returned to RecyclerView.
        onViewHolderCreated(parent, viewHolder);
        return viewHolder;
    }

    public void setItemListener(ItemListener<T> mItemListener) {
        this.itemListener = mItemListener;
        // The same object is kept for subclasses and also registered as the base adapter's item
        // click listener.
        setOnItemClickListener(mItemListener);
    }

    public void bindViewHolder(BindingViewHolder<VB> viewHolder, int position) {
        bindItem(viewHolder.getBinding(), (T) dataList.get(position), position);
    }

    /**
     * 绑定Item
     */
    protected abstract void bindItem(VB binding, T item, int position);
}
