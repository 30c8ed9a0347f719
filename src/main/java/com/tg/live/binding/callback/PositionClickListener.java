/*
 * Click listener that fixes a list position when built and, on each click, passes that position
 * and the clicked view to an ItemClickCallback, so one callback can serve many rows.
 */
package com.tg.live.binding.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener{
    final ItemClickCallback listener;
    final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        listener.onItemClick(position,view);
    }

    public interface ItemClickCallback{
        void onItemClick(int position, View view);
    }
}
