/*
 * Connects the app to a native socket library named RoomSock. The native methods carry requests
 * out to it. The plain Java methods take server results as strings, ints and byte arrays, and
 * write them into the shared AppState or hand them to manager singletons and EventBus subscribers.
 * Login results fill AppState.userInfo before any LoginEvent is posted. Room callbacks mostly pass
 * their raw buffers straight to RoomMessageHandler. onDefaultMessage switches on a numeric message
 * type, reads each body at fixed byte offsets and picks the handler for it. A single instance from
 * getInstance is shared by every caller.
 */
package com.tg.live.net.socket;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.ijk.media.player.pragma.DebugLog;
import com.tg.live.config.AppState;
import com.tg.live.entity.EmojiBean;
import com.tg.live.entity.LiveParameterBean;
import com.tg.live.entity.LoginResultBean;
import com.tg.live.entity.NewSystemMsgBean;
import com.tg.live.entity.PropertyTempInfoBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.VoiceBgBean;
import com.tg.live.entity.event.AccountDestroyEvent;
import com.tg.live.entity.event.ChatNoCoinEvent;
import com.tg.live.entity.event.EventActivationEvent;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.entity.event.LogoutEvent;
import com.tg.live.entity.mytask.ReceiveTaskBean;
import com.tg.live.entity.mytask.RewardBean;
import com.tg.live.entity.socket.BeginShowBean;
import com.tg.live.entity.socket.LoginUserInfoBean;
import com.tg.live.entity.socket.OneByOnePassMessageBean;
import com.tg.live.entity.socket.RoomEnterFailBean;
import com.tg.live.entity.socket.RoomEnterSuccessBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.manager.RoomGiftManager;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.VoiceBackgroundManager;
import com.tg.live.ui.activity.YouthActivity;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.JsonUtils;
import com.tg.live.util.LiveDataHandler;
import com.tg.live.util.ToastUtil;
import com.tiange.codec.MessageCodec;
import com.tiange.kid.KidManager;

import org.greenrobot.eventbus.EventBus;

public class BaseSocket {
    /**
     * Each native method has its body in the RoomSock library, so its parameter types, order and
     * count must match the native side. A mismatch only shows when the method is called, as an
     * UnsatisfiedLinkError.
     */
    public native int startServer();

    public native void closeSocket();

    public native void changeState(boolean state);

    public native int addIP(String ip, int port);

    public native void changeAppState(boolean appState);

    public native void changeVoiceAutoUp(boolean enabled);

    public native int login(String uid, String pwd, int loginType);

    public native void exitLogin();

    public native void enterLiveRoom(int commonIdx, int roomSource);

    public native void enterVoiceRoom(int commonIdx, int roomSource);

    public native void requestBuyRide();

    public native void multiVideoLiveOpen(int commonIdx, double latitude, double longitude);

    public native void multiVideoLiveClose();

    public native int setAppInfo(String version, int appId, String deviceInfo, String appChannel, boolean isDebug);

    public native void offLive(int commonIdx);

    public native int enterRoom(int commonIdx, String roomPws, boolean isPrivateChat, boolean shouldUpMic, int flag);

    public native void exitRoom();

    public native void kickOutUser(int idx);

    public native void voiceBlockChat(int userIdx);

    public native void switchIP(boolean notSocket);

    public native void voiceRoomGift(int giftId, int giftCount, int amount, String receiver);

    public native void sendMessage(int idx, String userId, String content, int propType, int prop, int flag, int spender, String receiver);

    public native void sendHornChat(int propType, byte[] byteContent);

    public native void sendProperty(int idx, int prop, int giftId, int count, int isGift);

    public native void sendVoiceProperty(int idx, int prop, int giftId, int count, String receiver);

    public native void sendDrawGift(int rewarder, int id, int count, int rewarded, byte[] content);

    public native void sendAudio(int idx, String roomId, String userId, int multi, int userSource, int spender, int targetId, String receiver, int propType);

    public native void sendPicture(int idx, String roomId, String userId, int spender, int flag, int pictureId, int money, String picUrl);

    public native void sendFollow(int idx, String userId);

    public native void followUser(int idx);

    public native void sendTransfer(int idx, String roomId, int spender, int targetId);

    public native void requestAnchorRankInfo(int idx, int index);

    public native void sendGift(int gift, int type, int uid);

    public native void sendChatGift(int gift, String nickname, String receiver, int userCount, int price, int type, int uid, int savedAmount, int targetId, int propType);

    public native void sendEmoji(int userId, int emojiId, int emojiType, int targetId);

    public native void sendPhoneChat(int id, String message, int flag);

    public native void refusedPhone(int idx);

