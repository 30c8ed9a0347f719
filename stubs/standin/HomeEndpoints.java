/*
 * Stand-in (not part of the app): the API endpoints of the home screen, its category lists, the
 * search and the rank pages,
 * registered on standin.ApiServer. Every answer is computed from the shared standin.Store: room
 * lists are the store's live rooms of a part, paged; search matches the store's users and rooms;
 * the rank page orders the anchors by their fans.
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

final class HomeEndpoints {

    /** Rooms per page of a room list. */
    static final int PAGE_SIZE = 4;
    /** Ad places (Store.Ad.type) of the home banner, the half-year banner and the big grid ads. */
    private static final int BANNER = 1, HALF_YEAR = 2, BIG_AD = 3, FLOATING = 4;

    private HomeEndpoints() {
    }

    static void register() {
        ApiServer.route("live/part_list_11.aspx", HomeEndpoints::partList);
        ApiServer.route("live/getad_v2.aspx", c -> ads(c, BANNER));
        ApiServer.route("live/gethalfayear.aspx", c -> ads(c, HALF_YEAR));
        ApiServer.route("v3_7_2/getwaterfallbilling.aspx", HomeEndpoints::bigAds);
        ApiServer.route("v3_7_2/GetPositionIndex.aspx", HomeEndpoints::positions);
        ApiServer.route("live/GetFirstHotLive_V2.aspx", HomeEndpoints::firstHotLive);
        ApiServer.route("SearchRoom/GetFloatingAdvertisementList", HomeEndpoints::floatingAds);
        ApiServer.route("live/search_tui.aspx", HomeEndpoints::searchRecommend);
        ApiServer.route("live/search_list.aspx", HomeEndpoints::search);
        ApiServer.route("SearchRoom/SearchVoiceRoom", HomeEndpoints::searchVoiceRooms);
        ApiServer.route("Rank/index", HomeEndpoints::rankPage);
        ApiServer.route("Rank/AnchorThreeCharmList_v2", HomeEndpoints::rankPage);
        ApiServer.route("V/9158H5Pay/kefu/v1/index.html", c -> new Reply(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Customer service</title></head><body>"
                        + "<h1>Customer service</h1><p>Online 9:00-24:00</p><a href=\"javascript:android.goBackApp()\">Back</a></body></html>"));
    }

    /** PageListBean<RoomHomeInfoBean> of the live rooms of a part (0 = hot: every part), by online count. */
    private static Reply partList(Call c) {
        int part = c.intParam("part", 0);
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Store.Room r : liveRooms()) {
            if (part == 0 || r.part == part) {
                rooms.add(roomBean(c, r));
            }
        }
        return ApiServer.ok(page(rooms, c.intParam("page", 1)));
    }

    /** AdInfoBean list of an ad place. */
    private static Reply ads(Call c, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Ad ad : Store.get().ads(type)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("title", ad.title);
            bean.put("link", c.url(ad.link));
            bean.put("picUrl", c.url(ad.picUrl));
            bean.put("headUrl", c.url(ad.picUrl));
            bean.put("shareDesc", ad.title);
            bean.put("sortId", ad.id);
            out.add(bean);
        }
        return ApiServer.ok(out);
    }

    /** BigAdInfoBean list: the big grid ads, each after every sixth room. */
    private static Reply bigAds(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Ad ad : Store.get().ads(BIG_AD)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("loopStatus", "1");
            bean.put("position", "6");
            bean.put("bigPic", c.url(ad.picUrl));
            bean.put("adLink", c.url(ad.link));
            bean.put("adTitle", ad.title);
            out.add(bean);
        }
        return ApiServer.ok(out);
    }

    /** FloatingADInfoBean list of the floating ads. */
    private static Reply floatingAds(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Ad ad : Store.get().ads(FLOATING)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("picId", ad.id);
            bean.put("picTitle", ad.title);
            bean.put("picAddr", c.url(ad.picUrl));
            bean.put("linkAddr", c.url(ad.link));
            bean.put("isEnable", 1);
            out.add(bean);
        }
        return ApiServer.ok(out);
    }

    /** HomeVideoBean {list}: the most watched live room, other than the user's own. */
    private static Reply firstHotLive(Call c) {
        int user = c.intParam("useridx", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Room r : liveRooms()) {
            if (r.anchorIdx != user) {
                list.add(roomBean(c, r));
                break;
            }
        }
        return ApiServer.ok(Collections.singletonMap("list", list));
    }

    /** HomeInsertBean list: the live rooms the store gives a place of their own in the home list. */
    private static Reply positions(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> place : Store.get().homePositions().entrySet()) {
            Store.Room r = Store.get().room(place.getKey());
            if (r == null || !r.live) continue;
            Map<String, Object> bean = roomBean(c, r);
            bean.put("myposition", place.getValue());
            bean.put("onlineusernum", String.valueOf(r.online));
            bean.put("livetype", 1);
            out.add(bean);
        }
        return ApiServer.ok(out);
    }

    /** SearchVoiceRoomDataBean {data}: the store's voice rooms whose name holds the text or whose id it is. */
    private static Reply searchVoiceRooms(Call c) {
        String key = c.param("searchvalue") == null ? "" : c.param("searchvalue").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Room r : Store.get().voiceRooms()) {
            if (!key.isEmpty() && (r.name.toLowerCase(Locale.ROOT).contains(key) || String.valueOf(r.roomId).equals(key))) {
                data.add(roomBean(c, r));
            }
        }
        return ApiServer.json(Collections.singletonMap("data", data));
    }

    /** PageListBean<RoomHomeInfoBean>: the first page of the hot rooms, as search suggestions. */
    private static Reply searchRecommend(Call c) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Store.Room r : liveRooms()) {
            rooms.add(roomBean(c, r));
        }
        return ApiServer.ok(page(rooms, 1));
    }

    /**
     * searchType "mac": SearchUserListBean of the users whose nick holds the text or whose idx it
     * is; "room": RoomListBean of the rooms whose name holds the text or whose id it is.
     */
    private static Reply search(Call c) throws UnsupportedEncodingException {
        String text = c.param("search");
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.fail("A00001", "search is required");
        }
        // The app URL-encodes the text before the request encodes it again.
        String key = URLDecoder.decode(text, "UTF-8").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> results = new ArrayList<>();
        if ("room".equals(c.param("searchType"))) {
            for (Store.Room r : Store.get().rooms()) {
                if (r.name.toLowerCase(Locale.ROOT).contains(key) || String.valueOf(r.roomId).equals(key)) {
                    Map<String, Object> room = new LinkedHashMap<>();
                    room.put("roomid", r.roomId);
                    room.put("title", r.name);
                    room.put("roomName", r.name);
                    room.put("icon", c.url(r.cover));
                    room.put("number", r.online);
                    room.put("anchorIdx", r.anchorIdx);
                    room.put("mobileRoom", r.videoType == 1);
                    results.add(room);
                }
            }
        } else {
            for (Store.Account a : Store.get().accounts()) {
                if (a.visitor == 0 && (a.nick.toLowerCase(Locale.ROOT).contains(key) || String.valueOf(a.idx).equals(key))) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("userIdx", a.idx);
                    user.put("name", a.nick);
                    user.put("photo", c.url(a.head));
                    user.put("sex", a.sex);
                    user.put("level", a.level);
                    user.put("anchorLevel", a.anchorLevel);
                    user.put("city", a.city);
                    user.put("fansNum", Store.get().fans(a.idx).size());
                    results.add(Collections.singletonMap("user", user));
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("totalNumber", results.size());
        bean.put("results", results);
        return ApiServer.ok(bean);
    }

    /**
     * The rank page (HTML): the anchors by fans, each row opening the user card and, when live,
     * the room through the page's bridge object "android".
     */
    private static Reply rankPage(Call c) {
        List<Store.Account> anchors = new ArrayList<>();
        for (Store.Account a : Store.get().accounts()) {
            if (a.anchorLevel > 0) {
                anchors.add(a);
            }
        }
        anchors.sort(Comparator.comparingInt((Store.Account a) -> -Store.get().fans(a.idx).size()).thenComparingInt(a -> a.idx));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ranking</title></head><body><h1>Ranking</h1><ol>");
        for (Store.Account a : anchors) {
            html.append("<li id=\"anchor-").append(a.idx).append("\"><a href=\"javascript:android.showUserCard(").append(a.idx)
                    .append(")\">").append(escape(a.nick)).append("</a> ").append(Store.get().fans(a.idx).size()).append(" fans");
            Store.Room r = Store.get().roomOfAnchor(a.idx);
            if (r != null && r.live) {
                html.append(" <a href=\"javascript:android.enterRoom(").append(r.roomId).append(',').append(a.idx).append(",1,")
                        .append(r.videoType).append(",'").append(c.url(a.head)).append("')\">live</a>");
            }
            html.append("</li>");
        }
        html.append("</ol></body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString());
    }

    // helpers

    /** The live rooms, most watched first. */
    private static List<Store.Room> liveRooms() {
        List<Store.Room> rooms = new ArrayList<>();
        for (Store.Room r : Store.get().rooms()) {
            if (r.live) {
                rooms.add(r);
            }
        }
        rooms.sort(Comparator.comparingInt((Store.Room r) -> -r.online).thenComparingInt(r -> r.roomId));
        return rooms;
    }

    /** PageListBean {totalPage, list} of page (1-based) of the items. */
    private static Map<String, Object> page(List<Map<String, Object>> items, int page) {
        int totalPage = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(items.size(), Math.max(0, page - 1) * PAGE_SIZE);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("totalPage", totalPage);
        bean.put("list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE))));
        return bean;
    }

    /** RoomHomeInfoBean of a room and its anchor. */
    static Map<String, Object> roomBean(Call c, Store.Room r) {
        return roomBean(c, r, r.anchorIdx);
    }

    /** The room's entry as shown for one of its anchors (a PC room has several). */
    static Map<String, Object> roomBean(Call c, Store.Room r, int anchor) {
        Store.Account a = Store.get().account(anchor);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("useridx", anchor);
        bean.put("roomid", r.roomId);
        bean.put("serverid", 1);
        bean.put("roomname", r.name);
        bean.put("onlinenum", String.valueOf(r.online));
        bean.put("videotype", r.videoType);
        bean.put("videodns", r.videoDns == null ? "" : r.videoDns);
        bean.put("address", r.city == null ? "" : r.city);
        bean.put("onlineState", r.live ? 3 : 0);
        bean.put("headimg", c.url(a == null ? r.cover : a.head));
        bean.put("nickname", a == null ? "" : a.nick);
        bean.put("sex", a == null ? 0 : a.sex);
        bean.put("level", String.valueOf(a == null ? 0 : a.level));
        bean.put("anchorlevel", a == null ? 0 : a.anchorLevel);
        return bean;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
