package com.tg.live.third.ad;

/**
 * A tap on a banner page: the index of its item.
 */
public interface BannerClickListener {

    void onItemClick(int position);
}
