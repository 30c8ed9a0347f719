/*
 * Creates a BaseHomeFra page for the given section, storing sort under tab_key_type just as the
 * other home list pages do.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.ui.fragment.BaseHomeFra;

/**
 * 菜单页「资讯」：该分区（sort）的房间列表。
 */
public class NewsFragment extends BaseHomeFra {

    public static NewsFragment newInstance(int sort) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", sort);
        fragment.setArguments(args);
        return fragment;
    }
}
