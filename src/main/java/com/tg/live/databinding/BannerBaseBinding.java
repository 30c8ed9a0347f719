/*
 * Abstract binding base exposing one public final ConvenientBanner field, assigned once by the
 * constructor from whatever a subclass passes, as BannerBinding does with its mapped banner view.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import android.widget.RelativeLayout;

public abstract class BannerBaseBinding extends BasicBinding {

    public final com.tg.live.ui.view.ConvenientBanner banner;

    protected BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tg.live.ui.view.ConvenientBanner banner) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.banner = banner;
    }

}
