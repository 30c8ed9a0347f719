/*
 * Binds and clears RankActivity's frame field. The constructor looks up flRank in the source view
 * and fails if the view is missing or of the wrong type; unbind nulls the field once.
 */
package com.tg.live.ui.module.home.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misheng.live.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.flRank = Utils.findRequiredViewAsType(source, R.id.flRank, "field 'flRank'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRank = null;
  }
}
