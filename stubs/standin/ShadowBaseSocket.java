/*
 * Stand-in (not part of the app): the replacement of the room socket's native library libRoomSock
 * (which can't be had). A Robolectric shadow of com.tg.live.net.socket.BaseSocket, registered for
 * every test and the start in src/test/resources/robolectric.properties (shadows=, and
 * instrumentedPackages=com.tg.live.net.socket). It implements BaseSocket's 96 natives in Java over
 * ONE TCP connection (RoomClient, frame RoomWire) to the stand-in room server (RoomServer), and
 * calls BaseSocket's own Java callbacks (onLoginSuccess ... onDefaultMessage, drawGiftInfo) back
 * with what the server sends, on the connection's reader thread (as the native thread did).
 * BaseSocket's Java code stays as it is; only its natives are replaced.
 *
 * Address: the debug overrides customIP/customPort (LoginHelper, MiaoDebugFra) while switchIP(true)
 * holds, else ServerConfig.roomSocketHost()/roomSocketPort() (setting live.room = host:port). Only this
 * machine is ever dialled: a host that is not a loopback address is refused (login fails).
 * startServer() connects and sends setAppInfo and login; every other native is sent as it is
 * called, in call order, as a frame named after the native with its arguments. After closeSocket()
 * the next native sent connects again, to the address given then, and logs in first.
 */
package standin;

import com.tg.live.util.ServerConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.util.Log;

// Named, not referenced: this file compiles without BaseSocket, and the shadow applies once
// BaseSocket is loaded.
@Implements(className = ShadowBaseSocket.BASE_SOCKET, isInAndroidSdk = false)
public class ShadowBaseSocket {

