/*
 * Turns decoded room socket messages into shared room state and EventBus posts. A lazily created
 * singleton owns a static RoomInfoBean (users, anchors, videos, mic list, server list) and a
 * current-user UserInfoBean. Each handler decodes its input, either as XML through XmlParser, as
 * fixed-size binary records through fillBuffer or MessageCodec, or as JSON. It then updates that
 * state, AppState or VideoPlayerManager and posts a RoomMessageDeliverBean whose code tells
 * subscribers what arrived. The user map filled by onUserList and onSingleUser is what later mic,
 * anchor and video handlers look users up in, so a lookup for a user not yet added finds nothing.
 * clearRoomData empties the room collections, and the handlers at the end either hand on to
 * earlier ones or post through the shared post helper.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.ChangeMainMicBean;
import com.tg.live.entity.ChangeUserCDNResultBean;
import com.tg.live.entity.Download1V1Bean;
import com.tg.live.entity.ForbiddenTalkBean;
import com.tg.live.entity.GameLuckyBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.GiftItemBean;
import com.tg.live.entity.InterceptGiftBean;
import com.tg.live.entity.LuckyWinBean;
import com.tg.live.entity.NewSystemMsgBean;
import com.tg.live.entity.NewVideoInfoBean;
import com.tg.live.entity.RedPacketRankBean;
import com.tg.live.entity.RedPacketRanksBean;
import com.tg.live.entity.RidePetInfoBean;
import com.tg.live.entity.RoomInfoBean;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.ShareTaskBean;
import com.tg.live.entity.ThreeHourRankBean;
import com.tg.live.entity.UserEnterRoomBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.VideoItemBean;
import com.tg.live.entity.VideoStatusBean;
import com.tg.live.entity.WelcomeMsgBean;
import com.tg.live.entity.event.HeadStatusEvent;
import com.tg.live.entity.event.MonitorEvent;
import com.tg.live.entity.event.NickStatusEvent;
import com.tg.live.entity.event.RedPacketCashEvent;
import com.tg.live.entity.event.RedPacketEvent;
import com.tg.live.entity.mytask.RewardBean;
import com.tg.live.entity.socket.AdminToUserMsgBean;
import com.tg.live.entity.socket.BeginShowBean;
import com.tg.live.entity.socket.KickRoomUserBean;
import com.tg.live.entity.socket.LuckyAllWinInfoBean;
import com.tg.live.entity.socket.MobileMicBean;
import com.tg.live.entity.socket.MobileMicDownBean;
import com.tg.live.entity.socket.OffLiveResponseBean;
import com.tg.live.entity.socket.OfflineMsgListBean;
import com.tg.live.entity.socket.PhoneChatInfoBean;
import com.tg.live.entity.socket.PhoneLuckyWinBean;
import com.tg.live.entity.socket.RedPacketResultBean;
import com.tg.live.entity.socket.RoomItemMultiBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.entity.socket.SendRedPacketBean;
import com.tg.live.entity.socket.TextTalkBean;
import com.tg.live.entity.socket.UnicodeTalkBean;
import com.tg.live.entity.socket.UserRedPacketCashBean;
import com.tg.live.entity.socket.UserResBean;
import com.tg.live.entity.socket.UserTaskInfoBean;
import com.tg.live.util.TextFormatter;
import com.tg.live.im.util.ImTimeUtil;
import com.tg.live.im.db.ChatMessageStore;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.ChatPrizeEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.net.socket.Base64Decoder;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.third.codec.Base64Utils;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.ChatLog;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.JsonUtils;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.VideoPlayerManager;
import com.tg.live.util.XmlParser;
import com.tiange.codec.MessageCodec;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室消息处理器
 */

public class RoomMessageHandler {

    /**
     * Created once by getInstance; every caller shares this object and the two static beans below.
     */
    private static RoomMessageHandler instance;
    public final Object lock = new Object();

    /**
     * Static and created inside getInstance, so getRoomInfo returns null until getInstance has run
     * once; afterwards the same object is kept and only its contents are cleared or replaced.
     */
    private static RoomInfoBean roomInfo;
    /**
     * Replaced wholesale by onUserList when a parsed record carries this user's idx; most handlers
     * compare incoming user ids against its idx.
     */
    private static UserInfoBean currentUser;

    /**
     * Receives the FLV address from onStreamInfo(String) through postValue, which may be called
     * off the main thread; observers get the latest value on the main thread.
     */
    public MutableLiveData<String> liveData = new MutableLiveData<>();


    private RoomMessageHandler() {
    }

    /**
     * Creates the room and user beans in the same locked block as the instance, so once any caller
     * has an instance the static getters return non-null beans.
     */
    public static RoomMessageHandler getInstance() {
        if (instance == null) {
            synchronized (RoomMessageHandler.class) {
                if (instance == null) {
                    roomInfo = new RoomInfoBean();
                    currentUser = new UserInfoBean();
                    instance = new RoomMessageHandler();
                }
            }
        }
        return instance;
    }

    /** Code of the room prize value (arg1); 1142 is the slave-video code. */
    public static final int CODE_ROOM_PRIZE = 1145;

    /**
     * Static accessor for the shared room state; null before the first getInstance call.
     */
    public static RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    /** The current room's name (MainDialogFra). */
    public String getRoomName() {
        return roomInfo.getRoomName();
    }

    /** The current room's name as it changes (MainDialogFra). */
    public MutableLiveData<String> getRoomNameLiveData() {
        return roomInfo.getRoomNameLiveData();
    }

    /**
     * Returns the object held at call time; onUserList may later swap in a new one, so a caller
     * that keeps the result keeps the older object.
     */
    public static UserInfoBean getUserInfo() {
        return currentUser;
    }

    public MutableLiveData<String> getLiveData() {
        return liveData;
    }

    /**
     * 清除数据，逻辑处理
     */
    public void clearRoomData() {
        // Empties the room's video map, mic list and user map before a new room is loaded, so that
        // stale users and positions are not matched by the handlers that fill them again.
        if (roomInfo.mapAllVideos.size() > 0) roomInfo.mapAllVideos.clear();
        if (roomInfo.listMicList.size() > 0) roomInfo.listMicList.clear();
        if (roomInfo.mapUserList.size() > 0) roomInfo.mapUserList.clear();
        // The compere array cannot be emptied, so every slot is reset to -1 instead of cleared.
        if (roomInfo.compereID.length > 0) Arrays.fill(roomInfo.compereID, -1);
        roomInfo.slaveAnchorMap.clear();
    }

    /**
     * 处理房间信息,收流，麦上人员
     *
     * @param data
     */
    public void onRoomInfo(byte[] data) {
        // Reads a room-info XML message in four passes: room name, mic user ids, main video
        // anchors (CV/UI) and extra slave videos (CV/UIEX). It then posts 1127, plus 1136 for
        // rooms that are not mobile rooms.
        XmlParser parse = new XmlParser();
        // An unparsable buffer returns before any state change or post.
        if (!parse.parseSocketBuffer(data)) {
            return;
        }
        //RI （房间信息数据）
        parse.select("//RI");
        // Only the first RI node is read; its RN text is Base64 and then GB2312 text.
        if (parse.nextNode(false) != null) {
            try {
                // A decode or charset failure is logged and leaves the old name; the later passes
                // still run.
                byte[] buffer = Base64Decoder.decode(parse.getText("RN"));
                roomInfo.setRoomName(new String(buffer, "GB2312"));
            } catch (Exception e) {
                ChatLog.logException(e);
            }
        }
        //PL/ID (麦上视频用户列表)
        parse.select("//PL/ID");
        // Ids are resolved through the user map filled by onUserList, so unknown ids are skipped;
        // matches are appended to the existing mic list without a duplicate check.
        while (parse.nextNode(false) != null) {
            String userIdx = parse.getText(".");
            UserInfoBean userInfo = roomInfo.mapUserList.get(userIdx);
            if (null != userInfo) {
                roomInfo.listMicList.add(userInfo);
            }
        }
        //CV/UI （麦上视频列表）
        parse.select("//CV/UI");
        // Mute flags are cleared before the CV/UI pass, so the only flags that remain are those
        // this message sets.
        VideoPlayerManager.visibilityMap.clear();
        while (parse.nextNode(false) != null) {
            //房间用户ID
            String userIdx = parse.getText("ID");
            // A missing or non-numeric ID or PS throws out of the method here, which skips the
            // remaining nodes and both posts.
            int nUserIdx = Integer.parseInt(userIdx);
            // May be null when the anchor is not in the user map; addAnchor still receives it,
            // while the FLV and AC updates below are skipped.
            UserInfoBean userInfoBean = roomInfo.mapUserList.get(userIdx);
            roomInfo.addAnchor(userInfoBean);
            int videoIndex = Integer.parseInt(parse.getText("PS"));
            // Links the anchor id to its video position and stores a VideoItemBean keyed by
            // position; for example ID 1001 with PS 2 gives mapAllVideos {2: pos 2, user 1001},
            // and a later node with PS 2 replaces it.
            roomInfo.setCompere(nUserIdx, videoIndex);
            VideoItemBean videoItemBean = new VideoItemBean();
            videoItemBean.setPos(videoIndex);
            videoItemBean.setUserIdx(nUserIdx);
            roomInfo.mapAllVideos.put(videoIndex, videoItemBean);

            if (parse.getText("VOIS") != null) {
                String vois = parse.getText("VOIS");
                if (!TextUtils.isEmpty(vois)) {
                    // VOIS is the anchor's voice switch: 0 = audio off. VideoPlayerManager's
                    // "visibility" map holds the MUTE flag (RtmpVideoFra.updateMute writes
                    // audible == 0 and syncMuteState mutes by it), so true here means muted, the
                    // same meaning as code 1253. An empty VOIS leaves the flag unset.
                    VideoPlayerManager.setVisibility(nUserIdx, Integer.parseInt(vois) == 0);
                }
            }

            if (userInfoBean != null && parse.getText("FLV") != null) {
                userInfoBean.setRtmpAddress(parse.getText("FLV"));
            }

            if (userInfoBean != null && parse.getText("AC") != null) {
                // AC is parsed as a long into the anchor's intimacy value; a non-numeric AC throws
                // out of the method.
                userInfoBean.setIntimacy(Long.parseLong(parse.getText("AC")));
            }
        }

        //CV/UIEX 扩展视频信息
        parse.select("//CV/UIEX");
        // Runs after the CV/UI pass because getPosAnchorId looks up the anchor stored for the same
        // PS there; each slave user is stored under that anchor's id.
        while (parse.nextNode(false) != null) {
            String userIdx = parse.getText("ID");
            UserInfoBean userInfoBean = roomInfo.mapUserList.get(userIdx);
            if (userInfoBean == null) {
                continue;
            }
            roomInfo.addAnchor(userInfoBean);
            int nUserIdx = Integer.parseInt(userIdx);
            int videoIndex = Integer.parseInt(parse.getText("PS"));
            // Unlike the CV/UI pass, the FLV text is set without a null check.
            userInfoBean.setRtmpAddress(parse.getText("FLV"));
            int nSlaveAnchorUID = roomInfo.getPosAnchorId(videoIndex);
            roomInfo.setSlaveCompereID(nSlaveAnchorUID, userInfoBean);
        }

        //通知刷新
        RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        // Posted once after every pass, even when the message held no nodes.
        bean.setCode(1127);
        EventBus.getDefault().post(bean);

        // Mobile rooms get 1136 from onMicListUpdate instead, so each room kind is told once from
        // its own message.
        if (AppState.liveRoom != null && !AppState.liveRoom.isMobileRoom()) {
            RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
            bean1.setCode(1136);
            EventBus.getDefault().post(bean1);
        }

    }

