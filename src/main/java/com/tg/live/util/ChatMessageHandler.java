/*
 * Turns room chat socket messages into ChatBeans, fills in sender or recipient profile data from
 * the room's user map, and forwards them to the room's chat list and the dialog fragment.
 * onChatMessage cleans the text and adds the @ prefix for non-PC chats, then dispatchChat routes
 * by type. addChatMessage stores into MobileRoomBean and raises event 4. Chats from blocked users,
 * or naming a user missing from the map, are dropped silently, and with a null fragment no events
 * are sent.
 */
package com.tg.live.util;

import android.text.TextUtils;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.ChatBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.UserBlockManager;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.ui.fragment.MainDialogFra;

public class ChatMessageHandler {

    public static void dispatchChat(ChatBean chatBean, MainDialogFra fra, MobileRoomBean roomBean) {
        // Type 1 splits three ways: a system notice (sender -1), a message from another user, or
        // the current user's own message, for which the recipient's profile is filled instead.
        if (chatBean.getType() == 1) {// 用户与用户相互聊天
            if (UserBlockManager.getInstance().isBlocked(chatBean.getFromUserIdx()))
                return;

            if (chatBean.getFromUserIdx() == -1) { // 系统公告
                chatBean.setFromUserName(AppState.application.getString(R.string.system_name));
                chatBean.setToUserIdx(AppState.getUserIdx());
            } else if (chatBean.getFromUserIdx() != AppState.getUserIdx()) {
                // The user map is keyed by the index written as a decimal string.
                RoomUserBean bean = roomBean.getUserIndexMap().get("" + chatBean.getFromUserIdx());
                if (bean == null) {
                    return;
                }
                chatBean.setFromUserName(bean.getNickname());
                chatBean.setFromHead(bean.getPhoto());
                chatBean.setFromSex(bean.getSex());
                chatBean.setFromLevel(bean.getLevel());
                chatBean.setFromGrandLevel(bean.getGrandLevel());
                // The recipient is set to the current user, replacing the index the message
                // carried.
                chatBean.setToUserIdx(RoomMessageHandler.getUserInfo().getIdx());
                chatBean.setnShortLevel(bean.getnShortLevel());

                if (fra != null) {
                    // A PC chat is sent as event 6 before the @ prefix is added and is then stored
                    // with the prefixed text. This happens only when fra is non-null, so without a
                    // fragment a PC chat is neither shown nor stored.
                    if (chatBean.isPcChat()) {
                        chatBean.setPublicChat(true);
                        chatBean.setContent(chatBean.getContent());
                        notifyFragment(6, chatBean, fra);

                        if (chatBean.getToUserIdx() == AppState.getUserIdx()) {
                            chatBean.setContent(AppState.application.getString(R.string.at_for_you, chatBean.getContent()));
                        } else {
                            chatBean.setContent(AppState.application.getString(R.string.at_user_content, RoomMessageHandler.getUserInfo().getNick(), chatBean.getContent()));
                        }

                        addChatMessage(chatBean, roomBean, fra);
                    } else {
                        chatBean.setContent(chatBean.getContent());
                    }
                }
            } else {
                RoomUserBean bean = roomBean.getUserIndexMap().get("" + chatBean.getToUserIdx());
                if (bean == null)
                    return;
                chatBean.setToUserName(bean.getNickname());
                chatBean.setToHead(bean.getPhoto());
                chatBean.setToSex(bean.getSex());
                chatBean.setToLevel(bean.getLevel());
                chatBean.setToGrandLevel(bean.getGrandLevel());
            }
            // PC chats were already sent above, so only non-PC chats get event 6 here; a system
            // notice flagged as a PC chat raises no event.
            if (!chatBean.isPcChat())
                notifyFragment(6, chatBean, fra);
        } else {
            // Public chats of other types need the sender in the room map and take its short id
            // and levels from it.
            if (chatBean.isPublicChat()) {
                RoomUserBean bean = roomBean.getUserIndexMap().get("" + chatBean.getFromUserIdx());
                if (bean == null) {
                    return;
                }
                chatBean.setnShortIdx(bean.getGoodId());
                chatBean.setFromUserName(bean.getNickname());
                chatBean.setFromLevel(bean.getLevel());
                chatBean.setFromGrandLevel(bean.getGrandLevel());
                chatBean.setnShortLevel(bean.getnShortLevel());
            }

            // Reward messages skip the chat list and go to the fragment as event 10.
            if (chatBean.isRewardMsg()) {
                notifyFragment(10, chatBean, fra);
            } else {
                addChatMessage(chatBean, roomBean, fra);
            }
        }

    }

    //fra可能为空
    private static void notifyFragment(int eventType, Object event, MainDialogFra fra) {
        if (fra == null)
            return;
        fra.handleEvent(eventType, event);
    }

    public static void onChatMessage(ChatMessage msg, boolean isPcChat, MobileRoomBean roomBean, MainDialogFra fra) {
        ChatBean chatBean = new ChatBean(msg, isPcChat);
        // Chats whose content is empty after removeChineseChars are discarded before any lookup.
        String content = TextFormatUtils.removeChineseChars(chatBean.getContent());
        chatBean.setContent(content);
        if(TextUtils.isEmpty(content))
            return;
        //是否PC聊天
        if (isPcChat)
            chatBean.setPcChat(true);

        //看是否需要@提示
        if (!isPcChat) {
            // Non-PC chats get the @ prefix here, using at_for_you when the recipient is the
            // current user; PC chats get theirs inside dispatchChat.
            RoomUserBean bean = roomBean.getUserIndexMap().get("" + chatBean.getToUserIdx());
            if (bean != null) {
                if (bean.getIdx() == AppState.getUserIdx())
                    chatBean.setContent(AppState.application.getString(R.string.at_for_you, chatBean.getContent()));
                else
                    chatBean.setContent(AppState.application.getString(R.string.at_user_content, bean.getNickname(), chatBean.getContent()));
            }
        }

        ChatMessageHandler.dispatchChat(chatBean, fra, roomBean);
    }

    public static void addChatMessage(ChatBean b, MobileRoomBean roomBean, MainDialogFra fra) {
        // Event 4 is raised only when addChat returns true.
        if (roomBean.addChat(b)) {
            notifyFragment(4, b, fra);
        }
    }
}
