/*
 * Keeps one process-wide gift catalogue for live rooms and the downloaded files behind it.
 * refreshGifts starts two independent jobs. The first fetches the gift JSON, replaces the tab map,
 * flat gift list and tab list, and starts icon caching. It then fetches the user's activity gifts
 * and inserts each one as an extra tab at the front of those same three collections. The second
 * job compares a Cocos gift package version from config with the stored one and downloads the
 * package when it is newer. The getters return the live collections rather than copies, so callers
 * see later changes.
 */
package com.tg.live.manager;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.config.AppState;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.CocosGiftBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.GiftDataBean;
import com.tg.live.entity.GiftTabBean;
import com.tg.live.net.LiveApi;
import com.tg.live.util.DirUtils;
import com.tg.live.util.JsonUtils;
import com.tg.live.util.MmkvPrefs;

import http.client.request.ApiRequest;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class RoomGiftManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RoomGiftManager instance;

    private MutableLiveData<Integer> firstRechargeState = new MutableLiveData<>();

    /**
     * Rebuilt on each activity response. The list ends up in the server's order because kept ads
     * are visited backwards and inserted at index 0.
     */
    private List<AdInfoBean> activityAds = new LinkedList<>();

    private LinkedHashMap<GiftTabBean, List<GiftBean>> giftTabMap;
    private List<GiftBean> gifts;
    private List<GiftTabBean> giftTabs;

    private RoomGiftManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static RoomGiftManager getInstance() {
        if (instance == null) {
            synchronized (RoomGiftManager.class) {
                if (instance == null) {
                    instance = new RoomGiftManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Integer> getFirstRechargeState() {
        return firstRechargeState;
    }

    public void refreshGifts() {
        requestGiftData();
        loadCocosGifts();
    }

    private void requestGiftData() {
        ApiRequest.get("v3_7_3/getgiftjson.aspx")
                .useApiHost()
                .asObject(GiftDataBean.class)
                .doOnNext(this::applyGiftData)
                .subscribe();
    }

    /**
     * All three collections are replaced before requestActivityGifts runs. The activity step
     * inserts into them, so it has to come after, and each refresh starts from the server's lists
     * without earlier activity tabs.
     */
    private void applyGiftData(GiftDataBean data) throws Exception {
        giftTabMap = data.getGiftTabMap();
        gifts = data.getGiftList();
        giftTabs = data.getGiftTabs();
        cacheGiftIcons(gifts);
        requestActivityGifts();
    }

    /**
     * The user's VIP level and grade are sent so the server can choose which activity gift lists
     * apply to this user.
     */
    private void requestActivityGifts() {
        ApiRequest.get("v3_7_3/GetActivityGiftList.aspx")
                .useApiHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .asList(AdInfoBean.class)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onActivityGiftsLoaded((List<AdInfoBean>) o);
                    }

                    // Only ads whose room show type is 0 or 1 are kept. For example, with server
                    // order [A, B, C] and B of type 2, the loop visits C and then A, giving [A,
                    // C].
                    public void onActivityGiftsLoaded(List<AdInfoBean> activityGifts) throws Exception {
                        activityAds.clear();
                        for (int i = activityGifts.size() - 1; i >= 0; i--) {
                            if (activityGifts.get(i).getRoomShowType() == 1 || activityGifts.get(i).getRoomShowType() == 0) {
                                addActivityGift(activityGifts.get(i));
                            }
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Each kept ad becomes a tab at the head of giftTabs, and its gifts are tagged with tab id
     * 200. The tab's id is the ad's sort id. In the LinkedHashMap, put appends the new tab at the
     * end of iteration order, so the map's order differs from giftTabs.
     */
    private void addActivityGift(AdInfoBean ad) {
        activityAds.add(0, ad);
        List<GiftBean> list = ad.getGiftlist();
        for (GiftBean bean : list) {
            bean.setTabId(200);
        }
        // The same GiftBean objects now sit both in the flat list and in the map value list.
        gifts.addAll(0, list);

        GiftTabBean tab = new GiftTabBean();
        tab.setTitle(ad.getTitle());
        tab.setId(ad.getSortId());
        tab.setRoomShowType(ad.getRoomShowType());
        giftTabs.add(0, tab);

        giftTabMap.put(tab, ad.getGiftlist());
    }

    public List<AdInfoBean> getActivityAds() {
        return activityAds;
    }

    /**
     * An empty list is created when no data has arrived yet, so this getter never returns null;
     * getGiftTabs can still return null.
     */
    public List<GiftBean> getGifts() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    public List<GiftTabBean> getGiftTabs() {
        return giftTabs;
    }

    /**
     * Each read first zeroes the count of every gift in the map, so counts stored on the beans do
     * not survive a new read.
     */
    public LinkedHashMap<GiftTabBean, List<GiftBean>> getGiftTabMap() {
        resetGiftCounts();
        return giftTabMap;
    }

    /**
     * Returns the gift list of the first tab whose id is 6. Returns null before data has loaded or
     * when no such tab exists.
     */
    public List<GiftBean> getFeaturedGifts() {
        if (giftTabs == null || giftTabMap == null) {
            return null;
        }
        for (GiftTabBean tab : giftTabs) {
            if (tab.getId() == 6) {
                return giftTabMap.get(tab);
            }
        }
        return null;
    }

    public void resetGiftCounts() {
        if (giftTabMap == null) {
            return;
        }
        for (List<GiftBean> list : giftTabMap.values()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCount(0);
            }
        }
    }

    /**
     * Builds the same name downloadGiftIcons saves under. For example, gift id 12 gives "<gift
     * dir>/12.png".
     */
    public String getGiftIconPath(GiftBean item) {
        return getGiftDir() + File.separator + item.getGiftId() + ".png";
    }

    public String getGiftIconPathById(int giftId) {
        return getGiftDir() + File.separator + giftId + ".png";
    }

    /**
     * A linear scan that returns the first match and skips null entries. It returns null when
     * nothing has loaded or no gift has that id.
     */
    public GiftBean findGiftById(int giftId) {
        if (gifts == null) {
            return null;
        }
        for (GiftBean gift : gifts) {
            if (gift != null && gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * A download starts when the stored version is below config entry 5 or the folder holds fewer
     * files than there are gifts. For example, stored -1 and config "3" gives a download. The
     * snapshot protects the background loop from the prepends that addActivityGift makes next.
     */
    private void cacheGiftIcons(List<GiftBean> gifts) {
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        int version = MmkvPrefs.getInt("tag_gift_version", -1);
        int config = Integer.valueOf(ConfigManager.getInstance().getConfig(5));
        File file = new File(DirUtils.getDir(getAppContext(), "gift").getAbsolutePath());
        if (version < config || file.listFiles().length < gifts.size()) {
            List<GiftBean> snapshot = new ArrayList<>(gifts);
            ExecutorHolder.getInstance().getExecutor().execute(() -> downloadGiftIcons(snapshot));
        }
    }

    /**
     * Runs on the executor thread. Each icon is fetched from its URL and written as
     * "<giftId>.png".
     */
    private void downloadGiftIcons(List gifts) {
        for (GiftBean gift : (List<GiftBean>) gifts) {
            DirUtils.saveFile(LiveApi.openUrlStream(gift.getIcon()),
                    getGiftDir(), gift.getGiftId() + ".png");
        }
    }

    /**
     * When the config version is higher than the stored one, the old folder is deleted and the
     * package is fetched with the version appended as a query string. For example, config
     * "x/gifts.zip" with version "4" gives URL "x/gifts.zip?4" and file name "gifts.zip".
     */
    private void loadCocosGifts() {
        int version = MmkvPrefs.getInt("cocos_gift_version", -1);
        CocosGiftBean giftBean = JsonUtils.fromJson(
                ConfigManager.getInstance().getConfigData(2), CocosGiftBean.class);
        if (giftBean == null) {
            return;
        }
        int i = Integer.valueOf(giftBean.getVersion());
        if (i > version) {
            DirUtils.delete(DirUtils.getDir(getAppContext(), "cocos_gift"));
            String src = giftBean.getConfig();
            String url = src + "?" + giftBean.getVersion();
            String name = src.substring(src.lastIndexOf("/") + 1);
            new FileDownloader.Builder(getAppContext())
                    .setUrl(url)
                    .setDir(getCocosDir())
                    .setFileName(name)
                    .build()
                    .download(() -> onCocosDownloadDone(i, name));
        }
    }

    /**
     * The version is stored only if the file exists. After a failed download the stored value
     * stays lower, and the next refresh tries again. getCocosDir ends with a separator, so plain
     * concatenation forms the path.
     */
    private void onCocosDownloadDone(int version, String name) {
        if (new File(getCocosDir() + name).exists()) {
            MmkvPrefs.putInt("cocos_gift_version", version);
        }
    }

    private Context getAppContext() {
        return AppState.application;
    }

    public String getCocosDir() {
        return DirUtils.getDir(getAppContext(), "cocos_gift").getAbsolutePath()
                + File.separator;
    }

    /**
     * The folder is created on demand, so path builders and downloads get an existing directory.
     */
    private String getGiftDir() {
        File file = DirUtils.getDir(getAppContext(), "gift");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
