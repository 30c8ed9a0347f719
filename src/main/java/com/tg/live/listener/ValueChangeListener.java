/*
 * Reports a value going up through onIncrease or down through onDecrease, each with the value.
 */
package com.tg.live.listener;

public interface ValueChangeListener {

  void onIncrease(int value);

  void onDecrease(int value);
}
