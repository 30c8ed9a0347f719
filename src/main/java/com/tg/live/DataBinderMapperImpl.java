/*
 * Maps Android layout resource ids to data-binding objects, so the binding library can build the
 * right binding class when one of the app's layouts is inflated or bound. A static SparseIntArray
 * turns each R.layout id into a small internal id from 1 to 77. getDataBinder looks that id up and
 * requires the root view to carry a tag. It then hands ids 1–50 to createBindingLow and 51–77 to
 * createBindingHigh, which each check the tag against the exact "layout/<name>_0" string before
 * constructing the binding. getLayoutId runs the other way, from such a tag back to a layout id,
 * and only returns ids present in the same map, while collectDependencies adds the androidx
 * base-adapters mapper.
 */
package com.tg.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout resource id to internal id, 1 through 77, filled once in the static block before any
   * method of the class can run. SparseIntArray.get returns 0 for an absent key, which is why no
   * internal id is 0: every reader tests for a value above 0 to mean the layout is mapped. The
   * initial capacity of 77 equals the number of put calls, so the array never grows while being
   * filled.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(77);

  static {
    // Internal ids run contiguously from 1 and must match the case labels below exactly. A layout
    // added here also needs a case in createBindingLow (ids 1 to 50) or createBindingHigh (51 and
    // above); otherwise getDataBinder returns null for it after only the null-tag check. Putting
    // the same R.layout id twice keeps only the later internal id, since SparseIntArray.put
    // replaces an existing key.
    layoutIdMap.put(R.layout.ac_me_fans, 1);
    layoutIdMap.put(R.layout.ac_me_follow, 2);
    layoutIdMap.put(R.layout.activity_access, 3);
    layoutIdMap.put(R.layout.activity_forget_pass, 4);
    layoutIdMap.put(R.layout.activity_popular_word, 5);
    layoutIdMap.put(R.layout.activity_privacy_setting, 6);
    layoutIdMap.put(R.layout.activity_second_pass, 7);
    layoutIdMap.put(R.layout.actv_list_layout, 8);
    layoutIdMap.put(R.layout.app_df_luckly_box, 9);
    layoutIdMap.put(R.layout.app_faster_msg_df, 10);
    layoutIdMap.put(R.layout.app_marquee_layout, 11);
    layoutIdMap.put(R.layout.beauty_layout, 12);
    layoutIdMap.put(R.layout.chat_txt_layout, 13);
    layoutIdMap.put(R.layout.chat_with_item, 14);
    layoutIdMap.put(R.layout.dialog_splash_tip_df, 15);
    layoutIdMap.put(R.layout.emoji_panel_df, 16);
    layoutIdMap.put(R.layout.follow_bottom_dialog, 17);
    layoutIdMap.put(R.layout.fragment_account_logout, 18);
    layoutIdMap.put(R.layout.fragment_follow, 19);
    layoutIdMap.put(R.layout.fragment_live_preview, 20);
    layoutIdMap.put(R.layout.fragment_logout_checking, 21);
    layoutIdMap.put(R.layout.fragment_room_discount, 22);
    layoutIdMap.put(R.layout.fragment_send_code, 23);
    layoutIdMap.put(R.layout.fragment_user_dialog, 24);
    layoutIdMap.put(R.layout.gift_banner_layout, 25);
    layoutIdMap.put(R.layout.gift_draw_layout, 26);
    layoutIdMap.put(R.layout.gift_list_item, 27);
    layoutIdMap.put(R.layout.gift_panel_df, 28);
    layoutIdMap.put(R.layout.gift_panel_micro_item, 29);
    layoutIdMap.put(R.layout.head_framw_view, 30);
    layoutIdMap.put(R.layout.home_activity, 31);
    layoutIdMap.put(R.layout.home_fragment, 32);
    layoutIdMap.put(R.layout.hot_1v1_list_item, 33);
    layoutIdMap.put(R.layout.hot_anchor_item, 34);
    layoutIdMap.put(R.layout.hot_anchor_layout, 35);
    layoutIdMap.put(R.layout.hot_banner_item, 36);
    layoutIdMap.put(R.layout.hot_live_item, 37);
    layoutIdMap.put(R.layout.hot_rec_anchor_view, 38);
    layoutIdMap.put(R.layout.hot_text_item, 39);
    layoutIdMap.put(R.layout.intercept_gift_tip_fragment, 40);
    layoutIdMap.put(R.layout.item_follow_head, 41);
    layoutIdMap.put(R.layout.item_follow_voice, 42);
    layoutIdMap.put(R.layout.item_home_grid_main, 43);
    layoutIdMap.put(R.layout.item_im_reply_message, 44);
    layoutIdMap.put(R.layout.item_im_reward_message, 45);
    layoutIdMap.put(R.layout.item_im_system_notice, 46);
    layoutIdMap.put(R.layout.item_me_fans, 47);
    layoutIdMap.put(R.layout.item_me_follow, 48);
    layoutIdMap.put(R.layout.item_me_normal_layout, 49);
    // item_message (50) is the last id served by createBindingLow and item_message2 (51) the first
    // served by createBindingHigh, because getDataBinder splits on (id - 1) / 50.
    layoutIdMap.put(R.layout.item_message, 50);
    layoutIdMap.put(R.layout.item_message2, 51);
    layoutIdMap.put(R.layout.item_super_box, 52);
    layoutIdMap.put(R.layout.item_text_image, 53);
    layoutIdMap.put(R.layout.item_win_multiple, 54);
    layoutIdMap.put(R.layout.kid_layout, 55);
    layoutIdMap.put(R.layout.layout_account_logout, 56);
    layoutIdMap.put(R.layout.look_record_activity, 57);
    layoutIdMap.put(R.layout.look_record_item, 58);
    layoutIdMap.put(R.layout.menu_sort_activity, 59);
    layoutIdMap.put(R.layout.more_function_df, 60);
    layoutIdMap.put(R.layout.mounts_df, 61);
    layoutIdMap.put(R.layout.network_tip_dialog, 62);
    layoutIdMap.put(R.layout.no_follow_item, 63);
    layoutIdMap.put(R.layout.play_rtmp_video, 64);
    layoutIdMap.put(R.layout.recharge_df, 65);
    layoutIdMap.put(R.layout.room_task_item_layout, 66);
    layoutIdMap.put(R.layout.safe_pass_layout, 67);
    layoutIdMap.put(R.layout.simple_input_view, 68);
    layoutIdMap.put(R.layout.svga_anim_fragment, 69);
    layoutIdMap.put(R.layout.view_anchor_level, 70);
    layoutIdMap.put(R.layout.view_contact_service, 71);
    layoutIdMap.put(R.layout.view_grade_level, 72);
    layoutIdMap.put(R.layout.view_guest_bind, 73);
    layoutIdMap.put(R.layout.view_quick_recharge, 74);
    layoutIdMap.put(R.layout.view_voice_input, 75);
    layoutIdMap.put(R.layout.web_weixin_df, 76);
    // winning_df takes 77, the highest internal id, and (77 - 1) / 50 = 1 sends it to
    // createBindingHigh. An id of 101 or more would give block 2, which the switch in
    // getDataBinder has no case for, so it would return null.
    layoutIdMap.put(R.layout.winning_df, 77);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the root view's tag with its
   * exact literal by calling equals on the literal, so a tag of another type or for another layout
   * throws IllegalArgumentException instead of building a binding over the wrong view tree. An id
   * without a case falls out of the switch and yields null.
   */
  private final ViewDataBinding createBindingLow(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  1:
        // For example, a root tagged "layout/ac_me_follow_0" that arrives with internal id 1 fails
        // this check and throws, even though that tag is valid for id 2.
        if (!"layout/ac_me_fans_0".equals(tag)) {
          // The message carries both the layout name and the received tag, so a log shows which
          // inflated view held the mismatched tag.
          throw new IllegalArgumentException("The tag for ac_me_fans is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.AcMeFansBinding(component, view);
      case  2:
        if (!"layout/ac_me_follow_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ac_me_follow is invalid. Received: " + tag);
        }
        // The binding class is not always named after its layout: ac_me_follow builds
        // MineFollowBinding. Trace a layout to its binding by case id, not by class name.
        return new com.tg.live.databinding.MineFollowBinding(component, view);
      case  3:
        if (!"layout/activity_access_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_access is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.AccessBinding(component, view);
      case  4:
        if (!"layout/activity_forget_pass_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_forget_pass is invalid. Received: " + tag);
        }
        // Cases 4 to 7 build classes ending in Binding2. The class comes from this line, not from
        // the layout file name.
        return new com.tg.live.databinding.ActivityForgetPassBinding2(component, view);
      case  5:
        if (!"layout/activity_popular_word_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_popular_word is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ActivityPopularWordBinding2(component, view);
      case  6:
        if (!"layout/activity_privacy_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_privacy_setting is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ActivityPrivacySettingBinding2(component, view);
      case  7:
        if (!"layout/activity_second_pass_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_second_pass is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ActivitySecondPassBinding2(component, view);
      case  8:
        if (!"layout/actv_list_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for actv_list_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ActvListLayoutBinding(component, view);
      case  9:
        if (!"layout/app_df_luckly_box_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for app_df_luckly_box is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.AppDfLucklyBoxBinding(component, view);
      case  10:
        if (!"layout/app_faster_msg_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for app_faster_msg_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.FasterMsgBinding(component, view);
      case  11:
        if (!"layout/app_marquee_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for app_marquee_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.AppMarqueeLayoutBinding(component, view);
      case  12:
        if (!"layout/beauty_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for beauty_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.BeautyLayoutBinding(component, view);
      case  13:
        if (!"layout/chat_txt_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for chat_txt_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ChatTxtLayoutBinding(component, view);
      case  14:
        if (!"layout/chat_with_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for chat_with_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ChatWithItemBinding(component, view);
      case  15:
        if (!"layout/dialog_splash_tip_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_splash_tip_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.DialogSplashTipDfBinding(component, view);
      case  16:
        if (!"layout/emoji_panel_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for emoji_panel_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.EmojiPanelDfBinding(component, view);
      case  17:
        if (!"layout/follow_bottom_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for follow_bottom_dialog is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.FollowBottomDialogBinding(component, view);
      case  18:
        if (!"layout/fragment_account_logout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_account_logout is invalid. Received: " + tag);
        }
        // fragment_account_logout builds AccountLogoutBinding; compare id 56, where
        // layout_account_logout builds AccountLoginBinding.
        return new com.tg.live.databinding.AccountLogoutBinding(component, view);
      case  19:
        if (!"layout/fragment_follow_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.FragmentFollowBinding(component, view);
      case  20:
        if (!"layout/fragment_live_preview_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_live_preview is invalid. Received: " + tag);
        }
        // fragment_live_preview builds ShareDialogBinding, while the tag checked above is still
        // the one formed from the layout name.
        return new com.tg.live.databinding.ShareDialogBinding(component, view);
      case  21:
        if (!"layout/fragment_logout_checking_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_logout_checking is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.SingleContainerBinding(component, view);
      case  22:
        if (!"layout/fragment_room_discount_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_room_discount is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.DiscountWebBinding(component, view);
      case  23:
        if (!"layout/fragment_send_code_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_send_code is invalid. Received: " + tag);
        }
        // fragment_send_code builds LogoutCaptchaBinding; only the tag string and this constructor
        // tie the layout to its class.
        return new com.tg.live.databinding.LogoutCaptchaBinding(component, view);
      case  24:
        if (!"layout/fragment_user_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_user_dialog is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.UserCardBinding(component, view);
      case  25:
        if (!"layout/gift_banner_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for gift_banner_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.BannerBinding(component, view);
      case  26:
        if (!"layout/gift_draw_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for gift_draw_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.GiftDrawLayoutBinding(component, view);
      case  27:
        if (!"layout/gift_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for gift_list_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.GiftItemBinding(component, view);
      case  28:
        if (!"layout/gift_panel_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for gift_panel_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.GiftPanelDfBinding(component, view);
      case  29:
        if (!"layout/gift_panel_micro_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for gift_panel_micro_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.GiftPanelMicroItemBinding(component, view);
      case  30:
        if (!"layout/head_framw_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for head_framw_view is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.HeadFramwViewBinding(component, view);
      case  31:
        if (!"layout/home_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.HomeActivityBinding(component, view);
      case  32:
        if (!"layout/home_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.HomeFragmentBinding(component, view);
      case  33:
        if (!"layout/hot_1v1_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_1v1_list_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.Hot1v1ListItemBinding(component, view);
      case  34:
        if (!"layout/hot_anchor_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_anchor_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.AnchorItemBinding(component, view);
      case  35:
        if (!"layout/hot_anchor_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_anchor_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.HotAnchorLayoutBinding(component, view);
      case  36:
        if (!"layout/hot_banner_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_banner_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.BannerItemBinding(component, view);
      case  37:
        if (!"layout/hot_live_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_live_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.HotLiveItemBinding(component, view);
      case  38:
        if (!"layout/hot_rec_anchor_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_rec_anchor_view is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.HotRecAnchorViewBinding(component, view);
      case  39:
        if (!"layout/hot_text_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_text_item is invalid. Received: " + tag);
        }
        // hot_text_item builds FollowTitleBinding, another case where layout name and class name
        // differ.
        return new com.tg.live.databinding.FollowTitleBinding(component, view);
      case  40:
        if (!"layout/intercept_gift_tip_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for intercept_gift_tip_fragment is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.InterceptGiftTipBinding(component, view);
      case  41:
        if (!"layout/item_follow_head_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_follow_head is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemFollowHeadBinding(component, view);
      case  42:
        if (!"layout/item_follow_voice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_follow_voice is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.OnlineItemBinding(component, view);
      case  43:
        if (!"layout/item_home_grid_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_home_grid_main is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.LivingItemBinding(component, view);
      case  44:
        if (!"layout/item_im_reply_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_im_reply_message is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemImReplyMessageBinding(component, view);
      case  45:
        if (!"layout/item_im_reward_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_im_reward_message is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemImRewardMessageBinding(component, view);
      case  46:
        if (!"layout/item_im_system_notice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_im_system_notice is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.SystemNoticeItemBinding(component, view);
      case  47:
        if (!"layout/item_me_fans_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_me_fans is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemMeFansBinding(component, view);
      case  48:
        if (!"layout/item_me_follow_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_me_follow is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemMeFollowBinding(component, view);
      case  49:
        if (!"layout/item_me_normal_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_me_normal_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemMeNormalBinding(component, view);
      case  50:
        if (!"layout/item_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        // Case 50 is the upper bound of this method. Any id moved above 50 must move to
        // createBindingHigh as well, since getDataBinder never sends such an id here.
        return new com.tg.live.databinding.ChatItemBinding(component, view);
    }
    // Reached for an id with no case, which includes every id above 50. getDataBinder passes this
    // null on to its caller unchanged.
    return null;
  }

  /**
   * Same tag check and construction as createBindingLow, for the block where (id - 1) / 50 is 1,
   * which covers the mapped ids 51 to 77. Ids 78 to 100 would also land here, but they have no
   * case and return null.
   */
  private final ViewDataBinding createBindingHigh(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  51:
        if (!"layout/item_message2_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_message2 is invalid. Received: " + tag);
        }
        // item_message2 builds RoomUserItemBinding, a class name unrelated to the layout name.
        return new com.tg.live.databinding.RoomUserItemBinding(component, view);
      case  52:
        if (!"layout/item_super_box_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_super_box is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemSuperBoxBinding(component, view);
      case  53:
        if (!"layout/item_text_image_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_text_image is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemTextImageBinding(component, view);
      case  54:
        if (!"layout/item_win_multiple_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_win_multiple is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ItemWinMultipleBinding(component, view);
      case  55:
        if (!"layout/kid_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for kid_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.KidLayoutBinding(component, view);
      case  56:
        if (!"layout/layout_account_logout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_account_logout is invalid. Received: " + tag);
        }
        // layout_account_logout builds AccountLoginBinding, while fragment_account_logout (id 18)
        // builds AccountLogoutBinding; keep the two apart when editing.
        return new com.tg.live.databinding.AccountLoginBinding(component, view);
      case  57:
        if (!"layout/look_record_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for look_record_activity is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ActivityLookRecordBinding(component, view);
      case  58:
        if (!"layout/look_record_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for look_record_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.LookRecordItemBinding(component, view);
      case  59:
        if (!"layout/menu_sort_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for menu_sort_activity is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.MenuSortActivityBinding(component, view);
      case  60:
        if (!"layout/more_function_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for more_function_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.MoreFunctionDfBinding(component, view);
      case  61:
        if (!"layout/mounts_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mounts_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.MountsDfBinding(component, view);
      case  62:
        if (!"layout/network_tip_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for network_tip_dialog is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.NetworkTipDialogBinding(component, view);
      case  63:
        if (!"layout/no_follow_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for no_follow_item is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.NoFollowItemBinding(component, view);
      case  64:
        if (!"layout/play_rtmp_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for play_rtmp_video is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.PlayRtmpVideoBinding(component, view);
      case  65:
        if (!"layout/recharge_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for recharge_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.RechargeDfBinding(component, view);
      case  66:
        if (!"layout/room_task_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for room_task_item_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.RoomTaskItemLayoutBinding(component, view);
      case  67:
        if (!"layout/safe_pass_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for safe_pass_layout is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.SafePassLayoutBinding(component, view);
      case  68:
        if (!"layout/simple_input_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for simple_input_view is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.SimpleInputViewBinding(component, view);
      case  69:
        if (!"layout/svga_anim_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for svga_anim_fragment is invalid. Received: " + tag);
        }
        // svga_anim_fragment builds SvgaFragmentBinding; the tag must still be
        // "layout/svga_anim_fragment_0".
        return new com.tg.live.databinding.SvgaFragmentBinding(component, view);
      case  70:
        if (!"layout/view_anchor_level_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_anchor_level is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ViewAnchorLevelBinding(component, view);
      case  71:
        if (!"layout/view_contact_service_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_contact_service is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ContactServiceBinding(component, view);
      case  72:
        if (!"layout/view_grade_level_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_grade_level is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ViewGradeLevelBinding(component, view);
      case  73:
        if (!"layout/view_guest_bind_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_guest_bind is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.GuestBindBinding(component, view);
      case  74:
        if (!"layout/view_quick_recharge_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_quick_recharge is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ViewQuickRechargeBinding(component, view);
      case  75:
        if (!"layout/view_voice_input_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_voice_input is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.ViewVoiceInputBinding(component, view);
      case  76:
        if (!"layout/web_weixin_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for web_weixin_df is invalid. Received: " + tag);
        }
        return new com.tg.live.databinding.WebWeixinDfBinding(component, view);
      case  77:
        if (!"layout/winning_df_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for winning_df is invalid. Received: " + tag);
        }
        // Case 77 is the last id in the map, so a layout given id 78 needs its case added after
        // this one.
        return new com.tg.live.databinding.WinningDfBinding(component, view);
    }
    // Reached for any id above 77 or below 51 that getDataBinder routed here.
    return null;
  }

  /**
   * Returns the binding for a single inflated root view. A layout id missing from layoutIdMap
   * reads back as 0 and goes straight to the null return without touching the view. A null result
   * therefore means either that this mapper does not own the layout or that the chosen creation
   * method has no case for the id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = layoutIdMap.get(layoutId);
    if (internalId > 0) {
      // The tag is read once and passed down so each case can compare it with its expected string.
      // A null tag gets a RuntimeException here, while a non-null but wrong tag gets the
      // IllegalArgumentException thrown inside the creation methods.
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in blocks of 50 per creation method.
      switch ((internalId - 1) / 50) {
        // Integer division picks the method. Id 50 gives 49 / 50 = 0 and goes to createBindingLow,
        // id 51 gives 50 / 50 = 1 and goes to createBindingHigh, and id 77 gives 76 / 50 = 1.
        case 0:  {
          return createBindingLow(component, view, internalId, tag);
        }
        case 1:  {
          return createBindingHigh(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unmapped layout, or for a block number other than 0 or 1.
    return null;
  }

  /**
   * Overload for layouts whose root is several views. A null or empty array returns null at once,
   * and for a mapped layout the first view must carry a tag or a RuntimeException is thrown. After
   * that check every path returns null, so this overload builds no binding for any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    if (layoutIdMap.get(layoutId) > 0) {
      // Only views[0] is examined; the tags of the other views in the array are not read.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The androidx base-adapters mapper is listed so the data-binding library can also consult it
    // for layouts and ids this mapper answers with null or 0.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The layout id for a root tag "layout/<name>_0" (DataBindingUtil.bind(View) and findBinding use
   * it), looked up by name in R.layout; 0 for any other tag or a layout this mapper does not map.
   */
  @Override
  public int getLayoutId(String tag) {
    // The prefix and suffix checks come first, so a null tag, or one without both the "layout/"
    // start and the "_0" end, returns 0 without any reflection. The "_0" suffix matches the
    // strings that createBindingLow and createBindingHigh compare against.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // substring(7, length - 2) strips the 7 characters of "layout/" and the 2 of "_0", so
      // "layout/home_fragment_0" gives "home_fragment". That public static int field of R.layout
      // is then read with getInt(null), which accepts null because the field is static.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A layout that exists in R.layout but was never put in layoutIdMap still returns 0, so
      // getLayoutId and getDataBinder agree on which layouts this mapper owns. For
      // "layout/home_fragment_0" the map holds internal id 32, so the R.layout id is returned.
      return layoutIdMap.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException (no public field by that name) and IllegalAccessException both extend
      // ReflectiveOperationException, so either one yields 0 instead of propagating.
      return 0;
    }
  }

  /** The names of the variable ids the bindings use (the callers write the ids as literals). */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1, 3, 4 and 6 have names; every other id, including negative ones, returns null.
    switch (localId) {
      // Id 0 is the data-binding library's _all id, used when every bound variable changes at
      // once, so it is named alongside the per-variable ids.
      case 0: return "_all";
      case 1: return "item";
      case 3: return "position";
      case 4: return "itemListener";
      case 6: return "clickHandler";
      default: return null;
    }
  }
}