    static final String BASE_SOCKET = "com.tg.live.net.socket.BaseSocket";
    private static final String TAG = "ShadowBaseSocket";
    /** Every open connection, so the resetter can close those a test left behind. */
    private static final Set<ShadowBaseSocket> OPEN = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<ShadowBaseSocket, Boolean>()));

    /** The BaseSocket this shadow stands behind. */
    @RealObject
    private Object real;

    /** Connects and sends, one task after another, so frames keep the order of the calls. */
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "room-socket-io");
        t.setDaemon(true);
        return t;
    });
    private volatile RoomClient client;
    private Object[] appInfo;
    private Object[] loginArgs;
    private String customIp;
    private int customPort;
    /** switchIP(true): the custom address is dialled; false: the setting's. */
    private boolean custom;
    /** Set by closeSocket(): the next native sent while logged in connects again (io thread only). */
    private boolean reconnect;

    // connection

    @Implementation
    protected int setAppInfo(String version, int appId, String deviceInfo, String appChannel, boolean isDebug) {
        appInfo = new Object[]{version, appId, deviceInfo, appChannel, isDebug};
        if (client != null) send("setAppInfo", appInfo);
        return 0;
    }

    /** Keeps the account for startServer(), which connects and logs in (LoginHelper calls login first). */
    @Implementation
    protected int login(String uid, String pwd, int loginType) {
        loginArgs = new Object[]{uid, pwd, loginType};
        return 0;
    }

    @Implementation
    protected void switchIP(boolean notSocket) {
        custom = notSocket;
    }

    @Implementation
    protected void customIP(String ip) {
        customIp = ip;
    }

    @Implementation
    protected void customPort(int port) {
        customPort = port;
    }

    @Implementation
    protected int addIP(String ip, int port) {
        // A second server address for the native host list; there is one stand-in server.
        return 0;
    }

    @Implementation
    protected void setDomain(String domain) {
        // Domain of the native host list; the address comes from ServerConfig.
    }

    @Implementation
    protected void changeTransIP(int serverIP, String localIP) {
        // Relay ("trans") servers carried media on the native side; the stand-in has none.
    }

    /** (Re)connects to the room server and, when login() was called, logs in. */
    @Implementation
    protected int startServer() {
        final Object[] login = loginArgs;
        final Object[] info = appInfo;
        final String ipOverride = custom ? customIp : null;
        final int portOverride = custom ? customPort : 0;
        io.execute(() -> connect(login, info, ipOverride, portOverride));
        return 0;
    }

    private void connect(Object[] login, Object[] info, String ipOverride, int portOverride) {
        closeClient();
        reconnect = false;
        String host = ipOverride != null && !ipOverride.isEmpty() ? ipOverride : ServerConfig.roomSocketHost();
        int port = portOverride > 0 ? portOverride : ServerConfig.roomSocketPort();
        try {
            if (!isLoopback(host)) {
                throw new IOException("room server " + host + " is not on this machine (set live.room)");
            }
            client = new RoomClient(host, port, new Listener());
            OPEN.add(this);
            if (info != null) client.send("setAppInfo", info);
            if (login != null) client.send("login", login);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "connect " + host + ":" + port + " failed", e);
            if (login != null) callBack("onLoginFailed", -1, "room server unreachable: " + e.getMessage());
        }
    }

    /** Ends the connection to the present address; the next native sent connects to the one then given. */
    @Implementation
    protected void closeSocket() {
        io.execute(() -> {
            closeClient();
            reconnect = true;
        });
    }

    /** Logs out: the server ends the session, then the connection is closed. */
    @Implementation
    protected void exitLogin() {
        loginArgs = null;
        send("exitLogin");
        io.execute(this::closeClient);
    }

    @Implementation
    protected int enterRoom(int commonIdx, String roomPws, boolean isPrivateChat, boolean shouldUpMic, int flag) {
        send("enterRoom", commonIdx, roomPws, isPrivateChat, shouldUpMic, flag);
        return 0;
    }

    /** Closes the connections tests leave open (BaseSocket's instance outlives a test). */
    @Resetter
    public static void reset() {
        ShadowBaseSocket[] open;
        synchronized (OPEN) {
            open = OPEN.toArray(new ShadowBaseSocket[0]);
            OPEN.clear();
        }
        for (ShadowBaseSocket s : open) {
            s.loginArgs = null;
            s.customIp = null;
            s.customPort = 0;
            s.custom = false;
            s.io.execute(s::closeClient);
        }
    }

    private void closeClient() {
        RoomClient c = client;
        client = null;
        if (c != null) c.close();
        OPEN.remove(this);
    }

    private static boolean isLoopback(String host) {
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }

    private void send(final String name, final Object... args) {
        io.execute(() -> {
            if (client == null && reconnect && loginArgs != null) connect(loginArgs, appInfo, custom ? customIp : null, custom ? customPort : 0);
            RoomClient c = client;
            if (c == null) {
                Log.w(TAG, name + " dropped: not connected");
                return;
            }
            c.send(name, args);
        });
    }

    // callbacks

    private final class Listener implements RoomClient.Listener {
        @Override
        public void onMessage(RoomWire.Message m) {
            callBack(m.name, m.args);
        }

        @Override
        public void onClosed(IOException cause) {
            if (cause != null) Log.w(TAG, "room connection lost: " + cause);
        }
    }

    private static final Map<String, Method> CALLBACKS = new HashMap<>();

    /** Calls BaseSocket's public callback of this name and argument count on the real object. */
    private void callBack(String name, Object... args) {
        Method method;
        synchronized (CALLBACKS) {
            String key = name + "/" + args.length;
            method = CALLBACKS.get(key);
            if (method == null) {
                for (Method m : real.getClass().getMethods()) {
                    if (m.getName().equals(name) && m.getParameterTypes().length == args.length
                            && (name.startsWith("on") || name.equals("drawGiftInfo"))) {
                        method = m;
                        break;
                    }
                }
                if (method == null) {
                    Log.w(TAG, "no BaseSocket callback " + key);
                    return;
                }
                CALLBACKS.put(key, method);
            }
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[args.length];
        for (int k = 0; k < args.length; k++) values[k] = convert(args[k], types[k]);
        try {
            method.invoke(real, values);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "callback " + name + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "callback " + name, e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == int.class) return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v == null ? 0 : ((Number) v).intValue();
        if (type == long.class) return v == null ? 0L : ((Number) v).longValue();
        if (type == double.class) return v == null ? 0d : ((Number) v).doubleValue();
        if (type == boolean.class) return v instanceof Number ? ((Number) v).intValue() != 0 : v != null && (Boolean) v;
        if (type == String.class) return v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v;
        if (type == byte[].class) return v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8) : v == null ? new byte[0] : v;
        return v;
    }

    // every other native: sent as called

    @Implementation
    protected void changeState(boolean state) {
        send("changeState", state);
    }

    @Implementation
    protected void changeAppState(boolean appState) {
        send("changeAppState", appState);
    }

    @Implementation
    protected void changeVoiceAutoUp(boolean enabled) {
        send("changeVoiceAutoUp", enabled);
    }

    @Implementation
    protected void enterLiveRoom(int commonIdx, int roomSource) {
        send("enterLiveRoom", commonIdx, roomSource);
    }

    @Implementation
    protected void enterVoiceRoom(int commonIdx, int roomSource) {
        send("enterVoiceRoom", commonIdx, roomSource);
    }

    @Implementation
    protected void requestBuyRide() {
        send("requestBuyRide");
    }

    @Implementation
    protected void multiVideoLiveOpen(int commonIdx, double latitude, double longitude) {
        send("multiVideoLiveOpen", commonIdx, latitude, longitude);
    }

    @Implementation
    protected void multiVideoLiveClose() {
        send("multiVideoLiveClose");
    }

    @Implementation
    protected void offLive(int commonIdx) {
        send("offLive", commonIdx);
    }

    @Implementation
    protected void exitRoom() {
        send("exitRoom");
    }

    @Implementation
    protected void kickOutUser(int idx) {
        send("kickOutUser", idx);
    }

    @Implementation
    protected void voiceBlockChat(int userIdx) {
        send("voiceBlockChat", userIdx);
    }

    @Implementation
    protected void voiceRoomGift(int giftId, int giftCount, int amount, String receiver) {
        send("voiceRoomGift", giftId, giftCount, amount, receiver);
    }

    @Implementation
    protected void sendMessage(int idx, String userId, String content, int propType, int prop, int flag, int spender, String receiver) {
        send("sendMessage", idx, userId, content, propType, prop, flag, spender, receiver);
    }

    @Implementation
    protected void sendHornChat(int propType, byte[] byteContent) {
        send("sendHornChat", propType, byteContent);
    }

    @Implementation
    protected void sendProperty(int idx, int prop, int giftId, int count, int isGift) {
        send("sendProperty", idx, prop, giftId, count, isGift);
    }

    @Implementation
    protected void sendVoiceProperty(int idx, int prop, int giftId, int count, String receiver) {
        send("sendVoiceProperty", idx, prop, giftId, count, receiver);
    }

    @Implementation
    protected void sendDrawGift(int rewarder, int id, int count, int rewarded, byte[] content) {
        send("sendDrawGift", rewarder, id, count, rewarded, content);
    }

    @Implementation
    protected void sendAudio(int idx, String roomId, String userId, int multi, int userSource, int spender, int targetId, String receiver, int propType) {
        send("sendAudio", idx, roomId, userId, multi, userSource, spender, targetId, receiver, propType);
    }

    @Implementation
    protected void sendPicture(int idx, String roomId, String userId, int spender, int flag, int pictureId, int money, String picUrl) {
        send("sendPicture", idx, roomId, userId, spender, flag, pictureId, money, picUrl);
    }

    @Implementation
    protected void sendFollow(int idx, String userId) {
        send("sendFollow", idx, userId);
    }

    @Implementation
    protected void followUser(int idx) {
        send("followUser", idx);
    }

    @Implementation
    protected void sendTransfer(int idx, String roomId, int spender, int targetId) {
        send("sendTransfer", idx, roomId, spender, targetId);
    }

    @Implementation
    protected void requestAnchorRankInfo(int idx, int index) {
        send("requestAnchorRankInfo", idx, index);
    }

    @Implementation
    protected void sendGift(int gift, int type, int uid) {
        send("sendGift", gift, type, uid);
    }

    @Implementation
    protected void sendChatGift(int gift, String nickname, String receiver, int userCount, int price, int type, int uid, int savedAmount, int targetId, int propType) {
        send("sendChatGift", gift, nickname, receiver, userCount, price, type, uid, savedAmount, targetId, propType);
    }

    @Implementation
    protected void sendEmoji(int userId, int emojiId, int emojiType, int targetId) {
        send("sendEmoji", userId, emojiId, emojiType, targetId);
    }

    @Implementation
    protected void sendPhoneChat(int id, String message, int flag) {
        send("sendPhoneChat", id, message, flag);
    }

    @Implementation
    protected void refusedPhone(int idx) {
        send("refusedPhone", idx);
    }

    @Implementation
    protected void hangUpPhone(int replier) {
        send("hangUpPhone", replier);
    }

    @Implementation
    protected void answerPhone(int replier) {
        send("answerPhone", replier);
    }

    @Implementation
    protected void requestPhone(int anchorId) {
        send("requestPhone", anchorId);
    }

    @Implementation
    protected void cancelRequestPhone() {
        send("cancelRequestPhone");
    }

    @Implementation
    protected void callPhone(int idx, String roomId, String roomPws, String userId, int coins, int flag, int spender) {
        send("callPhone", idx, roomId, roomPws, userId, coins, flag, spender);
    }

    @Implementation
    protected void like(int idx, int num) {
        send("like", idx, num);
    }

    @Implementation
    protected void setMainMic(int micNumber) {
        send("setMainMic", micNumber);
    }

    @Implementation
    protected void phoneAnmation(int idx, int animation, int requestFlag) {
        send("phoneAnmation", idx, animation, requestFlag);
    }

    @Implementation
    protected void addAdmin(int idx) {
        send("addAdmin", idx);
    }

    @Implementation
    protected void responseAdminRequest(boolean flag, int idx) {
        send("responseAdminRequest", flag, idx);
    }

    @Implementation
    protected void responseInviteLiveRequest(boolean accept, int idx, int type) {
        send("responseInviteLiveRequest", accept, idx, type);
    }

    @Implementation
    protected void kickOut(int idx, int nTime) {
        send("kickOut", idx, nTime);
    }

    @Implementation
    protected void forbiddenTalk(boolean nIsCancel, int idx) {
        send("forbiddenTalk", nIsCancel, idx);
    }

    @Implementation
    protected void unForbidUser(int idx) {
        send("unForbidUser", idx);
    }

    @Implementation
    protected void videoLiveOpen(double longtitude, double latitude, int flag, byte[] locatonCity) {
        send("videoLiveOpen", longtitude, latitude, flag, locatonCity);
    }

    @Implementation
    protected void videoLiveClose() {
        send("videoLiveClose");
    }

    @Implementation
    protected void videoEmoji(int idx, int emojiId, int emojiType) {
        send("videoEmoji", idx, emojiId, emojiType);
    }

    @Implementation
    protected void getTaskInfo() {
        send("getTaskInfo");
    }

    @Implementation
    protected void requestTaskList(byte[] appVersion, byte[] appChannel) {
        send("requestTaskList", appVersion, appChannel);
    }

    @Implementation
    protected void requestTaskReward(int taskId) {
        send("requestTaskReward", taskId);
    }

    @Implementation
    protected void changeGiftCounterState(boolean sendGiftDetail) {
        send("changeGiftCounterState", sendGiftDetail);
    }

    @Implementation
    protected void redPacketEnd(int roomId) {
        send("redPacketEnd", roomId);
    }

    @Implementation
    protected void sendTaskComplete(int taskId, int status) {
        send("sendTaskComplete", taskId, status);
    }

    @Implementation
    protected void launchRedPacket(int redPacketType) {
        send("launchRedPacket", redPacketType);
    }

    @Implementation
    protected void sendCocosGift(int giftTimes, String giftId, int flag, String giftName, String giftType, String showType, int giftSilverTotal, int uid) {
        send("sendCocosGift", giftTimes, giftId, flag, giftName, giftType, showType, giftSilverTotal, uid);
    }

    @Implementation
    protected void autoRenewal(boolean flag) {
        send("autoRenewal", flag);
    }

    @Implementation
    protected void tg1V1TradeStatus(int targetId, int tradeType, int tradeStatus) {
        send("tg1V1TradeStatus", targetId, tradeType, tradeStatus);
    }

    @Implementation
    protected void loginSendToken(int idx, int to, String token) {
        send("loginSendToken", idx, to, token);
    }

    @Implementation
    protected void tgChatUser() {
        send("tgChatUser");
    }

    @Implementation
    protected void tgCheckOrder() {
        send("tgCheckOrder");
    }

    @Implementation
    protected void sendIpInfo(int idx, String ip, String sendByte, String ssoToken, int saleId, String uid) {
        send("sendIpInfo", idx, ip, sendByte, ssoToken, saleId, uid);
    }

    @Implementation
    protected void turnOnDistribute(boolean flag) {
        send("turnOnDistribute", flag);
    }

    @Implementation
    protected void openRedPacket(int activityId) {
        send("openRedPacket", activityId);
    }

    @Implementation
    protected void openRedPacketInfo(int activityId) {
        send("openRedPacketInfo", activityId);
    }

    @Implementation
    protected void startToll(int to) {
        send("startToll", to);
    }

    @Implementation
    protected void continueToll(int idx, int flag, int to) {
        send("continueToll", idx, flag, to);
    }

    @Implementation
    protected void loginOut1V1() {
        send("loginOut1V1");
    }

    @Implementation
    protected void sendMsg(int type, int typeIndex, byte[] buffer) {
        send("sendMsg", type, typeIndex, buffer);
    }

    @Implementation
    protected void changeUserCDN(int type, int cdn) {
        send("changeUserCDN", type, cdn);
    }

    @Implementation
    protected void changeUserCDNResult(int type, int typeIndex, int cdn, int url_len, byte[] url, byte[] ip, byte[] ssoToken) {
        send("changeUserCDNResult", type, typeIndex, cdn, url_len, url, ip, ssoToken);
    }

    @Implementation
    protected void getUserTransIp(int toUser) {
        send("getUserTransIp", toUser);
    }

    @Implementation
    protected void deleteOfflineMsg() {
        send("deleteOfflineMsg");
    }

    @Implementation
    protected void createMultiRoom(String roomName, String roomPsw) {
        send("createMultiRoom", roomName, roomPsw);
    }

    @Implementation
    protected void voiceMicLock(int queue, boolean flag) {
        send("voiceMicLock", queue, flag);
    }

    @Implementation
    protected void voiceMicClose(int queue, boolean flag) {
        send("voiceMicClose", queue, flag);
    }

    @Implementation
    protected void changeMultiRoomPassword(String roomNoPsw) {
        send("changeMultiRoomPassword", roomNoPsw);
    }

    @Implementation
    protected void changeMultiRoomName(byte[] roomNoName) {
        send("changeMultiRoomName", roomNoName);
    }

    @Implementation
    protected void voiceChangeRoomAnnouncement(String roomName, byte[] roomAnnouncement) {
        send("voiceChangeRoomAnnouncement", roomName, roomAnnouncement);
    }

    @Implementation
    protected void voiceChangeRoom(String roomName, String roomPsw, String descriptor, int nRoomType) {
        send("voiceChangeRoom", roomName, roomPsw, descriptor, nRoomType);
    }

    @Implementation
    protected void voiceChat(int flag, int typeIndex, byte[] message) {
        send("voiceChat", flag, typeIndex, message);
    }

    @Implementation
    protected void voiceAddRoomAdmin(int typeIndex, int nStyle) {
        send("voiceAddRoomAdmin", typeIndex, nStyle);
    }

    @Implementation
    protected void voiceEnterPwd(String psw, boolean isFreedom) {
        send("voiceEnterPwd", psw, isFreedom);
    }

    @Implementation
    protected void voiceAddRoomAdminResponse(int type, int typeIndex, boolean isCancel) {
        send("voiceAddRoomAdminResponse", type, typeIndex, isCancel);
    }

    @Implementation
    protected void voiceRequestPhone(int accessType, int roomId, boolean isAudio) {
        send("voiceRequestPhone", accessType, roomId, isAudio);
    }

    @Implementation
    protected void voiceShotBarrage(int to, int userIdx, byte[] message) {
        send("voiceShotBarrage", to, userIdx, message);
    }
}
