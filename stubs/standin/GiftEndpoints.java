/*
 * Stand-in (not part of the app): the gift catalogs, registered on
 * standin.ApiServer and read from the shared standin.Store: the live-room and voice-room gift
 * lists (GiftDataBean {tab, dt, type}), the activity gifts (the store's activities) and the props
 * catalog of the backpack (PropertyInfoBean list; what each user owns comes over the room socket),
 * and an icon (a small red PNG) at every gift's and prop's icon path.
 */
package standin;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

final class GiftEndpoints {

    /** An 8x8 red PNG. */
    private static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN4ZmmKFTEMLQkAYvdVAV1WosgAAAAASUVORK5CYII=");

    /** The gift tab GiftManager takes for the lucky gifts. */
    private static final int LUCKY_TAB = 2;

    private GiftEndpoints() {
    }

    static void register() {
        ApiServer.route("v3_7_3/getgiftjson.aspx", GiftEndpoints::gifts);
        // The cocos gift bundle named by config 2: its frame table.
        ApiServer.route("static/cocos/AnimationConfig.json", GiftEndpoints::animationConfig);
        ApiServer.route("v3_7_3/GetVoiceGiftJson.aspx", GiftEndpoints::gifts);
        ApiServer.route("v3_7_3/GetVoiceLuckyGiftJson.aspx", GiftEndpoints::luckyGifts);
        ApiServer.route("v3_7_3/GetActivityGiftList.aspx", GiftEndpoints::activityGifts);
        ApiServer.route("SearchRoom/GetMobilePackageList", GiftEndpoints::props);
        List<Store.Gift> all = new ArrayList<>(Store.get().gifts());
        all.addAll(Store.get().props());
        for (Store.Gift g : all) {
            if (g.icon != null) ApiServer.route(g.icon, c -> ApiServer.bytes("image/png", ICON));
        }
    }

    private static Reply gifts(Call c) {
        return catalog(c, Store.get().giftTabs(), Store.get().gifts());
    }

    /** The voice rooms' lucky gifts: the tab GiftManager takes for the lucky one (id 2) and its gifts. */
    private static Reply luckyGifts(Call c) {
        List<Store.GiftTab> lucky = new ArrayList<>();
        for (Store.GiftTab t : Store.get().giftTabs()) {
            if (t.id == LUCKY_TAB) lucky.add(t);
        }
        return catalog(c, lucky, Store.get().gifts());
    }

    /** AdInfoBean list of the store's activities: title, sortId, roomShowType and giftlist. */
    private static Reply activityGifts(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Activity a : Store.get().activities()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Gift g : Store.get().gifts()) {
                if (a.gifts.contains(g.giftId)) list.add(gift(c, g));
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("title", a.title);
            bean.put("sortId", a.id);
            bean.put("roomShowType", a.roomShowType);
            bean.put("giftlist", list);
            out.add(bean);
        }
        return ApiServer.ok(out);
    }

    /** AnimationConfig.json {num, obj1: [{type, frame}]}: an entry for each gift with an animation (SVGA). */
    private static Reply animationConfig(Call c) {
        List<Map<String, Object>> frames = new ArrayList<>();
        for (Store.Gift g : Store.get().gifts()) {
            if (g.svga == null) continue;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", String.valueOf(g.giftId));
            entry.put("frame", new LinkedHashMap<>());
            frames.add(entry);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("num", 1);
        config.put("obj1", frames);
        return ApiServer.text(ApiServer.GSON.toJson(config));
    }

    /** GiftDataBean: type = the tabs, tab = one gift list per tab (in tab order), dt = every gift. */
    private static Reply catalog(Call c, List<Store.GiftTab> tabs, List<Store.Gift> gifts) {
        List<Map<String, Object>> type = new ArrayList<>();
        List<List<Map<String, Object>>> perTab = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.GiftTab t : tabs) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("id", t.id);
            tab.put("title", t.title == null ? "" : t.title);
            type.add(tab);
            List<Map<String, Object>> list = new ArrayList<>();
            int sort = 0;
            for (Store.Gift g : gifts) {
                if (g.tab == t.id) {
                    Map<String, Object> bean = gift(c, g);
                    bean.put("sortid_m", ++sort);
                    list.add(bean);
                    all.add(bean);
                }
            }
            perTab.add(list);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tab", perTab);
        data.put("dt", all);
        data.put("type", type);
        return ApiServer.json(data);
    }

    /** GiftBean keys. */
    private static Map<String, Object> gift(Call c, Store.Gift g) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("giftid", g.giftId);
        bean.put("Name", g.name);
        bean.put("pid_m", g.tab);
        bean.put("price", g.price);
        bean.put("unit", "");
        bean.put("content", g.name);
        bean.put("icon", c.url(g.icon));
        bean.put("smallimg", c.url(g.icon));
        bean.put("hoticon", c.url(g.icon));
        bean.put("webpIcon", "");
        if (g.svga != null) bean.put("giftCartoon", c.url(g.svga));
        bean.put("funtype", g.funtype);
        bean.put("level", 0);
        bean.put("isuse", 1);
        return bean;
    }

    /** The props catalog: PropertyInfoBean keys. */
    private static Reply props(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Gift g : Store.get().props()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("giftid", g.giftId);
            bean.put("gid", g.giftId);
            bean.put("Name", g.name);
            bean.put("icon", c.url(g.icon));
            bean.put("hoticon", c.url(g.icon));
            bean.put("smallimg", c.url(g.icon));
            bean.put("webpIcon", "");
            bean.put("price", g.price);
            bean.put("unit", "");
            bean.put("content", g.name);
            bean.put("funtype", g.funtype);
            bean.put("isuse", 1);
            bean.put("ispresent", 1);
            list.add(bean);
        }
        return ApiServer.ok(list);
    }
}
