/*
 * Lists saved search keywords. Tapping one hides the soft keyboard and posts a SearchEvent with
 * the adapter's mode and the keyword on the default EventBus. The mode is fixed at construction,
 * so one adapter class can feed different search types. context comes from the parent in
 * onCreateViewHolder and is cast to Activity for the keyboard call.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.entity.event.SearchEvent;
import com.tg.live.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private List<String> keywords;
    private SearchEvent.MODE mode;
    private Context context;

    public SearchHistoryAdapter(List<String> keywords, SearchEvent.MODE mode) {
        this.keywords = keywords;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View converView = LayoutInflater.from(context).inflate(R.layout.item_search_history, viewGroup, false);
        return new HistoryViewHolder(converView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        String keyword = keywords.get(i);
        viewHolder.textView.setText(keyword);
        // The click is set on the container view found by id, not on itemView itself.
        viewHolder.container.setOnClickListener(v -> onKeywordClick(keyword, v));
    }

    private void onKeywordClick(String s, View v) {
        // The cast throws ClassCastException when the stored context is not an Activity. Catching
        // it still lets the event below be posted.
        try {
            KeyboardUtil.hideKeyboard(((Activity) context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new SearchEvent(mode, s));

    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ViewGroup container;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(com.misheng.live.R.id.text);
            container = (ViewGroup) itemView.findViewById(R.id.view);
        }
    }
}
