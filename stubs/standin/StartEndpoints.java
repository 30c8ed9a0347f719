/*
 * Stand-in (not part of the app): the API endpoints the start, the login and ConfigManager use,
 * registered on standin.ApiServer. Each
 * reads or changes the shared standin.Store.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

final class StartEndpoints {

    /** What the server says when a third-party sign-in can't be checked. */
    static final String THIRD_UNREACHABLE = "The sign-in service can't be reached";

    private StartEndpoints() {
    }

    static void register() {
        ApiServer.route("v3_7_2/getloginbilling.aspx", StartEndpoints::splashAd);
        ApiServer.route("Api/Version/getAppVersion.aspx", StartEndpoints::appVersion);
        ApiServer.route("v3/user/getUserList.aspx", StartEndpoints::usersByPhone);
        ApiServer.route("v3_7_3/FindBackPwd_first.aspx", StartEndpoints::forgetFirst);
        ApiServer.route("ChatCard/ChatCard_NewUserSendChatCard", StartEndpoints::newUserChatCard);
        ApiServer.route("V7.1/scLoginOperate.aspx", StartEndpoints::scanLogin);
        ApiServer.route("live/get_userfollow.aspx", StartEndpoints::followList);
        ApiServer.route("live/get_config_12.aspx", StartEndpoints::configs);
        ApiServer.route("live/get_config.aspx", StartEndpoints::configList);
        ApiServer.route("V/ExampleH5PayRoom/IsopenMob.aspx", c -> ApiServer.json(Store.get().isOpenMob()));
        ApiServer.route("index/GetQuickSpeaking", StartEndpoints::quickSpeaking);
        ApiServer.route("MyCar/CarInfoList.aspx", StartEndpoints::vipCars);
        ApiServer.route("getip.aspx", StartEndpoints::netIp);
        ApiServer.route("whois.aspx", StartEndpoints::netIp);
        ApiServer.route("mobile/LeisureControl.aspx", StartEndpoints::gameConfig);
        ApiServer.route("v3_7_3/FindBackPwd_Second.aspx", StartEndpoints::forgetSecond);
        ApiServer.route("Api/ThirdLogin-17/WeiXinCallback.aspx", StartEndpoints::thirdLogin);
        ApiServer.route("Api/ThirdLogin-17/SinaWeiboCallback.aspx", StartEndpoints::thirdLogin);
        ApiServer.route("Api/ThirdLogin-17/QQCallback.aspx", StartEndpoints::thirdLogin);
        ApiServer.route("v3_7_3/AndroidThirdBind/WeiXinBind.aspx", StartEndpoints::thirdBind);
        ApiServer.route("v3_7_3/AndroidThirdBind/WeiBoBind.aspx", StartEndpoints::thirdBind);
        ApiServer.route("v3_7_3/AndroidThirdBind/QQBind.aspx", StartEndpoints::thirdBind);
    }

    /** Splash ad (type 9) or another ad place: SplashAdBean {picUrl, title, billingAddress}. */
    private static Reply splashAd(Call c) {
        List<Store.Ad> ads = Store.get().ads(c.intParam("type", 9));
        if (ads.isEmpty()) {
            return ApiServer.noData("no ad");
        }
        Store.Ad ad = ads.get(0);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("picUrl", c.url(ad.picUrl));
        bean.put("title", ad.title);
        bean.put("billingAddress", c.url(ad.link));
        return ApiServer.ok(bean);
    }

    /** Raw UpdateBean: an update is offered when the client's version (header) is older. */
    private static Reply appVersion(Call c) {
        Store.Version latest = Store.get().version();
        String client = c.headers.containsKey("version") ? c.headers.get("version") : c.param("version");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("hasUpdate", client != null && compareVersions(latest.version, client) > 0);
        bean.put("isAuditing", latest.isAuditing);
        bean.put("version", latest.version);
        bean.put("content", latest.content);
        bean.put("downUrl", c.url(latest.downUrl));
        return ApiServer.json(bean);
    }

    /** PhoneLoginBean {totalNumber, results[{userIdx}]} of the accounts bound to the phone. */
    private static Reply usersByPhone(Call c) {
        String phone = c.param("phonenum");
        if (phone == null || phone.trim().isEmpty()) {
            return ApiServer.fail("A00001", "phonenum is required");
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Store.Account a : Store.get().accountsByPhone(phone.trim())) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userIdx", String.valueOf(a.idx));
            user.put("nickname", a.nick);
            results.add(user);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("totalNumber", results.size());
        bean.put("results", results);
        return ApiServer.ok(bean);
    }

    /** ForgetUserInfoBean {phonenum}: the phone the reset code would go to. */
    private static Reply forgetFirst(Call c) {
        Store.Account a = Store.get().account(c.intParam("useridx", -1));
        if (a == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("phonenum", a.phone == null ? "" : a.phone);
        bean.put("useridx", String.valueOf(a.idx));
        bean.put("userid", a.loginName);
        return ApiServer.ok(bean);
    }

    /**
     * The new password (its MD5, all the app sends) for the user whose bound phone got this code;
     * chk = MD5(salt + useridx + timestamp + code).
     */
    private static Reply forgetSecond(Call c) {
        Store store = Store.get();
        Store.Account a = store.account(c.intParam("useridx", -1));
        String phone = c.param("phoneNum");
        String code = c.param("codeNum");
        String chk = AccountEndpoints.md5("YOUR_SIGN_SALT" + c.param("useridx") + c.param("timestamp") + code);
        if (a == null || !chk.equalsIgnoreCase(String.valueOf(c.param("chk")))) {
            return ApiServer.fail("A00002", "校验失败");
        }
        if (phone == null || !phone.equals(a.phone)) return ApiServer.fail("A00003", "手机号不是绑定的手机号");
        if (!store.checkCode(phone, code)) return ApiServer.fail("A00004", "验证码错误");
        String pwd = c.param("pwd");
        if (pwd == null || pwd.isEmpty()) return ApiServer.fail("A00005", "密码为空");
        store.useCode(phone);
        store.setPasswordMd5(a.idx, pwd);
        return ApiServer.ok("密码修改成功");
    }

    /**
     * Raw ThirdUserBean {success, msg}: the server checks the code or token the app sends with the
     * WeChat, Weibo or QQ sign-in service, which can't be reached from here, so it refuses.
     */
    private static Reply thirdLogin(Call c) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("success", false);
        bean.put("msg", THIRD_UNREACHABLE);
        return ApiServer.json(bean);
    }

    /** Raw ThirdBindBean {code, msg}: refused for the same reason. */
    private static Reply thirdBind(Call c) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", "A00002");
        bean.put("msg", THIRD_UNREACHABLE);
        return ApiServer.json(bean);
    }

    /** Gives a new user the welcome chat card (a notice in the store). */
    private static Reply newUserChatCard(Call c) {
        Store.Account a = Store.get().account(c.intParam("useridx", -1));
        if (a == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        Store.get().addNotice(a.idx, "Chat card", "Welcome! You received a free chat card.", now());
        return ApiServer.ok("sent");
    }

    /**
     * QR login confirmation: key = Base64("userid=<idx>&pwd=" + Base64(password)). The password is
     * checked, and the QR key (uuid) must be one a PC login page shows (the store's qrKeys); then it
     * is recorded as confirmed by that user.
     */
    private static Reply scanLogin(Call c) {
        String uuid = c.param("uuid");
        String key = c.param("key");
        if (uuid == null || uuid.isEmpty() || key == null || key.isEmpty()) {
            return ApiServer.fail("A00001", "uuid and key are required");
        }
        int idx;
        String password;
        try {
            String text = new String(Base64.getMimeDecoder().decode(key), StandardCharsets.UTF_8);
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : text.trim().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            idx = Integer.parseInt(fields.get("userid").trim());
            password = new String(Base64.getMimeDecoder().decode(fields.get("pwd")), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return ApiServer.fail("A00001", "bad key");
        }
        Store store = Store.get();
        if (store.account(idx) == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        if (!store.checkPassword(idx, password)) {
            return ApiServer.fail("A00003", "wrong password");
        }
        if (!store.confirmQrLogin(uuid, idx)) {
            return ApiServer.fail("A00004", "no such QR code");
        }
        return ApiServer.envelope(ApiServer.OK, "login confirmed", null);
    }

    /** MeFollowListBean {list[MeFollowBean], page: total pages} of the users this user follows. */
    private static Reply followList(Call c) {
        Store store = Store.get();
        int user = c.intParam("user", c.intParam("useridx", -1));
        if (store.account(user) == null) {
            return ApiServer.fail("A00002", "no such user");
        }
        List<Integer> followed = store.followed(user);
        int pageSize = 20;
        int page = Math.max(1, c.intParam("page", 1));
        int pages = (followed.size() + pageSize - 1) / pageSize;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(followed.size(), page * pageSize); i++) {
            list.add(followBean(c, store, followed.get(i)));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        bean.put("page", String.valueOf(pages));
        return ApiServer.ok(bean);
    }

    static Map<String, Object> followBean(Call c, Store store, int idx) {
        Store.Account a = store.account(idx);
        Store.Room room = store.roomOfAnchor(idx);
        boolean live = room != null && room.live;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("useridx", a.idx);
        bean.put("nickname", a.nick);
        bean.put("headimg", c.url(a.head));
        bean.put("level", a.level);
        bean.put("shortlevel", a.gradeLevel);
        bean.put("starlevel", a.starLevel);
        bean.put("levelvip", String.valueOf(a.level));
        bean.put("sex", String.valueOf(a.sex));
        bean.put("mytitle", a.signature);
        bean.put("address", a.city);
        bean.put("status", 1);
        bean.put("onlineState", live ? 3 : 0);
        bean.put("roomid", live ? String.valueOf(room.roomId) : "0");
        bean.put("onlinenum", live ? String.valueOf(room.online) : "0");
        bean.put("videotype", live ? String.valueOf(room.videoType) : "0");
        bean.put("serverid", 0);
        return bean;
    }

    /** List<ConfigBean {id, data}> of every config value. */
    private static Reply configs(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : Store.get().configs().entrySet()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Integer.parseInt(e.getKey()));
            // Files the store names by path are served here: hand them out as full addresses.
            bean.put("data", e.getValue().replace("\"/static/", "\"" + c.url("/static/")));
            list.add(bean);
        }
        return ApiServer.ok(list);
    }

    /** ConfigListBean {list[{data}]}; element 1 holds the config version. */
    private static Reply configList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String value : Store.get().configList()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("data", value);
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        return ApiServer.ok(bean);
    }

    /** List<FasterMessageBean {content}>. */
    private static Reply quickSpeaking(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String content : Store.get().quickSpeaking()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("content", content);
            list.add(bean);
        }
        return ApiServer.ok(list);
    }

    /** List<VipCarInfoBean {id, img}>. */
    private static Reply vipCars(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.VipCar car : Store.get().vipCars()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", car.id);
            bean.put("img", c.url(car.img));
            list.add(bean);
        }
        return ApiServer.ok(list);
    }

    /** Raw NetIpBean {ip, addr}: the caller's address as this server sees it. */
    private static Reply netIp(Call c) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ip", c.remote);
        bean.put("addr", c.remote.startsWith("127.") || "0:0:0:0:0:0:0:1".equals(c.remote) ? "loopback" : "local network");
        return ApiServer.json(bean);
    }

    /** GameConfigBean {dispaly, url, title}: the game entry shows from the configured level up. */
    private static Reply gameConfig(Call c) {
        Store.GameConfig game = Store.get().gameConfig();
        Store.Account a = Store.get().account(c.intParam("useridx", -1));
        int level = a != null ? a.level : c.intParam("level", 0);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("dispaly", game.dispaly == 1 && level >= game.minLevel ? 1 : 0);
        bean.put("url", c.url(game.url));
        bean.put("title", game.title);
        return ApiServer.ok(bean);
    }

    /** Compares dotted versions numerically: 1.10.0 > 1.9.2. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
