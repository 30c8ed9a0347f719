/*
 * List adapter over the room bean's public chat list, which it fetches from the bean on every call
 * instead of keeping a copy. Each row shows the message text, an emoji view for emoji messages and
 * a follow button for new-attend messages. Taps on the row, the follow button or the emoji go to
 * one listener with a view id and the row position.
 */
package com.tg.live.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.entity.ChatBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.ui.view.EmojiWebpView;

/**
 * The room's public chat (MobileRoomBean's list, newest last): "name: text" per line, an emoji
 * picture for emoji lines and a follow button for "follow the anchor" lines. Taps on the line,
 * the follow button and the emoji reach the listener with the view's id and the line's position.
 */
public class ChatMessageAdapter extends BaseAdapter {

    public interface OnItemActionListener {
        void onItemAction(int viewId, int position);
    }

    private final MobileRoomBean roomBean;
    private OnItemActionListener listener;

    public ChatMessageAdapter(MobileRoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Count and items come from the bean on each call, so the list returned must not be null.
        return roomBean.getPublicChatList().size();
    }

    @Override
    public ChatBean getItem(int position) {
        return roomBean.getPublicChatList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when lines are added or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Rows are reused when the list passes one back, so every view below is set on each bind,
        // including hiding the emoji and follow views.
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_chat, parent, false);
        }
        ChatBean chat = getItem(position);
        TextView content = row.findViewById(R.id.tv_content);
        String name = chat.getFromUserName();
        String text = chat.getContent() == null ? "" : chat.getContent();
        // The name prefix is left out for system messages and for lines without a sender; e.g.
        // sender "user" with text "hi" shows "user: hi", while a system message shows "hi".
        content.setText(TextUtils.isEmpty(name) || chat.isSystemMsg() ? text : name + ": " + text);

        EmojiWebpView emoji = row.findViewById(R.id.iv_svga);
        if (chat.isEmoji() && chat.getEmoji() != null) {
            emoji.setVisibility(View.VISIBLE);
            emoji.setEmoji(chat.getEmoji());
        } else {
            emoji.setVisibility(View.GONE);
        }
        View attend = row.findViewById(R.id.go_attend);
        attend.setVisibility(chat.isNewAttend() ? View.VISIBLE : View.GONE);

        // Listeners are set on every bind so a reused row reports its current position; a tap on
        // the whole row reports rl_message_bg as its id.
        row.setOnClickListener(v -> onAction(R.id.rl_message_bg, position));
        attend.setOnClickListener(v -> onAction(R.id.go_attend, position));
        emoji.setOnClickListener(v -> onAction(R.id.iv_svga, position));
        return row;
    }

    private void onAction(int viewId, int position) {
        // Taps before a listener is set are dropped.
        if (listener != null) {
            listener.onItemAction(viewId, position);
        }
    }
}
