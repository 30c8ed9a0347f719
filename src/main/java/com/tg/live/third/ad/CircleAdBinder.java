package com.tg.live.third.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tg.live.entity.AdInfoBean;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.PhotoView;

/**
 * One banner page for an ad: its picture, filling the page; the title is the page's description.
 * Made for each page by {@code CircleAdBinder::new}.
 */
public class CircleAdBinder implements ConvenientBanner.Holder<AdInfoBean> {

    private PhotoView imageView;

    @Override
    public View createView(Context context) {
        imageView = new PhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, AdInfoBean data) {
        imageView.setContentDescription(data == null ? null : data.getTitle());
        imageView.setImage(data == null ? null : data.getPicUrl());
    }
}