    public native void hangUpPhone(int replier);

    public native void answerPhone(int replier);

    public native void requestPhone(int anchorId);

    public native void cancelRequestPhone();

    public native void callPhone(int idx, String roomId, String roomPws, String userId, int coins, int flag, int spender);

    public native void like(int idx, int num);

    public native void setMainMic(int micNumber);

    public native void phoneAnmation(int idx, int animation, int requestFlag);

    public native void addAdmin(int idx);

    public native void responseAdminRequest(boolean flag, int idx);

    public native void responseInviteLiveRequest(boolean accept, int idx, int type);

    public native void kickOut(int idx, int nTime);

    public native void forbiddenTalk(boolean nIsCancel, int idx);

    public native void unForbidUser(int idx);

    /**
     * The order here is longitude then latitude, the reverse of multiVideoLiveOpen, so swapping
     * the two compiles but sends the wrong position.
     */
    public native void videoLiveOpen(double longtitude, double latitude, int flag, byte[] locatonCity);

    public native void videoLiveClose();

    public native void videoEmoji(int idx, int emojiId, int emojiType);

    /**
     * request task info list
     */
    public native void getTaskInfo();

    /**
     * Unlike setAppInfo, which takes the version and channel as Strings, this takes them as byte
     * arrays, so callers must encode them first.
     */
    public native void requestTaskList(byte[] appVersion, byte[] appChannel);

    public native void requestTaskReward(int taskId);

    public native void changeGiftCounterState(boolean sendGiftDetail);

    public native void redPacketEnd(int roomId);

    public native void sendTaskComplete(int taskId, int status);

    public native void launchRedPacket(int redPacketType);

    public native void sendCocosGift(int giftTimes, String giftId, int flag, String giftName, String giftType, String showType, int giftSilverTotal, int uid);

    public native void autoRenewal(boolean flag);

    public native void tg1V1TradeStatus(int targetId, int tradeType, int tradeStatus);

    public native void loginSendToken(int idx, int to, String token);

    public native void tgChatUser();

    public native void tgCheckOrder();

    public native void sendIpInfo(int idx, String ip, String sendByte, String ssoToken, int saleId, String uid);

    public native void turnOnDistribute(boolean flag);

    public native void openRedPacket(int activityId);

    public native void openRedPacketInfo(int activityId);

    public native void startToll(int to);

    public native void continueToll(int idx, int flag, int to);

    public native void setDomain(String domain);

    public native void customIP(String IP);

    public native void customPort(int port);

    public native void loginOut1V1();

    public native void changeTransIP(int serverIP, String localIP);

    /**
     * Raw form of sendMsg. The varargs overload further down encodes its arguments and then ends
     * up here with the same type and typeIndex.
     */
    public native void sendMsg(int type, int typeIndex, byte[] buffer);

    public native void changeUserCDN(int type, int cdn);

    public native void changeUserCDNResult(int type, int typeIndex, int cdn, int url_len, byte[] url, byte[] ip, byte[] ssoToken);

    public native void getUserTransIp(int toUser);

    public native void deleteOfflineMsg();

    public native void createMultiRoom(String roomName, String roomPsw);

    public native void voiceMicLock(int queue, boolean flag);

    public native void voiceMicClose(int queue, boolean flag);

    public native void changeMultiRoomPassword(String roomNoPsw);

    public native void changeMultiRoomName(byte[] roomNoName);

    public native void voiceChangeRoomAnnouncement(String roomName, byte[] roomAnnouncement);

    public native void voiceChangeRoom(String roomName, String roomPsw, String descriptor, int nRoomType);

    public native void voiceChat(int flag, int typeIndex, byte[] message);

    /**
     * add room admin
     */
    public native void voiceAddRoomAdmin(int typeIndex, int nStyle);

    public native void voiceEnterPwd(String psw, boolean isFreedom);

    public native void voiceAddRoomAdminResponse(int type, int typeIndex, boolean isCancel);

    public native void voiceRequestPhone(int accessType, int roomId, boolean isAudio);

    public native void voiceShotBarrage(int to, int userIdx, byte[] message);

    /**
     * The constructor is private, so getInstance is the only way to get an object and every caller
     * shares the one it returns.
     */
    private BaseSocket() {
    }

    /**
     * Created lazily by getInstance. Nothing in this class clears it, so once set it lasts as long
     * as the class is loaded.
     */
    private static BaseSocket instance;

    /**
     * Double-checked creation. The outer null test skips the lock once the object exists. The
     * inner test, made while holding the class lock, stops two threads that both saw null from
     * each building an instance.
     */
    public static BaseSocket getInstance() {
        if (instance == null) {
            synchronized (BaseSocket.class) {
                if (instance == null) {
                    instance = new BaseSocket();
                }
            }
        }
        return instance;
    }

