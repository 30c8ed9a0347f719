/*
 * Stand-in (not part of the app): the API endpoints of the follow and me tabs, the follow and fan
 * lists, the watch history, the profile editor, the welcome sentence, the anchors' e-contract and
 * the daily sign-in. Registered on standin.ApiServer;
 * each reads or changes standin.Store.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

final class ProfileEndpoints {

    /** The salt the app signs chk with (a placeholder the code keeps; the stand-in uses the same). */
    private static final String SALT = "YOUR_SIGN_SALT";
    private static final int PAGE_SIZE = 20;
    private static final String HEAD_PATH = "/upload/head";

    private ProfileEndpoints() {
    }

    static void register() {
        ApiServer.route("OnetoOne/GetUserFllowByIdx", ProfileEndpoints::followsOrFans);
        ApiServer.route("live/get_userfollowOnline.aspx", ProfileEndpoints::followsOnline);
        ApiServer.route("live/userFollow.aspx", ProfileEndpoints::follow);
        ApiServer.route("mobile/GetWatchRecording.aspx", ProfileEndpoints::watchRecords);
        ApiServer.route("mobile/ClearWatchRecording.aspx", ProfileEndpoints::clearWatchRecords);
        ApiServer.route("v2_5_7/user/getUserInfo.aspx", ProfileEndpoints::userInfo);
        ApiServer.route("v2_5_7/user/updateUserInfo.aspx", ProfileEndpoints::updateUserInfo);
        ApiServer.route("v2_5_7/user/updatesignature.aspx", ProfileEndpoints::updateSignature);
        ApiServer.route("room/live_headup.aspx", ProfileEndpoints::uploadHead);
        ApiServer.route(HEAD_PATH, ProfileEndpoints::head);
        ApiServer.route("index/GetWelcomeSentence", ProfileEndpoints::welcome);
        ApiServer.route("index/SaveWelcomeSentence", ProfileEndpoints::saveWelcome);
        ApiServer.route("YBQnew/file", ProfileEndpoints::contractFile);
        ApiServer.route("v2_5_7/user/updateUserContract.aspx", ProfileEndpoints::signContract);
        ApiServer.route("v2_5_7/sign/sign_list.aspx", ProfileEndpoints::signList);
    }

    /** MeFollowListBean {list[MeFollowBean], page: total pages}: type 0 whom the user follows, 1 the user's fans. */
    private static Reply followsOrFans(Call c) {
        Store store = Store.get();
        int user = c.intParam("useridx", -1);
        if (store.account(user) == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        boolean fans = c.intParam("type", 0) == 1;
        List<Integer> ids = fans ? store.fans(user) : store.followed(user);
        int page = Math.max(1, c.intParam("page", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            Map<String, Object> bean = StartEndpoints.followBean(c, store, ids.get(i));
            // status 1: the user follows this one (always so in the follow list).
            bean.put("status", !fans || store.isFollowing(user, ids.get(i)) ? 1 : 2);
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        bean.put("page", String.valueOf((ids.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return ApiServer.ok(bean);
    }

    /** PageListBean<RoomHomeInfoBean> of the followed anchors live now. */
    private static Reply followsOnline(Call c) {
        Store store = Store.get();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int anchor : store.followed(c.intParam("useridx", -1))) {
            Store.Room room = store.roomOfAnchor(anchor);
            if (room != null && room.live) {
                list.add(HomeEndpoints.roomBean(c, room, anchor));
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("totalPage", 1);
        bean.put("list", list);
        return ApiServer.ok(bean);
    }

    /** Follows (type 1) or unfollows (type 2) touseridx; data "1" when the relation changed. */
    private static Reply follow(Call c) {
        Store store = Store.get();
        int user = c.intParam("useridx", -1);
        int target = c.intParam("touseridx", -1);
        if (store.account(user) == null || store.account(target) == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        if (user == target) {
            return ApiServer.fail("A00003", "cannot follow yourself");
        }
        boolean changed = store.setFollow(user, target, c.intParam("type", 1) == 1);
        return ApiServer.ok(changed ? "1" : "0");
    }

    /** PageListBean<LookRecordBean>: the rooms the user watched, newest first. */
    private static Reply watchRecords(Call c) {
        Store store = Store.get();
        int user = c.intParam("useridx", -1);
        List<Store.WatchRecord> records = store.watchRecords(user);
        int page = Math.max(1, c.intParam("page", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
            Store.WatchRecord w = records.get(i);
            Store.Account a = store.account(w.anchorIdx);
            Store.Room room = store.roomOfAnchor(w.anchorIdx);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("useridx", user);
            bean.put("anchoridx", w.anchorIdx);
            bean.put("watchtime", w.time);
            bean.put("level", a == null ? 0 : a.level);
            bean.put("grade", a == null ? 0 : a.gradeLevel);
            bean.put("myname", a == null ? "" : a.nick);
            bean.put("myphoto", a == null ? "" : c.url(a.head));
            bean.put("mysex", a == null ? 0 : a.sex);
            bean.put("mytitle", a == null ? "" : a.signature);
            // roomid 0 when the anchor is not live now (the app then says so instead of entering).
            bean.put("roomid", room != null && room.live ? room.roomId : 0);
            bean.put("serverid", 1);
            bean.put("isfollow", store.isFollowing(user, w.anchorIdx) ? 1 : 0);
            bean.put("videotype", "1");
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("totalPage", Math.max(1, (records.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        bean.put("list", list);
        return ApiServer.ok(bean);
    }

    /** Clears the user's watch history; data is the (now empty) list. */
    private static Reply clearWatchRecords(Call c) {
        int user = c.intParam("useridx", -1);
        if (Store.get().account(user) == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        Store.get().clearWatchRecords(user);
        return ApiServer.ok(new ArrayList<>());
    }

    /**
     * UserBean of the user named in param (PaddingUtil's padded, URL-encoded query with userIdx and
     * the padded MD5 of the password), checked against the store.
     */
    private static Reply userInfo(Call c) throws Exception {
        Map<String, String> q = AccountEndpoints.query(URLDecoder.decode(AccountEndpoints.unpad(c.param("param")), "UTF-8"));
        Store.Account a = Store.get().account(AccountEndpoints.parseInt(q.get("userIdx")));
        String md5 = a == null ? null : a.passwordMd5 != null ? a.passwordMd5 : AccountEndpoints.md5(a.password);
        if (a == null || !md5.equalsIgnoreCase(AccountEndpoints.unpad(q.get("password")))) {
            return ApiServer.fail("A00002", "账号或密码错误");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("idx", a.idx);
        bean.put("loginName", a.loginName);
        bean.put("screenName", a.nick);
        bean.put("photo", c.url(a.head));
        bean.put("level", a.level);
        bean.put("anchorLevel", a.anchorLevel);
        bean.put("realName", a.realName == null ? "" : Base64.getEncoder().encodeToString(a.realName.getBytes(StandardCharsets.UTF_8)));
        bean.put("birthday", dashed(a.birthday));
        bean.put("province", a.province);
        bean.put("city", a.city);
        bean.put("gender", a.sex);
        bean.put("myTitle", a.signature);
        bean.put("phoneNum", a.phone);
        return ApiServer.ok(bean);
    }

    /**
     * Saves gender, birthday (yyyyMMdd), province, city and nick; data {result: "true"}. A nick
     * with a review word is kept for review instead: code A40001 (the other fields are saved).
     */
    private static Reply updateUserInfo(Call c) {
        Store store = Store.get();
        int user = c.intParam("uid", -1);
        Store.Account a = store.account(user);
        if (a == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        String birthday = c.param("birthday");
        if (birthday != null && !birthday.matches("\\d{8}")) {
            return ApiServer.fail("A00004", "birthday must be yyyyMMdd");
        }
        String nick = c.param("name");
        boolean review = nick != null && !nick.equals(a.nick) && store.nickNeedsReview(nick);
        Integer sex = c.param("gender") == null ? null : c.intParam("gender", a.sex);
        store.updateProfile(user, review ? null : nick, sex, birthday, c.param("province"), c.param("city"), null);
        if (review) {
            store.setPendingNick(user, nick);
            return ApiServer.fail("A40001", "Nickname under review");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", "true");
        return ApiServer.ok(data);
    }

    /** Saves the signature (mytitle, URL-encoded) when chk = MD5(salt + timestamp + useridx). */
    private static Reply updateSignature(Call c) throws Exception {
        Store store = Store.get();
        int user = c.intParam("useridx", -1);
        if (store.account(user) == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        String chk = AccountEndpoints.md5(SALT + c.param("timestamp") + c.param("useridx"));
        if (!chk.equalsIgnoreCase(c.param("chk"))) {
            return ApiServer.fail("A00005", "sign check failed");
        }
        String sign = URLDecoder.decode(c.param("mytitle") == null ? "" : c.param("mytitle"), "UTF-8").trim();
        if (sign.isEmpty() || sign.length() > 20) {
            return ApiServer.fail("A00004", "Signature: 1 to 20 characters");
        }
        store.updateProfile(user, null, null, null, null, null, sign);
        return ApiServer.envelope(ApiServer.OK, "Signature updated", null);
    }

    /** Multipart user + file: keeps the image and makes it the user's head; msg = its URL. */
    private static Reply uploadHead(Call c) {
        Map<String, byte[]> parts = multipart(c);
        int user = AccountEndpoints.parseInt(parts.containsKey("user") ? new String(parts.get("user"), StandardCharsets.UTF_8) : null);
        byte[] file = parts.get("file");
        Store store = Store.get();
        if (store.account(user) == null || file == null || file.length == 0) {
            return ApiServer.fail("A00002", "user and file are required");
        }
        String name = user + "_" + (store.uploadCount() + 1) + ".jpg";
        store.putUpload(name, file);
        String path = HEAD_PATH + "?file=" + name;
        store.setHead(user, path);
        return ApiServer.envelope(ApiServer.OK, c.url(path), null);
    }

    /** An uploaded head image. */
    private static Reply head(Call c) {
        byte[] bytes = c.param("file") == null ? null : Store.get().upload(c.param("file"));
        return bytes == null ? new Reply(404, "text/plain; charset=utf-8", "no such file") : ApiServer.bytes("image/jpeg", bytes);
    }

    /** PopularWordBean {content}. */
    private static Reply welcome(Call c) {
        Store.Account a = Store.get().account(c.intParam("useridx", -1));
        if (a == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("content", a.welcome == null ? "" : a.welcome);
        return ApiServer.ok(bean);
    }

    private static Reply saveWelcome(Call c) {
        int user = c.intParam("useridx", -1);
        String content = c.param("content");
        if (Store.get().account(user) == null || content == null || content.trim().isEmpty()) {
            return ApiServer.fail("A00002", "useridx and content are required");
        }
        Store.get().setWelcome(user, content);
        return ApiServer.ok("saved");
    }

    /** ResponseBean code "100": the contract file for the anchor's real name (username) is kept. */
    private static Reply contractFile(Call c) {
        Store.Account a = Store.get().account(c.intParam("idx", -1));
        Map<String, Object> bean = new LinkedHashMap<>();
        if (a == null || a.realName == null || !a.realName.equals(c.param("username"))) {
            bean.put("code", "101");
            bean.put("msg", "real name does not match");
        } else {
            Store.get().setContractUploaded(a.idx);
            bean.put("code", "100");
            bean.put("msg", "ok");
        }
        return ApiServer.json(bean);
    }

    /** Marks the contract signed once its file was sent. */
    private static Reply signContract(Call c) {
        int user = c.intParam("uid", -1);
        if (Store.get().account(user) == null || !Store.get().signContract(user)) {
            return ApiServer.fail("A00002", "contract file missing");
        }
        return ApiServer.ok(null);
    }

    /** SignTaskBean {sState}: "1" when the user signed in today, "0" otherwise. */
    private static Reply signList(Call c) {
        Store.Account a = Store.get().account(c.intParam("useridx", -1));
        if (a == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("sState", today.equals(a.signDay) ? "1" : "0");
        return ApiServer.json(bean);
    }

    // helpers

    /** yyyyMMdd as yyyy-MM-dd (UserBean's form); other text as it is. */
    private static String dashed(String day) {
        return day != null && day.matches("\\d{8}") ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day;
    }

    /** The parts of a multipart/form-data body by name (file parts as their bytes). */
    private static Map<String, byte[]> multipart(Call c) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = c.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = c.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                ByteArrayOutputStream value = new ByteArrayOutputStream();
                value.write(body, headersEnd + 4, Math.max(0, next - 2 - (headersEnd + 4)));
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), value.toByteArray());
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
