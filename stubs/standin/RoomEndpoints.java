/*
 * Stand-in (not part of the app): the API endpoints of the live room:
 * the user card, registered on standin.ApiServer. Each reads or changes the shared
 * standin.Store.
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

final class RoomEndpoints {

    private RoomEndpoints() {
    }

    static void register() {
        ApiServer.route("live/getuserinfo_v3.aspx", RoomEndpoints::userCard);
        ApiServer.route("v3_7_2/VoiceAdmin.html", RoomEndpoints::managedRooms);
        ApiServer.route("live/getroomnamebyroomid.aspx", RoomEndpoints::roomName);
    }

    /** RoomNameBean {roomName} of a store room; chk = MD5(salt + timestamp + roomid). */
    private static Reply roomName(Call c) {
        String chk = AccountEndpoints.md5("SIGN_SALT_PLACEHOLDER" + c.param("timestamp") + c.param("roomid"));
        if (!chk.equalsIgnoreCase(String.valueOf(c.param("chk")))) {
            return ApiServer.fail("A00002", "校验失败");
        }
        Store.Room room = Store.get().room(c.intParam("roomid", -1));
        if (room == null) {
            return ApiServer.noData("no such room");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("roomName", room.name);
        return ApiServer.ok(bean);
    }

    /**
     * UserForCardBean of userIdx. The app sends one "param": the query string URL-encoded, with a
     * random letter put in at index 12 and then at index 3 (PaddingUtil.padEncodedString).
     */
    private static Reply userCard(Call c) throws UnsupportedEncodingException {
        Map<String, String> query = unpad(c.param("param"));
        int idx;
        try {
            idx = Integer.parseInt(query.get("userIdx"));
        } catch (RuntimeException e) {
            return ApiServer.fail("A00001", "userIdx is required");
        }
        Store store = Store.get();
        Store.Account a = store.account(idx);
        if (a == null) {
            return ApiServer.noData("no such user");
        }
        Store.Room room = store.roomOfAnchor(idx);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("idx", a.idx);
        card.put("level", a.level);
        card.put("sex", a.sex);
        card.put("screenName", a.nick);
        card.put("myPhoto", c.url(a.head));
        card.put("mytitle", Base64.getEncoder().encodeToString(
                (a.signature == null ? "" : a.signature).getBytes(StandardCharsets.UTF_8)));
        card.put("city", a.city == null ? "" : a.city);
        card.put("roomid", room != null && room.live ? room.roomId : 0);
        card.put("roomname", room == null ? "" : room.name);
        card.put("videoType", room != null && room.live ? String.valueOf(room.videoType) : "0");
        card.put("isonetooneanchor", 0);
        card.put("isonetvoiceanchor", "0");
        card.put("contractStatus", "0");
        card.put("shortidx", 0);
        card.put("shortLevel", 0);
        card.put("followNum", store.followed(idx).size());
        card.put("fansNum", store.fans(idx).size());
        card.put("consume", "0");
        card.put("weekCashAll", "0");
        card.put("mycarid", 0);
        card.put("guardIdx1", "-1");
        card.put("guardPhoto1", "");
        card.put("anchorLevel", a.anchorLevel);
        card.put("starLevel", String.valueOf(a.starLevel));
        card.put("frogLevel", 0);
        card.put("isHavePayMedal", 0);
        return ApiServer.ok(card);
    }

    /**
     * The room-management page (LiveRoomHolderActivity): the rooms useridx runs, each with its
     * anchor's card and the way in, through the page's "android" object (JsInjection).
     */
    private static Reply managedRooms(Call c) {
        int user = c.intParam("useridx", 0);
        StringBuilder body = new StringBuilder("<html><body><h3>My rooms</h3>");
        Store.Room room = Store.get().roomOfAnchor(user);
        if (room == null) {
            body.append("<p>No rooms</p>");
        } else {
            String name = room.name == null ? "" : room.name.replace("'", "").replace("<", "");
            body.append("<p><a href=\"javascript:android.showUserCard(").append(room.anchorIdx).append(")\">")
                    .append(name).append("</a> <a href=\"javascript:android.enterRoom(").append(room.roomId).append(',')
                    .append(room.anchorIdx).append(",1,").append(room.videoType).append(",'").append(name)
                    .append("')\">enter</a></p>");
        }
        return new Reply(200, "text/html; charset=utf-8", body.append("</body></html>").toString());
    }

    private static Map<String, String> unpad(String padded) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<>();
        if (padded == null || padded.length() < 14) {
            return out;
        }
        String s = padded.substring(0, 3) + padded.substring(4);
        s = s.substring(0, 12) + s.substring(13);
        for (String pair : URLDecoder.decode(s, "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return out;
    }
}
