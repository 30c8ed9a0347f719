/*
 * Callback handed a single GiftBean by whoever triggers it.
 */
package com.tg.live.listener;

import com.tg.live.entity.GiftBean;

public interface GiftCallback {

  void onGift(GiftBean gift);
}
