/*
 * Keeps the user's backpack of props. loadPackage fetches the prop catalog; handleLoaded stores
 * it, starts icon downloads, matches the caller's owned-prop list against the catalog, and puts
 * the resulting GiftBeans under the single "道具" tab created in getInstance. Later gift-use
 * messages and rewards change counts in that tab's list and publish the whole map through
 * giftsLiveData. loadedLiveData, backed by a per-user preference flag, reports whether a reward
 * has arrived. Gift-use and unique-prop messages also post room events on EventBus, and system
 * notices carrying a PropItem array are turned into rewards and saved chat notices.
 */
package com.tg.live.manager;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.GiftItemBean;
import com.tg.live.entity.GiftTabBean;
import com.tg.live.entity.PackageGiftUseBean;
import com.tg.live.entity.PropertyInfoBean;
import com.tg.live.entity.PropertyTempInfoBean;
import com.tg.live.entity.UniquePropertyBean;
import com.tg.live.entity.mytask.RewardBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.im.db.ChatMessageStore;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.net.LiveApi;
import com.tg.live.util.DirUtils;
import com.tg.live.util.LevelIconUtils;
import com.tg.live.util.MmkvPrefs;
import com.tiange.codec.MessageCodec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;


import http.client.request.ApiRequest;

public class PropertyManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PropertyManager instance;

    /**
     * Created lazily by getGifts. The same list object becomes the value of the prop tab in
     * giftsByTab, so changes through either reference are shared.
     */
    private List<GiftBean> gifts;
    /**
     * The full catalog from the last package response; it stays null until the first response
     * arrives.
     */
    private List<PropertyInfoBean> properties;
    private List<GiftTabBean> giftTabs;
    /**
     * Insertion-ordered map keyed by tab; in practice its only key is the one entry of giftTabs.
     */
    private LinkedHashMap<GiftTabBean, List<GiftBean>> giftsByTab = new LinkedHashMap<>();
    /**
     * Catalog entries the user owns, with their surplus counts set; it is refilled on each load.
     */
    private List<PropertyInfoBean> allOwnProperties = new ArrayList<>();

    private MutableLiveData<LinkedHashMap<GiftTabBean, List<GiftBean>>> giftsLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> loadedLiveData = new MutableLiveData<>();

    private PropertyManager() {
    }

    public static PropertyManager getInstance() {
        if (instance == null) {
            synchronized (PropertyManager.class) {
                if (instance == null) {
                    // The tab list is set before the instance is published, so no caller sees a
                    // manager without its prop tab. singletonList is immutable, so adding to
                    // getGiftTabs() throws.
                    PropertyManager manager = new PropertyManager();
                    GiftTabBean giftTabBean = new GiftTabBean();
                    giftTabBean.setId(-1);
                    giftTabBean.setTitle("道具");
                    manager.giftTabs = Collections.singletonList(giftTabBean);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public MutableLiveData<LinkedHashMap<GiftTabBean, List<GiftBean>>> getGiftsLiveData() {
        return giftsLiveData;
    }

    /**
     * 背包是否收到过奖励（按用户 idx 保存）
     */
    public MutableLiveData<Boolean> getLoadedLiveData() {
        return loadedLiveData;
    }

    /**
     * The request is asynchronous: the stored flag is read and posted at once, before the response
     * arrives. The flag key is the user idx as a string.
     */
    public void loadPackage(List<PropertyTempInfoBean.PropItemBean> propList) {
        ApiRequest.postEncryptJson("/SearchRoom/GetMobilePackageList")
                .useIndexHost()
                .asList(PropertyInfoBean.class)
                .doOnNext(props -> {
                    // Runs for each list the request emits; the owned list passed to loadPackage
                    // is matched against it.
                    handleLoaded(propList, props);
                })
                .subscribe();
        boolean loaded = MmkvPrefs.getBoolean(String.valueOf(AppState.getUserIdx()), false);
        loadedLiveData.postValue(loaded);
    }

    /**
     * 保存道具列表，下载图标，并把已拥有的道具放入道具 Tab
     */
    private void handleLoaded(List<PropertyTempInfoBean.PropItemBean> objList, List<PropertyInfoBean> properties) throws Exception {
        // allOwnProperties and the shared gifts list are emptied first, so a reload without
        // clearCache keeps only the owned entries of the new response.
        this.properties = properties;
        allOwnProperties.clear();
        getGifts().clear();
        // Icon downloads are queued on an executor and run alongside the rest of this method
        // without being awaited.
        downloadIcons();
        List<PropertyInfoBean> props = buildOwnedProperties(objList);
        List<GiftBean> gifts = toGifts(props);
        // put replaces the previous value for the prop tab; the value is the shared getGifts()
        // list.
        giftsByTab.put(giftTabs.get(0), gifts);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // The tab list in giftTabs is kept, and any exception while clearing is ignored.
        try {
            if (gifts != null) {
                gifts.clear();
            }
            if (properties != null) {
                properties.clear();
            }
            giftsByTab.clear();
            allOwnProperties.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Creates the list on first use; handleLoaded, toGifts and the tab map all share this one
     * instance.
     */
    public List<GiftBean> getGifts() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    /**
     * Normally returns the singleton list set in getInstance, so the LinkedList branch applies
     * only if giftTabs is null.
     */
    public List<GiftTabBean> getGiftTabs() {
        if (giftTabs == null) {
            giftTabs = new LinkedList<>();
        }
        return giftTabs;
    }

    public LinkedHashMap<GiftTabBean, List<GiftBean>> getGiftsByTab() {
        // 去重
        updateGiftCount(0, 0);
        if (giftsByTab == null) {
            giftsByTab = new LinkedHashMap<>();
        }
        return giftsByTab;
    }

    /**
     * Each tab list is deduplicated first. Entries matching giftId then get the new count and lose
     * auto-selection, and an entry whose count is 0 is removed. For example, giftId 7 with count 0
     * drops gift 7 from the tab.
     */
    private void updateGiftCount(int giftId, int count) {
        if (giftsByTab == null) {
            return;
        }
        Iterator<List<GiftBean>> iterator = giftsByTab.values().iterator();
        while (iterator.hasNext()) {
            List<GiftBean> gifts = iterator.next();
            dedupeGifts(gifts);
            Iterator<GiftBean> giftIterator = gifts.iterator();
            while (giftIterator.hasNext()) {
                GiftBean giftBean = giftIterator.next();
                if (giftId != 0
                        && giftId == giftBean.getGiftId()) {
                    giftBean.setSurplusNum(count);
                    giftBean.setAutoSelect(false);
                    if (count == 0) {
                        giftIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 按 giftId 去重
     */
    private void dedupeGifts(List<GiftBean> gifts) {
        // Keyed by giftId, so a later duplicate overwrites an earlier one and the last one wins.
        // ConcurrentHashMap does not keep insertion order, so the list order can change.
        Map<Integer, GiftBean> map = new ConcurrentHashMap<>();
        Iterator<GiftBean> itr = gifts.iterator();
        while (itr.hasNext()) {
            GiftBean gift = itr.next();
            map.put(gift.getGiftId(), gift);
        }
        List<GiftBean> finalGifts = new ArrayList<>(map.size());
        Iterator<GiftBean> it = map.values().iterator();
        while (it.hasNext()) {
            GiftBean gift = it.next();
            finalGifts.add(gift);
        }
        // The list is refilled in place so the same object held by giftsByTab and gifts stays
        // current.
        gifts.clear();
        gifts.addAll(finalGifts);
    }

    /**
     * Each owned item is matched to the catalog by id and gets its count from propNum, and
     * unmatched items are skipped. The catalog object itself is changed and added, so an id listed
     * twice is added twice until dedupeGifts runs.
     */
    private List<PropertyInfoBean> buildOwnedProperties(List<PropertyTempInfoBean.PropItemBean> objList) {
        if (objList == null || properties == null) {
            return null;
        }
        for (PropertyTempInfoBean.PropItemBean objBean : objList) {
            PropertyInfoBean propBean = findProperty(objBean);
            if (propBean == null) {
                continue;
            }
            propBean.setSurplusNum(objBean.getPropNum());
            allOwnProperties.add(propBean);
        }
        return allOwnProperties;
    }

    /**
     * Linear search that returns the first catalog entry whose giftid equals the prop id.
     */
    private PropertyInfoBean findProperty(PropertyTempInfoBean.PropItemBean objBean) {
        Iterator<PropertyInfoBean> itr = properties.iterator();
        while (itr.hasNext()) {
            PropertyInfoBean propBean = itr.next();
            if (propBean.getGiftid() == objBean.getPropId()) {
                return propBean;
            }
        }
        return null;
    }

    /**
     * Checks the catalog field, not the parameter. Each property becomes a new GiftBean appended
     * to the shared gifts list.
     */
    private List<GiftBean> toGifts(List<PropertyInfoBean> properties) {
        if (this.properties == null) {
            return null;
        }
        List<GiftBean> gifts = getGifts();
        Iterator<PropertyInfoBean> itr = properties.iterator();
        while (itr.hasNext()) {
            PropertyInfoBean prop = itr.next();
            GiftBean gift = new GiftBean(prop);
            gifts.add(gift);
        }
        return gifts;
    }

    /**
     * Submits one executor task per catalog entry.
     */
    private synchronized void downloadIcons() {
        if (properties == null) {
            return;
        }
        Iterator<PropertyInfoBean> itr = properties.iterator();
        while (itr.hasNext()) {
            PropertyInfoBean property = itr.next();
            ExecutorHolder.getInstance().getExecutor().execute(() -> downloadIcon(property));
        }
    }

    private void downloadIcon(PropertyInfoBean mobileGiftBean) {
        // The file name is the gift id plus ".png" inside the gift directory, the same path
        // getIconPath returns.
        DirUtils.saveFile(LiveApi.openUrlStream(mobileGiftBean.getIcon()), getIconDir(), mobileGiftBean.getGiftid() + ".png");
    }

    private Context getContext() {
        return AppState.application;
    }

    /**
     * Creates the gift directory on demand, so every caller gets an existing directory path.
     */
    private String getIconDir() {
        File dir = DirUtils.getDir(getContext(), "gift");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        String dirPath = dir.getAbsolutePath();
        return dirPath;
    }

    /**
     * Builds the path only; the file may not exist yet if its download has not finished.
     */
    public String getIconPath(int giftId) {
        return getIconDir() + File.separator + giftId + ".png";
    }

    public String getIconUrl(int giftId) {
        // properties is null until the first package response, so this method needs a loaded
        // catalog. Null entries are skipped.
        Iterator<PropertyInfoBean> itr = properties.iterator();
        while (itr.hasNext()) {
            PropertyInfoBean prop = itr.next();
            if (prop != null && prop.getGiftid() == giftId) {
                return prop.getIcon();
            }
        }
        return null;
    }

    /**
     * Linear search of the catalog that returns null before the first load or when no id matches.
     */
    public PropertyInfoBean findPropertyById(int id) {
        if (properties == null) {
            return null;
        }
        Iterator<PropertyInfoBean> itr = properties.iterator();
        while (itr.hasNext()) {
            PropertyInfoBean prop = itr.next();
            if (prop != null && prop.getGiftid() == id) {
                return prop;
            }
        }
        return null;
    }

    public void onGiftUse(byte[] body) {
        PackageGiftUseBean giftUse = MessageCodec.decode(body, PackageGiftUseBean.class);
        // Only ret > 0 is handled. The backpack count changes only when the current user sent the
        // gift. funType 1 and 21 to 25 post a code 1128 gift message with a level taken from
        // funType, 15 posts code 1254 (the prop as a GiftBean), and other types post nothing.
        if (giftUse.getRet() > 0) {
            if (giftUse.getFromidx() == AppState.getUserIdx()) {
                updateGiftCount(giftUse.getIndex(), giftUse.getLastNum());
                // The whole tab map is posted, not just the changed gift, so observers redraw from
                // the shared lists.
                giftsLiveData.postValue(giftsByTab);
            }
            switch (giftUse.getFunType()) {
                case 25:
                case 24:
                case 23:
                case 22:
                case 21:
                case 1:
                    RoomMessageDeliverBean roomMessageDeliverBean = new RoomMessageDeliverBean();
                    GiftItemBean giftItemBean = new GiftItemBean();
                    giftItemBean.itemIndex = giftUse.getIndex();//礼物下标
                    giftItemBean.sendNum = giftUse.getNum();//礼物数量
                    giftItemBean.fromUserID = giftUse.getFromidx();//发送者idx
                    giftItemBean.toUserID = giftUse.getToidx();//受礼者idx
                    giftItemBean.fromType = 1;
                    // The level is derived from funType through LevelIconUtils, so types 1 and 21
                    // to 25 can carry different levels.
                    giftItemBean.level = LevelIconUtils.getLevel(giftUse.getFunType());
                    roomMessageDeliverBean.setCode(1128);
                    roomMessageDeliverBean.setArg1(1);
                    roomMessageDeliverBean.setArg2(giftItemBean);
                    EventBus.getDefault().post(roomMessageDeliverBean);
                    break;
                case 15:
                    GiftBean giftBean = new GiftBean(giftUse);
                    RoomMessageDeliverBean rmdb = new RoomMessageDeliverBean();
                    // 1254, not 1253: 1253 is an anchor's audio switch (two ints, RtmpVideoFra).
                    rmdb.setCode(1254);
                    rmdb.setArg1(giftBean);
                    EventBus.getDefault().post(rmdb);
                    break;
            }
        }
    }

    /**
     * Each unique-prop message is decoded and posted as room code 1221 with the prop as a
     * GiftBean; the backpack is not changed.
     */
    public void onUniqueProperty(byte[] body) {
        UniquePropertyBean up = new UniquePropertyBean(body);
        GiftBean giftBean = new GiftBean(up);
        RoomMessageDeliverBean rmdb = new RoomMessageDeliverBean();
        rmdb.setCode(1221);
        rmdb.setArg1(giftBean);
        EventBus.getDefault().post(rmdb);
    }

    public void onReward(RewardBean reward) {
        // A prop id of 0 means the reward carries no prop. A prop missing from the catalog is also
        // ignored.
        if (reward.getPropId() == 0) {
            return;
        }
        PropertyInfoBean property = findPropertyById(reward.getPropId());
        if (property == null) {
            return;
        }
        GiftBean gift = new GiftBean(property);
        gift.setSurplusNum(reward.getPropNum());
        // Until handleLoaded has filled the tab, gifts is null and the reward is skipped. An
        // existing entry with the same id adds the counts, so 3 owned plus 2 rewarded gives 5;
        // otherwise the new gift is appended. Every selected gift in the tab is deselected.
        List<GiftBean> gifts = giftsByTab.get(giftTabs.get(0));
        if (gifts == null) {
            return;
        }
        boolean add = false;
        Iterator<GiftBean> itr = gifts.iterator();
        while (itr.hasNext()) {
            GiftBean tabGift = itr.next();
            if (tabGift.getGiftId() == gift.getGiftId()) {
                tabGift.setSurplusNum(tabGift.getSurplusNum() + gift.getSurplusNum());
                add = true;
            }
            if (tabGift.isSelect()) {
                tabGift.setAutoSelect(false);
                tabGift.setSelect(false);
            }
        }
        if (!add) {
            gifts.add(gift);
        }
        // The map is published, and the per-user flag that loadPackage reads on the next load is
        // set.
        giftsLiveData.postValue(giftsByTab);
        loadedLiveData.postValue(true);
        MmkvPrefs.putBoolean(String.valueOf(AppState.getUserIdx()), true);
    }

    /**
     * 处理带道具奖励的系统通知：发放 PropItem 中的奖励，并把需要展示的奖励写成系统消息保存。
     */
    public void handleSystemNotice(SystemNotice notice, JSONObject obj) {
        // rewards holds every parsed item to grant; showRewards holds the subset to show in chat.
        List<RewardBean> rewards = new LinkedList<>();
        List<RewardBean> showRewards = new LinkedList<>();
        try {
            // Without a PropItem array the outer catch applies and nothing is granted or saved.
            JSONArray objList = obj.getJSONArray("PropItem");
            for (int i = 0; i < objList.length(); i++) {
                try {
                    JSONObject prop = objList.getJSONObject(i);
                    int propId = prop.getInt("propId");
                    int propNum = prop.getInt("PropNum");
                    RewardBean reward = new RewardBean(propId, propNum);

                    long jumpType = notice.getJumpType();
                    if (jumpType == 9) {// 根据show判断是否显示
                        // The item is added to rewards before "show" is read, so a missing "show"
                        // still grants it but does not display it.
                        rewards.add(reward);
                        int show = prop.getInt("show");
                        if (show != 0) {
                            showRewards.add(reward);
                        }
                    } else {
                        rewards.add(reward);
                        showRewards.add(reward);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // A JSON error affects only the failing item; the other parsed rewards are still granted.
        for (RewardBean reward : rewards) {
            onReward(reward);
        }

        if (showRewards.isEmpty())
            return;

        // Jump type 7 writes one combined message: a prefix, one formatted line per known prop
        // with its name and count, and a suffix, all saved on the original notice. Unknown props
        // are skipped, but the prefix and suffix are still saved.
        if (notice.getJumpType() == 7) {
            StringBuffer content = new StringBuffer();
            content.append(getContext().getString(R.string.app_property_system_pre));
            for (RewardBean reward : showRewards) {
                PropertyInfoBean prop = findPropertyById(reward.getPropId());
                if (prop == null) {
                    continue;
                }
                content.append(getContext().getString(R.string.app_property_system_info, prop.getName(), reward.getPropNum()));
            }
            content.append(getContext().getString(R.string.app_property_system_next));
            notice.setContent(content.toString());
            ChatMessageStore.getInstance().saveSystemNotice(notice);
        } else {
            // Other jump types save one cloned notice per shown reward, so two rewards give two
            // messages, for example "恭喜你，在<system name>获得<prop name>X3". A clone failure skips
            // only that message.
            for (RewardBean reward : showRewards) {
                PropertyInfoBean prop = findPropertyById(reward.getPropId());
                if (prop == null) {
                    continue;
                }
                try {
                    SystemNotice copy = (SystemNotice) notice.clone();
                    String content = new StringBuffer()
                            .append("恭喜你，在" + copy.getSystemName() + "获得")
                            .append(
                                    prop
                                            .getName()
                            )
                            .append("X" + reward.getPropNum())
                            .toString();
                    copy.setContent(content);
                    ChatMessageStore.getInstance().saveSystemNotice(copy);
                } catch (CloneNotSupportedException e) {
                }
            }
        }
    }

}
