/*
 * Stand-in (not part of the app): the web pages the app's WebViewActivity (every web_type),
 * WebRechargeActivity and the JS bridge open, as plain HTML, and the system notices,
 * registered on standin.ApiServer. Each page reads the shared
 * standin.Store; its links call the app's bridge window.android (JsInjection) the way the real
 * pages do (the host calls them where its WebView runs no script). A "token" query is the app's
 * Base64("<idx>|token=<password>|from=androidhotad") and is checked against the store.
 * The recharge page makes orders that no payment service ever pays (the payment stand-ins answer
 * unpaid), so coins never change there. standin/sendNotice.aspx adds a notice to the store, which
 * the room server sends to the user online (socket 130009).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

final class WebEndpoints {

    /** Recharge choices: yuan -> coins. */
    private static final int[][] CHOICES = {{6, 600}, {30, 3000}, {98, 9800}};
    private static final AtomicInteger ORDERS = new AtomicInteger();

    private WebEndpoints() {
    }

    static void register() {
        ApiServer.route("v/DemoH5Pay/android_pay.html", WebEndpoints::rechargePage);
        ApiServer.route("V/9158H5PayRoom/payActive.aspx", WebEndpoints::rechargePage);
        ApiServer.route("V7.1/help/help.html", c -> page("Log in on the PC",
                "<p>Scan the QR code of the PC page with the app to log in there.</p>"));
        ApiServer.route("Agreement/Help", c -> page("Help center",
                "<p>Recharge, gifts, live rooms: questions and answers.</p>" + link("goRecharge()", "Recharge")));
        ApiServer.route("v3.7.1/rank/rank.html", WebEndpoints::roomsPage);
        ApiServer.route("static/page/festival.html", WebEndpoints::roomsPage);
        ApiServer.route("static/page/anchors.html", WebEndpoints::roomsPage);
        ApiServer.route("static/page/game.html", c -> page("Games", link("getGameInfo(1)", "Play")
                + link("closeGame()", "Close")));
        ApiServer.route("Order/Place_Order", c -> page("Buy a skill", link("getMoreCoin()", "Get coins")));
        ApiServer.route("Evaluation/Index", c -> page("Rate the order", "<p>Order " + escape(c.param("orderid")) + "</p>"));
        ApiServer.route("live/get_contribution_list.aspx", c -> fansPage(c, c.intParam("useridx", 0)));
        ApiServer.route("Rank/charmRank", WebEndpoints::charmPage);
        ApiServer.route("Rank/LuckyDay", c -> userPage(c, "Lucky star", a -> "<p>" + escape(a.nick) + ", good luck today!</p>"));
        ApiServer.route("MyGradeLevel/index.aspx", WebEndpoints::levelPage);
        ApiServer.route("MyPurse/MyBaby", WebEndpoints::pursePage);
        ApiServer.route("notice/page.aspx", WebEndpoints::noticePage);
        ApiServer.route("standin/sendNotice.aspx", WebEndpoints::sendNotice);
        // The pages the app opens by fixed address; the start's hosts file gives their names this machine.
        ApiServer.Endpoint privacy = c -> page("Privacy policy", "<p>The app keeps your account, profile and the rooms"
                + " you watch to run the service, and shares none of it.</p>");
        ApiServer.route("PrivacyPolicy/policy.html", privacy);
        ApiServer.route("PrivacyPolicy/privacy.html", privacy);
        ApiServer.route("Agreement/UserAgreement", c -> page("User agreement", "<p>Be kind in the rooms; gifts"
                + " bought with coins are not refunded.</p>"));
        ApiServer.route("Agreement/AnchorSpecifications", c -> page("Anchor rules", "<p>Go live in your own name,"
                + " keep the room clean and follow the user agreement.</p>"));
    }

    /**
     * The H5 recharge page: the user's coins and, per choice, an order for each pay type
     * PayLauncher handles, handed to android.onPay(type, order): Heepay (4), WeChat pay (1, and 3
     * the same), a WeChat order as Base64 JSON (2) and a WeChat mini program (5).
     */
    private static Reply rechargePage(Call c) {
        Store.Account a = Store.get().account(c.intParam("useridx", -1));
        if (a == null) {
            return page("Recharge", "<p>Please log in first.</p>");
        }
        StringBuilder body = new StringBuilder("<p id=\"coins\">Coins: " + a.coins + "</p><ul>");
        for (int[] choice : CHOICES) {
            String billNo = "B" + a.idx + "-" + ORDERS.incrementAndGet();
            Map<String, Object> heepay = new LinkedHashMap<>();
            heepay.put("tokenId", "T" + billNo);
            heepay.put("agentId", "1000");
            heepay.put("billNo", billNo);
            heepay.put("payType", "30");
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "wx-standin");
            wx.put("partnerid", "1000");
            wx.put("prepayid", "P" + billNo);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", billNo);
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "standin");
            Map<String, Object> wxOrder = new LinkedHashMap<>();
            wxOrder.put("code", "ok");
            wxOrder.put("prepay_id", "P" + billNo);
            wxOrder.put("app_id", "wx-standin");
            wxOrder.put("original_id", "gh_standin");
            Map<String, Object> mini = new LinkedHashMap<>();
            mini.put("appid", "wx-standin");
            mini.put("userName", "gh_standin");
            mini.put("path", "pages/pay/pay?billNo=" + billNo);
            String wxJson = ApiServer.GSON.toJson(wx);
            body.append("<li>").append(choice[0]).append(" yuan = ").append(choice[1]).append(" coins ")
                    .append(link("onPay(4,'" + ApiServer.GSON.toJson(heepay) + "')", "Heepay"))
                    .append(link("onPay(1,'" + wxJson + "')", "WeChat"))
                    .append(link("onPay(2,'" + Base64.getEncoder().encodeToString(ApiServer.GSON.toJson(wxOrder)
                            .getBytes(StandardCharsets.UTF_8)) + "')", "WeChat order"))
                    .append(link("onPay(3,'" + wxJson + "')", "WeChat H5"))
                    .append(link("onPay(5,'" + ApiServer.GSON.toJson(mini) + "')", "Mini program")).append("</li>");
        }
        body.append("</ul>").append(link("contactRoomServer()", "Customer service"));
        return page("Recharge", body.toString());
    }

    /** The live rooms; a tap enters one (enterRoom(roomId, anchorIdx, serverId, videoType, head)). */
    private static Reply roomsPage(Call c) {
        StringBuilder body = new StringBuilder("<ol>");
        for (Store.Room r : Store.get().rooms()) {
            Store.Account anchor = Store.get().account(r.anchorIdx);
            if (!r.live || anchor == null) {
                continue;
            }
            body.append("<li id=\"room-").append(r.roomId).append("\">")
                    .append(link("enterRoom(" + r.roomId + "," + r.anchorIdx + ",1,1,'" + c.url(anchor.head) + "')",
                            escape(r.name)))
                    .append(link("showUserCard(" + r.anchorIdx + ")", escape(anchor.nick))).append("</li>");
        }
        return page("Live now", body.append("</ol>").toString());
    }

    /** The anchors by their fans; a live one can be entered (enterRoom), any one's card shown. */
    private static Reply charmPage(Call c) {
        List<Store.Account> anchors = new ArrayList<>();
        for (Store.Account a : Store.get().accounts()) {
            if (a.anchorLevel > 0) anchors.add(a);
        }
        anchors.sort(Comparator.comparingInt(a -> -Store.get().fans(a.idx).size()));
        StringBuilder body = new StringBuilder("<ol>");
        for (Store.Account a : anchors) {
            body.append("<li>").append(link("showUserCard(" + a.idx + ")", escape(a.nick)));
            Store.Room r = Store.get().roomOfAnchor(a.idx);
            if (r != null && r.live) {
                body.append(link("enterRoom(" + r.roomId + "," + a.idx + ",1,1,'" + c.url(a.head) + "')", "live"));
            }
            body.append("</li>");
        }
        return page("Charm ranking", body.append("</ol>").toString());
    }

    /** The fans of this user, in follow order (the stand-in keeps no gift totals). */
    private static Reply fansPage(Call c, int idx) {
        StringBuilder body = new StringBuilder("<ol>");
        for (Integer fan : Store.get().fans(idx)) {
            Store.Account a = Store.get().account(fan);
            if (a != null) {
                body.append("<li>").append(link("showUserCard(" + a.idx + ")", escape(a.nick))).append("</li>");
            }
        }
        return page("Contribution", body.append("</ol>").toString());
    }

    /** Income page (?user=idx): coins and money-box coins. */
    private static Reply pursePage(Call c) {
        Store.Account a = Store.get().account(c.intParam("user", -1));
        if (a == null) {
            return page("Income", "<p>No such user.</p>");
        }
        return page("Income", "<p id=\"coins\">Coins: " + a.coins + "</p><p id=\"box\">Money box: " + a.boxCoins + "</p>"
                + link("getMoreCoin()", "Recharge"));
    }

    /** The notices of the token's user (also opened with ?id=N for one notice). */
    private static Reply noticePage(Call c) {
        Store.Account a = tokenUser(c);
        int only = c.intParam("id", 0);
        StringBuilder body = new StringBuilder();
        for (Store.Notice n : Store.get().notices(a == null ? 0 : a.idx)) {
            if (only == 0 || n.id == only) {
                body.append("<h2>").append(escape(n.title)).append("</h2><p>").append(escape(n.content)).append("</p>");
            }
        }
        return page("Notices", body.toString());
    }

    /**
     * Sends a system notice (useridx, 0 = everyone; title, content; type 1 notice / 2 message;
     * jumpType, jumpUrl, login, photo): it is stored, and the room server hands it to the user online.
     */
    private static Reply sendNotice(Call c) {
        Store.Notice n = new Store.Notice();
        n.userIdx = c.intParam("useridx", 0);
        n.title = c.param("title");
        n.content = c.param("content");
        n.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        n.type = c.intParam("type", 2);
        n.jumpType = c.intParam("jumpType", 0);
        n.jumpUrl = c.param("jumpUrl");
        n.login = c.intParam("login", 0);
        n.photo = c.param("photo");
        return ApiServer.ok(Store.get().addNotice(n));
    }

    // helpers

    /** A page for the token's user, or a log-in prompt when the token is missing or wrong. */
    private static Reply userPage(Call c, String title, Function<Store.Account, String> body) {
        Store.Account a = tokenUser(c);
        return page(title, a == null ? "<p>Please log in first.</p>" : body.apply(a));
    }

    /**
     * The level page: its token (TokenUrlBuilder.buildToken) is the Base64 of the user's idx alone,
     * as levels are no secret.
     */
    private static Reply levelPage(Call c) {
        Store.Account a = null;
        try {
            a = Store.get().account(Integer.parseInt(new String(Base64.getMimeDecoder().decode(c.param("token")),
                    StandardCharsets.UTF_8).trim()));
        } catch (RuntimeException notAnIdx) {
            // no such user: the log-in prompt
        }
        return page("My level", a == null ? "<p>Please log in first.</p>"
                : "<p>Level " + a.level + ", grade " + a.gradeLevel + "</p>");
    }

    /** The account of the token query, checked against its password; null when not valid. */
    static Store.Account tokenUser(Call c) {
        String token = c.param("token");
        if (token == null) {
            return null;
        }
        try {
            String text = new String(Base64.getMimeDecoder().decode(token), StandardCharsets.UTF_8);
            int mark = text.indexOf("|token=");
            int end = text.indexOf("|from=");
            if (mark < 0) {
                return null;
            }
            int idx = Integer.parseInt(text.substring(0, mark).trim());
            String password = text.substring(mark + 7, end < 0 ? text.length() : end);
            return Store.get().checkPassword(idx, password) ? Store.get().account(idx) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String link(String call, String text) {
        return " <a href=\"javascript:android." + call.replace("\"", "&quot;") + "\">" + text + "</a>";
    }

    private static Reply page(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>" + body
                + link("goBackApp()", "Close") + "</body></html>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
