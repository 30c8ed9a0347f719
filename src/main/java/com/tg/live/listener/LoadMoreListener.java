/*
 * Called to load more items; its boolean result goes back to the caller.
 */
package com.tg.live.listener;

public interface LoadMoreListener {

  boolean onLoadMore();
}
