/*
 * Shows a red-packet pop-up whose look and text depend on a type read from the arguments. INVITE,
 * KNOW and NO_MORE show a text panel on a white rounded window; OPEN shows only an open icon on a
 * transparent window. onViewCreated reads the type and amount first. applyTypeStyle then picks the
 * layout, and showInfoText builds the amount line as sized spans and the message as HTML. Clicks
 * are reported only to the public listener field: the dialog never dismisses itself, and with no
 * listener every button does nothing.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.util.LogUtil;

public class RedPacketDialog extends DialogFragment implements View.OnClickListener {

    private static final int INVITE = 0;
    private static final int OPEN = 1;
    private static final int NO_MORE = 2;
    private static final int KNOW = 3;
    /**
     * The host assigns this field directly. onClick reads it on every click, so it can be set or
     * replaced while the dialog is showing.
     */
    public RedPacketActionListener listener;
    private int packetMoney;
    private LinearLayout infoLayout;
    private TextView moneyInfoText;
    private TextView inviteInfoText;
    private ImageView openIcon;

    /**
     * 红包状态
     */
    private int packetType = INVITE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉dialog的标题
        View view = inflater.inflate(R.layout.view_home_red_packet, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type and amount must be read before applyTypeStyle uses them. With no arguments the type
        // stays INVITE and the amount stays 0.
        readArguments();
        infoLayout = view.findViewById(R.id.red_packet_info_layout);
        moneyInfoText = view.findViewById(R.id.red_packet_money_info_tv);
        inviteInfoText = view.findViewById(R.id.red_packet_invite_info_tv);
        ImageView cancel = view.findViewById(R.id.close_red_packet_money_iv);
        openIcon = view.findViewById(R.id.open_red_packet_iv);
        Button refuseBth = view.findViewById(R.id.red_packet_refuse_btn);
        Button agreeBth = view.findViewById(R.id.red_packet_agree_btn);
        applyTypeStyle();
        openIcon.setOnClickListener(this);
        cancel.setOnClickListener(this);
        refuseBth.setOnClickListener(this);
        agreeBth.setOnClickListener(this);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, which is INVITE.
            packetType = bundle.getInt("red_packet_type");
            packetMoney = bundle.getInt("red_packet_money");
        }
    }

    private void applyTypeStyle() {
        // A type outside 0 to 3 matches no case, so the views stay as inflated and no text is set.
        switch (packetType) {
            case INVITE:
                infoLayout.setVisibility(View.VISIBLE);
                openIcon.setVisibility(View.GONE);
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
                showInfoText(INVITE);
                break;
            case KNOW:
                infoLayout.setVisibility(View.VISIBLE);
                openIcon.setVisibility(View.GONE);
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
                showInfoText(KNOW);
                break;
            case OPEN:
                infoLayout.setVisibility(View.GONE);
                openIcon.setVisibility(View.VISIBLE);
                // OPEN shows only the open icon, so the white panel background is swapped for a
                // transparent one.
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent);
                break;
            case NO_MORE:
                infoLayout.setVisibility(View.VISIBLE);
                openIcon.setVisibility(View.GONE);
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
                showInfoText(NO_MORE);
                break;
        }
    }

    private void showInfoText(int type) {
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        // The line is joined as info1, space, amount, space, info2. spanMoneyText sizes the text
        // by fixed offsets in this layout.
        sb.append(getString(R.string.red_packet_money_info1))
                .append(" ")
                .append(packetMoney)
                .append(" ")
                .append(getString(R.string.red_packet_money_info2));
        SpannableString ss = spanMoneyText(sb.toString());
        moneyInfoText.setText(ss);
        // The amount line above is set for all three text types. Only the message below differs
        // per type, and OPEN never reaches this method.
        switch (type) {
            case INVITE:
                sb.delete(0, sb.length());
                // The INVITE message has three pieces: brown lead text, the amount with its unit
                // in red, and brown trailing text, each enlarged with big tags.
                String info1 = wrapBig(wrapFontColor(getString(R.string.red_packet_invite_info1), "#67312f"));
                String info2 = wrapBig(wrapFontColor(packetMoney + getString(R.string.red_packet_money_info3), "#fd2f3c"));
                String info3 = wrapBig(wrapFontColor(getString(R.string.red_packet_invite_info2), "#67312f"));
                sb.append(info1).append(info2).append(info3);
                break;
            case KNOW:
                sb.delete(0, sb.length());
                sb.append(wrapBig(wrapFontColor(getString(R.string.red_packet_invite_info3), "#67312f")));
                break;
            case NO_MORE:
                sb.delete(0, sb.length());
                sb.append(wrapBig(wrapFontColor(getString(R.string.red_packet_invite_info4), "#67312f")));
                break;
        }
        // Html.fromHtml turns the font and big tags into styled spans.
        inviteInfoText.setText(Html.fromHtml(sb.toString()));
    }

    private SpannableString spanMoneyText(String text) {
        SpannableString ss = new SpannableString(text);
        // Sizes are in pixels. With one-character resource strings and amount 50, the text is "X
        // 50 Y" (length 6): index 0 gets 80px, indices 2 to 3 ("50") get 120px and index 5 gets
        // 40px. The spans line up with the amount only when both resource strings are one
        // character long.
        ss.setSpan(new AbsoluteSizeSpan(80), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(120), 2, text.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(40), text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    private String wrapFontColor(String s, String color) {
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        // Produces markup such as <font color ='#fd2f3c'>text</font>. Each result is also written
        // to the log at warn level.
        sb.append("<font color ='").append(color).append("'").append(">").append(s).append("</font>");
        LogUtil.writeWarn("append", sb.toString());
        return sb.toString();
    }

    private String wrapBig(String s) {
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append("<big>")
                .append(s)
                .append("</big>");
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        // The close icon and the refuse button both map to onClose, and every case leaves the
        // dialog open.
        switch (view.getId()) {
            case R.id.open_red_packet_iv:
                if (listener != null)
                    listener.onOpen();
                break;
            case R.id.close_red_packet_money_iv:
            case R.id.red_packet_refuse_btn:
                if (listener != null)
                    listener.onClose();
                break;
            case R.id.red_packet_agree_btn:
                if (listener != null)
                    listener.onAgree();
                break;
        }
    }

    public interface RedPacketActionListener {
        void onOpen();

        void onClose();

        void onAgree();
    }
}