    /**
     * Convenience form: MessageCodec.encode turns the params into one byte buffer, so callers need
     * not build the byte layout themselves. Passing no params still encodes and sends a buffer.
     */
    public void sendMsg(int type, int typeIndex, Object... params) {
        byte[] buffer = MessageCodec.encode(params);
        sendMsg(type, typeIndex, buffer);
    }

    static {
        // Runs when the class is first initialised, before any native method can be reached. If
        // the library can't be found, loadLibrary throws UnsatisfiedLinkError, and class
        // initialisation fails with it.
        System.loadLibrary("RoomSock");
    }

    /**
     * Log tag. In this class only onLoginSuccess uses it; other logs pass their own tag strings.
     */
    public static final String TAG = "Socket";

    /**
     * Decodes the login record from data with fillBuffer and copies its fields into the shared
     * AppState.userInfo, then starts KidManager and posts the success events. userInfo is filled
     * before LoginEvent and EventActivationEvent go out, so subscribers that read AppState on
     * those events see the new account.
     */
    public void onLoginSuccess(byte[] data) {
        Log.e(TAG, "onLoginSuccess");
        LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
        loginUserInfoBean.fillBuffer(data);
        // The record's cash is the coin balance (AppState's "lastTime"), not the avatar review
        // state that setLiveState holds.
        AppState.setLastTime(loginUserInfoBean.cash);

        UserInfoBean userInfo = AppState.userInfo;
        userInfo.setIdx(loginUserInfoBean.idx);
        userInfo.setUserName(loginUserInfoBean.userId);
        userInfo.setGradeLevel(loginUserInfoBean.gradeLevel);
        userInfo.setLevel(loginUserInfoBean.level);
        userInfo.setCertifiedStatus(loginUserInfoBean.isCer);
        userInfo.setElectronicSign(loginUserInfoBean.signStatus);
        userInfo.setSex(loginUserInfoBean.sex);
        String headUrl = loginUserInfoBean.photo;
        if (!headUrl.startsWith("http://") && !headUrl.startsWith("https://")) {
            headUrl = "http://" + headUrl;
        }
        userInfo.setHeadUrl(headUrl);
        userInfo.setIsStar(loginUserInfoBean.isSinger);
        // Only isVisitor equal to 1 marks the account as a guest. Any other number, 0 included,
        // gives false.
        userInfo.setGuest(loginUserInfoBean.isVisitor == 1);
        userInfo.setNick(loginUserInfoBean.nickname);
        // The certificate number is copied only when isCer is 1. Otherwise whatever certNo
        // userInfo already held is left in place.
        if (loginUserInfoBean.isCer == 1) {
            userInfo.setCertNo(loginUserInfoBean.cerNo);
        }
        // Only phoneBind 0 sets phone verification to true. No branch here sets it back to false,
        // so a non-zero value keeps the earlier setting.
        if (loginUserInfoBean.phoneBind == 0) {
            userInfo.setPhoneVerification(true);
        }

        // Starts KidManager with the account's idx turned into a string, and passes YouthActivity
        // as the class it is given.
        KidManager.INSTANCE.start(1, "蜜声交友直播", String.valueOf(loginUserInfoBean.idx), "contact@kid.example", YouthActivity.class);
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setType(LoginResultBean.SUCCESS);
        EventBus.getDefault().post(loginEvent);
        EventBus.getDefault().post(new EventActivationEvent());
        // Requests box info with type 130011 once login is done. That number is also one of the
        // message types onDefaultMessage routes to MoneyBoxManager.onBoxInfoReceived.
        MoneyBoxManager.getInstance().sendBoxRequest(130011, "", 0L);
    }

    /**
     * Empties the stored password first, then posts a FAIL LoginEvent that carries the description
     * text for subscribers to show.
     */
    public void onLoginFailed(int result, String description) {
        AppState.userInfo.setPassword("");
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setError(description);
        loginEvent.setType(LoginResultBean.FAIL);
        EventBus.getDefault().post(loginEvent);
    }

    /**
     * The outcome of entering a room reaches the app only as an EventBus post here and in
     * onEnterRoomFailed. Code that calls enterRoom must subscribe to RoomEnterSuccessBean and
     * RoomEnterFailBean to learn the result.
     */
    public void onEnterRoomSuccess(int isClosePrivateChat) {
        RoomEnterSuccessBean bean = new RoomEnterSuccessBean();
        bean.setBlockSysInfo(isClosePrivateChat);
        EventBus.getDefault().post(bean);
    }

