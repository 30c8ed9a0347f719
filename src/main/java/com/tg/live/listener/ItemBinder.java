/*
 * Generic binder that fills an item view with a value T at a position inside its parent.
 */
package com.tg.live.listener;

import android.view.View;
import android.view.ViewGroup;

public interface ItemBinder<T> {

  void bind(ViewGroup parent, View item, T t, int position);
}
