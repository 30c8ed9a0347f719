/*
 * Abstract base holding thirteen views of a tabbed layout as public final fields, among them three
 * PhotoViews, a RadioGroup and a ViewPager, plus a protected click listener slot. A subclass
 * constructor passes every view in once, and each concrete subclass must implement setClickHandler
 * to decide how a handler is stored. The constructor copies the references as given, without null
 * checks.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

// customView is the draw-gift canvas com.tg.live.ui.view.CustomView
import com.tg.live.ui.view.PhotoView;

public abstract class MainTabsBaseBinding extends BasicBinding {

    public final TextView titleText;
    public final ImageView avatarImage;
    public final com.tg.live.ui.view.CustomView customView;
    public final Button actionButton;
    public final PhotoView photoOne;
    public final PhotoView photoTwo;
    public final PhotoView photoThree;
    public final ConstraintLayout topLayout;
    public final RadioGroup tabGroup;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final ConstraintLayout bottomLayout;
    public final ViewPager viewPager;
     /**
      * Has no initializer, so it stays null until some code, such as a setClickHandler
      * implementation, assigns it; protected access lets subclasses read it when they forward
      * clicks.
      */
     protected View.OnClickListener clickListener;

    protected MainTabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, ImageView avatarImage, com.tg.live.ui.view.CustomView customView, Button actionButton, PhotoView photoOne, PhotoView photoTwo, PhotoView photoThree, ConstraintLayout topLayout, RadioGroup tabGroup, TextView subtitleText, ImageView iconImage, ConstraintLayout bottomLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.customView = customView;
        this.actionButton = actionButton;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.topLayout = topLayout;
        this.tabGroup = tabGroup;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.bottomLayout = bottomLayout;
        this.viewPager = viewPager;
    }

    /**
     * Each concrete subclass decides how storing the handler touches its dirty flags and whether
     * it requests a rebind.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
