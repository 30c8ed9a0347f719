package com.tg.live.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tg.live.entity.RoomUserBean;

/**
 * The room's chat input, which can mention a user: {@link #insertAtUser} puts "@nick," at the
 * cursor (completing an '@' just typed there) and leaves the cursor after it.
 */
public class AtEditText extends AppCompatEditText {

    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Mentions user; nothing happens for null or when the text already mentions that user.
     */
    public void insertAtUser(RoomUserBean user) {
        if (user == null) {
            return;
        }
        String mention = "@" + user.getNickname() + ",";
        Editable text = getText();
        if (text == null) {
            setText(mention);
            setSelection(length());
            return;
        }
        if (text.toString().contains(mention)) {
            setSelection(text.toString().indexOf(mention) + mention.length());
            return;
        }
        int cursor = Math.max(0, getSelectionStart());
        if (cursor > 0 && text.charAt(cursor - 1) == '@') {
            text.insert(cursor, mention.substring(1));
        } else {
            text.insert(cursor, mention);
            cursor++;
        }
        setSelection(Math.min(length(), cursor + mention.length() - 1));
    }
}
