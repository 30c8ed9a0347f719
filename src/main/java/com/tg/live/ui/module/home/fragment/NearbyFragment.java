/*
 * Creates a BaseHomeFra page whose arguments carry the section number under tab_key_type, which is
 * the only setting this subclass adds.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.ui.fragment.BaseHomeFra;

/**
 * 菜单页「附近」：该分区（sort）的房间列表。
 */
public class NearbyFragment extends BaseHomeFra {

    public static NearbyFragment newInstance(int sort) {
        NearbyFragment fragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", sort);
        fragment.setArguments(args);
        return fragment;
    }
}
