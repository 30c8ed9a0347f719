/*
 * Binds a mixed chat list whose rows are either ChatListInfo entries or other objects, choosing a
 * layout from the view type. getItemViewType returns 1 for ChatListInfo, bound to item_message,
 * and defers to the base class otherwise; type 0 is bound to item_message2. bindItem picks a
 * binder from the generated binding class of the row.
 */
package com.tg.live.im.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.ChatItemBinding;
import com.tg.live.databinding.RoomUserItemBinding;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.util.DateFormatUtil;

import java.util.List;

public class MessageListAdapter extends MultiTypeBindingAdapter<Object> {
    private Context context;

    public MessageListAdapter(Context context,List<Object> data) {
        super(data);
        this.context = context;
        registerLayout(1, R.layout.item_message);
        registerLayout(0, R.layout.item_message2);
    }

    @Override
    protected void bindItem(ViewDataBinding binding, Object item, int position) {
        // Dispatch goes by the binding class, so each registered layout must generate
        // ChatItemBinding or RoomUserItemBinding for its row to be bound.
        if (binding instanceof ChatItemBinding) {
            bindChatItem((ChatItemBinding) binding, (ChatListInfo) item);
        } else if (binding instanceof RoomUserItemBinding) {
            bindRoomUserItem((RoomUserItemBinding) binding, (RoomUserBean) item);
        }
    }

    private void bindRoomUserItem(RoomUserItemBinding binding, RoomUserBean item) {

    }

    private void bindChatItem(ChatItemBinding binding, ChatListInfo chatListInfo) {
        //判断是否为通知数据
        if (chatListInfo.getType()==2){
            binding.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.messages));
            binding.titleText.setText(chatListInfo.getTitle());
            binding.contentText.setText(chatListInfo.getContent());
        }

        // The unread badge is shown only for a positive count, and hidden otherwise so a recycled
        // row does not keep an old number.
        if (chatListInfo.getUnread() > 0) {

            binding.unreadText.setVisibility(View.VISIBLE);
            binding.unreadText.setText(String.valueOf(chatListInfo.getUnread()));
        } else {
            binding.unreadText.setVisibility(View.GONE);
        }
        // A time of 0 or less clears the text so a recycled row shows no stale time.
        if (chatListInfo.getTime() > 0) {

            binding.timeText.setText(DateFormatUtil.formatRelativeDay(context,chatListInfo.getTime()));
        } else {
            binding.timeText.setText("");
        }
    }


    @Override
    public int getItemViewType(int position) {

        if (dataList.get(position) instanceof ChatListInfo) {
            return 1;
        }
        return super.getItemViewType(position);

    }
}
