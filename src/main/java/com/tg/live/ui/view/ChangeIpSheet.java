/*
 * Shows a bottom sheet listing two fixed labels and, when one is tapped, posts a
 * ChangeTransIPEvent on the default EventBus carrying the one-based index of that row. The
 * constructor inflates the content first, then wires a vertical list with dividers to an adapter
 * built from getIpNames. The sheet itself switches nothing; subscribers of the event act on it.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.misheng.live.R;
import com.tg.live.base.LayoutBindingAdapter;
import com.tg.live.databinding.ItemSuperBoxBinding;
import com.tg.live.entity.event.ChangeTransIPEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChangeIpSheet extends BottomSheetDialog {

    private View contentView;

    private Activity activity;

    public ChangeIpSheet(Activity context) {
        super(context);
        this.activity = context;
        // Must run before the lookup below, since contentView is null until this inflates the
        // layout.
        initContentView();

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        IpAdapter adapter = new IpAdapter(getIpNames());
        recyclerView.setAdapter(adapter);
        // Only the position matters; the other arguments are passed through unused.
        adapter.setItemListener((parent, itemView, item, position) -> {
            postChangeIp(parent, itemView, item, position);
        });
    }

    /**
     * Converts the zero-based row to a one-based value: the first label posts 1, the second posts
     * 2.
     */
    private static void postChangeIp(ViewGroup parent, View itemView, String item, int position) {
        EventBus.getDefault().post(new ChangeTransIPEvent(position+1));
    }

    /**
     * Binds each label string into the shared item layout's text view; no per-row state is kept.
     */
    class IpAdapter extends LayoutBindingAdapter<String, ItemSuperBoxBinding> {

        IpAdapter(List<String> data) {
            super(data, R.layout.item_super_box);
        }

        @Override
        protected void bindItem(ItemSuperBoxBinding binding, String item, int position) {
            binding.textView.setText(item);
        }
    }

    /**
     * Returns a new list each call; its order fixes which number each label posts.
     */
    private List<String> getIpNames() {
        List<String> examples = new ArrayList<>(2);
        examples.add("网宿");
        examples.add("七牛");
        return examples;
    }

    private void initContentView() {
        contentView = View.inflate(activity, R.layout.view_change_ip, null);
        setContentView(contentView);
    }

}
