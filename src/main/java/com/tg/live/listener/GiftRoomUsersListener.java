/*
 * Gift callbacks tied to room users, plus a show or hide toggle.
 */
package com.tg.live.listener;

import com.tg.live.entity.GiftBean;
import com.tg.live.entity.RoomUserBean;

import java.util.List;

public interface GiftRoomUsersListener {
  void onGiftSentToUsers(List<RoomUserBean> userList, GiftBean giftBean);

  void onToggle(boolean isShow);

  /**
   * Takes the same gift and user list as onGiftSentToUsers, but in the opposite argument order.
   */
  void onGiftSent(GiftBean giftBean, List<RoomUserBean> userList);
}
