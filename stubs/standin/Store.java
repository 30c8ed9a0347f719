/*
 * Stand-in (not part of the app): the ONE small data store shared by the stand-in servers (the
 * HTTP API server standin.ApiServer and the room socket server). Seeded from the data file it
 * ships, stubs/standin/store.json (class path /standin/store.json, or the file named by the
 * system property live.store, or stubs/standin/store.json under the working directory), then
 * kept in memory: every change is made under the store's lock and stays until reset() or the end
 * of the process. Nothing here reaches outside the machine.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

public final class Store {

    /** An account. Read its fields freely; change them only through Store methods. */
    public static final class Account {
        public int idx;
        /** Login name (the socket login's user id). */
        public String loginName;
        public String password;
        public String nick;
        /** 0 girl, 1 boy, 2 not chosen yet (the app then opens the activation page). */
        public int sex;
        public int level;
        public int gradeLevel;
        public int anchorLevel;
        public int starLevel;
        public long coins;
        public String phone;
        /** Head image path on the stand-in (made absolute by the server that answers). */
        public String head;
        public String signature;
        public String birthday;
        public String province;
        public String city;
        public int visitor;
        public int singer;
        /** Session token handed out at login (kept for the checks of later calls). */
        public String token;
        /** MD5 (lower-case hex) of the second (money-box) password, or null when none is set. */
        public String secondPwd;
        /** Coins kept in the money box (not spendable until withdrawn). */
        public long boxCoins;
        /** MD5 (lower-case hex) of a password set by a reset (the app sends only that), or null. */
        public String passwordMd5;
        /** Real name (anchors sign the e-contract with it); electronicSign 1 once signed. */
        public String realName;
        public int electronicSign;
        /** The contract file was sent (YBQnew/file), so the contract can be signed. */
        public boolean contractUploaded;
        /** Nick waiting for review (not shown until approved), or null. */
        public String pendingNick;
        /** Welcome sentence shown when the user enters a room. */
        public String welcome;
        /** Day (yyyy-MM-dd) of the last daily sign-in, or null. */
        public String signDay;

        Account copy() {
            return GSON.fromJson(GSON.toJson(this), Account.class);
        }
    }

    public static final class Room {
        public int roomId;
        public int anchorIdx;
        public String name;
        /** Home tab ("part") the room is listed under. */
        public int part;
        public int online;
        public boolean live;
        public String cover;
        public String videoDns;
        public String city;
        /** 1 phone live (the home lists show these), 2 PC room. */
        public int videoType = 1;
        /** Entry needs this password (the anchor's own entry aside), or null. */
        public String password;
        /** A PC room's anchors on its video positions (anchorIdx first), or null. */
        public List<Integer> anchors;
    }

    public static final class Follow {
        public int userIdx;
        public int anchorIdx;
        public Follow() {
        }
        Follow(int userIdx, int anchorIdx) {
            this.userIdx = userIdx;
            this.anchorIdx = anchorIdx;
        }
    }

    public static final class WatchRecord {
        public int userIdx;
        public int anchorIdx;
        public int roomId;
        public String time;
    }

    public static final class Notice {
        public int id;
        /** 0 = every user. */
        public int userIdx;
        public String title;
        public String content;
        public String time;
        /** 1 notice (the app keeps the latest), 2 message (0 counts as 2). */
        public int type;
        /** 1 opens jumpUrl, 6 opens the recharge page. */
        public int jumpType;
        public String jumpUrl;
        /** 1: the app adds the login token to jumpUrl. */
        public int login;
        public String photo;
    }

    public static final class Gift {
        public int giftId;
        public String name;
        public long price;
        public int tab;
        public String icon;
        /** Props: what using one does (1 = shown as a gift). */
        public int funtype;
        /** Big gifts: the path of their SVGA animation. */
        public String svga;
    }

    /** A tab of the gift panel; tab 6 holds the draw gifts. */
    public static final class GiftTab {
        public int id;
        public String title;
    }

    /** Gifts of an activity, offered in their own tab (0 every room, 1 live rooms, 2 voice rooms). */
    public static final class Activity {
        public int id;
        public String title;
        public int roomShowType;
        public List<Integer> gifts = new ArrayList<>();
    }

    /** Props a user owns (the backpack). */
    public static final class BackpackItem {
        public int userIdx;
        public int propId;
        public int num;
    }

    public static final class Ad {
        public int id;
        /** Ad place: 9 = splash; others are home banners. */
        public int type;
        public String title;
        public String picUrl;
        public String link;
    }

    public static final class Version {
        /** The latest app version; a client sending an older one is offered the update. */
        public String version;
        public boolean isAuditing;
        public String content;
        public String downUrl;
    }

    public static final class GameConfig {
        public int dispaly;
        /** Lowest user level the game entry is shown to. */
        public int minLevel;
        public String url;
        public String title;
    }

    public static final class VipCar {
        public int id;
        public String img;
    }

    /** A statistics report the app sent (StatsEndpoints): its page, the user and the values. */
    public static final class Report {
        /** The page without its extension, e.g. "Mobile_install", "mob_settle", "Extension". */
        public String kind;
        public int userIdx;
        public Map<String, String> values;
    }

    /** A game the app's game entry hands off to (game/urlgo.aspx): a web game when packageName is empty. */
    public static final class Game {
        public int gameId;
        public String name;
        public String packageName;
        public String activity;
        public String apkUrl;
        public String url;
        public String key;
        /** 0 opens the browser, otherwise the app's web view (orientation mode - 1). */
        public int mode;
    }

    /** The data file's shape; also the whole state. */
    static final class Data {
        List<Account> accounts = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        List<Follow> follows = new ArrayList<>();
        List<WatchRecord> watchRecords = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        List<GiftTab> giftTabs = new ArrayList<>();
        List<Gift> props = new ArrayList<>();
        List<BackpackItem> backpack = new ArrayList<>();
        Map<String, String> configs = new LinkedHashMap<>();
        List<String> configList = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        Version version = new Version();
        List<String> quickSpeaking = new ArrayList<>();
        List<VipCar> vipCars = new ArrayList<>();
        GameConfig gameConfig = new GameConfig();
        int isOpenMob;
        /** QR login keys the PC login pages show, waiting to be confirmed by a user of the app. */
        List<String> qrKeys = new ArrayList<>();
        /** QR login keys a signed-in user has confirmed: key -> idx (kept in memory only). */
        Map<String, Integer> qrLogins = new LinkedHashMap<>();
        /** SMS codes issued and not yet used: phone -> code (kept in memory only). */
        Map<String, String> codes = new LinkedHashMap<>();
        /** Account cancellations requested and not yet answered: idx -> time (in memory only). */
        Map<Integer, String> cancellations = new LinkedHashMap<>();
        /** Nicks containing one of these words go to review instead of being set. */
        List<String> nickReviewWords = new ArrayList<>();
        /** Uploaded files by name (in memory only). */
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        /** Statistics reports received, oldest first (in memory only). */
        List<Report> reports = new ArrayList<>();
        /** Ids of the chat emojis (GetExpressionJson). */
        List<Integer> emojis = new ArrayList<>();
        List<Game> games = new ArrayList<>();
        /** The security questions of an account and their answers: idx -> question -> answer. */
        Map<Integer, Map<String, String>> securityQuestions = new LinkedHashMap<>();
        /** Rooms the home list puts in at a place of their own: room id -> place. */
        Map<Integer, Integer> homePositions = new LinkedHashMap<>();
        List<Activity> activities = new ArrayList<>();
        /** Voice rooms: only the voice-room search lists them. */
        List<Room> voiceRooms = new ArrayList<>();
    }

    static final Gson GSON = new GsonBuilder().create();
    private static Store instance;

    private Data data;
    private final List<Consumer<Notice>> noticeListeners = new CopyOnWriteArrayList<>();
    private final List<IntConsumer> cancellationListeners = new CopyOnWriteArrayList<>();

    private Store(Data data) {
        this.data = data;
    }

    /** The shared store, seeded on first use. */
    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store(load());
        }
        return instance;
    }

    /** Drops every change and seeds the store again from the data file. */
    public static synchronized Store reset() {
        Store store = get();
        synchronized (store) {
            store.data = load();
        }
        return store;
    }

    private static Data load() {
        try (Reader reader = openSeed()) {
            Data d = GSON.fromJson(reader, Data.class);
            return d == null ? new Data() : d;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in store: cannot read store.json", e);
        }
    }

    private static Reader openSeed() throws IOException {
        String path = System.getProperty("live.store");
        if (path != null && !path.isEmpty()) {
            return Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getResourceAsStream("/standin/store.json");
        if (in != null) {
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        File file = new File("stubs/standin/store.json");
        if (file.isFile()) {
            return Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
        }
        throw new IOException("store.json not found (class path /standin/store.json, stubs/standin/store.json, -Dlive.store)");
    }

    // accounts

    /** Copies of all accounts. */
    public synchronized List<Account> accounts() {
        return copyList(data.accounts, Account.class);
    }

    /** A copy of the account with this idx, or null. */
    public synchronized Account account(int idx) {
        Account a = find(idx);
        return a == null ? null : a.copy();
    }

    /** A copy of the account whose login name, phone or idx is this text, or null. */
    public synchronized Account accountByLogin(String login) {
        if (login == null) {
            return null;
        }
        String key = login.trim();
        for (Account a : data.accounts) {
            if (key.equalsIgnoreCase(a.loginName) || key.equals(a.phone) || key.equals(String.valueOf(a.idx))) {
                return a.copy();
            }
        }
        return null;
    }

    /** Copies of the accounts bound to this phone number. */
    public synchronized List<Account> accountsByPhone(String phone) {
        List<Account> out = new ArrayList<>();
        for (Account a : data.accounts) {
            if (phone != null && phone.equals(a.phone)) {
                out.add(a.copy());
            }
        }
        return out;
    }

    public synchronized boolean checkPassword(int idx, String password) {
        Account a = find(idx);
        if (a != null && password != null && a.passwordMd5 != null) {
            return a.passwordMd5.equals(AccountEndpoints.md5(password));
        }
        return a != null && password != null && password.equals(a.password);
    }

    /**
     * Checks a login: the account named by login name, phone or idx, with this password. Returns
     * a copy of the account with a fresh token, or null when the account is unknown or the
     * password is wrong.
     */
    public synchronized Account login(String login, String password) {
        Account found = accountByLogin(login);
        if (found == null || !checkPassword(found.idx, password)) {
            return null;
        }
        Account a = find(found.idx);
        a.token = Long.toHexString(Double.doubleToLongBits(Math.random())) + a.idx;
        return a.copy();
    }

    public synchronized long coins(int idx) {
        Account a = require(idx);
        return a.coins;
    }

    /**
     * Adds delta (negative to spend) to the account's coins and returns the new balance. Throws
     * IllegalStateException, changing nothing, when the balance would go below zero.
     */
    public synchronized long addCoins(int idx, long delta) {
        Account a = require(idx);
        if (a.coins + delta < 0) {
            throw new IllegalStateException("not enough coins: " + a.coins + " < " + (-delta));
        }
        a.coins += delta;
        return a.coins;
    }

    /**
     * Moves coins into the money box (amount > 0) or out of it (amount < 0) and returns the box's
     * new content. Throws IllegalStateException, changing nothing, when the side given from is short.
     */
    public synchronized long moveToBox(int idx, long amount) {
        Account a = require(idx);
        if (a.coins - amount < 0 || a.boxCoins + amount < 0) {
            throw new IllegalStateException("not enough coins to move " + amount);
        }
        a.coins -= amount;
        a.boxCoins += amount;
        return a.boxCoins;
    }

    public synchronized void setPassword(int idx, String password) {
        require(idx).password = password;
        require(idx).passwordMd5 = null;
    }

    /** A reset: from now on the password is the one whose MD5 this is. */
    public synchronized void setPasswordMd5(int idx, String md5) {
        require(idx).passwordMd5 = md5.toLowerCase();
    }

    /** Updates the profile fields given (null leaves a field as it is). */
    public synchronized Account updateProfile(int idx, String nick, Integer sex, String birthday,
                                              String province, String city, String signature) {
        Account a = require(idx);
        if (nick != null) a.nick = nick;
        if (sex != null) a.sex = sex;
        if (birthday != null) a.birthday = birthday;
        if (province != null) a.province = province;
        if (city != null) a.city = city;
        if (signature != null) a.signature = signature;
        return a.copy();
    }

    /** Records that this user confirmed the QR login key (the PC side then logs in); false for a key no PC page shows. */
    public synchronized boolean confirmQrLogin(String key, int idx) {
        require(idx);
        if (!data.qrKeys.contains(key)) return false;
        data.qrLogins.put(key, idx);
        return true;
    }

    /** idx of the user who confirmed this QR login key, or null. */
    public synchronized Integer qrLogin(String key) {
        return data.qrLogins.get(key);
    }

    // phone codes, phone accounts

    /** Issues a new 6-digit code for this phone (the SMS the stand-in would send) and returns it. */
    public synchronized String issueCode(String phone) {
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        data.codes.put(phone, code);
        // The SMS itself: printed where the one running the stand-in (the start's user) reads it.
        System.out.println("SMS to " + phone + ": your verification code is " + code);
        return code;
    }

    /** The code last issued for this phone and not yet used, or null (what the SMS said). */
    public synchronized String code(String phone) {
        return data.codes.get(phone);
    }

    /** Whether this is the phone's current code; a used code is gone. */
    public synchronized boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(data.codes.get(phone));
    }

    public synchronized void useCode(String phone) {
        data.codes.remove(phone);
    }

    public synchronized void setPhone(int idx, String phone) {
        require(idx).phone = phone;
    }

    /** A new account of this phone and password, logging in by phone or idx; returns a copy. */
    public synchronized Account createAccount(String phone, String password, int sex) {
        int idx = 10001;
        for (Account a : data.accounts) {
            if (a.idx >= idx && a.idx < 20000) idx = a.idx + 1;
        }
        Account a = new Account();
        a.idx = idx;
        a.loginName = "m" + idx;
        a.password = password;
        a.nick = "User" + idx;
        a.sex = sex;
        a.phone = phone;
        a.head = "/static/head/default.png";
        a.signature = "";
        a.birthday = "";
        a.province = "";
        a.city = "";
        data.accounts.add(a);
        return a.copy();
    }

    /** The account's token (the one its login handed out, or a new one). */
    public synchronized String token(int idx) {
        Account a = require(idx);
        if (a.token == null) {
            a.token = Long.toHexString(Double.doubleToLongBits(Math.random())) + a.idx;
        }
        return a.token;
    }

    public synchronized void setSecondPwd(int idx, String md5) {
        require(idx).secondPwd = md5;
    }

    // account cancellation

    public synchronized void requestCancellation(int idx, String time) {
        require(idx);
        data.cancellations.put(idx, time);
        for (IntConsumer listener : cancellationListeners) {
            listener.accept(idx);
        }
    }

    /**
     * Called with the account of every cancellation request from now on (the room server reviews
     * it). It runs under the store's lock, so it only hands the work on.
     */
    public void addCancellationListener(IntConsumer listener) {
        cancellationListeners.add(listener);
    }

    public synchronized boolean cancellationPending(int idx) {
        return data.cancellations.containsKey(idx);
    }

    /**
     * Answers a pending cancellation: approved removes the account (and its follows). Returns
     * false, changing nothing, when none is pending.
     */
    public synchronized boolean answerCancellation(int idx, boolean approved) {
        if (data.cancellations.remove(idx) == null) {
            return false;
        }
        if (approved) {
            data.accounts.removeIf(a -> a.idx == idx);
            data.follows.removeIf(f -> f.userIdx == idx || f.anchorIdx == idx);
        }
        return true;
    }

    /** Whether this nick must be reviewed before it is shown (it contains a review word). */
    public synchronized boolean nickNeedsReview(String nick) {
        for (String word : data.nickReviewWords) {
            if (nick != null && nick.toLowerCase(Locale.ROOT).contains(word)) return true;
        }
        return false;
    }

    public synchronized void setPendingNick(int idx, String nick) {
        require(idx).pendingNick = nick;
    }

    public synchronized void setHead(int idx, String head) {
        require(idx).head = head;
    }

    public synchronized void setWelcome(int idx, String welcome) {
        require(idx).welcome = welcome;
    }

    public synchronized void setContractUploaded(int idx) {
        require(idx).contractUploaded = true;
    }

    /** Signs the e-contract; false, changing nothing, when its file was not sent first. */
    public synchronized boolean signContract(int idx) {
        Account a = require(idx);
        if (!a.contractUploaded) return false;
        a.electronicSign = 1;
        return true;
    }

    /** Keeps an uploaded file under this name. */
    public synchronized void putUpload(String name, byte[] bytes) {
        data.uploads.put(name, bytes.clone());
    }

    /** An uploaded file, or null. */
    public synchronized byte[] upload(String name) {
        byte[] bytes = data.uploads.get(name);
        return bytes == null ? null : bytes.clone();
    }

    /** How many files were uploaded so far (names stay unique). */
    public synchronized int uploadCount() {
        return data.uploads.size();
    }

    // follows

    public synchronized boolean isFollowing(int userIdx, int anchorIdx) {
        for (Follow f : data.follows) {
            if (f.userIdx == userIdx && f.anchorIdx == anchorIdx) {
                return true;
            }
        }
        return false;
    }

    /** Follows (true) or unfollows (false); returns whether the relation changed. */
    public synchronized boolean setFollow(int userIdx, int anchorIdx, boolean follow) {
        require(userIdx);
        require(anchorIdx);
        if (follow == isFollowing(userIdx, anchorIdx) || userIdx == anchorIdx) {
            return false;
        }
        if (follow) {
            data.follows.add(new Follow(userIdx, anchorIdx));
        } else {
            data.follows.removeIf(f -> f.userIdx == userIdx && f.anchorIdx == anchorIdx);
        }
        return true;
    }

    /** idx of the users this user follows, in follow order. */
    public synchronized List<Integer> followed(int userIdx) {
        List<Integer> out = new ArrayList<>();
        for (Follow f : data.follows) {
            if (f.userIdx == userIdx) out.add(f.anchorIdx);
        }
        return out;
    }

    /** idx of this user's fans, in follow order. */
    public synchronized List<Integer> fans(int anchorIdx) {
        List<Integer> out = new ArrayList<>();
        for (Follow f : data.follows) {
            if (f.anchorIdx == anchorIdx) out.add(f.userIdx);
        }
        return out;
    }

    // rooms, records, notices

    public synchronized List<Room> rooms() {
        return copyList(data.rooms, Room.class);
    }

    /** The room this anchor runs, or the PC room where this anchor has a video position. */
    public synchronized Room roomOfAnchor(int anchorIdx) {
        for (Room r : data.rooms) {
            if (r.anchorIdx == anchorIdx || r.anchors != null && r.anchors.contains(anchorIdx)) return copy(r, Room.class);
        }
        return null;
    }

    public synchronized Room room(int roomId) {
        for (Room r : data.rooms) {
            if (r.roomId == roomId) return copy(r, Room.class);
        }
        return null;
    }

    public synchronized List<WatchRecord> watchRecords(int userIdx) {
        List<WatchRecord> out = new ArrayList<>();
        for (WatchRecord w : data.watchRecords) {
            if (w.userIdx == userIdx) out.add(copy(w, WatchRecord.class));
        }
        return out;
    }

    public synchronized void addWatchRecord(int userIdx, int anchorIdx, int roomId, String time) {
        data.watchRecords.removeIf(w -> w.userIdx == userIdx && w.anchorIdx == anchorIdx);
        WatchRecord w = new WatchRecord();
        w.userIdx = userIdx;
        w.anchorIdx = anchorIdx;
        w.roomId = roomId;
        w.time = time;
        data.watchRecords.add(0, w);
    }

    public synchronized int clearWatchRecords(int userIdx) {
        int before = data.watchRecords.size();
        data.watchRecords.removeIf(w -> w.userIdx == userIdx);
        return before - data.watchRecords.size();
    }

    /** Adds a notice for this user (0 = everyone) and returns its id. */
    public int addNotice(int userIdx, String title, String content, String time) {
        Notice n = new Notice();
        n.userIdx = userIdx;
        n.title = title;
        n.content = content;
        n.time = time;
        return addNotice(n);
    }

    /** Adds this notice (its id is given here) and tells the notice listeners; returns the id. */
    public int addNotice(Notice n) {
        synchronized (this) {
            int id = 1;
            for (Notice old : data.notices) {
                id = Math.max(id, old.id + 1);
            }
            n.id = id;
            data.notices.add(copy(n, Notice.class));
        }
        // Outside the lock: a listener (the room server) takes its own lock and then the store's.
        for (Consumer<Notice> listener : noticeListeners) {
            listener.accept(copy(n, Notice.class));
        }
        return n.id;
    }

    /** Called with every notice added from now on (the room server sends it to the user online). */
    public void addNoticeListener(Consumer<Notice> listener) {
        noticeListeners.add(listener);
    }

    /** Notices for this user (including those sent to everyone). */
    public synchronized List<Notice> notices(int userIdx) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : data.notices) {
            if (n.userIdx == 0 || n.userIdx == userIdx) out.add(copy(n, Notice.class));
        }
        return out;
    }

    // catalogs and config

    public synchronized List<Gift> gifts() {
        return copyList(data.gifts, Gift.class);
    }

    public synchronized List<GiftTab> giftTabs() {
        return copyList(data.giftTabs, GiftTab.class);
    }

    /** The props catalog (price 0: they are only given). */
    public synchronized List<Gift> props() {
        return copyList(data.props, Gift.class);
    }

    public synchronized List<Room> voiceRooms() {
        return copyList(data.voiceRooms, Room.class);
    }

    public synchronized List<Activity> activities() {
        return copyList(data.activities, Activity.class);
    }

    /** Room id -> the place the home list puts that room in at. */
    public synchronized Map<Integer, Integer> homePositions() {
        return new LinkedHashMap<>(data.homePositions);
    }

    /** The account's security questions and their answers, in order (empty when none are set). */
    public synchronized Map<String, String> securityQuestions(int idx) {
        Map<String, String> q = data.securityQuestions.get(idx);
        return q == null ? new LinkedHashMap<>() : new LinkedHashMap<>(q);
    }

    /** Copies of the props this user owns. */
    public synchronized List<BackpackItem> backpack(int userIdx) {
        List<BackpackItem> out = new ArrayList<>();
        for (BackpackItem b : data.backpack) {
            if (b.userIdx == userIdx && b.num > 0) out.add(copy(b, BackpackItem.class));
        }
        return out;
    }

    /**
     * Takes num of this prop from the user's backpack and returns how many are left. Throws
     * IllegalStateException when the user owns fewer.
     */
    public synchronized int useProp(int userIdx, int propId, int num) {
        for (BackpackItem b : data.backpack) {
            if (b.userIdx == userIdx && b.propId == propId && num > 0 && b.num >= num) {
                b.num -= num;
                return b.num;
            }
        }
        throw new IllegalStateException("not enough of prop " + propId);
    }

    /** Config values by id (text). */
    public synchronized Map<String, String> configs() {
        return new LinkedHashMap<>(data.configs);
    }

    /** The config version list (get_config.aspx); element 1 is the config version. */
    public synchronized List<String> configList() {
        return new ArrayList<>(data.configList);
    }

    /** Ads of this place (9 = splash), in seed order. */
    public synchronized List<Ad> ads(int type) {
        List<Ad> out = new ArrayList<>();
        for (Ad a : data.ads) {
            if (a.type == type) out.add(copy(a, Ad.class));
        }
        return out;
    }

    public synchronized Version version() {
        return copy(data.version, Version.class);
    }

    /** Publishes an app version: the version check offers it to older apps. */
    public synchronized void setVersion(String version, String content) {
        data.version.version = version;
        data.version.content = content;
    }

    public synchronized List<String> quickSpeaking() {
        return new ArrayList<>(data.quickSpeaking);
    }

    public synchronized List<VipCar> vipCars() {
        return copyList(data.vipCars, VipCar.class);
    }

    public synchronized GameConfig gameConfig() {
        return copy(data.gameConfig, GameConfig.class);
    }

    public synchronized int isOpenMob() {
        return data.isOpenMob;
    }

    // statistics, emojis, games

    public synchronized void addReport(String kind, int userIdx, Map<String, String> values) {
        Report r = new Report();
        r.kind = kind;
        r.userIdx = userIdx;
        r.values = new LinkedHashMap<>(values);
        data.reports.add(r);
    }

    /** Copies of the reports of this kind, oldest first. */
    public synchronized List<Report> reports(String kind) {
        List<Report> out = new ArrayList<>();
        for (Report r : data.reports) {
            if (r.kind.equals(kind)) out.add(copy(r, Report.class));
        }
        return out;
    }

    public synchronized List<Integer> emojis() {
        return new ArrayList<>(data.emojis);
    }

    public synchronized List<Game> games() {
        return copyList(data.games, Game.class);
    }

    // helpers

    private Account find(int idx) {
        for (Account a : data.accounts) {
            if (a.idx == idx) return a;
        }
        return null;
    }

    private Account require(int idx) {
        Account a = find(idx);
        if (a == null) {
            throw new IllegalArgumentException("no account " + idx);
        }
        return a;
    }

    private static <T> T copy(T value, Class<T> type) {
        return value == null ? null : GSON.fromJson(GSON.toJson(value), type);
    }

    private static <T> List<T> copyList(List<T> values, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (T v : values) out.add(copy(v, type));
        return out;
    }
}
