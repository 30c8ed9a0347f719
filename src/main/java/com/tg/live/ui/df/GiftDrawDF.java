/*
 * Gift "draw" dialog: the user places points on CustomView using the chosen gift's image and sends
 * them as a drawn gift to one room user. newInstance passes the starting gift and the target user
 * as serialized arguments. onCreateView reads them, observes the coin balance and the
 * first-recharge state, builds four-per-page gift grids from RoomGiftManager's featured list, and
 * loads the gift image into the canvas. Every change in the draw count is written into the
 * selected gift and redrawn on all pages, and sending needs at least five points.
 */
package com.tg.live.ui.df;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.databinding.MainTabsBaseBinding;
import com.tg.live.entity.GiftArrayIndexBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.listener.GiftRoomUsersListener;
import com.tg.live.manager.RoomGiftManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.GiftAdapter;
import com.tg.live.ui.adapter.GiftPagerAdapter;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.ScreenUtil;
import com.tiange.album.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class GiftDrawDF extends BaseDialogFragment implements View.OnClickListener {

    private MainTabsBaseBinding binding;
    private GiftBean selectedGift;
    private List<GiftBean> giftList;
    private GiftRoomUsersListener sendCallback;
    /**
     * Never assigned in this class, so the pager always opens on page 0.
     */
    private int currentPage;
    /**
     * Latest point count reported by CustomView. sendDraw sends it as the gift quantity.
     */
    private int drawCount;
    private RoomUserBean roomUser;

    /**
     * One RecyclerView per page of gifts, rebuilt by loadGifts. updateDrawCount and
     * onGiftItemSelected refresh every entry.
     */
    List<RecyclerView> pageViews = new ArrayList<>();
    /**
     * The grid and adapter position of the last tapped cell. A null parent means no cell has been
     * tapped since the dialog opened, even though a gift is preselected.
     */
    private ViewGroup selectedParent;
    private int selectedPosition;

    /**
     * Arguments go through a Bundle so the fragment can read them again after recreation.
     * onCreateView reads the gift without a null check, so a gift must be supplied; a null user
     * only stops sending.
     */
    public static GiftDrawDF newInstance(GiftBean data, RoomUserBean user) {
        GiftDrawDF menuDialog = new GiftDrawDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable("draw_gift", data);
        bundle.putSerializable("draw_user", user);
        menuDialog.setArguments(bundle);
        return menuDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.gift_draw_layout, container, false);
        binding.setClickHandler(this);
        Bundle bundle = getArguments();
        selectedGift = (GiftBean) bundle.getSerializable("draw_gift");
        roomUser = (RoomUserBean) bundle.getSerializable("draw_user");
        binding.subtitleText.setText(selectedGift.getContent());
        // The order matters: selectedGift and roomUser must be read first, because loadGifts
        // compares gift ids against selectedGift and setupDrawImage loads its icon.
        observeData();
        loadGifts();
        setupDrawImage();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial icon comes from the user flag. updateRechargeIcon may replace it whenever the
        // first-recharge state emits.
        if (AppState.userInfo.isFirstRecharge()) {
            binding.iconImage.setImageResource(R.drawable.icon_gift_first_recharge);
        } else {
            binding.iconImage.setImageResource(R.drawable.to_recharge);
        }
    }

    /**
     * 设置点亮图标
     */
    private void setupDrawImage() {
        CustomView customView = binding.customView;
        Glide.with(getActivity()).asBitmap().load(selectedGift.getIcon()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                customView.setGiftImage(resource, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // From here on, every point change on the canvas reaches updateDrawCount.
        customView.setDrawNumberCallBack(this::updateDrawCount);
    }

    /**
     * 视图更新
     *
     * @param count 当前点亮数
     */
    private void updateDrawCount(int count) {
        // For example, a count of 3 hides the hint and enables cancel but keeps sending disabled,
        // while a count of 5 also enables sending. The new count is written into the selected
        // shared GiftBean.
        drawCount = count;
        if (selectedGift != null) {
            selectedGift.setCount(drawCount);
            for (RecyclerView page : pageViews) {
                page.getAdapter().notifyDataSetChanged();
            }
        }
        binding.photoThree.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        //取消按钮是否可用
        binding.photoOne.setEnabled(count > 0);
        //至少需要5个点亮数量
        setSendEnabled(count >= 5);
        //按钮图标
        binding.photoOne.setImageResource(count > 0 ? R.drawable.draw_cancel_icon : R.drawable.draw_canceltwo_icon);
    }

    /**
     * 设置礼物在多页礼物的指示器位置
     *
     * @param data     礼物信息
     * @param position 位置
     */
    private void updatePageIndicator(List<GiftBean> data, int position) {
        if (data == null || data.size() == 0) {
            return;
        }
        // The page count is the ceiling of size / 4; for example, 9 gifts give 2 full pages plus a
        // remainder, so 3 pages.
        int pages = data.size() / 4;
        if (data.size() % 4 != 0) {
            pages++;
        }
        int radioCount = binding.tabGroup.getChildCount();
        // Extra radios are removed at index pages again and again, and each removal shifts the
        // next radio down. For example, 5 radios and 3 pages removes index 3 twice. Missing radios
        // are appended with 10dp left padding.
        if (radioCount > pages) {
            for (int i = pages; i < radioCount; i++) {
                binding.tabGroup.removeViewAt(pages);
            }
        } else if (radioCount < pages) {
            for (int i = radioCount; i < pages; i++) {
                RadioButton rb = new AppCompatRadioButton(getContext());
                rb.setPadding(com.helper.utils.DensityUtils.dpToPx(getContext(), 10), 0, 0, 0);
                rb.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                binding.tabGroup.addView(rb, i);
            }
        }
        ((RadioButton) binding.tabGroup.getChildAt(position)).setChecked(true);
        // Keeps the checked radio in step with the pager when the user swipes between pages.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                ((RadioButton) binding.tabGroup.getChildAt(position)).setChecked(true);
            }
        });
    }

    private void observeData() {
        //用户当前币
        AppState.timeLive.observe(this, integer -> showCoins(integer));

        // The latest first-recharge state decides the icon, replacing whatever onViewCreated chose
        // from the user flag.
        RoomGiftManager.getInstance().getFirstRechargeState().observe(this, integer -> updateRechargeIcon(integer));
    }

    private void showCoins(Long coins) {
        // A null emission is ignored, which keeps the last balance on screen.
        if (coins != null) {
            binding.titleText.setText(String.valueOf(coins));
        }
    }

    /**
     * 更新充值图标
     *
     * @param showIcon 为1时显示普通充值图标
     */
    private void updateRechargeIcon(Integer showIcon) {
        ImageView iconImage = binding.iconImage;
        // A value of 1 shows the normal recharge icon and also clears the user's first-recharge
        // flag in AppState. Any other value shows the first-recharge icon.
        if (showIcon == 1) {
            iconImage.setImageResource(R.drawable.to_recharge);
            AppState.userInfo.setFirstRecharge(false);
        } else {
            iconImage.setImageResource(R.drawable.icon_gift_first_recharge);
        }
    }

    private void loadGifts() {
        // The gifts belong to RoomGiftManager and are changed in place here. dismissDialog clears
        // their select flags again.
        giftList = RoomGiftManager.getInstance().getFeaturedGifts();
        // With no featured gifts, no pages, pager adapter or indicator are set up.
        if (giftList == null) {
            return;
        }
        //初始化选中的礼物
        resetGiftSelection();
        ViewPager viewPager = binding.viewPager;
        viewPager.setOffscreenPageLimit(10);

        pageViews = new ArrayList<>();

        //该页容量
        int pageSize = 4;
        //总页数
        int pages = giftList.size() / pageSize;
        if (giftList.size() % pageSize != 0) {
            pages++;
        }
        for (int i = 0; i < pages; i++) {
            RecyclerView page = createGiftPage(giftList, i);
            pageViews.add(page);

        }

        GiftPagerAdapter adapter = new GiftPagerAdapter(pageViews, null);
        viewPager.setAdapter(adapter);
        // Raising the limit to the page count keeps every page alive, so the notifyDataSetChanged
        // calls on pageViews reach views that are actually shown.
        viewPager.setOffscreenPageLimit(pageViews.size());
        viewPager.setCurrentItem(currentPage);
        updatePageIndicator(giftList, 0);
    }

    /**
     * 获取一个礼物页面
     */
    private RecyclerView createGiftPage(List<GiftBean> currentGifts, final int currentPage) {
        final Context context = getContext();
        RecyclerView contentView = (RecyclerView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_recycleview_no_scroll, binding.viewPager, false);
        contentView.setLayoutManager(new GridLayoutManager(context, 4));
        List<Object> items = new LinkedList<>();
        // Each page's adapter gets the whole list, copied into a LinkedList, together with its
        // page index and a span of 4. The elements are still the shared GiftBean objects.
        items.addAll(currentGifts);

        int pageSize = 4;
        final GiftAdapter giftAdapter = new GiftAdapter(context, items, contentView, currentPage);
        giftAdapter.setSpanCount(pageSize);

        contentView.setAdapter(giftAdapter);


        giftAdapter.setListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object data, int position) {
                // Items that are not GiftBean are ignored.
                if (data instanceof GiftBean) {
                    onGiftItemSelected(viewGroup, view, (GiftBean) data, position);
                }
            }
        });
        return contentView;
    }

    /**
     * 重置Draw图标
     */
    private void resetDraw() {
        // Restores the empty-canvas state: the hint is visible, sending is disabled and the drawn
        // points are cleared.
        binding.photoThree.setVisibility(View.VISIBLE);
        setSendEnabled(false);
        binding.customView.clearDrawPoints();
    }

    /**
     * 至少需要5个点亮数量才能发送
     */
    private void setSendEnabled(boolean enable) {
        binding.actionButton.setEnabled(enable);
    }

    private void resetGiftSelection() {
        for (GiftBean g : giftList) {
            g.setSelect(false);
            g.setCount(0);
            // Only gifts whose id matches the starting gift become selected, with count 1 and
            // auto-select set. All others are reset to unselected with count 0.
            if (g.getGiftId() == selectedGift.getGiftId()) {
                g.setAutoSelect(true);
                g.setSelect(true);
                g.setCount(1);
            }
        }
    }

    /**
     * 发送Draw信息
     */
    private void sendDraw() {
        CustomView customView = binding.customView;
        // Nothing is sent when there is no activity, no points or no target user, yet onClick
        // still dismisses the dialog.
        if (getActivity() == null) {
            return;
        }
        List<PointF> list = customView.getGiftPointF();
        if (list == null || list.isEmpty()) {
            return;
        }
        GiftArrayIndexBean giftArrayIndexBean = new GiftArrayIndexBean();
        giftArrayIndexBean.setLocation(list);
        // The canvas's measured size is sent as strings together with the points, so the
        // coordinates are paired with the dimensions they were drawn in.
        giftArrayIndexBean.setDrawWidth(String.valueOf(customView.getMeasuredWidth()));
        giftArrayIndexBean.setDrawHeight(String.valueOf(customView.getMeasuredHeight()));
        String content = new Gson().toJson(giftArrayIndexBean);
        if (roomUser == null) return;
        //当前选中的礼物
        BaseSocket.getInstance().sendDrawGift(AppState.getUserIdx(), roomUser.getIdx(), selectedGift.getGiftId(), drawCount, content.getBytes());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_send:
                // sendDraw reads the points before dismissDialog calls resetCanvas on the same
                // view.
                sendDraw();
                dismissDialog();
                break;
            case R.id.tv_recharge:
                if (AppState.screenWidth == 1 && !AppState.userInfo.isPhoneVerification()) {
                    RechargeBindDF fragment = RechargeBindDF.newInstance();
                    fragment.show(getActivity().getSupportFragmentManager());
                    fragment.setBindCallback(this::onRechargeBound);
                    break;
                }
                // sendCallback is called without a null check, so setSendCallback must be called
                // before this button is tapped.
                sendCallback.onToggle(false);
                break;
            case R.id.iv_cancel:
                resetDraw();
                break;
            case R.id.iv_close:
                dismissDialog();
                break;
        }
    }

    private void onRechargeBound() {
        sendCallback.onToggle(false);
    }

    /**
     * 礼物列表的点击事件
     */
    public void onGiftItemSelected(ViewGroup viewGroup, View view, GiftBean gift, int position) {
        // The gift is taken from the tapped grid's adapter by position rather than from the gift
        // argument.
        GiftAdapter oldAdapter = (GiftAdapter) ((RecyclerView) viewGroup).getAdapter();
        GiftBean tempGift = oldAdapter.getGiftAt(position);
        // Clears select and count on every shared gift, so at most one gift ends up selected after
        // this tap.
        for (GiftBean g : giftList) {
            g.setSelect(false);
            g.setCount(0);
        }

        if (selectedParent != null) {
            // The previous cell is refreshed only when a different cell, or the same position on
            // another page, is tapped.
            if (selectedPosition != position || selectedParent != viewGroup) {
                //更新上一次的选中状态
                ((GiftAdapter) ((RecyclerView) selectedParent).getAdapter()).refreshSelection(selectedPosition);
            }
        }

        PhotoView iv = view.findViewById(R.id.grid_item_img);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = ScreenUtil.dpToPx(70);
        params.height = ScreenUtil.dpToPx(70);
        iv.setLayoutParams(params);

        TextView r = view.findViewById(R.id.tvGiftName);
        r.setVisibility(View.VISIBLE);

        // The animated webp is loaded only for a newly chosen cell, so tapping the same cell again
        // does not restart it.
        if (selectedPosition != position || selectedParent != viewGroup) {
            if (!TextUtils.isEmpty(tempGift.getWebpIcon())) {
                iv.setImage(tempGift.getWebpIcon());
            }
        }

        binding.subtitleText.setText(tempGift.getContent());

        TextView tvGiftNum = view.findViewById(R.id.tv_giftNum);

        ImageView ivSelect = view.findViewById(R.id.iv_select);
        ivSelect.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big);
        ivSelect.startAnimation(anim);

        tempGift.setSelect(true);

        tvGiftNum.setVisibility(View.VISIBLE);
        tvGiftNum.startAnimation(anim);

        //更换Draw图片
        Glide.with(getContext()).asBitmap().load(tempGift.getIcon()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                binding.customView.setGiftImage(resource, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // Recorded last, so the comparisons above still see the previous tap.
        selectedGift = tempGift;
        selectedPosition = position;
        selectedParent = viewGroup;
        for (RecyclerView page : pageViews) {
            Objects.requireNonNull(page.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // The GiftBean objects are shared with RoomGiftManager, so their flags are cleared here.
        // Their counts are left as they are.
        binding.customView.resetCanvas();
        // Clears auto-select and select on the shared featured gifts, so the next opening starts
        // from resetGiftSelection.
        List<GiftBean> list = RoomGiftManager.getInstance().getFeaturedGifts();
        if (list != null && list.size() > 0) {
            for (GiftBean gift : list) {
                gift.setAutoSelect(false);
                gift.setSelect(false);
            }
        }
    }

    /**
     * Required before the recharge button is used; both recharge paths call onToggle(false) on it.
     */
    public void setSendCallback(GiftRoomUsersListener sendCallback) {
        this.sendCallback = sendCallback;
    }
}
