/*
 * Finds the editor's text box and two buttons by id once and holds them as final fields; with no
 * variables, each binding pass only clears BasicBinding's pending flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/activity_popular_word}. The welcome-sentence editor of
 * PopularCharActivity.
 */
public class ActivityPopularWordBinding2 extends BasicBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the three views take slots 1 to 3 and the array needs 4 slots.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.content_edit, 1);
        viewIdMap.put(R.id.save_button, 2);
        viewIdMap.put(R.id.close_button, 3);
    }

    public final EditText contentEdit;
    public final Button saveButton;
    public final Button closeButton;

    public ActivityPopularWordBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ActivityPopularWordBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contentEdit = (EditText) bindings[1];
        this.saveButton = (Button) bindings[2];
        this.closeButton = (Button) bindings[3];
        bindRoot(root);
    }
}
