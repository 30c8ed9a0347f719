package com.tiange.album;

import android.view.View;
import android.view.ViewGroup;

/**
 * Called when a list item is tapped, with the list, the item view, the item and its position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T item, int position);
}
