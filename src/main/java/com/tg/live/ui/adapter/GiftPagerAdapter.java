/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding and removing them as pages
 * come and go, with each title taken from the matching tab bean.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tg.live.entity.GiftTabBean;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private List<? extends View> views;
    private List<GiftTabBean> titles;


    public GiftPagerAdapter(List<? extends View> views, List<GiftTabBean> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Expects titles to have an entry for every view index.
        return titles.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Positions past the end of the views list are ignored instead of removed.
        if (position >= views.size()){
            return;
        }
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is the page key, which isViewFromObject compares by identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
