package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.entity.HomeRankTypeBean;
import com.tg.live.entity.HomeRankTypeListBean;
import com.tg.live.ui.adapter.RankTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's ranking row: one line per ranking (its title and top three photos); a tap opens
 * that ranking's page ({@link RankTypeAdapter}).
 */
public class HomeRankView extends RecyclerView {

    /** The rankings offered: type and title. Types 4 and 5 have their own pages. */
    private static final Object[][] RANKS = {
            {1, "Charm ranking"}, {2, "Wealth ranking"}, {4, "Weekly stars"}, {5, "Lucky ranking"}};

    public HomeRankView(Context context) {
        super(context);
    }

    public HomeRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the row with the rankings. */
    public void init() {
        List<HomeRankTypeBean> ranks = new ArrayList<>();
        for (Object[] rank : RANKS) {
            HomeRankTypeBean bean = new HomeRankTypeBean();
            bean.setType((Integer) rank[0]);
            bean.setTitle((String) rank[1]);
            ranks.add(bean);
        }
        HomeRankTypeListBean list = new HomeRankTypeListBean();
        list.setList(ranks);
        setLayoutManager(new LinearLayoutManager(getContext()));
        setNestedScrollingEnabled(false);
        setAdapter(new RankTypeAdapter(getContext(), list));
    }
}
