/*
 * Notified when a view is hidden and when it is shown.
 */
package com.tg.live.listener;

public interface ViewStateListener {

  void onHidden();

  void onShown();
}