    public void onEnterRoomFailed(int type) {
        RoomEnterFailBean bean = new RoomEnterFailBean();
        bean.setCode(type);
        EventBus.getDefault().post(bean);
    }

    /**
     * Most callbacks from here to drawGiftInfo pass their arguments to the RoomMessageHandler
     * singleton, and that is where the buffers are parsed. Some handler names differ from the
     * callback names, so each pairing below has to be kept as written. onReceiveChat trims its
     * text first, and onReceiveOfflineMsg also sends a delete.
     */
    public void onInitRoomUser(byte[] data) {
        RoomMessageHandler.getInstance().onRoomInfo(data);
    }

    public void onInitStructUser(byte[] userData, int nCount, int flag) {
        RoomMessageHandler.getInstance().onUserList(userData, nCount, flag);
    }

    public void onTransitIP(byte[] tranData) {
        RoomMessageHandler.getInstance().onTransIpList(tranData);
    }

    public void onUserLeaveRoom(String userNameOld) {
        RoomMessageHandler.getInstance().onSelfIdChanged(userNameOld);
    }

    public void onApplyMicList(int idx) {
        RoomMessageHandler.getInstance().addMicUser(idx);
    }

    public void onDeleteMicList(int data) {
        RoomMessageHandler.getInstance().removeMicUser(data);
    }

    public void onShowChatContent(byte[] data, byte[] extraData) {
        RoomMessageHandler.getInstance().onTextChat(data, extraData);
    }

    public void onCompereEnter(int type, int idx, int haveVideo) {
        RoomMessageHandler.getInstance().onCompereAdded(type, idx, haveVideo);
    }

    public void onCompereLeave(int character) {
        RoomMessageHandler.getInstance().removeAnchor(character);
    }

    public void onShowBroadcastContent(byte[] data, byte[] extraData) {
        RoomMessageHandler.getInstance().onPrivateChat(data, extraData);
    }

    public void onReceiveBroadcastMessage(String content, byte[] data) {
        RoomMessageHandler.getInstance().onActionTalk(content, data);
    }

    public void onForbiddenTalk(int roomId, int character, int type, int hour) {
        RoomMessageHandler.getInstance().onForbiddenTalk(roomId, character, type, hour);
    }

    public void onNewBindVideo(int type, int idx, int haveVideo) {
        RoomMessageHandler.getInstance().onRoomPrize(type, idx, haveVideo);
    }

    public void onCancelBindVideo(int type, int idx, int haveVideo) {
        RoomMessageHandler.getInstance().onBindVideoCanceled(type, idx, haveVideo);
    }

    public void onUnicodeChat(byte[] data, byte[] extraData) {
        RoomMessageHandler.getInstance().onUnicodeChat(data, extraData);
    }

    public void onInitMobileMicList(byte[] data, int nCount, int flag) {
        RoomMessageHandler.getInstance().onMicListUpdate(data, nCount, flag);
    }

    public void onReceiveAddAdmin(int charm, int nStyle) {
        RoomMessageHandler.getInstance().onAddAdminRequest(charm, nStyle);
    }

    public void onAddAdminResult(int mUserState, int nKeepLive) {
        RoomMessageHandler.getInstance().onTimerEvent(mUserState, nKeepLive);
    }

    public void onUserEnterRoom(int idx, int room, int userSource) {
        RoomMessageHandler.getInstance().onEnterRoom(idx, room, userSource);
    }

    public void onReceiveSystemMsg(int message, String anchor) {
        RoomMessageHandler.getInstance().onCodeMessage(message, anchor);
    }

    public void onMainMicResponse(int flag, int idxRep) {
        RoomMessageHandler.getInstance().onMainMicChanged(flag, idxRep);
    }

    public void onReceiveGameBarrage(int type, String message) {
        RoomMessageHandler.getInstance().onGameLucky(type, message);
    }

    public void onReceiveAdminToUser(byte[] data, int logicTime) {
        RoomMessageHandler.getInstance().onAdminMessage(data, logicTime);
    }

    public void onRedPacketResult(byte[] content, byte[] isFull, int nChatType) {
        RoomMessageHandler.getInstance().onRedPacketResult(content, isFull, nChatType);
    }

    public void onUserTaskInfo(int state, byte[] taskName, int taskId) {
        RoomMessageHandler.getInstance().onUserTaskList(state, taskName, taskId);
    }

    public void onPhoneBindSuccess(int state, byte[] phoneNum, int isRebind) {
        RoomMessageHandler.getInstance().onPhoneBindList(state, phoneNum, isRebind);
    }

