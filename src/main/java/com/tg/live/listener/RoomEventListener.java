/*
 * Receives room events with room id, code, length, message and user index, and bare codes through
 * onCode.
 */
package com.tg.live.listener;

public interface RoomEventListener {

  void onRoomEvent(String rid, int code, int length, String msg, int userIdx);

  void onCode(int code);

}
