/*
 * Holds server-wide configuration as a singleton. loadConfigs empties the config map and fires
 * independent requests for an open flag, quick phrases, VIP cars, the client IP, game settings and
 * the main config list. Each result is observed on the main thread and stored in a field. Only
 * when the config list arrives is it indexed by id and the room gift, gift and emoji loads
 * started, because those loads can read config values. Getters return a default ("0", "", an empty
 * list or null) until the matching response has arrived.
 */
package com.tg.live.manager;

import android.util.SparseArray;

import com.tg.live.config.AppState;
import com.tg.live.base.BaseRxSubscriber;
import com.tg.live.entity.ConfigBean;
import com.tg.live.entity.ConfigListBean;
import com.tg.live.entity.ConfigRealBean;
import com.tg.live.entity.FasterMessageBean;
import com.tg.live.entity.GameConfigBean;
import com.tg.live.entity.NetIpBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.VipCarInfoBean;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import http.client.request.ApiRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 用于获取服务器公共配置
 */

public class ConfigManager {

    /**
     * Config entries keyed by ConfigBean id. Both loadConfigs and loadConfigList replace it with
     * an empty map.
     */
    private SparseArray<ConfigBean> configs;

    private String ip;

    private GameConfigBean gameConfig;

    /**
     * Set only by loadConfigList, from the second entry of its response.
     */
    private int configVersion;

    private List<VipCarInfoBean> vipCars;

    private List<FasterMessageBean> quickSpeakings;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private static ConfigManager instance;

    /**
     * 网络请求,获得APP所有配置信息
     */
    public void loadConfigs() {

        // Starting from an empty map means lookups return defaults until onConfigsLoaded refills
        // it.
        configs = new SparseArray<>();

        loadIsOpen();

        loadQuickSpeaking();//获取快捷发言列表

        loadVipCars();

        loadNetIp();

        // Reads AppState.userInfo for its request parameters, so user info must be set before
        // loadConfigs is called.
        loadGameConfig();

        ApiRequest.get("/live/get_config_12.aspx")
                .useLiveHost()
                .asList(ConfigBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigsLoaded);
    }

    /**
     * An empty or null list returns early, leaving the map empty and skipping the gift and emoji
     * loads. For a duplicate id the last entry wins, because SparseArray.put replaces the earlier
     * one.
     */
    private void onConfigsLoaded(List<ConfigBean> list) throws Exception {
        if (ListUtils.isEmpty(list)) return;
        for (ConfigBean configBean : list) {
            configs.put(configBean.getId(), configBean);
        }

        // Runs after the map is filled because GiftManager reads config id 5 as the gift version
        // when it downloads icons.
        RoomGiftManager.getInstance().refreshGifts();
        //获取礼物列表
        GiftManager.getInstance().loadAll();
        //获取表情列表
        EmojiManager.getInstance().loadEmojis();
    }

    /**
     * 获取配置版本号
     */
    public void loadConfigList() {

        // Also empties configs, so getConfig returns "0" until loadConfigs runs again.
        configs = new SparseArray<>();

        ApiRequest.get("/live/get_config.aspx")
                .useLiveHost()
                .asResponse(ConfigListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigListLoaded);
    }

    private void onConfigListLoaded(ConfigListBean data) throws Exception {
        // Needs at least two entries. The data string at index 1 is parsed as an int, and a
        // non-numeric value makes parseInt throw.
        configVersion = Integer.parseInt(((ConfigRealBean) data.getList().get(1)).getData());
    }

    public String getConfig(int id) {
        // "0" is the fallback for an empty map, an unknown id and a null result, so callers can
        // always parse the value as a number.
        String result = "0";
        if (configs != null && configs.size() > 0) {
            ConfigBean configBean = configs.get(id);
            if (configBean != null) {
                result = configBean.getData().toString();
            }
        }
        if (result == null) {
            result = "0";
        }
        return result;
    }

    /**
     * Unlike getConfig, returns the raw data object, and null for every missing case.
     */
    public Object getConfigData(int id) {
        if (configs != null && configs.size() > 0) {
            ConfigBean configBean = configs.get(id);
            return configBean == null ? null : configBean.getData();
        }
        return null;
    }

    private void loadIsOpen() {

        ApiRequest.get("/V/ExampleH5PayRoom/IsopenMob.aspx")
                .usePayHost()
                .asObject(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfigManager::onIsOpenLoaded);
    }

    /**
     * The integer reply is stored in AppState.screenWidth.
     */
    private static void onIsOpenLoaded(Integer data) throws Exception {
        AppState.screenWidth = data;
    }

    /**
     * 快捷发言
     */
    private void loadQuickSpeaking() {
        ApiRequest.post("/index/GetQuickSpeaking")
                .useIndexHost()
                .asList(FasterMessageBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onQuickSpeakingsLoaded((List<FasterMessageBean>) data);
                    }

                    public void onQuickSpeakingsLoaded(List<FasterMessageBean> data) {
                        quickSpeakings = data;
                    }
                });
    }

    /**
     * Builds a new list of content strings on each call, and the list is empty while the phrases
     * have not loaded.
     */
    public List<String> getQuickSpeakings() {
        ArrayList<String> speakings = new ArrayList<>();
        if (quickSpeakings == null) {
            return speakings;
        }

        for (FasterMessageBean fasterMessageBean : quickSpeakings) {
            speakings.add(fasterMessageBean.getContent());
        }
        return speakings;
    }

    /**
     * 获取 IP 地址
     */
    private void loadNetIp() {
        // doOnNext stores the IP, and the bare subscribe() is what starts the request.
        ApiRequest.get(ServerConfig.WHOIS_URL)
                .asObject(NetIpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onNetIpLoaded)
                .subscribe();
    }

    private void onNetIpLoaded(NetIpBean data) throws Exception {
        ip = data.getIp();
    }

    /**
     * Null and empty both map to "", so callers never receive null.
     */
    public String getIp() {
        return ip == null || ip.isEmpty() ? "" : ip;
    }


    /**
     * VIP座驾
     */
    private void loadVipCars() {
        ApiRequest.post("/MyCar/CarInfoList.aspx")
                .useLiveHost()
                .asList(VipCarInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object data) throws Exception {
                        onVipCarsLoaded((List<VipCarInfoBean>) data);
                    }

                    public void onVipCarsLoaded(List<VipCarInfoBean> data) throws Exception {
                        vipCars = data;
                    }
                });
    }

    private void loadGameConfig() {
        UserInfoBean info = AppState.userInfo;

        ApiRequest.post("mobile/LeisureControl.aspx")
                .useLiveHost()
                .add("useridx", info.getIdx())
                .add("grade", info.getGradeLevel())
                .add("level", info.getLevel())
                .asResponse(GameConfigBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGameConfigLoaded);
    }

    private void onGameConfigLoaded(GameConfigBean data) throws Exception {
        gameConfig = data;
    }

    public GameConfigBean getGameConfig() {
        return gameConfig;
    }

    /**
     * 根据VipCar ID获取VipCar实体对象
     *
     * @param id 座驾Id
     */
    public VipCarInfoBean getVipCar(int id) {
        // Scans linearly and returns the first car with a matching id. It returns null if the cars
        // have not loaded or no id matches.
        if (vipCars == null)
            return null;
        for (VipCarInfoBean car : vipCars) {
            if (car.getId() == id)
                return car;
        }
        return null;
    }


}
