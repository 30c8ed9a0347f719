package com.tg.live.listener;

/**
 * There are no default methods, so implementers must handle start, beauty and exit.
 */
public interface PanelListener {

  void onStart(int share, boolean local);

  void onBeautyClick();

  void onExit();
}
