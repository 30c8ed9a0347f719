package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.tg.live.ui.view.AnchorLevelView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.entity.RoomHomeInfoBean;

/**
 * Binding of {@code layout/hot_live_item}. A live room cell of HotItemAdapter and HomeItemAdapter.
 * The adapters set the label, names and level themselves and only toggle the address view, so the
 * bean variable fills the address text. levelView is the AnchorLevelView.
 *
 */
public class HotLiveItemBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_label, 1);
        viewIdMap.put(R.id.tv_nickname, 2);
        viewIdMap.put(R.id.tv_room_name, 3);
        viewIdMap.put(R.id.level_view, 4);
        viewIdMap.put(R.id.address_view, 5);
    }

    public final ImageView ivLabel;
    public final TextView tvNickname;
    public final TextView tvRoomName;
    public final AnchorLevelView levelView;
    public final TextView addressView;
    private RoomHomeInfoBean bean;

    public HotLiveItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private HotLiveItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivLabel = (ImageView) bindings[1];
        this.tvNickname = (TextView) bindings[2];
        this.tvRoomName = (TextView) bindings[3];
        this.levelView = (AnchorLevelView) bindings[4];
        this.addressView = (TextView) bindings[5];
        bindRoot(root);
    }

    /** The bean variable (id 1): the room shown by this cell. */
    public void setBean(RoomHomeInfoBean bean) {
        this.bean = bean;
        variableChanged(BR_ITEM);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR_ITEM) {
            setBean((RoomHomeInfoBean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void applyVariables() {
        RoomHomeInfoBean bean = this.bean;
        addressView.setText(bean == null ? null : bean.getAddress());
    }
}
