/*
 * Binds the gift panel: eleven views are found by id when the binding is built, ten kept as public
 * fields and the send view kept private. The click handler is the only variable; setClick or
 * setVariable with id 6 stores it and schedules a pass, and applyVariables then puts it on the
 * send view, the avatar, the follow icon and the recharge icon. The other views, including the
 * nickname and cash texts, never get the handler from this binding.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.GiftView;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/gift_panel_df}. The gift panel of GiftPanelDF; send, avatar, follow and
 * recharge send their clicks to the click handler.
 */
public class GiftPanelDfBinding extends BasicBinding {

    /**
     * Each id maps to the slot the private constructor reads; 12 slots are requested because the
     * root takes slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.single_user_layout, 1);
        viewIdMap.put(R.id.top_button_1, 2);
        viewIdMap.put(R.id.tv_nickname, 3);
        viewIdMap.put(R.id.top_button_2, 4);
        viewIdMap.put(R.id.multi_user_layout, 5);
        viewIdMap.put(R.id.gift_view, 6);
        viewIdMap.put(R.id.tv_cash, 7);
        viewIdMap.put(R.id.tv_cash_add_first, 8);
        viewIdMap.put(R.id.tv_cash_add_second, 9);
        viewIdMap.put(R.id.tv_recharge, 10);
        viewIdMap.put(R.id.gift_send, 11);
    }

    public final LinearLayout singleUserLayout;
    public final PhotoView ivAvatar;
    public final TextView tvNickname;
    public final ImageView ivFollow;
    public final LinearLayout multiUserLayout;
    public final GiftView giftView;
    public final TextView tvCash;
    public final TextView tvCashAddFirst;
    public final TextView tvCashAddSecond;
    public final ImageView ivRecharge;
    // clickable views no caller reads
    private final View giftSend;
    /**
     * Written by setClick and read by applyVariables; null until a handler is set, and the first
     * pass, scheduled by bindRoot, then applies that null to the four views.
     */
    private View.OnClickListener clickHandler;

    public GiftPanelDfBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    private GiftPanelDfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.singleUserLayout = (LinearLayout) bindings[1];
        this.ivAvatar = (PhotoView) bindings[2];
        this.tvNickname = (TextView) bindings[3];
        this.ivFollow = (ImageView) bindings[4];
        this.multiUserLayout = (LinearLayout) bindings[5];
        this.giftView = (GiftView) bindings[6];
        this.tvCash = (TextView) bindings[7];
        this.tvCashAddFirst = (TextView) bindings[8];
        this.tvCashAddSecond = (TextView) bindings[9];
        this.ivRecharge = (ImageView) bindings[10];
        this.giftSend = (View) bindings[11];
        bindRoot(root);
    }

    /** The click handler variable: every clickable view of the layout calls it. */
    public void setClick(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        variableChanged(BR_CLICK_HANDLER);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted; other ids return false and leave the handler unchanged.
        if (variableId == BR_CLICK_HANDLER) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void applyVariables() {
        // One read of the field, so the four views below get the same handler within a pass.
        View.OnClickListener clickHandler = this.clickHandler;
        giftSend.setOnClickListener(clickHandler);
        ivAvatar.setOnClickListener(clickHandler);
        ivFollow.setOnClickListener(clickHandler);
        ivRecharge.setOnClickListener(clickHandler);
    }
}
