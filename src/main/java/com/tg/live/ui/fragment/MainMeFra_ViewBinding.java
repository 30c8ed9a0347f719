/*
 * Binds MainMeFra to its inflated layout: the constructor finds each required view in the source
 * tree by id, casts it into the matching fragment field and, for clickable ids, installs a
 * listener that forwards to target.onViewClicked. Views that take a click handler are also kept in
 * this object's own fields, so unbind can later detach their listeners. unbind may run only once
 * after construction; it drops the target, nulls the fragment's view fields and removes every
 * listener stored here.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misheng.live.R;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.LevelProgressView;

public class MainMeFra_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private MainMeFra target;

  /**
   * Kept here as well as in the target so that unbind can remove this view's click listener; the
   * other View fields below serve the same purpose.
   */
  private View userHeadView;

  private View tvDataView;

  private View tvAttentionView;

  private View tvFansView;

  private View tvCoinView;

  private View ivSettingView;

  /**
   * This and the next four views have no field in the fragment; they are held only here, for their
   * click routing and its removal.
   */
  private View tvFans1View;

  private View layoutRechargeView;

  private View viewProfileView;

  private View tvAttention1View;

  private View tvCoin1View;

  /**
   * Utils.findRequiredView throws when an id is absent from source, and castView throws when the
   * view has a different type. The quoted description is used in that error message, so a missing
   * id fails at bind time rather than later as a null field.
   */
  public MainMeFra_ViewBinding(final MainMeFra target, View source) {
    this.target = target;

    View view;
    // One local variable is reused for each clickable id: find it, cast it into the fragment
    // field, remember it here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userPhoto' and method 'onViewClicked'");
    target.userPhoto = Utils.castView(view, R.id.user_head, "field 'userPhoto'", CircleImageView.class);
    userHeadView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before the current one
    // has finished dispatching, so rapid repeat taps do not all reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable id routes to this single method, so the fragment has to tell the views
        // apart by v.getId().
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not remembered here,
    // because unbind only needs to null the fragment's field.
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", ImageView.class);
    target.userStarLevel = Utils.findRequiredViewAsType(source, R.id.user_star_level, "field 'userStarLevel'", AnchorLevelView.class);
    target.userIdx = Utils.findRequiredViewAsType(source, R.id.user_idx, "field 'userIdx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    tvDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'itemRecyclerView'", RecyclerView.class);
    target.meLayout = Utils.findRequiredViewAsType(source, R.id.me_layout, "field 'meLayout'", ConstraintLayout.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'levelView'", GradeLevelView.class);
    target.groupKid = Utils.findRequiredViewAsType(source, R.id.group_kid, "field 'groupKid'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_coin, "field 'tvCoin' and method 'onViewClicked'");
    target.tvCoin = Utils.castView(view, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    tvCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onViewClicked'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.potential = Utils.findRequiredViewAsType(source, R.id.potential, "field 'potential'", ImageView.class);
    target.sign_beauty_num = Utils.findRequiredViewAsType(source, R.id.sign_beauty_num, "field 'sign_beauty_num'", ImageView.class);
    target.tvRgTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvRgTop'", TextView.class);
    target.tvRgTop2 = Utils.findRequiredViewAsType(source, R.id.tv_top_2, "field 'tvRgTop2'", TextView.class);
    target.tvRgRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRgRight'", TextView.class);
    target.tvRgLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvRgLeft'", TextView.class);
    target.lpView = Utils.findRequiredViewAsType(source, R.id.lp_view, "field 'lpView'", LevelProgressView.class);
    // The description names only the method because no fragment field is bound to this id.
    view = Utils.findRequiredView(source, R.id.tv_fans_1, "method 'onViewClicked'");
    tvFans1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recharge, "method 'onViewClicked'");
    layoutRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_profile, "method 'onViewClicked'");
    viewProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention_1, "method 'onViewClicked'");
    tvAttention1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coin_1, "method 'onViewClicked'");
    tvCoin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call because target is already null.
   */
  @Override
  public void unbind() {
    MainMeFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any of the fields below are touched.
    this.target = null;

    // Nulling the fragment's fields releases its references to the old view tree while the
    // fragment instance itself may live on.
    target.userPhoto = null;
    target.userNick = null;
    target.userSex = null;
    target.userStarLevel = null;
    target.userIdx = null;
    target.tvData = null;
    target.tvIntroduction = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.itemRecyclerView = null;
    target.meLayout = null;
    target.levelView = null;
    target.groupKid = null;
    target.tvCoin = null;
    target.iv_setting = null;
    target.potential = null;
    target.sign_beauty_num = null;
    target.tvRgTop = null;
    target.tvRgTop2 = null;
    target.tvRgRight = null;
    target.tvRgLeft = null;
    target.lpView = null;

    // Each anonymous listener captures target, so removing it breaks the link from the old views
    // back to the fragment.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    tvDataView.setOnClickListener(null);
    tvDataView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    tvCoinView.setOnClickListener(null);
    tvCoinView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvFans1View.setOnClickListener(null);
    tvFans1View = null;
    layoutRechargeView.setOnClickListener(null);
    layoutRechargeView = null;
    viewProfileView.setOnClickListener(null);
    viewProfileView = null;
    tvAttention1View.setOnClickListener(null);
    tvAttention1View = null;
    tvCoin1View.setOnClickListener(null);
    tvCoin1View = null;
  }
}
