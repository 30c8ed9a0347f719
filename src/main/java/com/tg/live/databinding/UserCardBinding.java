/*
 * Binds a user card layout and sends clicks from eleven of its views to one View.OnClickListener
 * stored by setClick. mapBindings fills a 49-slot array: slot 0 is the FrameLayout root, slots 1
 * to 11 are absent from the id map, and slots 12 to 48 come from it; the private constructor casts
 * all forty-eight non-root slots into UserCardBaseBinding's fields. Each clickable view gets a
 * PositionClickListener numbered 1 to 11 with this binding as its ItemClickCallback, and
 * onItemClick passes the click on to the current handler. Dirty bit 1 makes executeBindings attach
 * those listeners; bit 0 marks a handler change.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;
import com.tg.live.binding.callback.PositionClickListener;

public class UserCardBinding extends UserCardBaseBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 12 to 48 are assigned here, thirty-seven ids in all; slots 1 to 11 are absent, so
        // mapBindings finds those views through their layout tags instead. Renumbering an entry
        // here means changing the matching bindings index in the private constructor too.
        viewIdMap.put(R.id.constraint_inner, 12);
        viewIdMap.put(R.id.view_content, 13);
        viewIdMap.put(R.id.iv_cover_head, 14);
        viewIdMap.put(R.id.tv_family, 15);
        viewIdMap.put(R.id.view_top, 16);
        viewIdMap.put(R.id.view_center, 17);
        viewIdMap.put(R.id.iv_head, 18);
        viewIdMap.put(R.id.iv_level_wing, 19);
        viewIdMap.put(R.id.default_live_icon, 20);
        viewIdMap.put(R.id.is_live_icon, 21);
        viewIdMap.put(R.id.card_crown, 22);
        viewIdMap.put(R.id.user_is_live_animation, 23);
        viewIdMap.put(R.id.iv_level, 24);
        viewIdMap.put(R.id.tv_level, 25);
        viewIdMap.put(R.id.iv_level_left, 26);
        viewIdMap.put(R.id.iv_sign, 27);
        viewIdMap.put(R.id.tv_name, 28);
        viewIdMap.put(R.id.view_id_location, 29);
        viewIdMap.put(R.id.iv_sex, 30);
        viewIdMap.put(R.id.level_view, 31);
        viewIdMap.put(R.id.idx, 32);
        viewIdMap.put(R.id.user_location, 33);
        viewIdMap.put(R.id.card_introduction, 34);
        viewIdMap.put(R.id.group_card_btn, 35);
        viewIdMap.put(R.id.view_fans_intimacy, 36);
        viewIdMap.put(R.id.view_line, 37);
        viewIdMap.put(R.id.tv_fans, 38);
        viewIdMap.put(R.id.tv_intimacy, 39);
        viewIdMap.put(R.id.view_bottom, 40);
        viewIdMap.put(R.id.view_bottom_line1, 41);
        viewIdMap.put(R.id.view_bottom_line2, 42);
        viewIdMap.put(R.id.view_bottom_line3, 43);
        viewIdMap.put(R.id.view_bottom_1, 44);
        viewIdMap.put(R.id.view_bottom_2, 45);
        viewIdMap.put(R.id.view_bottom_3, 46);
        viewIdMap.put(R.id.view_bottom_4, 47);
        viewIdMap.put(R.id.iv_top_img, 48);
    }
    // views
    private final FrameLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener tvSendGiftClickListener;
    /**
     * Eleven listener fields, one per clickable view, each created once in the constructor and
     * never reassigned; the number inside each is its case in onItemClick.
     */
    private final android.view.View.OnClickListener tvShortLevelClickListener;
    private final android.view.View.OnClickListener ivBackOr1v1ClickListener;
    private final android.view.View.OnClickListener tvPrivateChatClickListener;
    private final android.view.View.OnClickListener ivGuardPhotoClickListener;
    private final android.view.View.OnClickListener tvAtClickListener;
    private final android.view.View.OnClickListener cardAnimViewClickListener;
    private final android.view.View.OnClickListener tvAnchorLevelClickListener;
    private final android.view.View.OnClickListener ivMoreClickListener;
    private final android.view.View.OnClickListener tvFollowClickListener;
    private final android.view.View.OnClickListener ivCopyClickListener;

    public UserCardBinding(DataBindingComponent bindingComponent, View root) {
        // The size is the highest slot plus one: 48 + 1 = 49. Adding an id at slot 49 would need
        // 50 here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, includes, viewIdMap));
    }
    private UserCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The forty-eight view arguments cover slots 1 to 48 once each, in UserCardBaseBinding's
        // parameter order rather than slot order; for example slot 5 comes first and slot 16 last.
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (com.tg.live.ui.view.PhotoView) bindings[20]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (com.tg.live.ui.view.PhotoView) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (com.tg.live.ui.view.HeadFrameView) bindings[18]
            , (com.tg.live.ui.view.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[48]
            , (com.tg.live.ui.view.GradeLevelView) bindings[31]
            , (com.tg.live.ui.view.PhotoView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[16]
            );
        // Tags are cleared on the eleven views that later receive click listeners and, below, on
        // the root, so the binding markers from the layout do not stay on those views after
        // mapping.
        this.tvAnchorLevel.setTag(null);
        this.tvShortLevel.setTag(null);
        this.ivBackOr1v1.setTag(null);
        this.ivCopy.setTag(null);
        this.ivGuardPhoto.setTag(null);
        this.ivMore.setTag(null);
        // The root is taken from slot 0 and kept only in this class, not passed to the base
        // constructor.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardAnimView.setTag(null);
        this.tvAt.setTag(null);
        this.tvFollow.setTag(null);
        this.tvPrivateChat.setTag(null);
        this.tvSendGift.setTag(null);
        // Records this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // listeners
        tvSendGiftClickListener = new PositionClickListener(this, 8);
        // Numbers 1 to 11 each appear once; two views sharing a number would still both reach the
        // handler, since every case does the same thing, but a number with no case in onItemClick
        // would drop that view's clicks.
        tvShortLevelClickListener = new PositionClickListener(this, 4);
        ivBackOr1v1ClickListener = new PositionClickListener(this, 1);
        tvPrivateChatClickListener = new PositionClickListener(this, 9);
        ivGuardPhotoClickListener = new PositionClickListener(this, 2);
        tvAtClickListener = new PositionClickListener(this, 10);
        cardAnimViewClickListener = new PositionClickListener(this, 6);
        tvAnchorLevelClickListener = new PositionClickListener(this, 5);
        ivMoreClickListener = new PositionClickListener(this, 11);
        tvFollowClickListener = new PositionClickListener(this, 7);
        ivCopyClickListener = new PositionClickListener(this, 3);
        // Must stay after all listener assignments, because executeBindings() attaches these final fields once
        // bit 1 is set.
        invalidateAll();
    }

    /**
     * Field initializers run after super(...) returns, so mDirtyFlags already holds all ones when
     * the constructor reaches this call; assigning 0x2 replaces that value, leaving only bit 1,
     * and requestRebind leads to an executeBindings that attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set. Example: right after construction the flags
     * are 0x2, so this returns true; after executeBindings they are 0 and it returns false until
     * setClick or invalidateAll sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 6 is the only one handled and is forwarded to setClick; every other id returns
     * false, telling the caller it was not applied. A non-null value of another type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the handler field first, then sets bit 0 under the lock, notifies observers of
     * property 6 and requests a rebind. onItemClick reads the field directly, so a new handler, or
     * null to ignore clicks, applies from the next click even before any rebind runs.
     */
    @Override
    public void setClick(View.OnClickListener ClickHandler) {
        this.clickListener = ClickHandler;
        synchronized(this) {
            // Example: after construction and one rebind the flags are 0; this OR makes them 0x1,
            // so hasPendingBindings turns true while bit 1 stays clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the flags in one synchronized block, then works on the copy outside the
     * lock; a setClick arriving mid-method sets a fresh bit that the next rebind picks up.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Only bit 1 reattaches the eleven listeners; with flags 0x1 from a setClick alone nothing
        // is attached again, because the views keep the listeners set earlier and onItemClick
        // reads the handler on each click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvAnchorLevel.setOnClickListener(tvAnchorLevelClickListener);
            this.tvShortLevel.setOnClickListener(tvShortLevelClickListener);
            this.ivBackOr1v1.setOnClickListener(ivBackOr1v1ClickListener);
            this.ivCopy.setOnClickListener(ivCopyClickListener);
            this.ivGuardPhoto.setOnClickListener(ivGuardPhotoClickListener);
            this.ivMore.setOnClickListener(ivMoreClickListener);
            this.cardAnimView.setOnClickListener(cardAnimViewClickListener);
            this.tvAt.setOnClickListener(tvAtClickListener);
            this.tvFollow.setOnClickListener(tvFollowClickListener);
            this.tvPrivateChat.setOnClickListener(tvPrivateChatClickListener);
            this.tvSendGift.setOnClickListener(tvSendGiftClickListener);
        }
    }
    // every view forwards its click to the bound click handler, if one is set
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
         // Only sourceId values 1 to 11 have cases; any other value matches nothing and the click
         // is ignored. All cases share one body, so the handler gets the clicked View, never
         // sourceId, and must tell views apart from that argument.
         switch(sourceId) {
             case 1: {
                // A single read keeps the null check and the call on the same handler if
                // setClick runs on another thread meanwhile. With no handler set, the click
                // is silently dropped.
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             // Giving one view its own behaviour means changing only its case's body, since the
             // cases share no code.
             case 2: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 3: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 4: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 5: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 6: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 7: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 8: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 9: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 10: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             // Case 11 matches ivMoreClickListener, the highest number the constructor hands out;
             // a twelfth clickable view would need number 12 and a new case here.
             case 11: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
        }
    }
    // dirty flag: bit 0 click handler changed, bit 1 click listeners not yet attached
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
