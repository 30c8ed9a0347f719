/*
 * Shows the result dialog for a red packet: the sender, the user's own take and a ranking list,
 * all taken from the arguments. A take of zero shows the sorry and nothing texts; any other take
 * is formatted with the amount enlarged and coloured. The rank list arrives as a parcelable list
 * whose first element is itself the list of rows. Those rows are copied into the list backing the
 * adapter. The know button closes the dialog.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.ui.adapter.RedPacketRankAdapter;
import com.tg.live.ui.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRankDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window title and background can be set here because getDialog() already exists when
        // onCreateView runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_win_gift));
        return inflater.inflate(R.layout.view_red_packet_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A raw list shared with the adapter. Rows are added to it below, then the adapter is told
        // to refresh.
        List collection = new ArrayList<>();
        RedPacketRankAdapter adapter = new RedPacketRankAdapter(getActivity(), collection);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String nickname = bundle.getString("nickname");
            String photo = bundle.getString("photo");
            TextView username = view.findViewById(R.id.user_name);
            username.setSelected(true);
            username.setText(nickname);
            PhotoView userhead = view.findViewById(R.id.user_head);
            userhead.setImage(photo);
            TextView tipText = view.findViewById(R.id.packet_tip);
            TextView numText = view.findViewById(R.id.coin_num);
            ListView listView = view.findViewById(R.id.packet_rank);
            int cash = bundle.getInt("red_packet_own_cash");
            if (cash == 0) {
                tipText.setText(R.string.packet_sorry);
                numText.setTextColor(0xFFFFFFFF);
                numText.setText(R.string.packet_nothing);
            } else {
                tipText.setText(R.string.packet_congratulation);
                String text = getString(R.string.packet_cash, cash);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red_packet_cash));
                // Enlarges and colours the text from index 3 to two characters before the end. For
                // example, a formatted text "abc50de" (length 7) spans indices 3 to 5, which
                // covers "50". The span matches the amount only when the packet_cash format puts
                // exactly three characters before it and two after.
                style.setSpan(new AbsoluteSizeSpan(60), 3, text.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(span, 3, text.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                numText.setText(style);
            }
            listView.setAdapter(adapter);
            collection.clear();
            // The bundle must hold this key with at least one element. Element 0 is cast to a
            // List, and its rows become the adapter data.
            List rankList = bundle.getParcelableArrayList("red_packet_rank_list");
            collection.addAll((List) rankList.get(0));
            adapter.notifyDataSetChanged();
        }
        Button know = view.findViewById(R.id.know);
        know.setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View v) {
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }
}
