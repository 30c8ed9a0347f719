/*
 * Binds a share dialog layout and routes clicks from eleven of its views to one replaceable
 * View.OnClickListener. mapBindings fills a fifteen-slot array: slot 0 is the ConstraintLayout
 * root, slots 1 to 11 are absent from the id map and so are found through layout tags, and slots
 * 12 to 14 come from the id map. Each clickable view gets its own PositionClickListener numbered 1
 * to 11, with this binding as its ItemClickCallback, and onItemClick forwards to whatever handler
 * setListener last stored. Dirty bit 1 makes executeBindings attach the listeners, and bit 0
 * records a handler change.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;
import com.tg.live.binding.callback.PositionClickListener;

public class ShareDialogBinding extends LivePreviewBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Ids take slots 12 to 14, above the eleven tag-found slots; the array size 15 in the
        // public constructor is the highest slot, 14, plus one.
        viewIdMap.put(R.id.ll_share_container, 12);
        viewIdMap.put(R.id.beauty_filter_setting, 13);
        viewIdMap.put(R.id.group_id, 14);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener localClickListener;
    /**
     * These listener fields, one per clickable view, are final and created once in the
     * constructor; the number each carries is the case onItemClick matches, 1 to 11 with none
     * repeated.
     */
    private final android.view.View.OnClickListener btnBeautyFaceClickListener;
    private final android.view.View.OnClickListener beautyClickListener;
    private final android.view.View.OnClickListener localTipClickListener;
    private final android.view.View.OnClickListener qqClickListener;
    private final android.view.View.OnClickListener wechatClickListener;
    private final android.view.View.OnClickListener startClickListener;
    private final android.view.View.OnClickListener exitClickListener;
    private final android.view.View.OnClickListener weiboClickListener;
    private final android.view.View.OnClickListener zoneClickListener;
    private final android.view.View.OnClickListener momentsClickListener;

    public ShareDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIdMap));
    }
    private ShareDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fourteen view arguments follow LivePreviewBinding's parameter order, not slot order;
        // for example slot 13, the BeautyFilterSettingView, comes second, and a wrong cast here
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.tg.live.ui.view.BeautyFilterSettingView) bindings[13]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        // Each view that will receive a click listener has its tag cleared once mapped, so the
        // binding marker from the layout does not stay on it.
        this.beauty.setTag(null);
        this.btnBeautyFace.setTag(null);
        this.exit.setTag(null);
        this.local.setTag(null);
        this.localTip.setTag(null);
        // The root comes from slot 0 and is kept only in this class rather than passed to the
        // superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moments.setTag(null);
        this.qq.setTag(null);
        this.start.setTag(null);
        this.wechat.setTag(null);
        this.weibo.setTag(null);
        this.zone.setTag(null);
        // setRootTag records this binding on the root view, so the library can return this binding
        // for that view later.
        setRootTag(root);
        // listeners
        localClickListener = new PositionClickListener(this, 5);
        // Adding a clickable view means picking an unused number, 12 for the next one, and adding
        // a matching case in onItemClick, or its clicks match no case and are dropped.
        btnBeautyFaceClickListener = new PositionClickListener(this, 3);
        beautyClickListener = new PositionClickListener(this, 1);
        localTipClickListener = new PositionClickListener(this, 11);
        qqClickListener = new PositionClickListener(this, 8);
        wechatClickListener = new PositionClickListener(this, 6);
        startClickListener = new PositionClickListener(this, 4);
        exitClickListener = new PositionClickListener(this, 2);
        weiboClickListener = new PositionClickListener(this, 10);
        zoneClickListener = new PositionClickListener(this, 9);
        momentsClickListener = new PositionClickListener(this, 7);
        // Called last, after every listener field is assigned, because executeBindings() attaches these fields
        // whenever bit 1 is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: the flags become exactly 0x2, wiping the all-ones start value and
     * any pending bit 0, so the next executeBindings attaches all eleven listeners again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains; executeBindings zeroes the flags, so after a rebind this
     * returns false until invalidateAll or setListener sets a bit again.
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
     * Only variable id 6 is accepted and goes to setListener; any other id returns false and
     * changes nothing. A non-null value that is not a View.OnClickListener fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler first, then marks bit 0 under the lock, notifies observers of property 6
     * and requests a rebind. onItemClick reads the field on each click, so a new handler takes
     * effect without reattaching listeners, and a null handler makes clicks do nothing.
     */
    @Override
    public void setListener(View.OnClickListener ClickHandler) {
        this.clickListener = ClickHandler;
        synchronized(this) {
            // Example: after construction the flags are 0x2; this OR makes them 0x3, and the next
            // executeBindings takes 0x3, leaves 0 behind and attaches listeners because bit 1 is
            // set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the flags in one locked step, so a bit set by setListener while the rest
     * of this method runs is kept for the next rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Listeners are attached only when bit 1 is set, that is after construction or
        // invalidateAll; a pass with only bit 0, as after a later setListener, attaches nothing
        // because the views keep the listeners set earlier.
        if ((dirtyFlags & 0x2L) != 0) {
            this.beauty.setOnClickListener(beautyClickListener);
            this.btnBeautyFace.setOnClickListener(btnBeautyFaceClickListener);
            this.exit.setOnClickListener(exitClickListener);
            this.local.setOnClickListener(localClickListener);
            this.localTip.setOnClickListener(localTipClickListener);
            this.moments.setOnClickListener(momentsClickListener);
            this.qq.setOnClickListener(qqClickListener);
            this.start.setOnClickListener(startClickListener);
            this.wechat.setOnClickListener(wechatClickListener);
            this.weibo.setOnClickListener(weiboClickListener);
            this.zone.setOnClickListener(zoneClickListener);
        }
    }
    // every view forwards its click to the bound click handler, if one is set
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
         // sourceId values outside 1 to 11 match no case and are ignored. The handler receives
         // only the clicked View, never sourceId, so it has to tell the eleven views apart by that
         // argument.
         switch(sourceId) {
             case 1: {
                // A single read keeps the null check and the call on the same handler if
                // setListener runs in between. With no handler set, the click is dropped.
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 2: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 3: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 4: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 5: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 6: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 7: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 8: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 9: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             case 10: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
             // Case 11 matches localTipClickListener, the highest number handed out in the
             // constructor.
             case 11: {
                android.view.View.OnClickListener clickListener = this.clickListener;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
             }
        }
    }
    // dirty flag: bit 0 click handler changed, bit 1 click listeners not yet attached
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
