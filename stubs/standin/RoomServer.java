/*
 * Stand-in (not part of the app): the room socket server. Plain Java, loopback only, speaking the
 * RoomWire frame with the replacement of the native libRoomSock (ShadowBaseSocket / RoomClient).
 * It does the real work on the shared stand-in store (Store: accounts, passwords, coins, rooms,
 * gifts, follows, watch records) and keeps the live state of the rooms in memory:
 *   login (password checked; onLoginSuccess 428-byte record or onLoginFailed; a second login of
 *   the same account sends the first connection 106 "logged in elsewhere" and closes it), logout;
 *   enter/leave room (user records, room-info XML with stream URLs, mic list, transit IPs; the
 *   others get the newcomer's record and onUserEnterRoom / onUserLeaveRoom); public chat relayed
 *   to the room (268539000; refused while muted); gifts and draw gifts (coins taken from the
 *   store, 629 result to the room, 310013 balance, 268538979 for big gifts, refusal -1..-4);
 *   backpack props (10017 list after login; a use is counted down in the store, 268538665);
 *   kick (8961, banned from the room for the time given), mute/unmute (onForbiddenTalk), admin,
 *   main mic, off live; start/stop live (10012 also to an anchor at login, 268538978 begin show to
 *   the room, 268538695 end-of-live figures to the room: viewers during the live, time, gifts to
 *   the anchor; mic list); red packets
 *   (launch 268539424, open / info onRedPacketResult, coins moved); follow (store + 268538656);
 *   emoji (60052); task list (130010); money box (130011-130014: deposit, withdraw with the
 *   second password); 1v1 logout (10013); the answer to an account cancellation (310014,
 *   answerCancellation); system notices (130009) sent to the user online as the store gets them;
 *   password rooms (onEnterRoomFailed ENTER_PASSWORD without the right one); PC rooms with several
 *   anchors on their video positions; an anchor's coins in the room (268538994, asked for and after
 *   each gift); the invite to go live; the super-manager box (getUserTransIp, user level 130) and
 *   its CDN change (changeUserCDN: the anchor's stream on that CDN, 268539025 to the room).
 *
 * Start: RoomServer.start(port) in tests (0 = a free port; returns the bound port), or alone:
 *   java -cp <classes> standin.RoomServer [port]      (default: the port of -Dlive.room, else 9007)
 * Photo URLs are made absolute with -Dlive.server (the stand-in API server, e.g.
 * http://127.0.0.1:18080); stream URLs use -Dlive.media (host[:port], default 127.0.0.1).
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RoomServer {

    /** onEnterRoomFailed codes of the stand-in. */
    public static final int ENTER_NOT_LOGGED_IN = 1;
    public static final int ENTER_NO_ROOM = 2;
    public static final int ENTER_KICKED = 3;
    /** The room has a password and none, or a wrong one, was given (LiveShowActivity.ENTER_NEEDS_PASSWORD). */
    public static final int ENTER_PASSWORD = 4;
    /** User level of the super managers (getUserTransIp answers them). */
    static final int SUPER_MANAGER_LEVEL = 130;
    /** onLoginFailed codes of the stand-in. */
    public static final int LOGIN_WRONG_PASSWORD = 1;
    public static final int LOGIN_NO_ACCOUNT = 2;
    /** Gifts of this many coins or more are also announced as big gifts (268538979). */
    static final long BIG_GIFT_COINS = 1000;
    /** forbiddenTalk mutes for this long. */
    static final int MUTE_SECONDS = 600;
    /** The review of an account cancellation takes this long. */
    static final long REVIEW_MILLIS = 1000;
    private static final ScheduledExecutorService REVIEWS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "room-server-review");
        t.setDaemon(true);
        return t;
    });

    private static final Map<Integer, RoomServer> RUNNING = new ConcurrentHashMap<>();

    private final ServerSocket server;
    private final Store store;
    private final Object lock = new Object();
    private final Map<Integer, Session> online = new HashMap<>();
    private final Map<Integer, LiveRoom> rooms = new HashMap<>();
    private final Random random = new Random();
    private final boolean verbose = Boolean.getBoolean("live.room.log");
    private int serial;

    private RoomServer(int port) throws IOException {
        store = Store.get();
        store.addNoticeListener(this::sendNotice);
        store.addCancellationListener(idx -> REVIEWS.schedule(() -> review(idx), REVIEW_MILLIS, TimeUnit.MILLISECONDS));
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::acceptLoop, "room-server-" + server.getLocalPort());
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
    public static int start(int port) throws IOException {
        RoomServer s = new RoomServer(port);
        int bound = s.server.getLocalPort();
        RUNNING.put(bound, s);
        return bound;
    }

    public static void main(String[] args) throws Exception {
        int port = 9007;
        String setting = System.getProperty("live.room");
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (setting != null && setting.contains(":")) {
            port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1).trim());
        }
        int bound = start(port);
        System.out.println("room server on 127.0.0.1:" + bound);
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                Session s = new Session(socket);
                Thread t = new Thread(() -> serve(s), "room-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) log("accept failed: " + e);
            }
        }
    }

    private void serve(Session s) {
        try {
            BufferedInputStream in = new BufferedInputStream(s.socket.getInputStream());
            RoomWire.Message m;
            while ((m = RoomWire.read(in)) != null) {
                if (verbose) log((s.account == null ? "?" : String.valueOf(s.account.idx)) + " -> " + m);
                synchronized (lock) {
                    try {
                        handle(s, m);
                    } catch (RuntimeException e) {
                        log("error in " + m.name + ": " + e);
                    }
                }
            }
        } catch (IOException e) {
            if (verbose) log("connection ended: " + e);
        }
        synchronized (lock) {
            logout(s);
        }
        s.close();
    }

    private void handle(Session s, RoomWire.Message m) {
        switch (m.name) {
            case "setAppInfo": s.appInfo = m.args; return;
            case "login": login(s, m.s(0), m.s(1)); return;
            case "exitLogin": logout(s); return;
            case "changeState": case "changeAppState": s.foreground = m.z(0); return;
            case "requestTaskList": s.sendDefault(130010, "{\"code\":1,\"taskInfo\":[]}".getBytes(StandardCharsets.UTF_8)); return;
            default: break;
        }
        if (s.account == null) {
            if (m.name.equals("enterRoom") || m.name.equals("enterLiveRoom")) s.send("onEnterRoomFailed", ENTER_NOT_LOGGED_IN);
            else log("ignored before login: " + m);
            return;
        }
        if (m.name.equals("enterRoom") && !passwordOk(s, m.i(0), m.s(1))) return;
        switch (m.name) {
            case "enterRoom": enter(s, m.i(0), m.z(3)); break;
            case "enterLiveRoom": enterLive(s, m.i(0)); break;
            case "exitRoom": leave(s); break;
            case "sendPhoneChat": chat(s, m.i(0), m.s(1), m.i(2)); break;
            case "sendGift": gift(s, m.i(0), m.i(1), m.i(2), null); break;
            case "sendDrawGift": gift(s, m.i(2), m.i(1), m.i(3), m.b(4)); break;
            case "sendProperty": property(s, m.i(0), m.i(3), m.i(4)); break;
            case "kickOut": kick(s, m.i(0), m.i(1)); break;
            case "kickOutUser": kick(s, m.i(0), 0); break;
            case "forbiddenTalk": mute(s, m.i(1), m.z(0)); break;
            case "unForbidUser": mute(s, m.i(0), false); break;
            case "addAdmin": addAdmin(s, m.i(0)); break;
            case "requestPhone": inviteToLive(s, m.i(0)); break;
            case "getUserTransIp": userTransIp(s, m.i(0)); break;
            case "changeUserCDN": changeCdn(s, m.i(0), m.i(1)); break;
            case "requestAnchorRankInfo": if (s.room != null) s.sendDefault(268538994, rankRecord(s.room, m.i(1))); break;
            case "setMainMic": mainMic(s, m.i(0)); break;
            case "offLive": offLive(s, m.i(0)); break;
            case "videoLiveOpen": case "multiVideoLiveOpen": liveOpen(s); break;
            case "videoLiveClose": case "multiVideoLiveClose": liveClose(s); break;
            case "followUser": follow(s, m.i(0)); break;
            case "launchRedPacket": launchRedPacket(s, m.i(0)); break;
            case "openRedPacket": openRedPacket(s, m.i(0), true); break;
            case "openRedPacketInfo": openRedPacket(s, m.i(0), false); break;
            case "redPacketEnd": break;
            case "sendEmoji": emoji(s, m.i(1), m.i(2)); break;
            case "videoEmoji": emoji(s, m.i(1), m.i(2)); break;
            case "like": if (s.room != null) s.room.likes += Math.max(0, m.i(1)); break;
            case "sendMsg": message(s, m.i(0), m.b(2)); break;
            case "loginOut1V1": s.sendDefault(10013, RoomRecords.int32(s.account.idx)); break;
            default: log("not handled by the stand-in: " + m); break;
        }
    }

    private void login(Session s, String uid, String password) {
        if (s.account != null) logout(s);
        Store.Account known = store.accountByLogin(uid);
        Store.Account a = store.login(uid, password);
        if (a == null) {
            if (known == null) s.send("onLoginFailed", LOGIN_NO_ACCOUNT, "账号不存在");
            else s.send("onLoginFailed", LOGIN_WRONG_PASSWORD, "密码错误");
            return;
        }
        Session old = online.get(a.idx);
        if (old != null && old != s) {
            // Logged in elsewhere: the older connection is told (106) and dropped.
            old.sendDefault(106, new byte[0]);
            logout(old);
            old.close();
        }
        s.account = a;
        online.put(a.idx, s);
        s.send("onLoginSuccess", RoomRecords.loginRecord(a, photo(a), store.fans(a.idx).size(), store.followed(a.idx).size()));
        s.sendDefault(10021, ("{\"nShortIdx\":0,\"sMoonMedal\":\"\",\"nCharge30\":1,\"sActivMedal\":\"\",\"nShortLevel\":0,\"allPhoneNum\":\""
                + (a.phone == null ? "" : a.phone) + "\"}").getBytes(StandardCharsets.UTF_8));
        sendBackpack(s);
        Store.Room own = store.roomOfAnchor(a.idx);
        if (own != null) s.sendDefault(10012, RoomRecords.liveParameter(a.idx, pushUrl(room(own.roomId))));
    }

    /** The props the user owns (10017 {PropItem:[{propId, PropNum}]}): the app loads its backpack from it. */
    private void sendBackpack(Session s) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.BackpackItem b : store.backpack(s.account.idx)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("propId", b.propId);
            item.put("PropNum", b.num);
            items.add(item);
        }
        s.sendDefault(10017, Store.GSON.toJson(Collections.singletonMap("PropItem", items))
                .getBytes(StandardCharsets.UTF_8));
    }

    private void logout(Session s) {
        leave(s);
        if (s.account != null && online.get(s.account.idx) == s) online.remove(s.account.idx);
        s.account = null;
    }

    /** The live state of a store room, found by room id or by its anchor's idx. */
    private LiveRoom room(int id) {
        LiveRoom r = rooms.get(id);
        if (r != null) return r;
        Store.Room sr = store.room(id);
        if (sr == null) sr = store.roomOfAnchor(id);
        if (sr == null) return null;
        r = rooms.get(sr.roomId);
        if (r == null) {
            r = new LiveRoom(sr);
            rooms.put(sr.roomId, r);
        }
        return r;
    }

    private void enter(Session s, int roomId, boolean hide) {
        LiveRoom r = room(roomId);
        if (r == null) {
            s.send("onEnterRoomFailed", ENTER_NO_ROOM);
            return;
        }
        int idx = s.account.idx;
        Long ban = r.bannedUntil.get(idx);
        if (ban != null && ban > System.currentTimeMillis()) {
            s.send("onEnterRoomFailed", ENTER_KICKED);
            return;
        }
        if (s.room != null) leave(s);
        s.room = r;
        s.hidden = hide;
        r.members.put(idx, s);
        if (r.liveSince > 0 && idx != r.anchorIdx) r.viewers.add(idx);
        s.send("onEnterRoomSuccess", 0);
        sendRoomState(s, r);
        if (idx == r.anchorIdx) s.sendDefault(10012, RoomRecords.liveParameter(idx, pushUrl(r)));
        if (idx != r.anchorIdx) {
            store.addWatchRecord(idx, r.anchorIdx, r.roomId,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        }
        if (!hide) {
            byte[] rec = userRecord(r, s.account);
            for (Session o : r.others(s)) {
                o.send("onInitStructUser", rec, 1, rec.length);
                o.send("onUserEnterRoom", idx, r.roomId, 0);
            }
        }
    }

    /** Switching to another anchor: that anchor's room (or the room state again, when it is this one). */
    private void enterLive(Session s, int anchorIdx) {
        LiveRoom r = room(anchorIdx);
        if (s.room != null && anchorsOf(s.room).contains(anchorIdx)) r = s.room;
        if (r == null) {
            s.send("onEnterRoomFailed", ENTER_NO_ROOM);
        } else if (s.room == r) {
            sendRoomState(s, r);
        } else {
            enter(s, r.roomId, s.hidden);
        }
    }

    /** Users, room-info XML, mic list and transit IPs, in the order RoomMessageHandler needs them. */
    private void sendRoomState(Session s, LiveRoom r) {
        ByteArrayOutputStream users = new ByteArrayOutputStream();
        int count = 0;
        Set<Integer> listed = new HashSet<>();
        if (r.live && !r.members.containsKey(r.anchorIdx)) {
            Store.Account anchor = store.account(r.anchorIdx);
            if (anchor != null) {
                users.write(userRecord(r, anchor), 0, 360);
                listed.add(anchor.idx);
                count++;
            }
        }
        for (int a : anchorsOf(r)) {
            Store.Account pc = store.account(a);
            if (r.live && pc != null && !r.members.containsKey(a) && listed.add(a)) {
                users.write(userRecord(r, pc), 0, 360);
                count++;
            }
        }
        for (Session m : r.members.values()) {
            if ((m.hidden && m != s) || !listed.add(m.account.idx)) continue;
            users.write(userRecord(r, m.account), 0, 360);
            count++;
        }
        byte[] all = users.toByteArray();
        s.send("onInitStructUser", all, count, all.length);
        List<Integer> mic = new ArrayList<>();
        if (r.live) mic.add(r.anchorIdx);
        byte[] info = RoomRecords.roomInfoXml(r.name, mic, r.live ? r.anchorIdx : 0, flvUrl(r),
                r.intimacy.getOrDefault(r.anchorIdx, 0L));
        s.send("onInitRoomUser", r.live && anchorsOf(r).size() > 1 ? RoomRecords.withAnchors(info, anchorsOf(r),
                a -> flvUrl(r, a), r.intimacy) : info);
        sendMicList(s, r);
        s.send("onTransitIP", RoomRecords.transitXml("127.0.0.1", server.getLocalPort()));
    }

    private void sendMicList(Session s, LiveRoom r) {
        byte[] mic = r.live ? RoomRecords.micRecord(r.anchorIdx, flvUrl(r), r.recvCash) : new byte[0];
        s.send("onInitMobileMicList", mic, r.live ? 1 : 0, 120);
    }

    private void leave(Session s) {
        LiveRoom r = s.room;
        if (r == null || s.account == null) {
            s.room = null;
            return;
        }
        int idx = s.account.idx;
        if (idx == r.anchorIdx && r.live && r.liveSince > 0) endLive(r, 1, "");
        r.members.remove(idx);
        s.room = null;
        if (!s.hidden) {
            for (Session o : r.members.values()) o.send("onUserLeaveRoom", String.valueOf(idx));
        }
    }

    private byte[] userRecord(LiveRoom r, Store.Account a) {
        int leader = a.idx == r.anchorIdx ? 90 : r.admins.contains(a.idx) ? 50 : 0;
        Long muted = r.mutedUntil.get(a.idx);
        Store.Account fresh = store.account(a.idx);
        return RoomRecords.userRecord(fresh != null ? fresh : a, leader,
                muted != null && muted > System.currentTimeMillis(), photo(a));
    }

    private void chat(Session s, int type, String text, int toIdx) {
        LiveRoom r = s.room;
        if (r == null || text == null || text.trim().isEmpty()) return;
        int idx = s.account.idx;
        Long muted = r.mutedUntil.get(idx);
        if (muted != null && muted > System.currentTimeMillis()) {
            s.sendDefault(268539000, RoomRecords.phoneChat(type, idx, toIdx, text, -1, "你已被禁言"));
            return;
        }
        byte[] rec = RoomRecords.phoneChat(type, idx, toIdx, text.trim(), 0, s.account.nick);
        for (Session m : r.members.values()) m.sendDefault(268539000, rec);
    }

    private void emoji(Session s, int emojiId, int type) {
        if (s.room == null) return;
        byte[] rec = RoomRecords.emoji(s.account.idx, emojiId, type);
        for (Session m : s.room.members.values()) m.sendDefault(60052, rec);
    }

    /** sendGift (json null) and sendDrawGift (json = the drawing). */
    private void gift(Session s, int giftId, int toIdx, int count, byte[] drawJson) {
        LiveRoom r = s.room;
        if (r == null) return;
        int idx = s.account.idx;
        Store.Gift g = null;
        for (Store.Gift x : store.gifts()) if (x.giftId == giftId) g = x;
        Store.Account target = store.account(toIdx);
        boolean present = r.members.containsKey(toIdx) || (r.live && anchorsOf(r).contains(toIdx));
        int ret;
        long cost = g == null ? 0 : g.price * Math.max(0, count);
        if (g == null || count <= 0 || target == null || toIdx == idx) ret = -2;
        else if (!present) ret = -3;
        else if (target.visitor == 1) ret = -4;
        else {
            try {
                store.addCoins(idx, -cost);
                ret = 1;
            } catch (IllegalStateException notEnough) {
                ret = -1;
            }
        }
        if (ret != 1) {
            s.sendDefault(629, RoomRecords.giftResult(giftId, count, ret, idx, toIdx, store.coins(idx), count, 0));
            return;
        }
        int serialNo = ++serial;
        if (toIdx == r.anchorIdx) r.recvCash += cost;
        r.intimacy.merge(toIdx, cost, Long::sum);
        for (Session m : r.members.values()) {
            // userCash is each receiver's own balance (RoomMessageHandler stores it for sender and target).
            m.sendDefault(629, RoomRecords.giftResult(giftId, count, 1, idx, toIdx, store.coins(m.account.idx), count, serialNo));
        }
        s.sendDefault(310013, RoomRecords.int32((int) Math.min(Integer.MAX_VALUE, store.coins(idx))));
        if (anchorsOf(r).contains(toIdx)) {
            byte[] rank = rankRecord(r, toIdx);
            for (Session m : r.members.values()) m.sendDefault(268538994, rank);
        }
        if (drawJson != null) {
            byte[] hdr = new RoomRecords.Rec(20).i32(0, idx).i32(4, toIdx).i32(8, giftId).i32(12, count)
                    .i32(16, drawJson.length).b;
            String json = new String(drawJson, StandardCharsets.UTF_8);
            for (Session m : r.members.values()) m.send("drawGiftInfo", hdr, json);
        }
        if (cost >= BIG_GIFT_COINS) {
            byte[] big = RoomRecords.bigGift(giftId, idx, toIdx, s.account.nick, target.nick, photo(s.account),
                    photo(target), s.account.level, s.account.gradeLevel);
            for (Session m : r.members.values()) m.sendDefault(268538979, big);
        }
    }

    /**
     * Backpack props: count taken from the user's backpack in the store; the use (268538665
     * PackageGiftUseBean, ret 1 and what is left) goes to the room, a refusal (ret 0) to the user.
     */
    private void property(Session s, int toIdx, int propId, int count) {
        LiveRoom r = s.room;
        int funType = 0;
        for (Store.Gift p : store.props()) if (p.giftId == propId) funType = p.funtype;
        int left;
        int ret = 1;
        try {
            if (r == null || !r.members.containsKey(toIdx) && !(r.live && anchorsOf(r).contains(toIdx))) {
                throw new IllegalStateException("target not in the room");
            }
            left = store.useProp(s.account.idx, propId, count);
        } catch (IllegalStateException refused) {
            ret = 0;
            left = 0;
            for (Store.BackpackItem b : store.backpack(s.account.idx)) if (b.propId == propId) left = b.num;
        }
        byte[] rec = new RoomRecords.Rec(56).i32(0, s.account.idx).str(4, 20, s.account.nick, RoomRecords.UTF8)
                .i32(24, toIdx).i32(28, 1).i32(32, funType).i32(36, propId).i16(40, count).i32(44, left).i32(48, ret).b;
        if (ret != 1) {
            s.sendDefault(268538665, rec);
            return;
        }
        for (Session m : r.members.values()) m.sendDefault(268538665, rec);
    }

    private boolean mayManage(Session s, LiveRoom r, int target) {
        int idx = s.account.idx;
        boolean admin = idx == r.anchorIdx || r.admins.contains(idx);
        if (!admin || target == idx || target == r.anchorIdx) {
            s.send("onReceiveSystemMsg", 1, "没有权限");
            return false;
        }
        return true;
    }

    /** Kick: everyone in the room gets 8961; the target leaves and may not come back for seconds s. */
    private void kick(Session s, int target, int seconds) {
        LiveRoom r = s.room;
        if (r == null || !mayManage(s, r, target)) return;
        Store.Account t = store.account(target);
        if (t == null) return;
        byte[] rec = RoomRecords.kick(target, t.nick, s.account.idx, s.account.nick, "", seconds);
        for (Session m : r.members.values()) m.sendDefault(8961, rec);
        r.bannedUntil.put(target, System.currentTimeMillis() + Math.max(1, seconds) * 1000L);
        Session ts = r.members.get(target);
        if (ts != null) leave(ts);
    }

    private void mute(Session s, int target, boolean mute) {
        LiveRoom r = s.room;
        if (r == null || !mayManage(s, r, target)) return;
        if (mute) r.mutedUntil.put(target, System.currentTimeMillis() + MUTE_SECONDS * 1000L);
        else r.mutedUntil.remove(target);
        for (Session m : r.members.values()) m.send("onForbiddenTalk", mute ? 1 : 0, target, mute ? MUTE_SECONDS : 0, 0);
    }

    private void addAdmin(Session s, int target) {
        LiveRoom r = s.room;
        if (r == null) return;
        if (s.account.idx != r.anchorIdx || target == r.anchorIdx) {
            s.send("onReceiveSystemMsg", 1, "没有权限");
            return;
        }
        r.admins.add(target);
        for (Session m : r.members.values()) m.send("onAddAdminResult", target, 1);
    }

    /** The invite to go live (an admin's, to a member): the store says whether the user may go live. */
    private void inviteToLive(Session s, int target) {
        LiveRoom r = s.room;
        if (r == null || !mayManage(s, r, target)) return;
        Store.Account t = store.account(target);
        if (t == null || !r.members.containsKey(target)) s.send("onReceiveSystemMsg", 1, "用户不在房间");
        else if (t.anchorLevel <= 0) s.send("onReceiveSystemMsg", 1, t.nick + " 不是主播");
        else s.send("onReceiveSystemMsg", 0, "已邀请 " + t.nick + " 开播");
    }

    /**
     * The super-manager box of a room member (user level 130 only): the member's connection as
     * JSON in an admin-to-user record of type 24, then the server's and the member's locations
     * (268538657: idx, two 20-byte texts at 24 and 44).
     */
    private void userTransIp(Session s, int target) {
        LiveRoom r = s.room;
        Session t = r == null ? null : r.members.get(target);
        Store.Account a = store.account(target);
        if (r == null || a == null || s.account.level != SUPER_MANAGER_LEVEL) {
            s.send("onReceiveSystemMsg", 1, "没有权限");
            return;
        }
        String here = "127.0.0.1:" + server.getLocalPort();
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("idx", String.valueOf(target));
        box.put("proxyIP", here);
        box.put("roomIP", here);
        box.put("transIP", here);
        box.put("userIP", t == null ? "" : t.socket.getInetAddress().getHostAddress());
        box.put("anchorIps", anchorsOf(r).contains(target) ? flvUrl(r, target) : "");
        if (t != null && t.appInfo != null) {
            // setAppInfo(version, appId, device, channel, debug): the app's version and the phone.
            box.put("product", String.valueOf(t.appInfo[3]));
            box.put("clientType", "9");
            box.put("version", t.appInfo[0] + ";" + t.appInfo[2]);
        }
        byte[] json = Store.GSON.toJson(box).getBytes(StandardCharsets.UTF_8);
        byte[] rec = new byte[12 + json.length];
        System.arraycopy(new RoomRecords.Rec(12).i32(0, target).i32(4, r.roomId).i32(8, 24).b, 0, rec, 0, 12);
        System.arraycopy(json, 0, rec, 12, json.length);
        s.send("onReceiveAdminToUser", rec, json.length);
        s.sendDefault(268538657, new RoomRecords.Rec(64).i32(0, target).str(24, 20, "127.0.0.1", RoomRecords.UTF8)
                .str(44, 20, a.city, RoomRecords.UTF8).b);
    }

    /**
     * The super manager moves a live anchor of the room to another CDN (1 or 2): the room gets the
     * anchor's streams there (268539025), and its later room states carry them. Anyone else is
     * refused; an anchor not live in the room is answered ret 0.
     */
    private void changeCdn(Session s, int anchor, int cdn) {
        LiveRoom r = s.room;
        if (r == null || s.account.level != SUPER_MANAGER_LEVEL) {
            s.send("onReceiveSystemMsg", 1, "没有权限");
            return;
        }
        int pos = anchorsOf(r).indexOf(anchor);
        if (!r.live || pos < 0) {
            s.sendDefault(268539025, RoomRecords.cdnResult(0, anchor, 0, "", "", ""));
            return;
        }
        r.cdn.put(anchor, cdn);
        String rtmp = "rtmp://" + mediaHost() + "/cdn" + cdn + "/live/" + anchor;
        byte[] rec = RoomRecords.cdnResult(1, anchor, pos, flvUrl(r, anchor), rtmp, rtmp);
        for (Session m : r.members.values()) m.sendDefault(268539025, rec);
    }

    private void mainMic(Session s, int target) {
        LiveRoom r = s.room;
        if (r == null) return;
        int idx = s.account.idx;
        if (idx != r.anchorIdx && !r.admins.contains(idx)) {
            s.send("onReceiveSystemMsg", 1, "没有权限");
            return;
        }
        int old = r.mainMic;
        r.mainMic = target;
        for (Session m : r.members.values()) m.send("onMainMicResponse", old, target);
    }

    private void offLive(Session s, int target) {
        LiveRoom r = s.room;
        if (r == null) return;
        int idx = s.account.idx;
        if (!r.admins.contains(idx) || target != r.anchorIdx || !r.live) {
            s.send("onReceiveSystemMsg", 1, "没有权限");
            return;
        }
        endLive(r, -2, "closed by admin");
    }

    /** A room with a password lets in its anchor and whoever gives it; others are told ENTER_PASSWORD. */
    private boolean passwordOk(Session s, int roomId, String password) {
        Store.Room sr = store.room(roomId);
        if (sr == null || sr.password == null || sr.anchorIdx == s.account.idx || sr.password.equals(password)) {
            return true;
        }
        s.send("onEnterRoomFailed", ENTER_PASSWORD);
        return false;
    }

    /** The anchors of a room: a PC room's (store "anchors"), else its one anchor. */
    private List<Integer> anchorsOf(LiveRoom r) {
        Store.Room sr = store.room(r.roomId);
        return sr != null && sr.anchors != null ? sr.anchors : Collections.singletonList(r.anchorIdx);
    }

    /** 268538994: an anchor's coins in the room and its place among the room's anchors by them, shown once it has coins. */
    private byte[] rankRecord(LiveRoom r, int anchor) {
        long coins = r.intimacy.getOrDefault(anchor, 0L);
        int rank = 1;
        for (int a : anchorsOf(r)) if (r.intimacy.getOrDefault(a, 0L) > coins) rank++;
        return new RoomRecords.Rec(24).i32(0, r.roomId).i32(4, anchor).i64(8, coins).i32(16, rank).i32(20, coins > 0 ? 1 : 0).b;
    }

    private void liveOpen(Session s) {
        int idx = s.account.idx;
        Store.Room own = store.roomOfAnchor(idx);
        if (own == null) {
            s.sendDefault(268538978, RoomRecords.beginShow(idx, "", -1, "not an anchor", 0));
            return;
        }
        LiveRoom r = room(own.roomId);
        r.live = true;
        r.liveSince = System.currentTimeMillis();
        r.recvCash = 0;
        r.viewers.clear();
        if (s.room != r) enter(s, r.roomId, false);
        for (Integer m : r.members.keySet()) if (m != idx) r.viewers.add(m);
        s.sendDefault(10012, RoomRecords.liveParameter(idx, pushUrl(r)));
        byte[] begin = RoomRecords.beginShow(idx, flvUrl(r), 1, "", r.members.size());
        for (Session m : r.members.values()) {
            m.sendDefault(268538978, begin);
            sendMicList(m, r);
        }
    }

    private void liveClose(Session s) {
        Store.Room own = store.roomOfAnchor(s.account.idx);
        LiveRoom r = own == null ? null : room(own.roomId);
        if (r != null && r.live) endLive(r, 1, "");
    }

    private void endLive(LiveRoom r, int result, String text) {
        int seconds = r.liveSince > 0 ? (int) ((System.currentTimeMillis() - r.liveSince) / 1000) : 0;
        byte[] down = RoomRecords.micDown(r.anchorIdx, r.recvCash, r.viewers.size(), seconds, result, text);
        r.live = false;
        r.liveSince = 0;
        for (Session m : r.members.values()) {
            m.sendDefault(268538695, down);
            sendMicList(m, r);
        }
    }

    private void follow(Session s, int target) {
        int idx = s.account.idx;
        boolean ok;
        try {
            store.setFollow(idx, target, true);
            ok = store.isFollowing(idx, target);
        } catch (IllegalArgumentException noAccount) {
            ok = false;
        }
        s.sendDefault(268538656, RoomRecords.int32(ok ? target : 0));
    }

    private void launchRedPacket(Session s, int amount) {
        LiveRoom r = s.room;
        if (r == null || amount <= 0) return;
        int idx = s.account.idx;
        try {
            store.addCoins(idx, -amount);
        } catch (IllegalStateException notEnough) {
            byte[] body = new byte[4 + 64];
            System.arraycopy(RoomRecords.int32(2), 0, body, 0, 4);
            s.sendDefault(310007, body);
            return;
        }
        RedPacket p = new RedPacket(++serial, idx, amount, Math.min(10, amount));
        r.packets.put(p.index, p);
        byte[] rec = RoomRecords.redPacketSent(idx, amount, p.index);
        for (Session m : r.members.values()) m.sendDefault(268539424, rec);
        s.sendDefault(310013, RoomRecords.int32((int) Math.min(Integer.MAX_VALUE, store.coins(idx))));
    }

    /** grab: take a share (once per user) before answering with the result list. */
    private void openRedPacket(Session s, int index, boolean grab) {
        RedPacket p = null;
        for (LiveRoom r : rooms.values()) if (r.packets.containsKey(index)) p = r.packets.get(index);
        int idx = s.account.idx;
        if (p == null) {
            s.send("onRedPacketResult", RoomRecords.redPacketResult(index, 0, 0), new byte[0], 0);
            return;
        }
        if (grab && !p.grabbed.containsKey(idx) && p.grabbed.size() < p.shares) {
            int left = p.total - p.taken;
            int sharesLeft = p.shares - p.grabbed.size();
            int share = sharesLeft == 1 ? left : 1 + random.nextInt(Math.max(1, 2 * left / sharesLeft - 1));
            share = Math.min(share, left - (sharesLeft - 1));
            p.grabbed.put(idx, share);
            p.taken += share;
            store.addCoins(idx, share);
            s.sendDefault(310013, RoomRecords.int32((int) Math.min(Integer.MAX_VALUE, store.coins(idx))));
        }
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        for (Map.Entry<Integer, Integer> e : p.grabbed.entrySet()) {
            Store.Account a = store.account(e.getKey());
            list.write(RoomRecords.redPacketCash(e.getKey(), a == null ? "" : a.nick, e.getValue()), 0, 76);
        }
        byte[] l = list.toByteArray();
        s.send("onRedPacketResult", RoomRecords.redPacketResult(index, p.grabbed.getOrDefault(idx, 0), p.grabbed.size()), l, l.length);
    }

    /** The generic sendMsg(type, typeIndex, bytes): follow notices and the money box. */
    private void message(Session s, int type, byte[] body) {
        int idx = s.account.idx;
        switch (type) {
            case 60067:
                // Follow notice (LiveApi: my idx, followed idx): the followed user, when online, is told
                // through the follow result.
                int to = body != null && body.length >= 8 ? RoomWire.le32(body, 4) : 0;
                Session t = online.get(to);
                if (t != null && store.isFollowing(idx, to)) t.sendDefault(268538656, RoomRecords.int32(idx));
                break;
            case 130011: case 130012: case 130013: case 130014:
                moneyBox(s, type, body);
                break;
            default:
                log("sendMsg " + type + " not handled by the stand-in");
        }
    }

    /**
     * The review of an account cancellation (Store.requestCancellation): answers it in the store
     * and tells the user's connection, if any, with 310014 {IsSuc, Useridx, Tip}. False when none
     * was pending.
     */
    public static boolean answerCancellation(int idx, boolean approved, String tip) {
        if (!Store.get().answerCancellation(idx, approved)) return false;
        String json = "{\"IsSuc\":" + (approved ? 1 : 0) + ",\"Useridx\":" + idx + ",\"Tip\":\""
                + tip.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        for (RoomServer server : RUNNING.values()) {
            synchronized (server.lock) {
                Session s = server.online.get(idx);
                if (s != null) s.sendDefault(310014, json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return true;
    }

    /**
     * The review of a cancellation request, REVIEW_MILLIS after the store recorded it (the
     * answer goes out as answerCancellation sends it): approved when the account holds no coins, in hand or
     * in the money box; refused while it does.
     */
    private void review(int idx) {
        Store.Account a = store.account(idx);
        if (a == null) return;
        boolean approved = a.coins + a.boxCoins == 0;
        answerCancellation(idx, approved, approved ? "账号已注销" : "账户内还有金币，请用完后再申请注销");
    }

    /**
     * Money box (MoneyBoxManager: idx int32, amount int64, second-password MD5 text): 130014
     * deposits coins into the box, 130013 withdraws them and needs the second password; 130011 and
     * 130012 only ask. Every answer is the box's state (result 1 done, 0 refused; setKey 1 when a
     * second password is set; coins; box coins; the second password's MD5).
     */
    private void moneyBox(Session s, int type, byte[] body) {
        int idx = s.account.idx;
        long amount = body != null && body.length >= 12 ? le64(body, 4) : 0;
        String pass = body != null && body.length > 12 ? cString(body, 12) : "";
        String secondPwd = store.account(idx).secondPwd;
        int result = 1;
        if (type == 130013 && (secondPwd == null || !secondPwd.equalsIgnoreCase(pass))) {
            result = 0;
        } else if (type == 130013 || type == 130014) {
            try {
                store.moveToBox(idx, type == 130014 ? amount : -amount);
            } catch (IllegalStateException notEnough) {
                result = 0;
            }
        }
        Store.Account a = store.account(idx);
        s.sendDefault(type, new RoomRecords.Rec(58).i32(0, result).i32(4, a.secondPwd == null ? 0 : 1)
                .i64(8, a.coins).i64(16, a.boxCoins).str(24, 34, a.secondPwd == null ? "" : a.secondPwd, RoomRecords.UTF8).b);
    }

    private static long le64(byte[] b, int off) {
        return (RoomWire.le32(b, off) & 0xFFFFFFFFL) | (long) RoomWire.le32(b, off + 4) << 32;
    }

    /** The text at off up to its NUL (or the end). */
    private static String cString(byte[] b, int off) {
        int end = off;
        while (end < b.length && b[end] != 0) end++;
        return new String(b, off, end - off, StandardCharsets.UTF_8);
    }

    /** A notice added to the store goes to its user (0 = everyone) when online, as 130009 JSON. */
    private void sendNotice(Store.Notice n) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("Idx", n.id);
        json.put("Type", n.type == 0 ? 2 : n.type);
        json.put("Title", n.title == null ? "" : n.title);
        json.put("Content", n.content == null ? "" : n.content);
        json.put("Photo", n.photo == null ? "" : url(n.photo));
        json.put("Time", n.time == null ? "" : n.time);
        json.put("JumpType", n.jumpType);
        json.put("JumpUrl", n.jumpUrl == null ? "" : url(n.jumpUrl));
        json.put("Login", n.login);
        json.put("ContentType", 1);
        json.put("SystemName", "");
        byte[] text = Store.GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        synchronized (lock) {
            for (Session o : online.values()) {
                if (n.userIdx == 0 || n.userIdx == o.account.idx) o.sendDefault(130009, text);
            }
        }
    }

    private String photo(Store.Account a) {
        return url(a.head);
    }

    /** A store path made absolute on the stand-in API server (-Dlive.server). */
    private static String url(String path) {
        String head = path == null ? "" : path;
        if (head.startsWith("http://") || head.startsWith("https://")) return head;
        String base = System.getProperty("live.server");
        if (base == null || base.trim().isEmpty()) base = "http://127.0.0.1";
        base = base.trim();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + (head.startsWith("/") ? head : "/" + head);
    }

    private static String mediaHost() {
        String media = System.getProperty("live.media");
        return media == null || media.trim().isEmpty() ? "127.0.0.1" : media.trim();
    }

    private static String flvUrl(LiveRoom r) {
        return flvUrl(r, r.anchorIdx);
    }

    /** An anchor's FLV stream: on the CDN the super manager picked for it (changeUserCDN), if any. */
    private static String flvUrl(LiveRoom r, int anchor) {
        Integer cdn = r.cdn.get(anchor);
        return "http://" + mediaHost() + (cdn == null ? "" : "/cdn" + cdn) + "/live/" + anchor + ".flv";
    }

    private static String pushUrl(LiveRoom r) {
        return "rtmp://" + mediaHost() + "/live/" + r.anchorIdx;
    }

    private static void log(String text) {
        System.err.println("[room-server] " + text);
    }

    private static final class LiveRoom {
        final int roomId;
        final int anchorIdx;
        final String name;
        final Map<Integer, Session> members = new LinkedHashMap<>();
        /** Everyone but the anchor who was in the room during the current live (end-of-live figure). */
        final Set<Integer> viewers = new HashSet<>();
        final Set<Integer> admins = new HashSet<>();
        final Map<Integer, Long> mutedUntil = new HashMap<>();
        final Map<Integer, Long> bannedUntil = new HashMap<>();
        final Map<Integer, Long> intimacy = new HashMap<>();
        final Map<Integer, RedPacket> packets = new HashMap<>();
        /** The CDN each anchor was moved to (changeUserCDN). */
        final Map<Integer, Integer> cdn = new HashMap<>();
        boolean live;
        long liveSince;
        long recvCash;
        long likes;
        int mainMic;

        LiveRoom(Store.Room sr) {
            roomId = sr.roomId;
            anchorIdx = sr.anchorIdx;
            name = sr.name == null ? "" : sr.name;
            live = sr.live;
            mainMic = sr.anchorIdx;
        }

        List<Session> others(Session s) {
            List<Session> out = new ArrayList<>();
            for (Session m : members.values()) if (m != s) out.add(m);
            return out;
        }
    }

    private static final class RedPacket {
        final int index;
        final int from;
        final int total;
        final int shares;
        int taken;
        final Map<Integer, Integer> grabbed = new LinkedHashMap<>();

        RedPacket(int index, int from, int total, int shares) {
            this.index = index;
            this.from = from;
            this.total = total;
            this.shares = shares;
        }
    }

    private static final class Session {
        final Socket socket;
        final OutputStream out;
        Store.Account account;
        Object[] appInfo;
        LiveRoom room;
        boolean hidden;
        boolean foreground = true;
        volatile boolean closed;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(String name, Object... args) {
            if (closed) return;
            byte[] frame = RoomWire.frame(name, args);
            try {
                synchronized (out) {
                    out.write(frame);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void sendDefault(int type, byte[] body) {
            send("onDefaultMessage", type, body, body.length);
        }

        void close() {
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
