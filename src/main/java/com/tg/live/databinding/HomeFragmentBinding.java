/*
 * Holds typed references to the four views of the home tab layout: the category strip, the search
 * and rank entries and the menu row. The public constructor has mapBindings gather the views into
 * an array by viewIdMap. The private constructor then casts each slot into its final field and
 * ends with bindRoot. There are no variables to set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/home_fragment}. The home tab (MainHomeFra): the category strip, the
 * search and rank entries and the menu row; the categories' pages go into home_tab_content.
 */
public class HomeFragmentBinding extends BasicBinding {

    /**
     * Maps each view id to its slot in the bindings array; the slots start at 1, and no id maps to
     * slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.home_tabs, 1);
        viewIdMap.put(R.id.search_entry, 2);
        viewIdMap.put(R.id.rank_entry, 3);
        viewIdMap.put(R.id.home_menu, 4);
    }

    public final RadioGroup homeTabs;
    public final TextView searchEntry;
    public final TextView rankEntry;
    public final LinearLayout homeMenu;

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The size 5 is one more than the highest slot in viewIdMap, so slot 4 stays in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.homeTabs = (RadioGroup) bindings[1];
        this.searchEntry = (TextView) bindings[2];
        this.rankEntry = (TextView) bindings[3];
        this.homeMenu = (LinearLayout) bindings[4];
        bindRoot(root);
    }
}
