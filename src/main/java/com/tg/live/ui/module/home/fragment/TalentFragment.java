/*
 * Creates a BaseHomeFra page with sort put in its arguments under tab_key_type, the same key its
 * sibling pages use.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.ui.fragment.BaseHomeFra;

/**
 * 菜单页「才艺」：该分区（sort）的房间列表。
 */
public class TalentFragment extends BaseHomeFra {

    public static TalentFragment newInstance(int sort) {
        TalentFragment fragment = new TalentFragment();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", sort);
        fragment.setArguments(args);
        return fragment;
    }
}
