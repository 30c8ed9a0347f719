/*
 * Dialog for sending a red packet. The user types a coin amount, and the minimum is read from
 * config entry 8, which also fills a tip whose middle part is coloured. On submit the amount must
 * parse as an int and reach that minimum. Then the dialog closes and the raw text goes to the
 * StringCallback set through setCallback, which must be set before a valid submit.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.listener.StringCallback;
import com.tg.live.listener.TextWatcherAdapter;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.ToastUtil;

public class LaunchPacketDialogFra extends DialogFragment implements View.OnClickListener {
    private EditText packetInput;
    private StringCallback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup happens here because the dialog already exists: no title bar, a custom
        // background, and the soft keyboard forced visible.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_win_gift));
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return inflater.inflate(R.layout.view_send_red_packet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tip = view.findViewById(R.id.red_packet_tip);
        packetInput = view.findViewById(R.id.packet);
        packetInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text starting with "0" clears the whole field, so "0" or "05" never stays;
                // amounts cannot have a leading zero.
                if (s.toString().startsWith("0")) {
                    packetInput.setText("");
                }
            }
        });
        ImageView packet = view.findViewById(R.id.launch_packet);


        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.packet_least_coin,
                ConfigManager.getInstance().getConfig(8)));
        // Colours the text from index 3 up to four characters before the end; for a 20-character
        // tip that is indices 3 through 15.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_primary)),
                3,
                ssb.length() - 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setText(ssb);

        packet.setOnClickListener(this);
    }

    /**
     * @param stringCallback 提交输入内容时调用
     */
    public void setCallback(StringCallback stringCallback) {
        this.callback = stringCallback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.launch_packet) {
            int limit = Integer.valueOf(ConfigManager.getInstance().getConfig(8));
            if (getActivity() == null) return;
            try {
                // Empty input, or a value below the limit, shows the "not enough" toast with the
                // limit. Text that is not an int, such as "12a" or "99999999999" (over
                // Integer.MAX_VALUE), throws NumberFormatException and shows the format-error
                // toast.
                if (TextUtils.isEmpty(packetInput.getText()) || Integer.valueOf(packetInput.getText().toString()) < limit) {
                    ToastUtil.showToastText(getString(R.string.packet_not_enough_tip, limit));
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showToastText("格式错误");
                return;
            }
            // Dismisses first, then hands over the unparsed input text.
            this.dismiss();
            callback.onString(packetInput.getText().toString());
        }
    }
}