    /**
     * @param data      byte[]
     * @param count     包含的数量
     * @param leftBytes 剩下的字节
     */
    public void onUserList(byte[] data, int count, int leftBytes) {
        // The data holds count records of equal size; a null buffer, a non-positive count or a
        // length beyond the buffer ends the call before anything is parsed.
        if (data == null || count <= 0 || leftBytes <= 0 || leftBytes > data.length) {
            return;
        }
        // Integer division gives the record size, and any remainder is ignored; for example 725
        // bytes for 2 users gives 362-byte records, read at offsets 0 and 362.
        int bytesPerItem = leftBytes / count;
        for (int i = 0; i < count; i++) {
            byte[] buffer = new byte[bytesPerItem];
            ByteUtils.copyRange(data, i * bytesPerItem, buffer, 0, bytesPerItem);
            // parseUserInfo also adds the user to the room's user map and its admin and singer
            // lists, so every record is registered even if it is not used further here.
            UserInfoBean userInfo = parseUserInfo(buffer);

            // 1223 is posted before currentUser is replaced in the next block.
            if (userInfo.getIdx() == AppState.getUserIdx()) {
                RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
                bean.setCode(1223);
                EventBus.getDefault().post(bean);
            }

            if (userInfo.getIdx() == AppState.getUserIdx()) {
                // The record is parsed into a fresh bean, so the stored password is copied onto it
                // before it becomes currentUser.
                userInfo.setPassword(AppState.getPassword());
                currentUser = userInfo;
                // A blank own nick returns from the whole method, so later records are not parsed
                // and the phone-bind pass below is skipped.
                if (currentUser.getNick().trim().equals("")) {
                    return;
                }
            }
        }
        // Applies the ids gathered by onPhoneBindList to the users now in the map; the list is not
        // emptied, so the same ids are applied again on the next user list.
        if (roomInfo != null
                && roomInfo.listPhoneBind.size() > 0) {
            for (Integer userId : roomInfo.listPhoneBind) {
                markPhoneVerified(userId);
            }
        }
    }

    /**
     * Sets the phone-verified flag on the map entry keyed by the decimal id and, when the id is
     * this user's, on currentUser as well. Ids of zero or below are ignored, and any exception is
     * logged instead of thrown.
     */
    private void markPhoneVerified(int userId) {
        if (userId <= 0) {
            return;
        }
        try {
            if (roomInfo == null || roomInfo.mapUserList.isEmpty()) {
                return;
            }
            String userSnowId = String.valueOf(userId);
            if (roomInfo.mapUserList.containsKey(userSnowId)) {
                UserInfoBean userInfo = roomInfo.mapUserList.get(userSnowId);
                if (userInfo != null) {
                    userInfo.setPhoneVerification(true);
                }
            }
            if (currentUser != null && AppState.getUserIdx() == userId) {
                currentUser.setPhoneVerification(true);
            }
        } catch (Exception e) {
            ChatLog.logException(e);
        }
    }

    /**
     * 将服务器发送过来的用户数据转换成UserInfo
     *
     * @param byteAry UserInfoSerializable-bytes
     * @return 封装对象
     */
    private UserInfoBean parseUserInfo(byte[] byteAry) {
        // Copies the fixed-layout UserResBean fields onto a new UserInfoBean, updates AppState
        // when the record is this user's, and registers the user in the room lists.
        UserInfoBean userInfo = new UserInfoBean();
        UserResBean userRes = new UserResBean();
        userRes.fillBuffer(byteAry);

        userInfo.setIdx(userRes.userIdx);
        userInfo.setNick(userRes.username);
        userInfo.setArea(userRes.area);
        userInfo.setGoodId(userRes.goodId);
        userInfo.setnMoonMedal(userRes.nMoonMedal);
        userInfo.setnActivMedal(userRes.nActivMedal);
        userInfo.setShortLevel(userRes.shortLevel);
        String[] genders = AppState.application.getResources().getStringArray(R.array.gender);
        // The record's sex text is compared with the second entry of the gender string array; a
        // match gives 1 and any other text gives 0.
        userInfo.setSex(userRes.sex.equals(genders[1]) ? 1 : 0);
        if (userRes.byUserGuest == 0) {
            userInfo.setGuest(false);
        } else {
            userInfo.setGuest(true);
        }
        // Leader 50 or above marks an admin; the flag is only ever set to true here, and the same
        // threshold adds the user to the room's admin list below.
        if (userRes.leader >= 50) {
            userInfo.setAdmin(true);
        }
        userInfo.setLeader(userRes.leader);
        userInfo.setLevel(userRes.level);
        userInfo.setIsVip(userRes.webLevel);
        userInfo.setWeekStar(userRes.rankLevel);
        userInfo.setStopTextTalk(userRes.stopTalk != 0);
        userInfo.setClientType(userRes.clientType);

        userInfo.setHeadUrl(userRes.photo);
        userInfo.setIsPotential(userRes.blackListInfo);


        //自己更新自己信息
        UserInfoBean userMe = AppState.userInfo;
        // AppState.userInfo is a separate object from currentUser; only VIP level and level are
        // copied onto it, plus the leader value when it is 50 or above.
        if (userInfo.getIdx() == userMe.getIdx()) {
            userMe.setIsVip(userInfo.getIsVip());
            userMe.setLevel(userInfo.getLevel());
            // The record's cash goes to AppState.setLastTime, as it does in the other cash updates
            // in this class.
            AppState.setLastTime(userRes.cash);
            if (userRes.leader >= 50) {
                userMe.setLeader(userInfo.getLeader());
            }
        }

        // addRoomUser stores the user under its id, and later handlers look users up there by the
        // decimal id string.
        roomInfo.addRoomUser(userInfo);
        if (userInfo.getLeader() >= 50) {
            roomInfo.addAdmin(userInfo);
        }
        // Singer when the rank value is in [1000, 1900) or leader is 90 or above; for example rank
        // 1500 qualifies, while rank 1900 with leader 60 does not.
        if ((userInfo.getWeekStar() >= 1000 && userInfo.getWeekStar() < 1900) || userInfo.getLeader() >= 90) {
            roomInfo.addSinger(userInfo);
        }
        return userInfo;
    }

    /**
     * 处理单个用户信息
     *
     * @param data
     * @param leftBytes
     */
    public void onSingleUser(byte[] data, int leftBytes) {
        // The whole first leftBytes bytes form one record; zero is accepted and gives an empty
        // buffer, while negative or oversized lengths return.
        if (data == null || leftBytes < 0 || leftBytes > data.length) {
            return;
        }
        byte[] buffer = new byte[leftBytes];
        ByteUtils.copyRange(data, 0, buffer, 0, leftBytes);
        UserInfoBean userInfo = parseUserInfo(buffer);
        // Posts 1130 with the parsed user; the user has already been added to the room map by
        // parseUserInfo.
        final RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        bean.setCode(1130);
        bean.setArg1(userInfo);
        EventBus.getDefault().post(bean);
    }

    /**
     * 处理多功能传送服务器列表
     *
     * @param data
     */
    public void onTransIpList(byte[] data) {
        XmlParser parse = new XmlParser();
        if (!parse.parseSocketBuffer(data)) {
            return;
        }
        //传输服务器IP地址列表
        parse.select("//I");
        // The list is emptied before reading, so it holds only this message's servers.
        if (roomInfo.transIpListWithPort != null) {
            roomInfo.transIpListWithPort.clear();
        }
        while (parse.nextNode(false) != null) {
            try {
                String mainServerIp = parse.getText("VIP");
                String phoneCnIp = parse.getText("CIP");
                String cmccip = parse.getText("CMCCIP");
                // The index is 0, 1 or 2 for the VIP/VPR, CIP/CPR and CMCCIP/CMCCPORT pairs, so at
                // most one branch adds per node; for example index 1 with CIP h and CPR p adds
                // "h:p".
                if (mainServerIp != null && !"".equals(mainServerIp) && ServerRouter.getInstance().getServerIndex() == 0) {
                    String serverIP = mainServerIp + ":" + parse.getText("VPR");
                    // A host:port already in the list ends this node's work, so duplicates are
                    // never added.
                    if (roomInfo.transIpListWithPort.contains(serverIP)) {
                        continue;
                    }
                    roomInfo.transIpListWithPort.add(serverIP);
                }
                if (phoneCnIp != null && !"".equals(phoneCnIp) && ServerRouter.getInstance().getServerIndex() == 1) {
                    String serverIP = phoneCnIp + ":" + parse.getText("CPR");
                    if (roomInfo.transIpListWithPort.contains(serverIP)) {
                        continue;
                    }
                    roomInfo.transIpListWithPort.add(serverIP);
                }

                if (cmccip != null && !"".equals(cmccip) && ServerRouter.getInstance().getServerIndex() == 2) {
                    String serverIP = cmccip + ":" + parse.getText("CMCCPORT");
                    if (roomInfo.transIpListWithPort.contains(serverIP)) {
                        continue;
                    }
                    roomInfo.transIpListWithPort.add(serverIP);
                }

            } catch (Exception e) {
                ChatLog.logException(e);
            }
        }

        // 1244 is posted after the list is rebuilt, except when the live room uses quick-show
        // video.
        if (AppState.liveRoom != null && !AppState.liveRoom.isQuickShowVideo()) {
            RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
            bean.setCode(1244);
            EventBus.getDefault().post(bean);
        }

    }

