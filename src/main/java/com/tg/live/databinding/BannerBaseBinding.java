package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.ConvenientBanner;

/**
 * Holds the banner view for subclasses. The field is set once in the constructor and never
 * reassigned.
 */
public abstract class BannerBaseBinding extends ViewDataBinding {

    public final ConvenientBanner banner;

    protected BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConvenientBanner banner) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.banner = banner;
    }

}
