/*
 * Keeps the five views of a chat row (avatar, title, content, time, unread count) as final fields
 * found once by id, so a reused row is filled without searching its view tree again; it has no
 * variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/item_message}. A chat row of MessageListAdapter.
 */
public class ChatItemBinding extends BasicBinding {

    /**
     * The ids map to slots 1 to 5 in the order the fields are declared; the count of 6 passed to
     * mapBindings is this highest slot plus one for the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.avatar_image, 1);
        viewIdMap.put(R.id.title_text, 2);
        viewIdMap.put(R.id.content_text, 3);
        viewIdMap.put(R.id.time_text, 4);
        viewIdMap.put(R.id.unread_text, 5);
    }

    public final ImageView avatarImage;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView timeText;
    public final TextView unreadText;

    public ChatItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private ChatItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatarImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.contentText = (TextView) bindings[3];
        this.timeText = (TextView) bindings[4];
        this.unreadText = (TextView) bindings[5];
        bindRoot(root);
    }
}