    /**
     * 收到的id与自身id不同时通知切换
     *
     * @param szBuffer 用户id
     */
    public void onSelfIdChanged(String szBuffer) {
        // The received text is compared with the decimal own id; a match posts nothing. Another
        // user's entry leaves the room's user map with it.
        if (!szBuffer.equals(String.valueOf(currentUser.getIdx()))) {
            // The id is trimmed before parsing, although the equality check above uses the raw
            // text.
            try {
                roomInfo.deleteUser(Integer.parseInt(szBuffer.trim()));
            } catch (NumberFormatException ignored) {
                // not an id: nothing to remove
            }
            // Posts 1131 with the raw text whether or not the id could be parsed.
            RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
            bean.setCode(1131);
            bean.setArg1(szBuffer);
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * 加入麦上用户列表
     *
     * @param toUserIdx
     */
    public void addMicUser(int toUserIdx) {
        // Looks the user up by int id; unknown ids are ignored, and a known user is appended even
        // if already in the list.
        UserInfoBean userInfo = roomInfo.getUser(toUserIdx);
        if (null != userInfo) {
            roomInfo.listMicList.add(userInfo);
        }
    }

    /**
     * 移除麦上用户
     *
     * @param userIdx
     */
    public void removeMicUser(int userIdx) {
        // List.remove(Object) drops the first matching entry only.
        UserInfoBean userInfo = roomInfo.getUser(userIdx);
        if (userInfo != null) {
            roomInfo.listMicList.remove(userInfo);
        }
    }

    /**
     * 处理文字聊天
     */
    public void onTextChat(byte[] dwID, byte[] textBuffer) {
        // The dwID header gives the talk type, the target id and the free flag, while the text
        // buffer is GB2312 XML whose Log node carries the Base64 names, sender and target ids and
        // the text.
        TextTalkBean bean = new TextTalkBean();
        bean.fillBuffer(dwID);
        ChatMessage message = new ChatMessage();
        byte[] textImfortBuffer = textBuffer;
        // A parse failure is logged and the partly filled message still goes through the routing
        // below; an unparsable buffer returns with nothing posted.
        try {
            XmlParser parse = new XmlParser();
            if (!parse.parseWithCharset(textImfortBuffer, "GB2312")) {
                return;
            }
            parse.select("//Log");
            if (parse.nextNode(false) != null) {
                byte[] buffer = Base64Decoder.decode(parse.getText("Fr"));
                message.fromName = new String(buffer, "GB2312");
                byte[] tarBuffer = Base64Decoder.decode(parse.getText("To"));
                message.toName = new String(tarBuffer, "GB2312");
                message.fromIdx = Integer.valueOf(parse.getText("CF")); //发言者用户ID
                message.toIdx = Integer.valueOf(parse.getText("CT")); //接收者用户ID
                // A message addressed to this user gets a fixed label in place of the target's
                // name.
                if (message.toIdx == currentUser.getIdx()) {
                    message.toName = "我";
                }
                message.content = parse.getText("Tx"); //发送内容
            }
        } catch (Exception e) {
            ChatLog.logException(e);
        }

        //发送到view
        RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
        bean1.setCode(1124);
        // Types -1, 12 and 13, and type 1 with free "1", post 1124 with a status in arg1 (1, -2,
        // -3 or 0) and no message, then stop.
        boolean shouldReturn = false;
        if (bean.type == -1) {
            bean1.setArg1(1);
            shouldReturn = true;
        } else if (bean.type == 12) {
            bean1.setArg1(-2);
            shouldReturn = true;
        } else if (bean.type == 13) {
            bean1.setArg1(-3);
            shouldReturn = true;
        } else if (bean.type == 1 && bean.free.equals("1")) {
            bean1.setArg1(0);
            shouldReturn = true;
        }

        if (shouldReturn) {
            EventBus.getDefault().post(bean1);
            return;
        }

        String toUserIdx = bean.toUserIdx;
        // Type 1 or a message to this user goes out as 1125 with the message, arg1 0 for type 1
        // and 1 otherwise; for example type 2 aimed at this user gives 1125/1.
        if (bean.type == 1 || toUserIdx.equals(String.valueOf(currentUser.getIdx()))) {    //type为1或对自己的消息
            if (bean.type == 1) {
                bean1.setCode(1125);
                bean1.setArg1(0);
                bean1.setArg2(message);
            } else {
                bean1.setCode(1125);
                bean1.setArg1(1);
                bean1.setArg2(message);
            }
            EventBus.getDefault().post(bean1);
        } else {
            // Types 4, 5 and 6 to other users post 1124 with 10, 11 or 12 and no message; any
            // other type posts 1126/1 with the message.
            if (bean.type == 4) {
                bean1.setCode(1124);
                bean1.setArg1(10);
                EventBus.getDefault().post(bean1);
            } else if (bean.type == 5) {
                bean1.setCode(1124);
                bean1.setArg1(11);
                EventBus.getDefault().post(bean1);
            } else if (bean.type == 6) {
                bean1.setCode(1124);
                bean1.setArg1(12);
                EventBus.getDefault().post(bean1);
            } else {
                bean1.setCode(1126);
                bean1.setArg1(1);
                bean1.setArg2(message);
                EventBus.getDefault().post(bean1);
            }
        }
    }

    /**
     * 处理送礼结果
     */
    public void onRoomItemResult(byte[] decompressed) {
        // The result record decides the outcome: 1 means success and posts 1128/1 with a
        // GiftItemBean, while any other value posts 1132 with the value and a failure text.
        RoomItemMultiBean entity = new RoomItemMultiBean();
        entity.fillBuffer(decompressed);
        int ret = entity.retVal;
        final RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
        if (ret == 1) {
            // As sender, this user's cash is updated and an analytics event with the item index
            // and count is sent; as receiver, only the cash is updated, from the same userCash
            // field.
            if (entity.fromUserIdx == currentUser.getIdx()) {
                AppState.setLastTime(entity.userCash);
                String nItemIndex = String.valueOf(entity.itemIndex);
                Map<String, String> eventData = new HashMap<>();//要传递的参数
                eventData.put("sItemIndex", nItemIndex);// 礼物类别
                eventData.put("sendNum", entity.sendNum + "");// 礼物数目
                MobclickAgent.onEvent(AppState.application, "itemEx", eventData);
            }
            if (entity.toUserIdx == currentUser.getIdx()) {
                AppState.setLastTime(entity.userCash);
            }
            GiftItemBean giftItem = new GiftItemBean();
            giftItem.itemIndex = entity.itemIndex;
            giftItem.sendNum = entity.sendNum;
            giftItem.fromUserID = entity.fromUserIdx;
            giftItem.toUserID = entity.toUserIdx;
            giftItem.serialNum = entity.serialNum;
            giftItem.itemNum = entity.num;
            bean1.setCode(1128);
            bean1.setArg1(1);//送礼成功
            bean1.setArg2(giftItem);
        } else {//没有成功的消息
            // Values -1 to -4 have their own texts, and any other failure value keeps the generic
            // text.
            String failureMsg = "未知错误";
            if (ret == -1) {
                failureMsg = "您的币不足，请充值!";
            } else if (ret == -2) {
                failureMsg = "赠送道具失败!";
            } else if (ret == -3) {
                failureMsg = "赠送失败，你的赠与对象离开了聊天室!";
            } else if (ret == -4) {
                failureMsg = "不能赠送道具给游客!";
            }
            bean1.setCode(1132);
            bean1.setArg1(ret);
            bean1.setArg2(failureMsg);
        }
        EventBus.getDefault().post(bean1);
    }

    /**
     * @param msg
     * @param i
     */
    public void onNotifyMessage(String msg, int i) {
        // Code 1167 is shared: onPrivateChat posts it with arg1 3 and onStreamInfo with arg1 7,
        // while here the caller chooses arg1.
        RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        bean.setCode(1167);
        bean.setArg1(i);
        bean.setArg2(msg);
        EventBus.getDefault().post(bean);
    }

    /**
     * i为1时记录主播视频并发送视频刷新指令
     *
     * @param i
     * @param asm 视频位置
     * @param asi 主播用户id
     */
    public void onCompereAdded(int i, int asm, int asi) {
        // Only i == 1 records an anchor: the same user, compere and position-keyed video steps as
        // the CV/UI pass, then 1137 with an empty address, whereas onVideoInfo passes an FLV
        // address.
        if (i == 1) {
            roomInfo.addAnchor(roomInfo.mapUserList.get(String.valueOf(asi)));
            roomInfo.setCompere(asi, asm);
            //auto fill video list
            VideoItemBean videoItemBean = new VideoItemBean();
            videoItemBean.setPos(asm);
            videoItemBean.setUserIdx(asi);
            roomInfo.mapAllVideos.put(asm, videoItemBean);

            RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
            bean.setCode(1137);
            bean.setArg1(asi);
            bean.setArg2("");
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * Removes the anchor from the room, frees its video position and its slave entry, then posts
     * 1138 with the id.
     */
    public void removeAnchor(int asi) {
        roomInfo.deleteAnchor(String.valueOf(asi));

        //移除视频主播
        int videoIndex = roomInfo.removeCompere(asi);
        // removeCompere returns -1 when the id held no position, and in that case no video entry
        // is removed.
        if (videoIndex != -1) {
            roomInfo.mapAllVideos.remove(videoIndex);
        }
        roomInfo.removeSlaveCompere(asi);
        RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        bean.setCode(1138);
        bean.setArg1(asi);
        EventBus.getDefault().post(bean);
    }

    /**
     * 处理私聊
     */
    public void onPrivateChat(byte[] dwID, byte[] dwBuffer) {
        // The dwID header's type decides the path: 3 posts the same 1219/2 cash text that
        // onPhoneChat uses, 1 parses the GB2312 XML and posts 1167/3, and any other type posts
        // nothing.
        TextTalkBean bean = new TextTalkBean();
        bean.fillBuffer(dwID);

        final RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
        if (bean.type == 3) {
            bean1.setCode(1219);
            bean1.setArg1(2);
            bean1.setArg2("cash not enough");
            EventBus.getDefault().post(bean1);
        } else if (bean.type == 1) {

            ChatMessage chatMessage = new ChatMessage();

            XmlParser parse = new XmlParser();

            if (!parse.parseWithCharset(dwBuffer, "GB2312")) {
                return;
            }
            // A buffer with no Log node returns without posting.
            if (!parse.select("//Log")) {
                return;
            }
            if (parse.nextNode(false) != null) {
                byte[] buffer = Base64Decoder.decode(parse.getText("Fr"));
                chatMessage.content = parse.getText("Tx"); //发送内容
                try {
                    chatMessage.fromName = new String(buffer, "GB2312"); //发言者用户名
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                chatMessage.fromIdx = Integer.parseInt(parse.getText("CF")); //发言者用户ID
                chatMessage.headFlag = parse.getText("Hd");
                // Ml and GL are parsed with parseInt and are not caught here, so a missing value
                // throws out before the post.
                chatMessage.level = Integer.parseInt(parse.getText("Ml"));
                chatMessage.guardLevel = Integer.parseInt(parse.getText("GL"));
            }

            bean1.setCode(1167);
            bean1.setArg1(3);//私人消息
            bean1.setArg2(chatMessage);
            EventBus.getDefault().post(bean1);
        }
    }

    /**
     * 处理直播正在讲话
     *
     * @param szBuffer 包含括号中发送者id的字符串
     * @param dwBuffer
     */
    public void onStreamInfo(String szBuffer, byte[] dwBuffer) {

        // The sender id sits between the first "(" and the first ")" of the formatted text; for
        // example "nick(1234)" gives speakerIdx 1234.
        String szBuffer2 = TextFormatter.format(szBuffer);
        int ibegin = szBuffer2.indexOf("(");
        int iend = szBuffer2.indexOf(")");
        // Also covers a missing ")" and a ")" before "(": for example "a)b(" gives 3 >= 1 and
        // returns.
        if (ibegin >= iend) return;

        ChatMessage chatMessage = new ChatMessage();
        // A non-numeric id returns before the XML is parsed.
        if (!TextFormatUtils.isNumeric(szBuffer2.substring(ibegin + 1, iend))) return;
        // 发送者id
        chatMessage.speakerIdx = Integer.valueOf(szBuffer2.substring(ibegin + 1, iend));

        XmlParser parse = new XmlParser();

        if (!parse.parseWithCharset(dwBuffer, "GB2312")) {
            return;
        }
        if (!parse.select("//Log")) {
            return;
        }
        if (parse.nextNode(false) != null) {
            byte[] buffer = Base64Decoder.decode(parse.getText("Fr"));
            chatMessage.content = parse.getText("Tx"); //发送内容
            try {
                chatMessage.fromName = new String(buffer, "GB2312"); //发言者用户名
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            chatMessage.fromIdx = Integer.parseInt(parse.getText("CF")); //发言者用户ID
            chatMessage.headFlag = parse.getText("Hd");
        }

        // Posted as 1167/7 even when no Log node was found, in which case only speakerIdx is set.
        RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        bean.setCode(1167);
        bean.setArg1(7);
        bean.setArg2(chatMessage);
        EventBus.getDefault().post(bean);

    }

    public void onMediaInfo(String szBuffer) {
        try {
            XmlParser parse = new XmlParser();
            // The fragment is wrapped in an XML header and an info root so that its child elements
            // parse as one node; getBytes uses the platform charset.
            szBuffer = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<info>" + szBuffer + "</info>";// 生成xml
            if (!parse.parseSocketBuffer(szBuffer.getBytes())) {
                return;
            }
            parse.select("//info");
            // The fields are assigned in order, so a missing or non-numeric value throws into the
            // catch and leaves the earlier fields updated and the later ones unchanged.
            if (parse.nextNode(false) != null) {
                roomInfo.videoInfoBean.nCodecType = Integer.valueOf(parse.getText("vt"));
                roomInfo.videoInfoBean.nCapWidth = Integer.valueOf(parse.getText("vw"));
                roomInfo.videoInfoBean.nCapHeight = Integer.valueOf(parse.getText("vh"));
                roomInfo.videoInfoBean.nCapFrame = Integer.valueOf(parse.getText("vf"));
                roomInfo.videoInfoBean.nBitRate = Integer.valueOf(parse.getText("vr"));
                roomInfo.audioInfoBean.nCodecType = Integer.valueOf(parse.getText("at"));
                roomInfo.audioInfoBean.nSample = Integer.valueOf(parse.getText("as"));
                roomInfo.audioInfoBean.nChannels = Integer.valueOf(parse.getText("ac"));
                roomInfo.audioInfoBean.nBitSample = Integer.valueOf(parse.getText("abs"));
                roomInfo.audioInfoBean.nBitRate = Integer.valueOf(parse.getText("ar"));
                roomInfo.audioInfoBean.bOpenAudio = Integer.valueOf(parse.getText("ab"));
                roomInfo.audioInfoBean.nSetBufferTime = Integer.valueOf(parse.getText("abt"));
            }
        } catch (Exception e) {
            ChatLog.logException(e);
        }
    }

    /**
     * 禁言
     *
     * @param flag 禁言标志，非0为禁言
     */
    public void onForbiddenTalk(int flag, int userId, int time, int userLockTypeSec) {
        // Any non-zero flag means forbidden; the bean goes out as 1180.
        ForbiddenTalkBean bean = new ForbiddenTalkBean(flag != 0, userId, time, userLockTypeSec);
        final RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
        bean1.setCode(1180);
        bean1.setArg1(bean);
        EventBus.getDefault().post(bean1);
    }

    /**
     * 踢人
     *
     * @param byteAry
     */
    public void onKickUser(byte[] byteAry) {
        KickRoomUserBean bean = new KickRoomUserBean();
        bean.fillBuffer(byteAry);

        final RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
        // 1183 goes to every subscriber for any kick; when the kicked user is this user, 1174/1
        // with the time follows.
        bean1.setCode(1183);
        bean1.setArg1(bean);
        EventBus.getDefault().post(bean1);
        if (bean.toUserIdx == currentUser.getIdx()) {
            //被踢的是自己
            final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
            bean2.setCode(1174);
            bean2.setArg1(1);
            bean2.setArg2(bean.time);
            EventBus.getDefault().post(bean2);
        }
    }

    /**
     * 更新金币
     *
     * @param i 现有拥有的金币数
     */
    public void onCashAdded(int i) {
        // Stores the new total through AppState.setLastTime and posts 1203 with the value;
        // onShareTask posts 1203 without a value.
        AppState.setLastTime(i);
        final RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
        bean1.setCode(1203);
        bean1.setArg1(i);
        EventBus.getDefault().post(bean1);
    }

    /**
     * 奖品结果. Posted as code {@link #CODE_ROOM_PRIZE} (1145): code 1142 is the slave-video
     * message, whose data is a NewVideoInfoBean (onVideoInfo; RtmpVideoFra reads it).
     */
    public void onRoomPrize(int type, int id, int value) {
        // Any type other than 1, and a zero value, post nothing.
        if (type == 1) {
            if (value != 0) {
                RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
                bean.setCode(CODE_ROOM_PRIZE);
                bean.setArg1(value);
                bean.setArg2("");
                EventBus.getDefault().post(bean);
            }
        }
    }

    /**
     * 视频信息
     *
     * @param i   视频类型
     * @param obj 视频信息数据
     */
    public void onVideoInfo(final int i, final byte[] obj) {
        // The bean decodes its own buffer; a zero target idx or a result of 5 leaves the state
        // unchanged and posts nothing.
        final NewVideoInfoBean videoInfoBean = new NewVideoInfoBean(obj);
        int nUserIdx = videoInfoBean.getnToUseridx();
        if (nUserIdx == 0) return;
        if (videoInfoBean.getnRet() != 5) {
            // i == 1 records a main anchor as onCompereAdded does, but posts 1137 with the FLV
            // address; any other i is treated as a slave video at that position.
            if (i == 1) {//主播
                roomInfo.addAnchor(roomInfo.mapUserList.get(String.valueOf(nUserIdx)));
                roomInfo.setCompere(nUserIdx, videoInfoBean.getnIndex());
                //auto fill video list
                VideoItemBean videoItemBean = new VideoItemBean();
                videoItemBean.setPos(videoInfoBean.getnIndex());
                videoItemBean.setUserIdx(nUserIdx);
                roomInfo.mapAllVideos.put(videoInfoBean.getnIndex(), videoItemBean);

                RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
                bean.setCode(1137);
                bean.setArg1(nUserIdx);
                bean.setArg2(videoInfoBean.getFlvAddress());
                EventBus.getDefault().post(bean);
            } else { //副主播
                // A slave needs a main video already stored at the same position with a non-zero
                // user; otherwise it is dropped.
                VideoItemBean videoItemBean = roomInfo.mapAllVideos.get(videoInfoBean.getnIndex());
                if (videoItemBean == null) return;
                if (videoItemBean.getUserIdx() == 0) return;
                RoomUserBean user = new RoomUserBean(videoInfoBean);
                roomInfo.setSlaveCompereID(videoItemBean.getUserIdx(), user);
                RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
                bean.setCode(1142);
                // The bean's from idx is overwritten with the anchor found at that position before
                // it is posted as 1142 data.
                videoInfoBean.setnFromidx(videoItemBean.getUserIdx());
                bean.setData(videoInfoBean);
                EventBus.getDefault().post(bean);

            }
        }
    }

    public void onSlaveVideoInfo(byte[] obj) {
        // Changes no state; posts 1143 with the target idx and the major FLV address.
        final NewVideoInfoBean videoInfoBean = new NewVideoInfoBean(obj);
        int nUserIdx = videoInfoBean.getnToUseridx();
        final RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        bean.setCode(1143);
        bean.setArg1(nUserIdx);
        bean.setArg2(videoInfoBean.getSzMajorFlv());
        EventBus.getDefault().post(bean);

    }

    public void onVideoStatus(int i, byte[] obj) {
        // Public-status records (bPublic 1) are ignored; i 2 posts 1252 and i 1 posts 1253 with
        // the user idx and switch value, and any other i posts the bean without setting a code.
        final VideoStatusBean videoStatusBean = new VideoStatusBean(obj);
        if (videoStatusBean.getbPublic() == 1) {
            return;
        }
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        if (i == 2) {
            bean2.setCode(1252);
        } else if (i == 1) {
            bean2.setCode(1253);
        }
        bean2.setArg1(videoStatusBean.getnUseridx());
        bean2.setArg2(videoStatusBean.getbSwitch());
        EventBus.getDefault().post(bean2);
    }

    /**
     * 三小时排行
     *
     * @param obj
     */
    public void onThreeHourRank(byte[] obj) {
        // MessageCodec decodes the whole buffer into the bean, which is posted as arg1.
        ThreeHourRankBean threeHourRankBean = MessageCodec.fromBytes(obj, ThreeHourRankBean.class);
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(268539416);
        bean2.setArg1(threeHourRankBean);
        EventBus.getDefault().post(bean2);
    }

    public void onUnicodeChat(byte[] dw, byte[] b) {
        // The dwID header carries the names, ids and chat type, and the text bytes go through
        // swapBytesToUnicode; the result is posted as 1144 with the chat type in arg1.
        UnicodeTalkBean unicodeTalkBean = new UnicodeTalkBean();
        unicodeTalkBean.fillBuffer(dw);
        try {
            Log.e("RoomChat", "onUnicodeChat:" + ByteUtils.swapBytesToUnicode(b));
            ChatMessage message = new ChatMessage();
            message.fromName = unicodeTalkBean.fromName;
            message.toName = unicodeTalkBean.toName;
            message.fromIdx = unicodeTalkBean.fromIdx;
            message.toIdx = unicodeTalkBean.toIdx;
            message.content = ByteUtils.swapBytesToUnicode(b);
            RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
            bean.setCode(1144);
            bean.setArg1(unicodeTalkBean.chatType);
            bean.setArg2(message);
            EventBus.getDefault().post(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 手机推流列表
     *
     * @param count    包含的数量
     * @param itemSize 每项的字节数
     */
    public void onMicListUpdate(byte[] data, int count, int itemSize) {
        // The list is emptied first, so a rejected buffer leaves it empty rather than stale.
        roomInfo.listMicList.clear();//需要清除一下
        // The product is taken as a long so that large values cannot wrap; for example count 3
        // with itemSize 100 against 250 bytes gives 300 > 250 and no items.
        int itemCount = (data != null && itemSize > 0 && (long) count * itemSize <= data.length) ? count : 0;
        for (int i = 0; i < itemCount; i++) {
            byte[] buffer = new byte[itemSize];
            ByteUtils.copyRange(data, i * itemSize, buffer, 0, itemSize);
            MobileMicBean bean = new MobileMicBean();
            bean.fillBuffer(buffer);
            UserInfoBean user = roomInfo.mapUserList.get(String.valueOf(bean.userIdx));
            if (user != null) {
                // Video type 1 marks the main mic; every matched user also gets its cash as
                // intimacy and its stream address before being listed, while unknown ids are
                // skipped.
                if (bean.videoType == 1) {//主要视频
                    user.setMainMic(true);
                } else {
                    user.setMainMic(false);
                }
                user.setIntimacy(bean.cash);
                user.setRtmpAddress(bean.szAddress);
                roomInfo.listMicList.add(user);
            }
        }
        // 1205 is posted only when the room already has a name.
        if (roomInfo.roomName != null) {
            final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
            bean2.setCode(1205);
            EventBus.getDefault().post(bean2);
        }

        // Mobile rooms that are not quick-show get 1136 here; non-mobile rooms get it from
        // onRoomInfo.
        if (AppState.liveRoom != null && AppState.liveRoom.isMobileRoom() && !AppState.liveRoom.isQuickShowVideo()) {
            RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
            bean1.setCode(1136);
            EventBus.getDefault().post(bean1);
        }
    }

    /**
     * 手机用户开播
     *
     * @param bean 开播信息
     */
    public void onBeginShow(BeginShowBean bean) {
        // Hands the caller's bean on unchanged as 1206.
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1206);
        bean2.setArg1(bean);
        EventBus.getDefault().post(bean2);
    }

    public void onMobileMicDown(byte[] data) {
        // Decodes the mic-down record and posts 1207 with the user idx and the whole bean.
        MobileMicDownBean bean = new MobileMicDownBean();
        bean.fillBuffer(data);

        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1207);
        bean2.setArg1(bean.userIdx);
        bean2.setArg2(bean);
        EventBus.getDefault().post(bean2);

    }

    public void onPhoneChat(byte[] data) {
        PhoneChatInfoBean bean = new PhoneChatInfoBean();
        bean.fillBuffer(data);

        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        // A result of -2 posts the cash text as 1219/2, the same form as onCodeMessage; every
        // other result posts 1208/0 with the bean.
        if (bean.result == -2) {//金币不足
            bean2.setCode(1219);
            bean2.setArg1(2);
            bean2.setArg2("cash not enough");
        } else {//其他情况
            bean2.setCode(1208);
            bean2.setArg1(0);
            bean2.setArg2(bean);
        }
        EventBus.getDefault().post(bean2);
    }

    /**
     * Relays both values unchanged as 1209.
     */
    public void onStatusPair(int statDw, int statusMsgsize) {
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1209);
        bean2.setArg1(statDw);
        bean2.setArg2(statusMsgsize);
        EventBus.getDefault().post(bean2);
    }

    /**
     * Relays both values unchanged as 1211.
     */
    public void onTimerEvent(int statDw, int statusMsgsize) {
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1211);
        bean2.setArg1(statDw);
        bean2.setArg2(statusMsgsize);
        EventBus.getDefault().post(bean2);
    }

    /**
     * Relays both values unchanged as 1212.
     */
    public void onRoomEvent(int statDw, int statusMsgsize) {
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1212);
        bean2.setArg1(statDw);
        bean2.setArg2(statusMsgsize);
        EventBus.getDefault().post(bean2);
    }

    /**
     * Relays the value unchanged as 1213.
     */
    public void onRoomSignal(int i) {
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1213);
        bean2.setArg1(i);
        EventBus.getDefault().post(bean2);
    }

    /**
     * The cash in the record is stored only when this user is the sender; the bean is posted as
     * 1215, whereas onLuckyWin posts a ChatPrizeEvent for the same record type.
     */
    public void onPhoneLuckyWin(byte[] data) {
        PhoneLuckyWinBean bean = new PhoneLuckyWinBean();
        bean.fillBuffer(data);
        //金币更新
        if (currentUser.getIdx() == bean.fromUserIdx) {
            AppState.setLastTime(bean.ownCash);
        }
        //消息分发
        final RoomMessageDeliverBean b = new RoomMessageDeliverBean();
        b.setCode(1215);
        b.setArg1(bean);
        EventBus.getDefault().post(b);
    }

    /**
     * Value is a long, so arg2 carries a Long.
     */
    public void onUserValue(int key, long value) {
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1216);
        bean2.setArg1(key);
        bean2.setArg2(value);
        EventBus.getDefault().post(bean2);
    }

    /**
     * 进入房间
     */
    public void onEnterRoom(int lastUserIdx, int fromUserIdx, int toUserIdx) {
        // Packs the three ids into one bean posted as 1217.
        UserEnterRoomBean bean = new UserEnterRoomBean();
        bean.setFromUserIdx(fromUserIdx);
        bean.setLastUserIdx(lastUserIdx);
        bean.setToUserIdx(toUserIdx);
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1217);
        bean2.setArg1(bean);
        EventBus.getDefault().post(bean2);
    }

    /**
     * 房间信号对
     *
     * @param signal
     * @param value
     */
    public void onRoomSignalPair(int signal, int value) {
        // onAddAdminRequest also ends here, with the sender id and style in arg1 and arg2.
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1218);
        bean2.setArg1(signal);
        bean2.setArg2(value);
        EventBus.getDefault().post(bean2);
    }

