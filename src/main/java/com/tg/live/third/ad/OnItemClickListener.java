package com.tg.live.third.ad;

/**
 * A tap on an ad inside a list row: the row's position and the ad's index in that row.
 */
public interface OnItemClickListener {

    void onItemClick(int position, int index);
}