    /**
     * trim is called on json before forwarding, so a null string throws here and never reaches the
     * handler.
     */
    public void onReceiveChat(String json) {
        RoomMessageHandler.getInstance().onNoticeJson(json.trim());
    }

    /**
     * deleteOfflineMsg goes out only after the handler has returned. If the handler throws, the
     * delete is never sent.
     */
    public void onReceiveOfflineMsg(byte[] stringBuilder, int commonIdx) {
        RoomMessageHandler.getInstance().onOfflineMessages(stringBuilder, commonIdx);
        deleteOfflineMsg();
    }

    /**
     * Passes the gift buffer and head URL on, then logs the URL under its own tag.
     */
    public void drawGiftInfo(byte[] srcBin, String headUrl) {
        RoomMessageHandler.getInstance().onGiftWithName(srcBin, headUrl);
        Log.i("DrawGift", "drawGiftInfo=" + headUrl);
    }

    /**
     * Handles every message type that has no callback of its own. head holds the message body, and
     * this method reads it with ByteUtils at fixed offsets, so a change in the server's layout
     * must be copied into these offsets. bodyLen is used only by cases 268538662, 268538978 and
     * 268539139; the rest use head.length. Types not listed fall to default and are dropped.
     */
    public void onDefaultMessage(int messageType, byte[] head, int bodyLen) {
        switch (messageType) {
            case 106:
                RoomMessageHandler.getInstance().redirectToLogin();
                break;
            case 629:
                RoomMessageHandler.getInstance().onRoomItemResult(head);
                break;
            // postSticky keeps the latest OneByOnePassMessageBean in EventBus. A subscriber that
            // registers after this message still receives it when it registers.
            case 4013: {
                OneByOnePassMessageBean passMessageBean = new OneByOnePassMessageBean(head);
                EventBus.getDefault().postSticky(passMessageBean);
                break;
            }
            case 8961:
                RoomMessageHandler.getInstance().onKickUser(head);
                break;
            // Two type numbers share this branch. The int at bytes 0 to 3 goes to onHeadStatus and
            // the int at bytes 4 to 7 becomes AppState.displayMode, so the body needs at least 8
            // bytes.
            case 10011:
            case 268539009: {
                int notifyResult = ByteUtils.readInt(head, 0);
                RoomMessageHandler.getInstance().onHeadStatus(notifyResult);
                AppState.displayMode = ByteUtils.readInt(head, 4);
                break;
            }
            case 10012:
                LiveParameterBean.getInstance().setParameter(head);
                break;
            case 10013: {
                // The first int is placed in the LogoutEvent unchanged.
                int exit = ByteUtils.readInt(head, 0);
                EventBus.getDefault().post(new LogoutEvent(exit));
                break;
            }
            case 10017: {
                // The whole body is decoded as a string and parsed as JSON into
                // PropertyTempInfoBean.
                String id = ByteUtils.bytesToString(head, 0, head.length);
                PropertyTempInfoBean prop = JsonUtils.parseBean(id, PropertyTempInfoBean.class);
                // The list loads the backpack (findProperty is private and takes one item).
                PropertyManager.getInstance().loadPackage(prop.getPropItem());
                break;
            }
            case 10021: {
                String ss_ = ByteUtils.bytesToString(head, 0, head.length);
                // The body is a JSON object. fastjson's getIntValue returns 0 for a missing key
                // and getString returns null, so an absent nShortIdx, nShortLevel or medal key
                // overwrites the stored value with 0 or null.
                JSONObject jsonObject_ = JSONObject.parseObject(ss_);
                int shortIdx_ = jsonObject_.getIntValue("nShortIdx");
                String sMoonMedal_ = jsonObject_.getString("sMoonMedal");
                // getInteger returns null when the key is absent, and then firstRecharge is left
                // unchanged. When present, 0 gives true and any other number gives false, e.g. 0
                // becomes true and 5 becomes false.
                if (jsonObject_.getInteger("nCharge30") != null) {
                    boolean isChecked = jsonObject_.getInteger("nCharge30") == 0;
                    AppState.userInfo.setFirstRecharge(isChecked);
                }

                String sActivMedal_ = jsonObject_.getString("sActivMedal");

                int shortLevel_ = jsonObject_.getIntValue("nShortLevel");

                AppState.userInfo.setsActivMedal(sActivMedal_);
                AppState.userInfo.setGoodId(shortIdx_);
                AppState.userInfo.setMoonHead(sMoonMedal_);
                AppState.userInfo.setShortLevel(shortLevel_);
                // The full number of the bound phone (empty when none), which the second password
                // and the account cancellation send.
                AppState.userInfo.setAllPhoneNum(jsonObject_.getString("allPhoneNum"));
                break;
            }
            case 10022:
                LiveDataHandler.getInstance().handle(head);
                break;
            // Both type numbers build an EmojiBean from the body and repost it wrapped in a
            // RoomMessageDeliverBean with code 60209. Subscribers pick it out by that code, not by
            // its class.
            case 60052:
            case 268539395: {
                EmojiBean bean = new EmojiBean(head);
                RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
                deliverBean.setCode(60209);
                deliverBean.setArg1(bean);
                EventBus.getDefault().post(deliverBean);
                break;
            }
            case 60056:
            case 268539449:
                RoomMessageHandler.getInstance().onRidePet(head);
                break;
            case 60060: {
                String data = ByteUtils.bytesToString(head, 0, head.length);
                // A new Gson instance parses the JSON body into VoiceBgBean, which replaces the
                // background info in VoiceBackgroundManager.
                VoiceBgBean voiceBgBean = new Gson().fromJson(data, VoiceBgBean.class);
                VoiceBackgroundManager.getInstance().setBgInfo(voiceBgBean);
                break;
            }
            case 102980: {
                // Two ints: a value at offset 0 and a count at offset 4.
                int value = ByteUtils.readInt(head, 0);
                int callCount = ByteUtils.readInt(head, 4);
                RoomMessageHandler.getInstance().onPairEvent(value, callCount);
                break;
            }
            case 130003:
                TaskManager.getInstance().onTaskPush(head);
                break;
            case 130004:
                TaskManager.getInstance().onTaskUpdate(head);
                break;
            case 130006:
                // The leading int of the body picks the branch and is still part of what
                // MessageCodec.decode receives. The value -10 only informs TaskManager. The value
                // 1 also informs PropertyManager and posts the bean. Any other value is ignored.
                switch (ByteUtils.readInt(head, 0)) {
                    case -10:
                        RewardBean bean1 = MessageCodec.decode(head, RewardBean.class);
                        TaskManager.getInstance().onTaskRewarded(bean1);
                        break;
                    case 1:
                        RewardBean bean = MessageCodec.decode(head, RewardBean.class);
                        TaskManager.getInstance().onTaskRewarded(bean);
                        PropertyManager.getInstance().onReward(bean);
                        EventBus.getDefault().post(bean);
                        break;
                }
                break;
            case 130009:
                // new String(head) uses the default charset, which on Android is UTF-8. Trimming
                // strips padding whitespace before the JSON handler sees the text.
                RoomMessageHandler.getInstance().onNoticeJson(new String(head).trim());
                break;
            case 130010: {
                ReceiveTaskBean receiveTaskBean = JsonUtils.parseBean(ByteUtils.bytesToString(head), ReceiveTaskBean.class);
                // Any code other than 1 returns from the method and leaves TaskManager's task list
                // as it was.
                if (receiveTaskBean.getCode() != 1) return;
                TaskManager.getInstance().setTasks(receiveTaskBean.getTaskInfo());
                break;
            }
            // All four box types go to one handler, which receives messageType to tell them apart.
            case 130011:
            case 130012:
            case 130013:
            case 130014:
                MoneyBoxManager.getInstance().onBoxInfoReceived(messageType, head);
                break;
            case 310007: {
                // The first int is a level. Level 2 posts ChatNoCoinEvent with auto set to false
                // and shows no toast. Any other level shows the text from byte 4 onward as a toast
                // when that text is not empty. For example, level 1 with text "x" shows "x", while
                // level 2 with the same text only posts the event.
                int level = ByteUtils.readInt(head, 0);
                if (level == 2) {
                    ChatNoCoinEvent coinEvent = ChatNoCoinEvent.getInstance();
                    coinEvent.setAuto(false);
                    EventBus.getDefault().post(coinEvent);
                }
                String text = ByteUtils.bytesToString(head, 4, head.length - 4);
                if (!TextUtils.isEmpty(text) && level != 2)
                    ToastUtil.showToastText(text);
                break;
            }
            case 310010:
                RoomMessageHandler.getInstance().onPhoneLuckyWin(head);
                break;
            case 310012: {
                String headUrl = ByteUtils.bytesToString(head, 4, 256);
                int headStatus = ByteUtils.readInt(head, 260);
                if (headStatus == 1 || headStatus == -3)
                    AppState.userInfo.setHeadUrl(headUrl);
                RoomMessageHandler.getInstance().onHeadStatus(headStatus);
                break;
            }
            case 310013:
            case 268538643: {
                // Two type numbers share this branch. The first int is passed on as the balance.
                int balance = ByteUtils.readInt(head, 0);
                RoomMessageHandler.getInstance().onCashAdded(balance);
                break;
            }
            case 310014: {
                // The JSON body is parsed straight into the event class and posted, with no check
                // on its fields.
                AccountDestroyEvent destroyEvent = JsonUtils.parseBean(ByteUtils.bytesToString(head, 0, head.length), AccountDestroyEvent.class);
                EventBus.getDefault().post(destroyEvent);
                break;
            }
            case 310019:
                // The first int of the body becomes the new state value.
                // postValue: this runs on the socket's thread, where setValue is not allowed.
                RoomGiftManager.getInstance().getFirstRechargeState().postValue(ByteUtils.readInt(head, 0));
                break;
            case 310037: {
                // Same pattern as the head URL case: the nickname sits in the 64 bytes from offset
                // 4 and the status int at 68 (4 + 64). Only status 1 replaces the nick, but every
                // status is reported.
                String nickname = ByteUtils.bytesToString(head, 4, 64);
                int nickStatus = ByteUtils.readInt(head, 68);
                if (nickStatus == 1)
                    AppState.userInfo.setNick(nickname);
                RoomMessageHandler.getInstance().onNickStatus(nickStatus);
                break;
            }
            case 268538656: {
                int uidFollow = ByteUtils.readInt(head, 0);
                RoomMessageHandler.getInstance().onFollowResult(uidFollow);
                break;
            }
            case 268538657: {
                // An int at offset 0, then two 20-byte strings at offsets 24 and 44 (24 + 20).
                // Bytes 4 to 23 are not read here.
                int uidL = ByteUtils.readInt(head, 0);
                String hostId = ByteUtils.bytesToString(head, 24, 20);
                String manyId = ByteUtils.bytesToString(head, 44, 20);
                RoomMessageHandler.getInstance().onNoticePair(uidL, hostId, manyId);
                break;
            }
            case 268538662:
                // One of the few cases that passes bodyLen on, so the handler can limit how far it
                // reads.
                RoomMessageHandler.getInstance().onActivityMessage(head, bodyLen);
                break;
            case 268538665:
                PropertyManager.getInstance().onGiftUse(head);
                break;
            case 268538695:
                RoomMessageHandler.getInstance().onMobileMicDown(head);
                break;
            case 268538736:
                RoomMessageHandler.getInstance().onNoticeText(ByteUtils.bytesToString(head, 0, head.length));
                break;
            case 268538978:
                // BeginShowBean receives both the body and bodyLen.
                RoomMessageHandler.getInstance().onBeginShow(new BeginShowBean(head, bodyLen));
                break;
            case 268538979:
                RoomMessageHandler.getInstance().onGiftReceived(head);
                break;
            case 268538981:
                RoomMessageHandler.getInstance().onRewardList(head);
                break;
            case 268538983: {
                int micState = ByteUtils.readInt(head, 0);
                int micIndex = ByteUtils.readInt(head, 4);
                RoomMessageHandler.getInstance().onMicStateChanged(micState, micIndex);
                break;
            }
            case 268538984: {
                String p2pflvurl2 = ByteUtils.bytesToString(head, 0, head.length);
                RoomMessageHandler.getInstance().onStreamInfo(p2pflvurl2);
                break;
            }
            case 268538985:
                RoomMessageHandler.getInstance().onSlaveVideoInfo(head);
                break;
            case 268538993: {
                int tsysOffAll = ByteUtils.readInt(head, 0);
                RoomMessageHandler.getInstance().onGiftWall(tsysOffAll);
                break;
            }
            case 268538994:
                RoomMessageHandler.getInstance().onThreeHourRank(head);
                break;
            case 268538995: {
                int uidYYY = ByteUtils.readInt(head, 0);
                // An int at offset 0 followed by a long at offset 4, so the body needs at least 12
                // bytes.
                long callCountYYY = ByteUtils.readLong(head, 4);
                RoomMessageHandler.getInstance().onUserValue(uidYYY, callCountYYY);
                break;
            }
            case 268538996: {
                // Reaches the same handler as the onUserEnterRoom callback, with its three ints
                // read from offsets 0, 4 and 8.
                int idx = ByteUtils.readInt(head, 0);
                int flag_idx = ByteUtils.readInt(head, 4);
                int userSource_idx = ByteUtils.readInt(head, 8);
                RoomMessageHandler.getInstance().onEnterRoom(idx, flag_idx, userSource_idx);
                break;
            }
            case 268538998: {
                int levelType = ByteUtils.readInt(head, 0);
                int levelValue = ByteUtils.readInt(head, 4);
                RoomMessageHandler.getInstance().onLevelChanged(levelType, levelValue);
                break;
            }
            case 268538999: {
                // Charm
                int charm = ByteUtils.readInt(head, 108);
                RoomMessageHandler.getInstance().onCharmPoint(charm);
                break;
            }
            case 268539000:
                RoomMessageHandler.getInstance().onPhoneChat(head);
                break;
            case 268539010: {
                int sendTypeJ = ByteUtils.readInt(head, 0);
                RoomMessageHandler.getInstance().onRoomFlag(sendTypeJ);
                break;
            }
            case 268539013: {
                String strData = ByteUtils.bytesToString(head, 0, head.length);
                RoomMessageHandler.getInstance().onOneOnOneInfo(strData);
                break;
            }
            case 268539015: {
                int noticeIdx = ByteUtils.readInt(head, 0);
                String noticeUserId = ByteUtils.bytesToString(head, 24, 20);
                RoomMessageHandler.getInstance().onUserNotice(noticeIdx, noticeUserId);
                break;
            }
            case 268539025:
                RoomMessageHandler.getInstance().onChangeCdnFlv(head);
                break;
            case 268539027:
                RoomMessageHandler.getInstance().onShareTask(head);
                break;
            case 268539028: {
                // Reads the int at offset 4 and leaves the first four bytes unread.
                int userLevel = ByteUtils.readInt(head, 4);
                RoomMessageHandler.getInstance().onUserLevel(userLevel);
                break;
            }
            case 268539031:
                // The second argument is 6 here and 20 for type 268539427. It is passed through as
                // it stands.
                RoomMessageHandler.getInstance().onNotifyMessage(ByteUtils.bytesToString(head, 0, head.length), 6);
                break;
            case 268539138: {
                // Skips the first 8 bytes and decodes the rest, e.g. a 100-byte body gives a
                // 92-byte string.
                String strXml = ByteUtils.bytesToString(head, 8, head.length - 8);
                RoomMessageHandler.getInstance().onVideoInfoXml(strXml);
                break;
            }
            case 268539139: {
                // Reads bodyLen bytes instead of head.length. A parsed message whose packagelimit
                // is null returns early, so neither the debug log nor onNewSystemMsg runs.
                String json = ByteUtils.bytesToString(head, 0, bodyLen);
                NewSystemMsgBean systemMsgBean = JsonUtils.parseBean(json, NewSystemMsgBean.class);
                if (systemMsgBean.getPackagelimit() == null)
                    return;
                DebugLog.e("zero", "onDefaultMessage: " + systemMsgBean.getContent());
                RoomMessageHandler.getInstance().onNewSystemMsg(systemMsgBean.getId(), systemMsgBean);
                break;
            }
            case 268539398:
                // The four video cases share two handlers and pass 1 or 2 as the first argument,
                // so the handler can tell the type numbers apart.
                RoomMessageHandler.getInstance().onVideoInfo(1, head);
                break;
            case 268539399:
                RoomMessageHandler.getInstance().onVideoStatus(1, head);
                break;
            case 268539400:
                RoomMessageHandler.getInstance().onVideoStatus(2, head);
                break;
            case 268539408:
                RoomMessageHandler.getInstance().onVideoInfo(2, head);
                break;
            case 268539413:
                RoomMessageHandler.getInstance().onLuckyWin(head);
                break;
            case 268539416:
                RoomMessageHandler.getInstance().onLuckyAllWin(head);
                break;
            case 268539424:
                // A red packet was launched.
                RoomMessageHandler.getInstance().onRedPacketSent(head);
                break;
            case 268539425:
                RoomMessageHandler.getInstance().onLuckyGiftPrize(head);
                break;
            case 268539426:
                RoomMessageHandler.getInstance().onInterceptGift(head);
                break;
            case 268539427:
                // Decoded with new String and trimmed, the same way as type 130009.
                RoomMessageHandler.getInstance().onNotifyMessage(new String(head).trim(), 20);
                break;
            case 268539428:
                RoomMessageHandler.getInstance().onInterceptGifts(head);
                break;
            case 268539429:
                RoomMessageHandler.getInstance().onWelcomeMsg(head);
                break;
            case 268539441: {
                int mStatusPair = ByteUtils.readInt(head, 0);
                int mGuard = ByteUtils.readInt(head, 4);
                RoomMessageHandler.getInstance().onStatusPair(mStatusPair, mGuard);
                break;
            }
            case 268539442:
                PropertyManager.getInstance().onUniqueProperty(head);
                break;
            case 268539446:
                RoomMessageHandler.getInstance().onPropEffect(head);
                break;
            case 268539447:
                RoomMessageHandler.getInstance().onRawText(head);
                break;
            // Types not listed above are dropped without a log line.
            default:
                break;
        }
    }
}