    /**
     * 代码对消息
     *
     * @param code
     * @param message
     */
    public void onCodeMessage(int code, String message) {
        // Code 1219 also carries the "cash not enough" text, with arg1 2, from onPrivateChat and
        // onPhoneChat.
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1219);
        bean2.setArg1(code);
        bean2.setArg2(message);
        EventBus.getDefault().post(bean2);
    }

    /**
     * 系统通知新版本
     *
     * @param code msgcode
     * @param bean
     */
    public void onNewSystemMsg(int code, NewSystemMsgBean bean) {
        // A notice is dropped when its grade is above this user's grade level, its VIP level is
        // above this user's level, or the channel check fails; for example grade 10 against an own
        // grade of 8 is dropped.
        int selfLevel = AppState.userInfo.getGradeLevel();//等级
        if (bean.getGrade() > selfLevel) {
            return;
        }
        if (bean.getViplevel() > AppState.userInfo.getLevel()) {//vip等级
            return;
        }

        if (!ChannelHelper.containsCode(bean.getPackagelimit())) {//包含渠道名称
            return;
        }
        RoomMessageDeliverBean deliver = new RoomMessageDeliverBean();
        // Passing notices go out as 2975 with the message code in arg1 and the bean as data.
        deliver.setCode(2975);
        deliver.setArg1(code);
        deliver.setData(bean);
        EventBus.getDefault().post(deliver);
    }

    public void onLuckyAllWin(byte[] dw) {
        // Decodes the record and posts 1220 with the bean.
        LuckyAllWinInfoBean bean = new LuckyAllWinInfoBean();
        bean.fillBuffer(dw);
        //消息分发
        final RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(1220);
        deliverBean.setArg1(bean);
        EventBus.getDefault().post(deliverBean);
    }

    public void onGiftReceived(byte[] byteAry) {
        // GiftBean decodes the buffer in its constructor; the result is posted as 1221.
        GiftBean bean = new GiftBean(byteAry);
        //消息分发
        final RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(1221);
        deliverBean.setArg1(bean);
        EventBus.getDefault().post(deliverBean);
    }

    /**
     * Stores the state in AppState and posts a HeadStatusEvent instead of a
     * RoomMessageDeliverBean, so code-based subscribers do not receive it.
     */
    public void onHeadStatus(int i) {
        AppState.setLiveState(i);
        HeadStatusEvent bean = new HeadStatusEvent();
        bean.setHeadStatus(i);
        EventBus.getDefault().post(bean);
    }

    /**
     * Stores the mode in AppState.displayMode and posts its own NickStatusEvent type.
     */
    public void onNickStatus(int i) {
        AppState.displayMode = i;
        NickStatusEvent bean = new NickStatusEvent();
        bean.setNickStatus(i);
        EventBus.getDefault().post(bean);
    }

    /**
     * 房间标志
     *
     * @param i
     */
    public void onRoomFlag(int i) {
        // Relays the flag unchanged as 1229.
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1229);
        bean2.setArg1(i);
        EventBus.getDefault().post(bean2);
    }

    /**
     * @param type
     * @param value
     */
    public void onPairEvent(int type, int value) {
        // Relays both values unchanged as 1235.
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1235);
        bean2.setArg1(type);
        bean2.setArg2(value);
        EventBus.getDefault().post(bean2);

    }

    /**
     * @param i
     */
    public void onRoomState(int i) {
        // Relays the state unchanged as 1230.
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1230);
        bean2.setArg1(i);
        EventBus.getDefault().post(bean2);
    }

    public void onOffLive(byte[] dwID) {
        // Decodes the record and posts 1231 with the bean.
        OffLiveResponseBean bean = new OffLiveResponseBean();
        bean.fillBuffer(dwID);
        final RoomMessageDeliverBean bean2 = new RoomMessageDeliverBean();
        bean2.setCode(1231);
        bean2.setArg1(bean);
        EventBus.getDefault().post(bean2);
    }

    /**
     * Packs both ids into a bean posted as 1232.
     */
    public void onMainMicChanged(int fromIdx, int toIdx) {
        ChangeMainMicBean bean = new ChangeMainMicBean();
        bean.setFromIdx(fromIdx);
        bean.setToIdx(toIdx);
        //消息分发
        final RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(1232);
        deliverBean.setArg1(bean);
        EventBus.getDefault().post(deliverBean);
    }


    public void onPlaceholderPair(int first, int second) {
        //do nothing
    }

    public void onPlaceholderTriple(int first, int second, int third) {
        //do nothing
    }

    /**
     * @param i
     * @param jsonResult
     */
    public void onGameLucky(int i, String jsonResult) {
        // Posted as 1233 with a fixed 9 in arg1 and the type plus JSON text in arg2.
        GameLuckyBean bean = new GameLuckyBean();
        bean.setType(i);
        bean.setContent(jsonResult);
        final RoomMessageDeliverBean bean1 = new RoomMessageDeliverBean();
        bean1.setCode(1233);
        bean1.setArg1(9);
        bean1.setArg2(bean);
        EventBus.getDefault().post(bean1);
    }

    /**
     * The text is Base64, and its decoded bytes form a JSON object mapped onto Download1V1Bean;
     * the result is posted as 1250 with a fixed 11 in arg1.
     */
    public void onOneOnOneInfo(String jsonString) {
        String jsonStr = new String(Base64Utils.decode(jsonString));
        Download1V1Bean resBean = JsonUtils.fromJson(jsonStr, Download1V1Bean.class);
        //消息分发
        final RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(1250);
        deliverBean.setArg1(11);
        deliverBean.setArg2(resBean);
        EventBus.getDefault().post(deliverBean);
    }

    public void onShareTask(byte[] dw) {
        ShareTaskBean bean = new ShareTaskBean();
        bean.fillBuffer(dw);
        // The offset is in seconds, and multiplying by 1000L keeps the sum in long; for example
        // 600 gives now plus 600000 ms.
        bean.setAfterTime(System.currentTimeMillis() + bean.getOffTime() * 1000L);
        // Only this user's own record is stored with ShareTaskManager and adds its cash, followed
        // by 1203 without a value; 1234 with the bean goes out for every record.
        if (bean.getUserIdx() == AppState.getUserIdx()) {//自己通知成功
            //记录开始分享的时间
            ShareTaskManager.getInstance().setShareTask(bean);
            //增加金币
            AppState.setLastTime(AppState.getLastTime() + bean.getAddCash());
            RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
            deliverBean.setCode(1203);
            EventBus.getDefault().post(deliverBean);
        }
        final RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(1234);
        deliverBean.setArg1(bean);
        EventBus.getDefault().post(deliverBean);
    }

    public void onAdminMessage(byte[] dw, int i) {
        // The length i is passed on with the buffer; the bean is posted as 1236.
        AdminToUserMsgBean bean = new AdminToUserMsgBean();
        bean.fillBuffer(dw, i);
        RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(1236);
        deliverBean.setArg1(bean);
        EventBus.getDefault().post(deliverBean);
    }

    /**
     * Builds the transfer-server list for the current server type and sends it, with the device
     * id, the model text and the live room's current host:port, through BaseSocket.
     */
    public void onSendIpInfo(int userIdx) {
        String result;
        RoomLiveInfo liveRoom = AppState.liveRoom;
        String imei = DeviceUtil.getDeviceId(AppState.application.getApplicationContext());
        String phoneModel = DeviceUtil.getDeviceInfo(AppState.application.getApplicationContext()) + ";" + Build.MODEL;
        //连接服务器类型0电信1网通2移动
        int serverType = ServerRouter.getInstance().getServerIndex();
        //服务器ip
        String transIp = "";
        // Types 0, 1 and 2 pick the live room's common, CNC or CMCC list; any other type keeps an
        // empty list.
        switch (serverType) {
            case 0:
                transIp = liveRoom.getCommonIps();
                break;
            case 1:
                transIp = liveRoom.getCncIps();
                break;
            case 2:
                transIp = liveRoom.getCmccIps();
                break;
            default:
                break;
        }
        // With no list from the live room, the entries gathered by onTransIpList are joined with
        // ";"; for example ["a:1", "b:2"] gives "a:1;b:2".
        if (transIp == null || transIp.equals("")) {
            result = "";
            if (transIp != null)
                result = transIp;
            for (String ip : roomInfo.transIpListWithPort) {
                result = result + ip + ";";
            }
            // Drops the last separator added by the loop.
            if (result.length() > 0) result = result.substring(0, result.length() - 1);
        } else {
            result = "";
            int port = AppState.liveRoom.getTrnasPort();
            // A trailing ";" is cut first, so that split does not yield an empty last host.
            if (transIp.endsWith(";")) {
                transIp = transIp.substring(0, transIp.lastIndexOf(";"));
            }
            // The port is appended only when it is positive and the list has no ":" yet; for
            // example "a;b" with port 80 gives "a:80;b:80", and any other case sends an empty
            // list.
            if (port > 0 && !transIp.contains(":")) {
                String joined = "";
                String[] transIpArr = transIp.split(";");
                for (String ip : transIpArr) {
                    joined += (ip + ":" + port + ";");
                }
                result = joined.substring(0, joined.lastIndexOf(";"));
            }
        }
        BaseSocket.getInstance().sendIpInfo(userIdx, liveRoom.getTransIpWithPort(), imei, phoneModel, serverType, result);
    }

    public void onNoticeText(String text) {
        // Relays the text unchanged as 1238.
        RoomMessageDeliverBean roomMessageDeliverBean = new RoomMessageDeliverBean();
        roomMessageDeliverBean.setCode(1238);
        roomMessageDeliverBean.setArg1(text);
        EventBus.getDefault().post(roomMessageDeliverBean);
    }

    public void onNoticePair(int fromUserIdx, String nickName, String content) {
        // Nick and content go out in arg2 as one string joined by ";", for example "A;hi", with
        // the sender id in arg1.
        RoomMessageDeliverBean roomMessageDeliverBean = new RoomMessageDeliverBean();
        roomMessageDeliverBean.setCode(1222);
        roomMessageDeliverBean.setArg1(fromUserIdx);
        roomMessageDeliverBean.setArg2(nickName + ";" + content);
        EventBus.getDefault().post(roomMessageDeliverBean);
    }

    /**
     * Relays the value unchanged as 1241.
     */
    public void onUserListUpdate(int i) {
        RoomMessageDeliverBean roomMessageDeliverBean = new RoomMessageDeliverBean();
        roomMessageDeliverBean.setCode(1241);
        roomMessageDeliverBean.setArg1(i);
        EventBus.getDefault().post(roomMessageDeliverBean);
    }

    /**
     * Wraps the sender and packet index in a RedPacketEvent marked as a red packet, posted as
     * 1239.
     */
    public void onRedPacketSent(byte[] dw) {
        SendRedPacketBean bean = new SendRedPacketBean();
        bean.fillBuffer(dw);
        RedPacketEvent redPacketEvent = new RedPacketEvent();
        redPacketEvent.setFromIdx(bean.userIdx);
        redPacketEvent.setIndex(bean.index);
        redPacketEvent.setRedPacket(true);
        RoomMessageDeliverBean roomMessageDeliverBean = new RoomMessageDeliverBean();
        roomMessageDeliverBean.setCode(1239);
        roomMessageDeliverBean.setArg1(redPacketEvent);
        EventBus.getDefault().post(roomMessageDeliverBean);
    }

    /**
     * The result header holds the user count, this user's cash and the packet index, while dw
     * holds that many equal-size rank records.
     */
    public void onRedPacketRanks(byte[] data, byte[] dw, int dwLength) {
        RedPacketResultBean resultBean = new RedPacketResultBean();
        resultBean.fillBuffer(data);
        int dwUserNum = resultBean.num;
        // A count of zero or below, a null list or a length beyond the buffer returns before any
        // post.
        if (dw == null || dwUserNum <= 0 || dwLength <= 0 || dwLength > dw.length) {
            return;
        }

        // Record size is the length divided by the count; for example 120 bytes for 3 users gives
        // 40-byte records at offsets 0, 40 and 80.
        int onceLength = dwLength / dwUserNum;
        RedPacketRanksBean redPacketRanksBean = new RedPacketRanksBean();
        List<RedPacketRankBean> tmpRanks = new ArrayList<>();
        for (int i = 0; i < dwUserNum; i++) {
            byte[] buffer = new byte[onceLength];
            ByteUtils.copyRange(dw, i * onceLength, buffer, 0, onceLength);
            UserRedPacketCashBean redPacketCashBean = new UserRedPacketCashBean();
            redPacketCashBean.fillBuffer(buffer);
            RedPacketRankBean tmp = new RedPacketRankBean();
            tmp.setCash(redPacketCashBean.cash);
            tmp.setNickname(redPacketCashBean.nickname);
            tmp.setUserIdx(redPacketCashBean.userIdx);
            tmpRanks.add(tmp);
        }
        redPacketRanksBean.setOwnCash(resultBean.cash);
        redPacketRanksBean.setIndex(resultBean.index);
        redPacketRanksBean.setRanks(tmpRanks);

        RoomMessageDeliverBean roomMessageDeliverBean = new RoomMessageDeliverBean();
        roomMessageDeliverBean.setCode(1240);
        roomMessageDeliverBean.setArg1(redPacketRanksBean);
        EventBus.getDefault().post(roomMessageDeliverBean);

    }

    /**
     * Ignores addresses aimed at other users; the text is split at the first ":" into host and
     * port.
     */
    public void onMonitorIp(int userIdx, String ipStr) {
        if (userIdx != currentUser.getIdx()) {
            return;
        }
        int position = ipStr.indexOf(":");
        // Requires a non-empty host before the ":"; text with no ":" does nothing.
        if (position > 0) {
            String serverIp = ipStr.substring(0, position);
            int serverPort = 0;
            try {
                serverPort = Integer.valueOf(ipStr.substring(position + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A port that fails to parse stays 0 and returns here, so only a positive port updates
            // the live room and posts the MonitorEvent; for example "h:8000" posts host h with
            // port 8000.
            if (serverPort <= 0) {
                return;
            }
            // The full host:port text is kept on the live room, which onSendIpInfo later reports.
            AppState.liveRoom.setTransIpWithPort(ipStr);
            MonitorEvent monitorEvent = new MonitorEvent();
            monitorEvent.setAction(3);
            monitorEvent.setIp(serverIp);
            monitorEvent.setPort(serverPort);
            EventBus.getDefault().post(monitorEvent);
        }
    }


    /**
     * Splits the list into equal-size task records like the other list handlers, then sorts them
     * by ascending id.
     */
    public void onUserTaskList(int dwCount, byte[] taskList, int dwLength) {
        if (taskList == null || dwCount <= 0 || dwLength <= 0 || dwLength > taskList.length) {
            return;
        }
        int onceLength = dwLength / dwCount;
        List<UserTaskInfoBean> tmpInfoBeans = new ArrayList<>();
        for (int i = 0; i < dwCount; i++) {
            byte[] buffer = new byte[onceLength];
            ByteUtils.copyRange(taskList, i * onceLength, buffer, 0, onceLength);
            UserTaskInfoBean userTaskInfoBean = new UserTaskInfoBean();
            userTaskInfoBean.fillBuffer(buffer);
            tmpInfoBeans.add(userTaskInfoBean);
        }

        Collections.sort(tmpInfoBeans, (o1, o2) -> compareTaskId(o1, o2));

        // The sorted list is stored on currentUser and also posted as 1243.
        currentUser.setTaskInfoList(tmpInfoBeans);
        RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        bean.setCode(1243);
        bean.setArg1(tmpInfoBeans);
        EventBus.getDefault().post(bean);
    }

    /**
     * Orders tasks by ascending id for the sort in onUserTaskList.
     */
    private static int compareTaskId(UserTaskInfoBean o1, UserTaskInfoBean o2) {
        return o1.id - o2.id;
    }

    /**
     * Each record starts with a four-byte user id, and only that int is read; for example 12 bytes
     * for 3 users gives ids at offsets 0, 4 and 8.
     */
    public void onPhoneBindList(int dwCount, byte[] data, int totalSize) {
        if (data == null || dwCount <= 0 || totalSize <= 0 || totalSize > data.length) {
            return;
        }
        int onceLength = totalSize / dwCount;
        for (int i = 0; i < dwCount; i++) {
            // Stops once fewer than four bytes remain at the record's offset; the product is taken
            // as a long so that it cannot wrap.
            if ((long) i * onceLength + 4 > data.length) {
                break;
            }
            int userId = ByteUtils.readInt(data, i * onceLength);
            if (roomInfo != null) {
                // Ids are only queued here, duplicates included; users are marked verified on the
                // next onUserList pass.
                roomInfo.listPhoneBind.add(userId);
            }
        }
    }

    public void onVideoInfoXml(String videoInfo) {
        try {
            XmlParser parse = new XmlParser();
            // Wrapped in an info root as in onMediaInfo; this message also sets the mini-video
            // size and quality on AppState.videoInfo but no video codec type.
            videoInfo = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<info>" + videoInfo + "</info>";// 生成xml
            if (!parse.parseSocketBuffer(videoInfo.getBytes())) {
                return;
            }
            parse.select("//info");
            // Fields are assigned in order, so a missing or non-numeric value throws into the
            // catch and leaves the fields after it unchanged.
            if (parse.nextNode(false) != null) {
                roomInfo.videoInfoBean.nCapWidth = Integer.valueOf(parse.getText("vw"));
                roomInfo.videoInfoBean.nCapHeight = Integer.valueOf(parse.getText("vh"));
                roomInfo.videoInfoBean.nCapFrame = Integer.valueOf(parse.getText("vf"));
                roomInfo.videoInfoBean.nBitRate = Integer.valueOf(parse.getText("vr"));
                AppState.videoInfo.setMiniVideoWidth(Integer.valueOf(parse.getText("sh")));
                AppState.videoInfo.setMiniVideoHeight(Integer.valueOf(parse.getText("sw")));
                AppState.videoInfo.setMiniVideoQuality(Integer.valueOf(parse.getText("sq")));
                roomInfo.audioInfoBean.nCodecType = Integer.valueOf(parse.getText("at"));
                roomInfo.audioInfoBean.nSample = Integer.valueOf(parse.getText("as"));
                roomInfo.audioInfoBean.nChannels = Integer.valueOf(parse.getText("ac"));
                roomInfo.audioInfoBean.nBitSample = Integer.valueOf(parse.getText("abs"));
                roomInfo.audioInfoBean.nBitRate = Integer.valueOf(parse.getText("ar"));
                roomInfo.audioInfoBean.bOpenAudio = Integer.valueOf(parse.getText("ab"));
                roomInfo.audioInfoBean.nSetBufferTime = Integer.valueOf(parse.getText("abt"));
            }
        } catch (Exception e) {
            ChatLog.logException(e);
        }
    }


    public void onNoticeJson(String jsonString) {
        int nType;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            // Invalid JSON or a missing Type gives type 0 and leaves jsonObject null.
            nType = jsonObject.getInt("Type");
        } catch (JSONException e) {
            e.printStackTrace();
            nType = 0;
        }
        // Only types 1 and 2 are turned into a SystemNotice; jsonObject is non-null on this path
        // because Type was read from it.
        if (nType == 1 || nType == 2) {
            SystemNotice chatMessage = JsonUtils.fromJson(jsonString, SystemNotice.class);
            chatMessage.setTimeRubs(ImTimeUtil.formatTime(chatMessage.getTime()));
            // Jump types 7 and 9 go to PropertyManager together with the raw JSON object, while
            // every other jump type is saved to ChatMessageStore; the notice is posted in both
            // cases.
            if (chatMessage.getJumpType() == 7 || chatMessage.getJumpType() == 9) {
                //跳转类型7、9交给礼物管理处理
                PropertyManager.getInstance().handleSystemNotice(chatMessage, jsonObject);
            } else {
                ChatMessageStore.getInstance().saveSystemNotice(chatMessage);
            }
            EventBus.getDefault().post(chatMessage);
        }
        // Both refresh events are posted for every call, including unparsable or other-type
        // notices.
        RecentlyEvent event = new RecentlyEvent();
        EventBus.getDefault().post(event);
        MessageRedHotEvent redHotEvent = new MessageRedHotEvent();
        EventBus.getDefault().post(redHotEvent);
    }

    /**
     * 离线消息
     *
     * @param lpData
     * @param dwLength
     */
    public void onOfflineMessages(byte[] lpData, int dwLength) {
        // The bean reads up to dwLength bytes of the buffer.
        OfflineMsgListBean bean = new OfflineMsgListBean();
        bean.fillBuffer(lpData, dwLength);
        // Posted sticky, so EventBus keeps the latest list and hands it to subscribers that
        // register afterwards.
        EventBus.getDefault().postSticky(bean);
    }

    /**
     * Same record type as onPhoneLuckyWin; this user's cash is stored only when this user is the
     * sender, and the win is posted as a ChatPrizeEvent.
     */
    public void onLuckyWin(byte[] dwID) {
        PhoneLuckyWinBean bean = new PhoneLuckyWinBean();
        bean.fillBuffer(dwID);
        if (bean.getFromUserIdx() == AppState.getUserIdx()) {
            AppState.setLastTime(bean.ownCash);
        }
        LuckyWinBean luckyWinBean = new LuckyWinBean(bean);
        ChatPrizeEvent chatPrizeEvent = new ChatPrizeEvent(luckyWinBean);
        EventBus.getDefault().post(chatPrizeEvent);
    }

    /**
     * Does nothing when no activity is current; otherwise the toast and activity start run on that
     * activity's UI thread.
     */
    public void redirectToLogin() {
        Activity activity = AppState.application.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(
                    () -> startLoginActivity(activity)
            );
        }
    }

    private static void startLoginActivity(Activity activity) {
        ToastUtil.showResToast(R.string.other_login);
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the existing back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Only a result of 1 is posted, as 268539424 with the bean as data; other results are dropped.
     */
    public void onChangeCdn(byte[] data) {
        ChangeUserCDNResultBean bean = MessageCodec.fromBytes(data, ChangeUserCDNResultBean.class);
        if (bean.getRet() == 1) {//切换成功
            RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
            deliverBean.setCode(268539424);
            deliverBean.setData(bean);
            EventBus.getDefault().post(deliverBean);
        }
    }

    /**
     * Only a result of 1 is posted, as 268539425 with the FLV address as data and the user idx in
     * arg1.
     */
    public void onChangeCdnFlv(byte[] data) {
        ChangeUserCDNResultBean bean = MessageCodec.fromBytes(data, ChangeUserCDNResultBean.class);
        if (bean.getRet() == 1) {//切换成功
            RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
            deliverBean.setCode(268539425);
            deliverBean.setData(bean.getSzFLV());
            deliverBean.setArg1(bean.getUseridx());
            EventBus.getDefault().post(deliverBean);
        }
    }

    /**
     * Posted as 268539426 with the gift id as data and the show flag in arg1.
     */
    public void onInterceptGift(byte[] lpData) {
        InterceptGiftBean bean = MessageCodec.fromBytes(lpData, InterceptGiftBean.class);
        // A buffer of four bytes or fewer, such as each chunk from onInterceptGifts, forces show
        // to 1 whatever was decoded.
        if (lpData.length <= 4) {
            bean.setShow(1);
        }
        RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(268539426);
        deliverBean.setData(bean.getGiftId());
        deliverBean.setArg1(bean.getShow());
        EventBus.getDefault().post(deliverBean);
    }

    /**
     * Walks the buffer in four-byte steps and handles each chunk as its own gift; for example 8
     * bytes gives two calls at offsets 0 and 4.
     */
    public void onInterceptGifts(byte[] lpData) {
        int count = lpData.length;
        if (count <= 0) {
            return;
        }
        int offset = 0;
        while (offset < count) {
            byte[] buffer = new byte[4];
            boolean copyRange = ByteUtils.copyRange(lpData, offset, buffer, 0, 4);
            // A chunk is handled only when copyRange reports success, so a short tail, such as the
            // 2 bytes at offset 8 of a 10-byte buffer, depends on that result.
            if (copyRange) {
                onInterceptGift(buffer);
            }
            offset += 4;
        }
    }

    /**
     * A null or empty welcome text posts nothing; otherwise the bean goes out as 268539429 data.
     */
    public void onWelcomeMsg(byte[] lpData) {
        WelcomeMsgBean bean = MessageCodec.fromBytes(lpData, WelcomeMsgBean.class);
        if (bean.getwMsg() != null && !bean.getwMsg().isEmpty()) {
            RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
            deliverBean.setCode(268539429);
            deliverBean.setData(bean);
            EventBus.getDefault().post(deliverBean);
        }
    }

    /**
     * The first four bytes are the user idx and the rest is JSON text holding a PropItem array;
     * each entry posts its own 268539446 event with the idx.
     */
    public void onRewardList(byte[] lpData) {
        int position = 0;
        int userIdx = ByteUtils.readInt(lpData, position);
        position += 4;
        String json = ByteUtils.bytesToString(lpData, position, lpData.length - position);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray PropItem = jsonObject.getJSONArray("PropItem");
            for (int i = 0; i < PropItem.length(); i++) {
                JSONObject jsonObject1 = PropItem.getJSONObject(i);
                RewardBean rewardBean = new RewardBean(jsonObject1.getInt("propId"), jsonObject1.getInt("PropNum"));
                RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
                deliverBean.setCode(268539446);
                deliverBean.setData(rewardBean);
                deliverBean.setArg1(userIdx);
                EventBus.getDefault().post(deliverBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes with the platform charset and trims the text before posting it as 268539447.
     */
    public static void onRawText(byte[] lpData) {
        String text = new String(lpData).trim();
        RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(268539447);
        deliverBean.setArg1(text);
        EventBus.getDefault().post(deliverBean);
    }

    //骑宠信息
    public static void onRidePet(byte[] lpData) {
        // MessageCodec decodes the whole buffer, and the bean is posted as 268539449.
        RidePetInfoBean bean = MessageCodec.fromBytes(lpData, RidePetInfoBean.class);
        RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(268539449);
        deliverBean.setArg1(bean);
        EventBus.getDefault().post(deliverBean);
    }

    public static void onGiftWithName(byte[] byteAry, String name) {
        // Like onGiftReceived but the name is passed to the GiftBean, and the result is posted
        // under its own code 268539462.
        GiftBean bean = new GiftBean(byteAry, name);
        RoomMessageDeliverBean deliverBean = new RoomMessageDeliverBean();
        deliverBean.setCode(268539462);
        deliverBean.setArg1(bean);
        EventBus.getDefault().post(deliverBean);
    }

    // Handlers BaseSocket calls. Where a handler above has the same shape and meaning, they hand
    // on to it; the others post their values under the socket message type as the code (as
    // 268539426/29/47/49 do).

    /** Broadcast "nick(id)" + chat XML (BaseSocket.onReceiveBroadcastMessage): code 1167/7. */
    public void onActionTalk(String content, byte[] data) {
        // Reuses the nick(id) parsing and the 1167/7 post of onStreamInfo(String, byte[]).
        onStreamInfo(content, data);
    }

    /** A bound (merged) video was cancelled (onCancelBindVideo); no code carries it (LSA reloads players on 1136). */
    public void onBindVideoCanceled(int type, int idx, int haveVideo) {
        onPlaceholderTriple(type, idx, haveVideo);
    }

    /** Someone asks this user to become an admin (onReceiveAddAdmin): code 1218 (arg1 from, arg2 style). */
    public void onAddAdminRequest(int fromIdx, int style) {
        onRoomSignalPair(fromIdx, style);
    }

    /**
     * Red-packet result and ranking (onRedPacketResult): the own share goes to the rain as a
     * RedPacketCashEvent, the ranking as code 1240 RedPacketRanksBean.
     */
    public void onRedPacketResult(byte[] result, byte[] list, int listLength) {
        // The result buffer is decoded here only for the cash event, which is posted before the
        // ranks and even when onRedPacketRanks then rejects the list.
        RedPacketResultBean own = new RedPacketResultBean();
        own.fillBuffer(result);
        RedPacketCashEvent cashEvent = new RedPacketCashEvent();
        cashEvent.setCash(own.cash);
        EventBus.getDefault().post(cashEvent);
        onRedPacketRanks(result, list, listLength);
    }

    /** The socket follow (268538656) succeeded for this idx: FollowManager learns it, code 268538656 (arg1 idx). */
    public void onFollowResult(int idx) {
        // Only positive ids are recorded with FollowManager, but the code is posted for any id.
        if (idx > 0) {
            FollowManager.getInstance().addFollowed(idx);
        }
        post(268538656, idx, null);
    }

    /** One full 360-byte user record (268538662): into the room's user map, code 1130. */
    public void onActivityMessage(byte[] data, int length) {
        // A null buffer ends the call; the length is capped at the buffer size, and a negative
        // length is rejected by onSingleUser.
        if (data == null) {
            return;
        }
        onSingleUser(data, Math.min(length, data.length));
    }

    /** Mic state (268538983): code 268538983 (arg1 state, arg2 mic index). */
    public void onMicStateChanged(int state, int index) {
        post(268538983, state, index);
    }

    /** The live stream's p2p FLV address (268538984): into liveData (SuperManageFra shows it). */
    public void onStreamInfo(String flvUrl) {
        liveData.postValue(flvUrl);
    }

    /** Gift wall value (268538993): code 268538993 (arg1). */
    public void onGiftWall(int value) {
        post(268538993, value, null);
    }

    /** Level change (268538998): type 1 = VIP level, 2 = grade level of this user; code 268538998. */
    public void onLevelChanged(int type, int value) {
        // Type 1 sets the VIP level and type 2 the grade level on AppState.userInfo; any other
        // type is only posted.
        if (type == 1) {
            AppState.userInfo.setLevel(value);
        } else if (type == 2) {
            AppState.userInfo.setGradeLevel(value);
        }
        post(268538998, type, value);
    }

    /** Charm points (268538999): code 268538999 (arg1). */
    public void onCharmPoint(int charm) {
        post(268538999, charm, null);
    }

    /** User notice (268539015): code 268539015 (arg1 idx, arg2 text). */
    public void onUserNotice(int idx, String text) {
        post(268539015, idx, text);
    }

    /** This user's new grade level (268539028): code 268539028 (arg1). */
    public void onUserLevel(int level) {
        // The grade level is stored before posting, so subscribers reading AppState.userInfo see
        // the new value.
        AppState.userInfo.setGradeLevel(level);
        post(268539028, level, null);
    }

    /** Lucky-gift prize (268539425), a PhoneLuckyWinBean record: as onLuckyWin. */
    public void onLuckyGiftPrize(byte[] data) {
        onLuckyWin(data);
    }

    /** Prop effect (268539446): int user idx + {PropItem:[...]} JSON, as onRewardList (code 268539446). */
    public void onPropEffect(byte[] data) {
        onRewardList(data);
    }

    /**
     * Shared by the handlers at the end; arg2 is null where a handler has no second value.
     */
    private static void post(int code, Object arg1, Object arg2) {
        RoomMessageDeliverBean bean = new RoomMessageDeliverBean();
        bean.setCode(code);
        bean.setArg1(arg1);
        bean.setArg2(arg2);
        EventBus.getDefault().post(bean);
    }
}
