/*
 * Loads and caches the gift catalogue as a singleton. loadAll fetches the regular and lucky gift
 * JSON in parallel. The regular load then fetches activity gifts and inserts them at the front of
 * the gift list, tab list and tab map. Each load queues one icon download per gift on the shared
 * executor, saving PNGs named by gift id into the gift directory. ConfigManager calls loadAll once
 * configs have arrived, because the icon step reads config id 5.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.config.AppState;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.GiftDataBean;
import com.tg.live.entity.GiftTabBean;
import com.tg.live.net.LiveApi;
import com.tg.live.util.DirUtils;
import com.tg.live.util.MmkvPrefs;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import http.client.request.ApiRequest;
import io.reactivex.functions.Consumer;

/**
 * 礼物管理类
 */
public class GiftManager {

    private static GiftManager instance;

    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds each tab's gifts as delivered by the server, plus one entry per activity tab added
     * later.
     */
    private LinkedHashMap<GiftTabBean, List<GiftBean>> giftsByTab;
    private List<GiftBean> gifts;
    private List<GiftTabBean> giftTabs;
    /**
     * Activity ads kept in server order, cleared and rebuilt on each activity load.
     */
    private List<AdInfoBean> activityAds = new LinkedList<>();

    private GiftTabBean luckyTab;
    private List<GiftBean> luckyGifts = new LinkedList<>();

    private GiftManager() {
    }

    public void loadAll() {
        loadGiftJson();
        loadLuckyGifts();
    }

    public List<AdInfoBean> getActivityAds() {
        return activityAds;
    }

    /**
     * 普通礼物
     */
    private void loadGiftJson() {
        //获得从服务器端请求的礼物json文件  加载礼物列表
        ApiRequest.get("v3_7_3/GetVoiceGiftJson.aspx")
                .useApiHost()
                .asObject(GiftDataBean.class)
                .doOnNext(this::onGiftJsonLoaded)
                .subscribe();
    }

    /**
     * Replaces all three collections with the lists from the new response and then downloads
     * icons. Activity gifts load only after this step, because addActivityGift inserts into gifts,
     * giftTabs and giftsByTab.
     */
    private void onGiftJsonLoaded(GiftDataBean data) throws Exception {
        //获得礼物列表页集合
        giftsByTab = data.getGiftTabMap();

        //获得礼物列表集合
        gifts = data.getGiftList();

        giftTabs = data.getGiftTabs();

        downloadGiftIcons(gifts);

        loadActivityGifts();
    }

    /**
     * 加载活动礼物列表
     */
    private void loadActivityGifts() {
        ApiRequest.get("v3_7_3/GetActivityGiftList.aspx")
                .useApiHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .asList(AdInfoBean.class)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object data) throws Exception {
                        onActivityAdsLoaded((List<AdInfoBean>) data);
                    }

                    public void onActivityAdsLoaded(List<AdInfoBean> data) throws Exception {
                        activityAds.clear();
                        // Walks the list backwards and inserts each kept item at the front, so
                        // server order survives. For A, B, C the list becomes [C], then [B, C],
                        // then [A, B, C]. Only roomShowType 0 or 2 is kept.
                        for (int i = data.size() - 1; i >= 0; i--) {
                            if (data.get(i).getRoomShowType() == 2 || data.get(i).getRoomShowType() == 0) {
                                addActivityGift(data.get(i));
                            }
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 活动礼物添加到礼物列表
     */
    private void addActivityGift(AdInfoBean adInfoBean) {
        activityAds.add(0, adInfoBean);
        List<GiftBean> gifts = adInfoBean.getGiftlist();
        for (GiftBean gift : gifts) {
            // Tab id 200 marks gifts from activity tabs, and every activity tab gets this same id.
            gift.setTabId(200);
        }

        // Inserted at the front so activity gifts come before regular ones in the list.
        this.gifts.addAll(0, gifts);

        GiftTabBean tabBean = new GiftTabBean();
        tabBean.setTitle(adInfoBean.getTitle());
        tabBean.setId(200);
        tabBean.setRoomShowType(adInfoBean.getRoomShowType());

        giftTabs.add(0, tabBean);
        giftsByTab.put(tabBean, adInfoBean.getGiftlist());
    }


    /**
     * 加载幸运礼物
     */
    private void loadLuckyGifts() {
        ApiRequest.get("v3_7_3/GetVoiceLuckyGiftJson.aspx")
                .useApiHost()
                .asObject(GiftDataBean.class)
                .doOnNext(this::onLuckyGiftsLoaded)
                .subscribe();
    }

    private void onLuckyGiftsLoaded(GiftDataBean data) throws Exception {
        parseLuckyData(data);

        downloadGiftIcons(luckyGifts);
    }

    /**
     * 保存幸运礼物类型以及为幸运集合赋值
     */
    private void parseLuckyData(GiftDataBean data) {
        // The lucky tab is the first tab with id 2, and if none matches, luckyTab keeps its
        // previous value. A null tab list returns before luckyGifts is touched.
        List<GiftTabBean> luckyTabs = data.getGiftTabs();
        if (luckyTabs == null) return;
        for (GiftTabBean tab : luckyTabs) {
            if (tab.getId() == 2) {
                luckyTab = tab;
                break;
            }
        }
        // Clears first, so each reload replaces luckyGifts.
        luckyGifts.clear();
        luckyGifts.addAll(data.getAllLuck());
    }

    /**
     * 将礼物列表下载到本地
     */
    private void downloadGiftIcons(List<GiftBean> gifts) {
        if (gifts == null || gifts.size() == 0) return;
        // getConfig returns "0" when configs have not loaded, so the stored version is then 0.
        int giftsVersion = Integer.parseInt(ConfigManager.getInstance().getConfig(5));
        for (GiftBean gift : gifts) {
            ExecutorHolder.getInstance().getExecutor()
                    .execute(() -> downloadGiftIcon(gift));
        }
        // Written as soon as the downloads are queued, not after they finish.
        MmkvPrefs.putInt("tag_gift_version", giftsVersion);
    }

    private void downloadGiftIcon(GiftBean gift) {
        DirUtils.saveFile(LiveApi.openUrlStream(gift.getHotIcon()), getGiftDir(), gift.getGiftId() + ".png");
    }

    private Context getContext() {
        return AppState.application;
    }

    /**
     * Creates the gift directory on first use so saveFile has a target.
     */
    private String getGiftDir() {
        File file = DirUtils.getFileDir(getContext(), "gift");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
