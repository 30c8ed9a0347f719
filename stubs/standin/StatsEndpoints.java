/*
 * Stand-in (not part of the app): the app's background calls (statistics, emojis, game hand-off),
 * registered on standin.ApiServer.
 * The statistics pages StatisticsReporter reports to (install, register, online time, intel,
 * user register, settle, extension, logout, billing clicks) check the report's signature as the
 * app makes it, record the report in the shared standin.Store and answer "1" (a bad signature
 * gets "0" and is not recorded); the emoji list and the game hand-off (GameLauncher) answer from
 * the store.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

final class StatsEndpoints {

    private static final String MOBILE_KEY = "MOBILE_SIGN_KEY_PLACEHOLDER";
    /** The DES key (and IV) of the user idx handed to a web game. */
    private static final String GAME_KEY = "idx&game";

    private StatsEndpoints() {
    }

    static void register() {
        // sign: MD5 of the values and key, with 3 letters put in after the fifth character.
        report("Mobile_install.aspx", "sign", true,
                c -> join(c, "mac", "version", "qid1", "qid2") + MOBILE_KEY);
        report("Mobile_regist.aspx", "sign", true,
                c -> join(c, "userid", "useridx", "mac", "version", "qid1", "qid2") + MOBILE_KEY);
        report("Mobile_finish.aspx", "sign", true,
                c -> join(c, "userid", "useridx", "mac", "version", "qid1", "qid2", "onlinetime") + MOBILE_KEY);
        report("mob/mob_intel.aspx", "nType", false,
                c -> join(c, "ip", "promoid") + "INTEL_SIGN_SALT_PLACEHOLDER");
        report("mob/mob_ureg.aspx", "nType", false,
                c -> join(c, "ip", "promoid", "uidx") + "UREG_SIGN_SALT_PLACEHOLDER");
        report("mob/mob_settle.aspx", "nType", false,
                c -> join(c, "ip", "promoid", "uidx", "times") + "SETTLE_SIGN_SALT_PLACEHOLDER");
        report("9158/Api/tg/Extension.aspx", "chk", false,
                c -> "EXTENSION_SIGN_SALT_PLACEHOLDER" + c.param("useridx"));
        report("loginout/loginout.aspx", "chk", false,
                c -> c.param("useridx") + "LOGOUT_SIGN_SALT_PLACEHOLDER");
        // The date and OS are sent with "%20" where the signed text has a space.
        report("mobileClietInterface.ashx", "sign", false, c -> "_input_charset=" + c.param("_input_charset")
                + "&action=" + c.param("action") + "&phoneImme=" + c.param("phoneImme")
                + "&phoneOs=" + space(c.param("phoneOs")) + "&phoneOsCode=" + c.param("phoneOsCode")
                + "&proChannelsCode=" + c.param("proChannelsCode") + "&requestDate=" + space(c.param("requestDate"))
                + "&userIdx=" + c.param("userIdx") + "USER_REGISTER_SIGN_KEY_PLACEHOLDER");
        report("v3_7_2/statisticstbilling.aspx", null, false, null);
        ApiServer.route("v3_7_3/GetExpressionJson.aspx", StatsEndpoints::emojis);
        ApiServer.route("game/urlgo.aspx", StatsEndpoints::gameUrl);
        for (Store.Game g : Store.get().games()) {
            ApiServer.route(g.url, c -> gamePage(c, g.name));
        }
    }

    /** A statistics page: checks signParam against the MD5 of the signed text, then records. */
    private static void report(String path, String signParam, boolean inserted, Function<Call, String> signed) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        String kind = file.substring(0, file.lastIndexOf('.'));
        ApiServer.route(path, c -> {
            if (signed != null) {
                String sign = String.valueOf(c.param(signParam));
                if (inserted && sign.length() == 35) {
                    sign = sign.substring(0, 5) + sign.substring(8);
                }
                if (!AccountEndpoints.md5(signed.apply(c)).equalsIgnoreCase(sign)) {
                    return ApiServer.text("0");
                }
            }
            int idx = 0;
            for (String name : new String[]{"useridx", "uidx", "userIdx", "clickuseridx"}) {
                idx = Math.max(idx, c.intParam(name, 0));
            }
            Store.get().addReport(kind, idx, c.params);
            return ApiServer.text("1");
        });
    }

    private static String join(Call c, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(c.param(name));
        }
        return sb.toString();
    }

    private static String space(String value) {
        return value == null ? null : value.replace("%20", " ");
    }

    /** EmojiDataBean {data: [{id}]}. */
    private static Reply emojis(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : Store.get().emojis()) {
            list.add(Collections.singletonMap("id", id));
        }
        return ApiServer.json(Collections.singletonMap("data", list));
    }

    /**
     * List<GameInfoBean> of the game gid for the user whose name and password MD5 (user, pwd) are
     * sent: the game's page (made absolute) or its package.
     */
    private static Reply gameUrl(Call c) {
        Store store = Store.get();
        Store.Account a = store.accountByLogin(c.param("user"));
        String pwd = a == null ? null : a.passwordMd5 != null ? a.passwordMd5 : AccountEndpoints.md5(a.password);
        if (pwd == null || !pwd.equalsIgnoreCase(c.param("pwd"))) {
            return ApiServer.fail("A00002", "用户名或密码错误");
        }
        Store.Game game = null;
        for (Store.Game g : store.games()) {
            if (g.gameId == c.intParam("gid", -1)) game = g;
        }
        if (game == null) {
            return ApiServer.noData("no such game");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("packageName", game.packageName == null ? "" : game.packageName);
        bean.put("activity", game.activity);
        bean.put("gameId", game.gameId);
        bean.put("apkUrl", c.url(game.apkUrl));
        bean.put("url", c.url(game.url));
        bean.put("key", game.key);
        bean.put("mode", game.mode);
        bean.put("name", game.name);
        return ApiServer.ok(Collections.singletonList(bean));
    }

    /** The web game's page: greets the player whose idx the app DES-encrypted into useridx. */
    private static Reply gamePage(Call c, String name) throws Exception {
        byte[] key = GAME_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        String idx = new String(cipher.doFinal(Base64.getDecoder().decode(String.valueOf(c.param("useridx")))),
                StandardCharsets.UTF_8);
        Store.Account a = Store.get().account(Integer.parseInt(idx));
        String who = a == null ? "guest" : a.nick;
        return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + name + "</title></head><body><h1>" + name + "</h1><p>Player: " + who.replace("<", "&lt;") + "</p></body></html>");
    }
}
