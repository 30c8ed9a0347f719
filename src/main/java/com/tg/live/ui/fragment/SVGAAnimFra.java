/*
 * Plays full-screen SVGA gift animations one gift at a time. For each gift it first loads the
 * sender's and receiver's avatars as circle-cropped bitmaps, then decodes the gift's SVGA from its
 * URL, puts the avatars into the animation, plays it once and shows a gift info panel below the
 * status bar. giftBean holds the gift being shown, and pendingGifts is the first-in, first-out
 * queue behind it. When the view callback fires, or when a step fails, playNext takes the next
 * queued gift and starts again at loadHeads. When the queue is empty, playNext removes the
 * fragment from its parent manager.
 */
package com.tg.live.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.misheng.live.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rxjava.rxlife.RxLife;
import com.tg.live.databinding.SvgaFragmentBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.listener.SvgaAnimatorListener;
import com.tg.live.entity.AnimationConfigBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.SVGAGiftBean;
import com.tg.live.manager.RoomGiftManager;
import com.tg.live.util.RingtonePlayer;
import com.tg.live.util.JsonUtils;
import com.tg.live.util.DimenUtil;
import com.tg.live.im.codec.MessageCodec;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SVGAAnimFra extends BaseFragment {
    /**
     * The gift currently playing; playNext replaces it, and the decode, sound and panel steps all
     * read it.
     */
    private SVGAGiftBean giftBean;
    private SvgaFragmentBinding binding;
    /**
     * Despite its name, this is the SVGA parser that decodes each gift's file from its URL.
     */
    private SVGAParser svgaPlayer;
    /**
     * Created on the first decoded gift, then stopped before each new decode and when the view is
     * destroyed.
     */
    private RingtonePlayer soundPlayer;

    /**
     * 待展示的礼物列表
     */
    private List<SVGAGiftBean> pendingGifts = new ArrayList<>();

    /**
     * The argument key is the runtime class's simple name, while onCreate reads the key
     * "GiftBean", so the two match when bean is a plain GiftBean instance.
     */
    public static SVGAAnimFra newInstance(GiftBean bean) {
        SVGAAnimFra fraAnimFra = new SVGAAnimFra();
        Bundle bundle = new Bundle();
        bundle.putSerializable(bean.getClass().getSimpleName(), bean);
        fraAnimFra.setArguments(bundle);
        return fraAnimFra;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            GiftBean bean = (GiftBean) arguments.getSerializable(GiftBean.class.getSimpleName());
            // A count of N becomes one current gift plus N-1 queued copies. Count is set to 1
            // first, so each enqueueGift call adds exactly one entry. For count 3, giftBean plays
            // first and two entries wait in pendingGifts.
            int count = bean.getCount();
            bean.setCount(1);
            if (count > 1) {
                for (int i = 1; i < count; i++) {
                    enqueueGift(bean);
                }
            }
            giftBean = new SVGAGiftBean(bean);
        }
        // Needs an attached activity at creation, because the parser is built from getActivity().
        svgaPlayer = new SVGAParser(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment, container, false);
        // This callback advances the queue, so each finished animation starts the next gift or
        // closes the fragment.
        binding.svgaImage.setCallback((SvgaAnimatorListener) () -> playNext());
        // Starts the first gift; binding must already be inflated, because later steps write into
        // its views.
        loadHeads(giftBean);
        return binding.getRoot();
    }


    /**
     * right is the sender avatar and left is the receiver avatar, in the order loadHeads emits
     * them; either one may be null.
     */
    private void playHeadAnimation(Bitmap right, Bitmap left) {
        URL url;
        try {
            url = new URL(giftBean.getUrl());
        } catch (MalformedURLException e) {
            // A malformed gift URL skips straight to the next gift, so the queue does not stall.
            playNext();
            return;
        }
        // Stops the previous gift's sound so that sounds from different gifts never overlap.
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
        svgaPlayer.decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The decode result can arrive after the fragment is detached; touching binding at
                // that point would fail, so the result is dropped.
                if (getActivity() == null) return;
                SVGADynamicEntity r = createHeadParams(right, left);
                SVGADrawable drawable = new SVGADrawable(videoItem, r);
                binding.svgaImage.setImageDrawable(drawable);
                // With one loop, the view plays the gift once before its callback moves on to the
                // next gift.
                binding.svgaImage.setLoops(1);
                binding.svgaImage.startAnimation();
                showGiftAnimation(giftBean);
                if (soundPlayer == null) {
                    soundPlayer = new RingtonePlayer();
                }
                // Only gift id 196 has an extra sound; every other gift plays without one.
                if (giftBean.getId() == 196) {//画布
                    soundPlayer.play(getActivity(), R.raw.beautiful_canvas);
                }
            }

            @Override
            public void onError() {
                // Decode failures also advance the queue, the same way a finished animation does.
                playNext();
            }
        });
    }

    /**
     * Each non-null bitmap fills the SVGA image slot with that key; a null bitmap is not set, so
     * its slot is left unchanged.
     */
    private SVGADynamicEntity createHeadParams(Bitmap right, Bitmap left) {
        SVGADynamicEntity r = new SVGADynamicEntity();
        if (right != null) {
            r.setDynamicImage(right, "righthead");// 在SVGA assets 找到 righthead ，添加图片
        }
        if (left != null) {
            r.setDynamicImage(left, "lefthead");
        }
        return r;
    }

    private void loadHeads(SVGAGiftBean bean) {
        // concat keeps the order, so buffer(2) yields [sender, receiver]. If either load fails, or
        // no list arrives within 3 seconds, an empty list is used instead and padded to [null,
        // null]. The animation then plays without avatars, which means one failed load also drops
        // the other avatar.
        Observable.concat(loadBitmap(bean.getFromHead()), loadBitmap(bean.getToHead()))
                .buffer(2)
                .timeout(3L, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>())
                .doOnNext(list -> {
                    while (list.size() < 2) {
                        list.add(null);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(this::playHeadAnimation);
    }

    /**
     * Passes the padded two-element list on to the two-bitmap overload.
     */
    private void playHeadAnimation(List<Bitmap> list) throws Exception {
        playHeadAnimation(list.get(0), list.get(1));
    }


    public void showGiftAnimation(SVGAGiftBean bean) {
        // Looks up the frame config by the id of the giftBean field; the parameter is not used.
        loadFrameConfig(String.valueOf(giftBean.getId()));
    }

    /**
     * A count of 1 or less, including 0 or a negative count, still queues one entry; a count of N
     * above 1 queues N entries.
     */
    public void enqueueGift(GiftBean bean) {
        int count = bean.getCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                pendingGifts.add(new SVGAGiftBean(bean));
            }
        } else {
            pendingGifts.add(new SVGAGiftBean(bean));
        }
    }

    private Observable<Bitmap> loadBitmap(String head) {
        // fromFuture waits on Glide's future on the io scheduler, and the circle crop is applied
        // before the bitmap reaches the SVGA step.
        return Observable.fromFuture(Glide.with(this)
                .asBitmap()
                .load(head)
                .apply(new RequestOptions().circleCrop())
                .submit()).subscribeOn(Schedulers.io());
    }


    private void playNext() {
        // Once the fragment is detached, the queue stops and no further gifts play.
        if (getActivity() == null) {
            return;
        }
        if (pendingGifts.size() > 0) {
            // Takes gifts from the front, so they play in the order they were queued.
            giftBean = pendingGifts.remove(0);
            loadHeads(giftBean);
        } else {
            if (isAdded()) {
                // commitAllowingStateLoss lets the removal go ahead even after state has been
                // saved, when a normal commit would throw. The isAdded check skips removal when
                // the fragment is not in a manager.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    private void loadFrameConfig(String id) {
        // Hides the regular panel until showFrame picks the layout for this gift.
        binding.giftLayout.setVisibility(View.GONE);
        // The emitted value is the config file path. findFrame may return null, and RxJava's map
        // turns a null result into an error. That error and any parse error both become an empty
        // FrameBean, so showFrame always runs.
        Observable.just(RoomGiftManager.getInstance().getCocosDir() + "AnimationConfig.json")
                .map(json -> findFrame(id, json))
                .onErrorReturnItem(new AnimationConfigBean.FrameBean())
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(this::showFrame);
    }

    private void showFrame(AnimationConfigBean.FrameBean frame) throws Exception {
        ViewGroup container;
        // UFO gifts use ufoLayout and all other gifts use giftLayout; the unused one is hidden so
        // only one panel shows.
        if (giftBean.isUFOGift()) {
            binding.giftLayout.setVisibility(View.GONE);
            binding.ufoLayout.setGift(giftBean);
            container = binding.ufoLayout;
        } else {
            binding.ufoLayout.setVisibility(View.GONE);
            binding.giftLayout.setGift(giftBean);
            container = binding.giftLayout;
        }
        // The margin is set before the panel becomes visible, so the panel first appears in its
        // final position.
        adjustTopMargin(frame, container);
        container.setVisibility(View.VISIBLE);
    }

    private void adjustTopMargin(AnimationConfigBean.FrameBean frame, ViewGroup container) {
        if (getActivity() == null) {
            return;
        }
        int statusBarHeight = DimenUtil.getStatusBarHeight(getActivity());
        // Assumes the container sits in a ConstraintLayout; layout params of any other type would
        // fail this cast.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        // The top margin is the status bar height plus 53dp in pixels. For example, a 72px status
        // bar on a 3x density screen gives 72 + 159 = 231px.
        lp.topMargin = statusBarHeight + DimenUtil.dpToPx(53.0F);
        container.setLayoutParams(lp);
    }

    private static AnimationConfigBean.FrameBean findFrame(String id, String json) throws Exception {
        // The argument is the config path built in loadFrameConfig; the result of decodeFile is
        // parsed as a JSON object.
        json = MessageCodec.decodeFile(json);
        JSONObject jsonObject = new JSONObject(json);
        // The config holds "num" and the arrays "obj1" through "objN". A missing "num" reads as 0,
        // so nothing is searched and null is returned. A missing array throws.
        int num = jsonObject.optInt("num");
        for (int i = 1; i <= num; i++) {
            JSONArray ja = jsonObject.getJSONArray("obj" + i);
            int size = ja.length();
            for (int j = 0; j < size; j++) {
                JSONObject jo = ja.getJSONObject(j);
                // The first entry whose "type" string equals the gift id wins; any later matches
                // are ignored.
                if (jo.optString("type").equals(id)) {
                    AnimationConfigBean animationConfigBean = JsonUtils.fromJson(jo.toString(), AnimationConfigBean.class);
                    return animationConfigBean != null ? animationConfigBean.getFrame() : null;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any gift sound when the view goes away.
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }
}
