/*
 * A gift dialog for one room user: it shows a scrolling gift grid, the balance, and the target's
 * avatar, nickname and follow icon, and it sits at the bottom of the screen without dimming.
 * newInstance packs the target user into the arguments. onCreate subscribes to the balance,
 * gift-map and first-recharge LiveData, then onCreateView and onViewCreated bind the header and
 * build the grid from gift data merged from RoomGiftManager and PropertyManager. Every click goes
 * through onClick and needs a listener set by setSendListener first. A rise in the balance floats
 * a "+n" label, and dismissal reports the selected gift back to that listener.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.databinding.GiftPanelDfBinding;
import com.tg.live.entity.ClickParamBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.GiftTabBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.listener.GiftRoomUsersListener;
import com.tg.live.manager.ClickReporter;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.RoomGiftManager;
import com.tg.live.manager.PropertyManager;
import com.tg.live.net.LiveApi;
import com.tg.live.ui.df.GiftDrawDF;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.TopLayerFra;
import com.tg.live.util.ToastUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class GiftPanelDF extends BaseDialogFragment implements View.OnClickListener {
    public GiftPanelDfBinding binding;

    private GiftRoomUsersListener sendListener;
    private RoomUserBean roomUser;
    /**
     * The last gift picked in the grid; the send button sends it and onDismiss reports it, and it
     * stays null until a gift is tapped.
     */
    private GiftBean selectedGift;

    /**
     * Gifts grouped by tab, keyed by the tab beans and kept in insertion order; initGiftData
     * rebuilds it and the tabs list together.
     */
    private LinkedHashMap<GiftTabBean, List<GiftBean>> giftMap;
    private List<GiftTabBean> tabs;

    /**
     * The balance last shown; showCashChange compares each new value against it to compute the
     * increase.
     */
    private long cash;

    /**
     * Stores the user, the balance and the flag in the arguments, but onCreate reads only the user
     * back.
     */
    public static GiftPanelDF newInstance(RoomUserBean user, long cash, boolean is1v1){
        GiftPanelDF df = new GiftPanelDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putLong("cash", cash);
        bundle.putBoolean("is1V1", is1v1);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments it returns early, so no user is set and nothing is observed.
        if(getArguments()==null) return;
        roomUser = (RoomUserBean) getArguments().getSerializable("user");
        // The starting balance is taken from AppState.getLastTime(), not from the "cash" argument.
        cash = AppState.getLastTime();
        // All three observers are tied to this fragment's lifecycle, so they stop delivering once
        // it is destroyed.
        AppState.timeLive.observe(this, this::onCashChanged);
        PropertyManager.getInstance().getGiftsLiveData().observe(this, this::onGiftMapChanged);
        RoomGiftManager.getInstance().getFirstRechargeState().observe(this, this::onFirstRechargeChanged);
    }

    private void onCashChanged(Long cash) {
        if (cash != null) {
            showCashChange(cash);
        }
    }

    /**
     * The emitted map is ignored; the data is rebuilt from both managers, and only once the view
     * exists, because binding is null before onCreateView.
     */
    private void onGiftMapChanged(LinkedHashMap giftMap) {
        if (binding != null) {
            initGiftData();
            binding.giftView.restoreSelection(tabs, this.giftMap);
        }
    }

    private void onFirstRechargeChanged(Integer code) {
        ImageView imageView = binding.ivRecharge;
        // A code of 1 shows the normal recharge icon and clears the user's first-recharge flag;
        // any other value shows the first-recharge icon.
        if (code == 1) {
            imageView.setImageResource(R.drawable.to_recharge);
            AppState.userInfo.setFirstRecharge(false);
        } else {
            imageView.setImageResource(R.drawable.icon_gift_first_recharge);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_panel_df, container, false);
        binding.setClick(this);
        binding.tvCash.setText(String.valueOf(cash));
        binding.tvNickname.setText(roomUser.getNickname());
        binding.ivAvatar.setImage(roomUser.getPhoto());
        binding.tvNickname.setSelected(true);
        // Only the single-user header is shown; the multi-user header stays hidden.
        binding.multiUserLayout.setVisibility(View.GONE);
        binding.singleUserLayout.setVisibility(View.VISIBLE);

        // The initial icon comes from the stored first-recharge flag; onFirstRechargeChanged
        // replaces it on later emissions.
        if(AppState.userInfo.isFirstRecharge()){
            binding.ivRecharge.setImageResource(R.drawable.icon_gift_first_recharge);
        }else{
            binding.ivRecharge.setImageResource(R.drawable.to_recharge);
        }

        updateFollowIcon();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGiftData();
        // With data present, the auto-select flags are cleared before the grid is bound. Otherwise
        // only a refresh is requested, and later PropertyManager emissions reach onGiftMapChanged,
        // which restores the selection rather than calling bindGiftGrid.
        if (tabs != null && giftMap != null) {
            clearAutoSelect(giftMap, tabs);
            bindGiftGrid();
        } else {
            // try refresh;
            RoomGiftManager.getInstance().refreshGifts();
        }
    }

    /**
     * Merges PropertyManager's tabs and gifts into the list and map that RoomGiftManager returns, then
     * drops tabs with id 999 from the list only; their map entries stay. If either RoomGiftManager
     * value is null, nothing is merged and the fields stay null.
     */
    private void initGiftData() {
        giftMap = RoomGiftManager.getInstance().getGiftTabMap();
        tabs = RoomGiftManager.getInstance().getGiftTabs();
        if (giftMap != null && tabs != null) {
            // add more;
            LinkedHashMap<GiftTabBean, List<GiftBean>> map2 = PropertyManager.getInstance().getGiftsByTab();
            List<GiftTabBean> tabList = PropertyManager.getInstance().getGiftTabs();
            tabs.addAll(tabList);
            giftMap.putAll(map2);
            // An explicit iterator is used so that tabs can be removed while walking the list,
            // which a for-each loop would reject with a ConcurrentModificationException.
            Iterator<GiftTabBean> giftTabBeanIterator = tabs.iterator();
            while (giftTabBeanIterator.hasNext()) {
                GiftTabBean tabBean = giftTabBeanIterator.next();
                if (tabBean.getId() == 999) {
                    giftTabBeanIterator.remove();
                }
            }
        }
    }

    private void bindGiftGrid() {
        binding.giftView.setGiftItemClickListener(bean -> onGiftSelected(bean));
        int tabPosition = 1;
        binding.giftView.setGiftData(tabs, giftMap, tabPosition);
    }

    /**
     * Only gifts on tab 6 act at once: they open GiftDrawDF with the same send listener and close
     * this panel, which runs onDismiss. Other gifts are just stored for the send button.
     */
    private void onGiftSelected(GiftBean bean) {
        this.selectedGift = bean;
        if(selectedGift.getTabId()==6) {
            GiftDrawDF df = GiftDrawDF.newInstance(bean, roomUser);
            df.setSendCallback(sendListener);
            df.show(getActivity().getSupportFragmentManager(), GiftDrawDF.class.toString());
            dismiss();
        }
    }

    private void clearAutoSelect(LinkedHashMap<GiftTabBean, List<GiftBean>> map, List<GiftTabBean> list) {
        // The loop is bounded by the map's size but reads keys from the list by index. For
        // example, with 4 map entries and 3 listed tabs, index 3 is skipped, so gifts whose tab
        // was dropped from the list keep their flag.
        for (int i = 0; i < map.size(); i++) {
            if (list.size() <= i || list.get(i).getId() == 999) {
                continue;
            }
            GiftTabBean key = list.get(i);
            List<GiftBean> giftBeans = map.get(key);
            if (giftBeans == null || giftBeans.size() == 0) {
                continue;
            }
            for (int j = 0; j < giftBeans.size(); j++) {
                giftBeans.get(j).setAutoSelect(false);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A zero dim amount leaves the room behind the dialog undarkened.
            window.setDimAmount(0f);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start: bottom gravity, full width, and a height that wraps the content.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // With no listener, every button is inert, including follow and recharge.
        if(sendListener == null) return;
        switch (v.getId()) {
            case R.id.gift_send:
                // The click is reported even when nothing is selected; a gift is only sent if one
                // was chosen, with null as the second argument.
                ClickParamBean clickParamBean = new ClickParamBean("give_gift_click");
                ClickReporter.getInstance().report(clickParamBean);
                if(selectedGift!=null)
                    sendListener.onGiftSent(selectedGift, null);
                break;
            case R.id.top_button_1:
                // The parent fragment is cast to TopLayerFra to open the target's user card.
                if(getParentFragment()!=null){
                    ((TopLayerFra)getParentFragment()).showUserCard(roomUser.getIdx(), roomUser);
                }
                break;
            case R.id.top_button_2:
                // Guests get the bind dialog and follow nothing.
                if(AppState.isGuest()){
                    GuestBindDF.newInstance(false).show(getChildFragmentManager());
                    return;
                }
                // The icon switches to the followed image before the response arrives;
                // onFollowError switches it back. A user who is already followed triggers no
                // request.
                if(!FollowManager.getInstance().isFollowed(roomUser.getIdx())){
                    LiveApi.followUser(roomUser.getIdx(), 1).subscribe(GiftPanelDF::onFollowSuccess, this::onFollowError);
                    binding.ivFollow.setImageResource(R.drawable.gift_panel_unfollow);
                }
                break;
            case R.id.tv_recharge:
                // When AppState.screenWidth equals 1 and the phone is unverified, the bind dialog
                // comes first and onRechargeDone toggles afterwards; otherwise the toggle happens
                // at once.
                if(AppState.screenWidth == 1 && !AppState.userInfo.isPhoneVerification()){
                    RechargeBindDF df = RechargeBindDF.newInstance();
                    df.showDialog(getActivity().getSupportFragmentManager());
                    df.setBindCallback(this::onRechargeDone);
                }else {
                    sendListener.onToggle(false);
                }
                break;
        }
    }

    private void onRechargeDone() {
        sendListener.onToggle(false);
    }

    /**
     * Only shows a toast, since the icon was already switched when the click was handled.
     */
    private static void onFollowSuccess(String s) throws Exception {
        ToastUtil.showResToast(R.string.followed);
    }

    /**
     * Restores the unfollowed icon, but only if the view binding still exists.
     */
    private void onFollowError(Throwable throwable) {
        if (binding != null) {
            binding.ivFollow.setImageResource(R.drawable.gift_panel_follow);
        }
    }

    public void setSendListener(GiftRoomUsersListener listener) {
        sendListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Observer removal and the report both depend on a listener. The report passes null users
        // and selectedGift, which is null if no gift was picked.
        if (sendListener != null) {
            PropertyManager.getInstance().getGiftsLiveData().removeObservers(this);
            sendListener.onGiftSentToUsers(null, selectedGift);
        }
    }

    /**
     * Retargets the panel to another user; binding must already exist. Any leftover "+n" labels
     * are also cleared.
     */
    public void updateUser(RoomUserBean user) {
        roomUser = user;
        binding.tvNickname.setText(roomUser.getNickname());
        binding.ivAvatar.setImage(roomUser.getPhoto());
        updateFollowIcon();
        clearDescTexts();

    }

    private void updateFollowIcon() {
        // For the viewer's own profile, the follow icon becomes transparent. Visibility is only
        // set in the other branch, where it is made visible.
        if(roomUser.getIdx() == AppState.getUserIdx()){
            binding.ivFollow.setImageResource(R.drawable.shape_transparent);
        }else{
            binding.ivFollow.setImageResource(FollowManager.getInstance().isFollowed(roomUser.getIdx())?
                    R.drawable.gift_panel_unfollow : R.drawable.gift_panel_follow);
            binding.ivFollow.setVisibility(View.VISIBLE);
        }
    }

    private void clearDescTexts() {
        binding.tvCashAddFirst.setText("");
        binding.tvCashAddSecond.setText("");
    }

    private int animIndex = 0;
    /**
     * Decreases only update the text. For an increase, with cash at 100 and tmp at 150, "+50" goes
     * to the first label when animIndex is 0, and animIndex becomes 1, so the next increase uses
     * the second label. cash is updated in both cases.
     */
    private void showCashChange(long tmp) {
        GiftPanelDfBinding binding = this.binding;
        binding.tvCash.setText(String.valueOf(tmp));
        if(tmp > cash){
            StringBuffer sb = new StringBuffer();
            if(animIndex == 0) {
                binding.tvCashAddFirst.setText(sb.append("+").append(tmp - cash));
                binding.tvCashAddFirst.startAnimation(getFloatAnimation());
            }else{
                binding.tvCashAddSecond.setText(sb.append("+").append(tmp - cash));
                binding.tvCashAddSecond.startAnimation(getFloatAnimation());
            }
            animIndex++;
            animIndex = animIndex % 2;
        }
        cash = tmp;
    }

    private AnimationSet[] animationSets;
    /**
     * Two sets are built lazily once and indexed by animIndex, so each label reuses its own set.
     * Each one fades from opaque to clear while rising 1.5 times its own height over 1500 ms, and
     * fillAfter keeps that end state until the next start. showCashChange calls this before
     * advancing animIndex, so the set matches the label being animated.
     */
    private AnimationSet getFloatAnimation(){
        if(animationSets==null){
            int index = 2;
            animationSets = new AnimationSet[index];
            for(int i=0; i<index; i++){
                animationSets[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1500);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1500);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);

                animationSets[i].addAnimation(alphaAnimation);
                animationSets[i].addAnimation(translateAnimation);
                animationSets[i].setInterpolator(interpolator);
                animationSets[i].setFillAfter(true);
            }
        }
        return animationSets[animIndex];
    }
}
