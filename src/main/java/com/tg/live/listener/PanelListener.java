package com.tg.live.listener;

/**
 * There are no default methods, so implementers must handle select, open and close.
 */
public interface PanelListener {

  void onSelect(int position, boolean viable);

  void onOpen();

  void onClose();
}
