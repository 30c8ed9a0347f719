package com.tg.live.util;

import okhttp3.HttpUrl;

/**
 * The app's server addresses. They come from a setting: the system property {@code live.server}
 * (for example {@code http://127.0.0.1:18080}) points every HTTP host here; when it is unset the
 * app's own hosts below are used. The property {@code live.room} ({@code host:port}) gives the
 * room socket's address the same way. The setting is read each time a host is asked for; the two
 * URL fields are refreshed by {@link #confirmDomain(String)}.
 */
public final class ServerConfig {

    public static final String SERVER_SETTING = "live.server";
    public static final String ROOM_SETTING = "live.room";

    // The app's own hosts, used only when live.server is unset.
    private static final String[] API_DOMAINS = {"https://mobile.liveapp.example", "https://mobile2.liveapp.example"};
    private static final String LIVE = "https://live.liveapp.example";
    private static final String INDEX = "https://index.liveapp.example";
    private static final String PAY = "https://pay.liveapp.example";
    private static final String UPLOAD = "https://upload.liveapp.example";
    private static final String ROOM = "https://room.liveapp.example";
    private static final String YUEBA = "https://yueba.liveapp.example";
    private static final String TUIREG = "https://tuireg.liveapp.example";
    private static final String MOB_CLIENT = "https://mobclient.liveapp.example";
    private static final String MOB = "https://mob.liveapp.example";
    private static final String KUAI_MOBILE = "https://kuaimobile.liveapp.example";
    private static final String WEB = "https://web.liveapp.example";
    private static final String STAT = "https://stat.liveapp.example";
    private static final String IP = "https://ip.liveapp.example";
    private static final String FILE = "http://203.0.113.10";
    private static final String[] PING_HOSTS = {"service.example", "proxy1.service.example", "mirror.example", "proxy1.relay.example"};
    private static final String ROOM_SOCKET_HOST = "203.0.113.10";
    private static final int ROOM_SOCKET_PORT = 9007;

    /** Answers NetIpBean {ip, addr}: this device's outside address. */
    public static String netIpUrl;
    /** Answers NetIpBean {ip}: the same lookup, used by ConfigManager. */
    public static String WHOIS_URL;

    private static volatile String domain;

    static {
        confirmDomain(chooseDomain());
    }

    private ServerConfig() {
    }

    /** The live.server setting without a trailing slash, or null when unset. */
    private static String setting() {
        String value = System.getProperty(SERVER_SETTING);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    private static String host(String own) {
        String server = setting();
        return server != null ? server : own;
    }

    /** base + "/" + path, with exactly one slash between them. */
    public static String join(String base, String path) {
        if (path == null || path.isEmpty()) {
            return base;
        }
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return base + path.substring(1);
        }
        return baseSlash || pathSlash ? base + path : base + "/" + path;
    }

    /** The API domain to use: the setting, otherwise the first of the app's own. */
    public static String chooseDomain() {
        String server = setting();
        return server != null ? server : API_DOMAINS[0];
    }

    /** Makes this the API domain and refreshes the URL fields. */
    public static void confirmDomain(String chosen) {
        domain = chosen;
        netIpUrl = join(host(IP), "/getip.aspx");
        WHOIS_URL = join(host(IP), "/whois.aspx");
    }

    // hosts of the request library

    public static String apiHost() {
        return host(domain);
    }

    public static String liveHost() {
        return host(LIVE);
    }

    public static String indexHost() {
        return host(INDEX);
    }

    public static String payHost() {
        return host(PAY);
    }

    public static String uploadHost() {
        return host(UPLOAD);
    }

    // URL builders

    public static String mobileUrl(String path) {
        return join(apiHost(), path);
    }

    public static String roomUrl(String path) {
        return join(host(ROOM), path);
    }

    public static String yuebaUrl(String path) {
        return join(host(YUEBA), path);
    }

    public static String payUrl(String path) {
        return join(payHost(), path);
    }

    public static String tuiregUrl(String path) {
        return join(host(TUIREG), path);
    }

    public static String mobClientUrl(String path) {
        return join(host(MOB_CLIENT), path);
    }

    public static String mobUrl(String path) {
        return join(host(MOB), path);
    }

    public static String liveUrl(String path) {
        return join(host(STAT), path);
    }

    public static String kuaiMobileUrl(String path) {
        return join(host(KUAI_MOBILE), path);
    }

    public static String webUrl(String path) {
        return join(host(WEB), path);
    }

    /** A page of the web host (rank pages). */
    public static String buildUrl(String path) {
        return webUrl(path);
    }

    /** A page of the web host opened in a dialog's web view. */
    public static String buildWebUrl(String path) {
        return webUrl(path);
    }

    /** The electronic-contract file service. */
    public static String fileUrl(String path) {
        return join(host(FILE), path);
    }

    /** The i-th host the network check pings. */
    public static String pingHost(int i) {
        return hostName(PING_HOSTS[i]);
    }

    /** The host name to look up or ping for this one: the setting's host when live.server is set. */
    public static String hostName(String host) {
        String server = setting();
        if (server == null) {
            return host;
        }
        HttpUrl url = HttpUrl.parse(server);
        return url == null ? server : url.host();
    }

    // room socket

    /** Host of the room socket server: live.room's host part, otherwise the app's own. */
    public static String roomSocketHost() {
        String room = System.getProperty(ROOM_SETTING);
        if (room == null || room.trim().isEmpty()) {
            return ROOM_SOCKET_HOST;
        }
        room = room.trim();
        int colon = room.lastIndexOf(':');
        return colon < 0 ? room : room.substring(0, colon);
    }

    /** Port of the room socket server: live.room's port part, otherwise the app's own. */
    public static int roomSocketPort() {
        String room = System.getProperty(ROOM_SETTING);
        if (room == null || room.trim().isEmpty()) {
            return ROOM_SOCKET_PORT;
        }
        room = room.trim();
        int colon = room.lastIndexOf(':');
        return colon < 0 ? ROOM_SOCKET_PORT : Integer.parseInt(room.substring(colon + 1));
    }

    /** Whether live.room is set (route probes run only then). */
    public static boolean hasRoomSetting() {
        String room = System.getProperty(ROOM_SETTING);
        return room != null && !room.trim().isEmpty();
    }
}
