package com.tg.live.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.misheng.live.R;
import com.tg.live.base.JsCallback;
import com.tg.live.config.AppState;
import com.tg.live.entity.AudioSwitchBean;
import com.tg.live.entity.ChangeMainMicBean;
import com.tg.live.entity.ChatBean;
import com.tg.live.entity.ForbiddenTalkBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.GiftItemBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.PropertyInfoBean;
import com.tg.live.entity.RedPacketRanksBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.RoomInfoBean;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.SuperManageBoxBean;
import com.tg.live.entity.ThreeHourRankBean;
import com.tg.live.entity.UserEnterRoomBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.ChangeRoomEvent;
import com.tg.live.entity.event.ChangeStateEvent;
import com.tg.live.entity.event.ChangeTransIPEvent;
import com.tg.live.entity.event.ExitRoomEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.entity.event.IPEvent;
import com.tg.live.entity.event.LiveActionEvent;
import com.tg.live.entity.event.NoPermissionEvent;
import com.tg.live.entity.event.PasswordEvent;
import com.tg.live.entity.event.RedPacketEvent;
import com.tg.live.entity.event.RoomEvent;
import com.tg.live.entity.event.RoomMessageEvent;
import com.tg.live.entity.event.WatermarkEvent;
import com.tg.live.entity.socket.AdminToUserMsgBean;
import com.tg.live.entity.socket.KickRoomUserBean;
import com.tg.live.entity.socket.PhoneChatInfoBean;
import com.tg.live.entity.socket.RoomEnterFailBean;
import com.tg.live.entity.socket.RoomEnterSuccessBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.listener.RoomEventListener;
import com.tg.live.manager.RoomGiftManager;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.ui.df.InterceptGiftTipDF;
import com.tg.live.ui.fragment.MainDialogFra;
import com.tg.live.ui.fragment.PasswordDialogFra;
import com.tg.live.ui.fragment.QuickRankDialog;
import com.tg.live.ui.fragment.RedPacketRainDialog;
import com.tg.live.ui.fragment.RedPacketRankDialog;
import com.tg.live.ui.fragment.RoomDiscountFra;
import com.tg.live.ui.fragment.RoomLiveFra;
import com.tg.live.ui.fragment.RtmpVideoFra;
import com.tg.live.ui.fragment.SVGAAnimFra;
import com.tg.live.ui.fragment.TopLayerFra;
import com.tg.live.util.ChatMessageHandler;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The live room: enters the room over the socket, shows the player (RtmpVideoFra) under the
 * overlay (MainDialogFra, which adds TopLayerFra), turns the room messages RoomMessageHandler posts
 * into overlay updates (chat through ChatMessageHandler) and leaves the room when closed.
 * Started by RoomNavigator with the room in {@link #EXTRA_ROOM}.
 */
public class LiveShowActivity extends MobileActivity implements JsCallback {

    public static final String EXTRA_ROOM = "live_room";
    /** onEnterRoomFailed: the room has a password and none, or a wrong one, was given. */
    public static final int ENTER_NEEDS_PASSWORD = 4;
    private static final String TAG_VIDEO = "RtmpVideoFra";
    private static final String TAG_MAIN = "MainDialogFra";
    private static final String TAG_SVGA = "SVGAAnimFra";
    /** The leader level of a room admin (RoomMessageHandler: leader 50 or above marks an admin). */
    private static final int ADMIN_LEADER = 50;

    /** Set to 1 by a logout (LogoutDialogFra) while a room is open. */
    public static int rtmpId;

    private MobileRoomBean roomBean;
    private MainDialogFra mainDialogFra;
    private RtmpVideoFra rtmpVideoFra;
    private boolean inRoom;
    /** The red-packet rain on screen (null when none); its sender's name and head for the ranking. */
    private RedPacketRainDialog redPacketRain;
    private String packetNickname;
    private String packetPhoto;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show);
        EventBus.getDefault().register(this);
        RoomLiveInfo room = (RoomLiveInfo) getIntent().getSerializableExtra(EXTRA_ROOM);
        if (room == null) {
            finish();
            return;
        }
        enterRoom(room);
    }

    /** Builds the room state and the fragments, then enters the room over the socket. */
    private void enterRoom(RoomLiveInfo room) {
        roomBean = new MobileRoomBean();
        roomBean.setRoomVideoTransIp(room);
        roomBean.setWatchAnchorId(room.getAnchorIdx());
        AppState.liveRoom = room;
        RoomMessageHandler.getInstance().clearRoomData();

        rtmpVideoFra = new RtmpVideoFra();
        Bundle videoArgs = new Bundle();
        videoArgs.putInt("idx", 0);
        videoArgs.putSerializable("anchor", roomBean);
        rtmpVideoFra.setArguments(videoArgs);

        mainDialogFra = new MainDialogFra();
        Bundle mainArgs = new Bundle();
        mainArgs.putSerializable("live_room", roomBean);
        mainDialogFra.setArguments(mainArgs);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_layout, rtmpVideoFra, TAG_VIDEO)
                .replace(R.id.main_dialog_layout, mainDialogFra, TAG_MAIN)
                .commitNowAllowingStateLoss();
        RoomLiveFra.attach(this); // own room: go live; every room: end of live

        inRoom = true;
        BaseSocket.getInstance().enterRoom(room.getRoomId(), room.getPassword(), room.isMobileRoom(),
                room.isHide(), room.getAnchorIdx());
    }

    /** Leaves the room on the socket and drops its fragments. */
    private void leaveRoom() {
        if (inRoom) {
            inRoom = false;
            BaseSocket.getInstance().exitRoom();
            RoomMessageHandler.getInstance().clearRoomData();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            ft.remove(f);
        }
        ft.commitNowAllowingStateLoss();
    }

    /** Posted, so the part that asked for the change finishes its own call first. */
    private void changeRoom(RoomLiveInfo room) {
        handler.post(() -> {
            if (!isFinishing()) {
                leaveRoom();
                enterRoom(room);
            }
        });
    }

    public MobileRoomBean getRoomBean() {
        return roomBean;
    }

    // members the room's parts call

    /** The anchor picked in the overlay: the player follows it. */
    public void switchAnchor(RoomUserBean roomUserBean) {
        if (rtmpVideoFra != null && roomUserBean != null) {
            rtmpVideoFra.playAnchor(roomUserBean.getIdx());
        }
    }

    /** false: the anchors' slide closes (before the room changes to a mobile anchor's). */
    public void setSlideAnchors(boolean enabled) {
        if (!enabled && mainDialogFra != null && mainDialogFra.getView() != null) {
            mainDialogFra.collapseSlide();
        }
    }

    /** A mobile anchor of this room picked from the drawer: that anchor's room. */
    public void switchRoomFromBean(MobileRoomBean bean) {
        if (bean != null && bean.getRoomLiveInfo() != null) {
            changeRoom(new RoomLiveInfo(bean.getRoomLiveInfo()));
        }
    }

    public void switchRoom(RoomHomeInfoBean bean) {
        if (bean != null) {
            changeRoom(new RoomLiveInfo(bean));
        }
    }

    /** The small close button: ends the voice link shown in the side player. */
    public void stopRtmpVideo() {
        if (rtmpVideoFra != null) {
            rtmpVideoFra.releaseVoiceAnchor();
        }
    }

    /** true = the main player alone (the small close button hides), false = a side player shows. */
    public void setMainDialogVisible(boolean isMain) {
        if (mainDialogFra != null) {
            mainDialogFra.setCloseSmallVisible(isMain);
        }
    }

    /** The watched anchor is not in the PC slots: play it in the main player. */
    public void refreshAnchorVideo(int idx) {
        if (rtmpVideoFra != null && idx > 0) {
            rtmpVideoFra.playAnchor(idx);
        }
    }

    /** The watched anchor's place in the three-hour charm ranking; a tap opens that ranking. */
    private void showHourRank(ThreeHourRankBean rank) {
        TextView hourRank = findViewById(R.id.tv_hour_rank);
        hourRank.setVisibility(rank.getIsVisible() != 0 ? View.VISIBLE : View.GONE);
        hourRank.setText(getString(R.string.room_hour_rank, rank.getRank()));
        hourRank.setOnClickListener(v -> new QuickRankDialog().showDialog(getSupportFragmentManager()));
    }

    public void exitLive() {
        leaveRoom();
        finish();
    }

    /** A page of the room (JsInjection with this activity) shows a recharge discount: url, width/height. */
    @Override
    public void onDiscountInfo(String url, double ratio) {
        RoomDiscountFra discount = new RoomDiscountFra();
        Bundle args = new Bundle();
        args.putString("room_discount", url);
        args.putDouble("discount_info", ratio);
        discount.setArguments(args);
        discount.showDialog(getSupportFragmentManager());
    }

    // room messages

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterSuccessBean bean) {
        AppState.previousLiveRoom = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterFailBean bean) {
        inRoom = false;
        if (bean.getCode() == ENTER_NEEDS_PASSWORD) {
            new PasswordDialogFra().show(getSupportFragmentManager(), "PasswordDialogFra");
            return;
        }
        ToastUtil.showToast(getString(R.string.room_enter_fail, bean.getCode()));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliverBean bean) {
        if (roomBean == null || mainDialogFra == null) {
            return;
        }
        switch (bean.getCode()) {
            case 1127: // room info: users and anchors
                copyRoomUsers();
                break;
            case 1205: // mobile mic list
                copyMobileAnchors();
                break;
            case 1217: // someone entered
                UserEnterRoomBean enter = (UserEnterRoomBean) bean.getArg1();
                addRoomUser(enter.getLastUserIdx());
                break;
            case 1131: // someone left
                removeRoomUser(Integer.parseInt(String.valueOf(bean.getArg1()).trim()));
                break;
            case 1223: // own record: muted users stay muted
                roomBean.setForbidPublicChat(RoomMessageHandler.getUserInfo().isStopTextTalk());
                break;
            case 1208: // phone chat
                onPhoneChat((PhoneChatInfoBean) bean.getArg2());
                break;
            case 1125:
            case 1144:
                if (bean.getArg2() instanceof ChatMessage) {
                    ChatMessageHandler.onChatMessage((ChatMessage) bean.getArg2(), true, roomBean, mainDialogFra);
                }
                break;
            case 1180: // mute / unmute
                ForbiddenTalkBean forbid = (ForbiddenTalkBean) bean.getArg1();
                // The constructor's second slot (res) holds the target's idx.
                if (forbid.res == AppState.getUserIdx()) {
                    roomBean.setForbidPublicChat(forbid.isForbidden);
                    if (forbid.isForbidden) {
                        ToastUtil.showToast(getString(R.string.room_can_not_talk));
                    }
                }
                break;
            case 1183: // kick (everyone is told)
                KickRoomUserBean kick = (KickRoomUserBean) bean.getArg1();
                ChatBean notice = new ChatBean();
                notice.setSystemMsg(true);
                notice.setContent(getString(R.string.room_user_kicked, kick.toUserName));
                ChatMessageHandler.addChatMessage(notice, roomBean, mainDialogFra);
                break;
            case 1174: // I was kicked
                inRoom = false;
                ToastUtil.showToast(getString(R.string.room_kicked));
                finish();
                break;
            case 1219: // server message
                if (bean.getArg2() != null && !TextUtils.isEmpty(bean.getArg2().toString())) {
                    ToastUtil.showToast(bean.getArg2().toString());
                }
                break;
            case 1232: // main mic
                mainDialogFra.handleEvent(22, (ChangeMainMicBean) bean.getArg1());
                break;
            case 1128: // a gift paid in the room: its channel
                mainDialogFra.handleEvent(1128, toGift((GiftItemBean) bean.getArg2()));
                break;
            case 1132: // own gift refused: the reason
                ToastUtil.showToast(String.valueOf(bean.getArg2()));
                break;
            case 268539462: // draw gift: its icon from the catalog
                GiftBean drawn = (GiftBean) bean.getArg1();
                GiftBean drawnKnown = RoomGiftManager.getInstance().findGiftById(drawn.getGiftId());
                if (drawnKnown != null) {
                    drawn.setIcon(drawnKnown.getIcon());
                }
                mainDialogFra.handleEvent(39, drawn);
                break;
            case 1221: // big gift: its animation over the room
                showBigGift((GiftBean) bean.getArg1());
                break;
            case 1239: // red packet sent in the room: its chat line, its rain (one at a time)
                RedPacketEvent packet = (RedPacketEvent) bean.getArg1();
                roomBean.addRedPacket(packet);
                RoomUserBean sender = roomBean.getUserIndexMap().get(String.valueOf(packet.getFromIdx()));
                ChatBean packetLine = new ChatBean();
                packetLine.setRedPacket(true);
                packetLine.setRedPacketIndex(packet.getIndex());
                packetLine.setFromUserIdx(packet.getFromIdx());
                packetLine.setFromUserName(sender != null ? sender.getNickname() : String.valueOf(packet.getFromIdx()));
                packetLine.setContent(getString(R.string.room_red_packet));
                ChatMessageHandler.addChatMessage(packetLine, roomBean, mainDialogFra);
                if (!rainShowing()) {
                    showNextRedPacket();
                }
                break;
            case 1240: // red-packet result: the own share in the rain, after it the ranking
                onRedPacketRanks((RedPacketRanksBean) bean.getArg1());
                break;
            case 268539426: // a gift that asks before it is sent
                if ((int) bean.getArg1() == 1) {
                    showInterceptGift((int) bean.getData());
                }
                break;
            case 1211: // admin result (arg1 the user, arg2 1 = made admin): the user's card and list follow
                RoomUserBean admin = roomBean.getUserIndexMap().get(String.valueOf(bean.getArg1()));
                if (admin != null && (int) bean.getArg2() == 1) {
                    admin.setLed(Math.max(admin.getLed(), ADMIN_LEADER));
                    mainDialogFra.handleEvent(2, null);
                }
                break;
            case 1236: // admin to user: 24/27 carry the super-manager box of a user (JSON)
                AdminToUserMsgBean adminMsg = (AdminToUserMsgBean) bean.getArg1();
                if (adminMsg.type == 24 || adminMsg.type == 27) {
                    mainDialogFra.handleEvent(adminMsg.type, new Gson().fromJson(adminMsg.text, SuperManageBoxBean.class));
                }
                break;
            case 1222: // the box's locations "server;anchor", once the box opened just before shows its labels
                String[] locations = String.valueOf(bean.getArg2()).split(";", 2);
                handler.post(() -> {
                    mainDialogFra.handleEvent(28, locations[0]);
                    mainDialogFra.handleEvent(29, locations.length > 1 ? locations[1] : "");
                });
                break;
            case 1167: // 7 broadcast (the horn), 3 private chat, 6/20 notice text
                if (bean.getArg2() instanceof ChatMessage && (int) bean.getArg1() == 7) {
                    ChatMessage horn = (ChatMessage) bean.getArg2();
                    mainDialogFra.handleEvent(15, horn.fromName + ": " + horn.content);
                } else if (bean.getArg2() instanceof ChatMessage) {
                    ChatMessageHandler.onChatMessage((ChatMessage) bean.getArg2(), true, roomBean, mainDialogFra);
                } else if (bean.getArg2() != null && !TextUtils.isEmpty(bean.getArg2().toString())) {
                    ChatBean text = new ChatBean();
                    text.setSystemMsg(true);
                    text.setContent(bean.getArg2().toString());
                    ChatMessageHandler.addChatMessage(text, roomBean, mainDialogFra);
                }
                break;
            case 268539416: // an anchor's rank record: its coin count
                ThreeHourRankBean rank = (ThreeHourRankBean) bean.getArg1();
                RoomUserBean ranked = roomBean.getAnchorWithId(rank.getUseridx());
                if (ranked != null) {
                    ranked.setCashCount(rank.getIntimacy());
                    if (ranked.getIdx() == roomBean.getWatchAnchorId()) {
                        mainDialogFra.handleEvent(7, ranked);
                        showHourRank(rank);
                    }
                }
                break;
            case 268539425: // the anchor's stream on the CDN the super manager picked: played from there
                RoomUserBean moved = roomBean.getAnchorWithId((int) bean.getArg1());
                if (moved != null) {
                    moved.setRtmpAddress((String) bean.getData());
                    if (moved.getIdx() == roomBean.getWatchAnchorId()) {
                        rtmpVideoFra.playAnchor(moved.getIdx());
                    }
                }
                break;
            default:
                break;
        }
    }

    /** The room's users as the socket sent them, the PC anchors among them, the watched anchor. */
    private void copyRoomUsers() {
        RoomInfoBean info = RoomMessageHandler.getRoomInfo();
        roomBean.getRoomUserList().clear();
        roomBean.getUserIndexMap().clear();
        roomBean.getAnchorList();
        if (TextUtils.isEmpty(roomBean.getRoomLiveInfo().getRoomName()) && info.roomName != null) {
            roomBean.getRoomLiveInfo().setRoomName(info.roomName);
        }
        roomBean.copyUserList(info);
        if (roomBean.getWatchAnchorId() == 0 && !roomBean.getAnchorList().isEmpty()) {
            roomBean.setWatchAnchorId(roomBean.getAnchorList().get(0).getIdx());
        }
        refreshOverlay();
    }

    /** The anchors on the mobile mic list (main mic first), in a mobile room. */
    private void copyMobileAnchors() {
        if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
            return;
        }
        List<RoomUserBean> anchors = roomBean.getAnchorList();
        anchors.clear();
        for (UserInfoBean user : RoomMessageHandler.getRoomInfo().listMicList) {
            RoomUserBean anchor = roomBean.getUserIndexMap().get(String.valueOf(user.getIdx()));
            if (anchor == null) {
                anchor = new RoomUserBean(user);
            }
            anchor.setMainMic(user.isMainMic());
            anchor.setRtmpAddress(user.getRtmpAddress());
            anchor.setCashCount(user.getIntimacy());
            anchor.setUserType(1);
            anchor.setOnline(1);
            if (user.isMainMic()) {
                anchors.add(0, anchor);
            } else {
                anchors.add(anchor);
            }
        }
        if (roomBean.getAnchorWithId(roomBean.getWatchAnchorId()) == null && !anchors.isEmpty()) {
            roomBean.setWatchAnchorId(anchors.get(0).getIdx());
        }
        refreshOverlay();
    }

    private void refreshOverlay() {
        mainDialogFra.handleEvent(1, null);
        mainDialogFra.handleEvent(2, null);
        mainDialogFra.handleEvent(3, null);
        mainDialogFra.handleEvent(20, roomBean.getRoomUserList().size());
    }

    private void addRoomUser(int idx) {
        UserInfoBean user = RoomMessageHandler.getRoomInfo().getUser(idx);
        if (user == null || roomBean.getUserIndexMap().containsKey(String.valueOf(idx))) {
            return;
        }
        RoomUserBean roomUser = new RoomUserBean(user);
        roomBean.getRoomUserList().add(roomUser);
        roomBean.getUserIndexMap().put(String.valueOf(idx), roomUser);
        roomBean.sortUserList();
        mainDialogFra.handleEvent(2, null);
        mainDialogFra.handleEvent(20, roomBean.getRoomUserList().size());
    }

    private void removeRoomUser(int idx) {
        RoomUserBean user = roomBean.getUserIndexMap().remove(String.valueOf(idx));
        Iterator<RoomUserBean> it = roomBean.getRoomUserList().iterator();
        while (it.hasNext()) {
            if (it.next().getIdx() == idx) {
                it.remove();
            }
        }
        if (user != null) {
            mainDialogFra.handleEvent(2, null);
            mainDialogFra.handleEvent(20, roomBean.getRoomUserList().size());
        }
    }

    /** 268539000: a chat line of the room, or the refusal of one's own line. */
    private void onPhoneChat(PhoneChatInfoBean chat) {
        if (chat.result != 0) {
            if (!TextUtils.isEmpty(chat.text)) {
                ToastUtil.showToast(chat.text);
            }
            return;
        }
        RoomUserBean from = roomBean.getUserIndexMap().get(String.valueOf(chat.fromUserIdx));
        RoomUserBean to = roomBean.getUserIndexMap().get(String.valueOf(chat.toUserIdx));
        ChatMessage message = new ChatMessage();
        message.fromIdx = chat.fromUserIdx;
        message.toIdx = chat.toUserIdx;
        message.fromName = from != null ? from.getNickname() : chat.text;
        message.toName = to != null ? to.getNickname() : "";
        message.content = chat.message;
        ChatMessageHandler.onChatMessage(message, false, roomBean, mainDialogFra);
    }

    /** 1128 carries ids and counts only: the gift's name and icon from the catalog, the names from the room. */
    private GiftBean toGift(GiftItemBean item) {
        GiftBean gift = new GiftBean();
        PropertyInfoBean prop = item.fromType == 1 ? PropertyManager.getInstance().findPropertyById(item.itemIndex) : null;
        GiftBean known = RoomGiftManager.getInstance().findGiftById(item.itemIndex);
        if (prop != null) {
            gift.setPropertyInfo(prop);
        } else if (known != null) {
            gift.setName(known.getName());
            gift.setIcon(known.getIcon());
            gift.setUnit(known.getUnit());
        }
        gift.setGiftId(item.itemIndex);
        gift.setCount(item.sendNum);
        gift.setFromUserIdx(item.fromUserID);
        gift.setToUserIdx(item.toUserID);
        RoomUserBean from = roomBean.getUserIndexMap().get(String.valueOf(item.fromUserID));
        RoomUserBean to = roomBean.getUserIndexMap().get(String.valueOf(item.toUserID));
        if (from != null) {
            gift.setFromName(from.getNickname());
            gift.setHeadUrl(from.getPhoto());
            gift.setFromLevel(from.getLevel());
        }
        if (to != null) {
            gift.setToName(to.getNickname());
        }
        return gift;
    }

    /** 1221 names the gift by id: its animation and name from the catalog; a playing one queues it. */
    private void showBigGift(GiftBean gift) {
        GiftBean known = RoomGiftManager.getInstance().findGiftById(gift.getGiftId());
        if (known != null) {
            gift.setName(known.getName());
            gift.setIcon(known.getIcon());
            gift.setUnit(known.getUnit());
            gift.setGiftCartoon(known.getGiftCartoon());
        }
        Fragment playing = getSupportFragmentManager().findFragmentByTag(TAG_SVGA);
        if (playing instanceof SVGAAnimFra && playing.isAdded()) {
            ((SVGAAnimFra) playing).enqueueGift(gift);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_svga, SVGAAnimFra.newInstance(gift), TAG_SVGA)
                    .commitAllowingStateLoss();
        }
    }

    /** The rain of the next queued red packet: shown, it opens the packet; over, it asks for the ranking. */
    private void showNextRedPacket() {
        RedPacketEvent packet = roomBean.getNextRedPacket();
        if (packet == null) {
            return;
        }
        RoomUserBean sender = roomBean.getUserIndexMap().get(String.valueOf(packet.getFromIdx()));
        Bundle args = new Bundle();
        args.putString("nickname", sender != null ? sender.getNickname() : String.valueOf(packet.getFromIdx()));
        args.putString("photo", sender != null ? sender.getPhoto() : null);
        args.putInt("idx", packet.getFromIdx());
        args.putInt("red_packet_index", packet.getIndex());
        args.putInt("red_packet_room_id", roomBean.getRoomLiveInfo().getRoomId());
        RedPacketRainDialog rain = new RedPacketRainDialog();
        rain.setArguments(args);
        rain.setCallback(new RoomEventListener() {
            @Override
            public void onCode(int index) {
                BaseSocket.getInstance().openRedPacket(index);
                rain.startRain();
            }

            @Override
            public void onRoomEvent(String nickname, int fromIdx, int index, String photo, int roomId) {
                packetNickname = nickname;
                packetPhoto = photo;
                redPacketRain = null;
                rain.dismissAllowingStateLoss();
                BaseSocket.getInstance().redPacketEnd(roomId);
                BaseSocket.getInstance().openRedPacketInfo(index);
            }
        });
        redPacketRain = rain;
        rain.showNow(getSupportFragmentManager(), "RedPacketRainDialog");
    }

    /** A rain closed by its button is gone too. */
    private boolean rainShowing() {
        return redPacketRain != null && redPacketRain.isAdded();
    }

    private void onRedPacketRanks(RedPacketRanksBean ranks) {
        if (rainShowing()) {
            redPacketRain.setCash(ranks.getOwnCash());
            return;
        }
        redPacketRain = null;
        Bundle args = new Bundle();
        args.putString("nickname", packetNickname);
        args.putString("photo", packetPhoto);
        args.putInt("red_packet_own_cash", ranks.getOwnCash());
        ArrayList rankList = new ArrayList<>();
        rankList.add(ranks.getRanks() != null ? ranks.getRanks() : new ArrayList<>());
        args.putParcelableArrayList("red_packet_rank_list", rankList);
        RedPacketRankDialog rankDialog = new RedPacketRankDialog();
        rankDialog.setArguments(args);
        rankDialog.show(getSupportFragmentManager(), "RedPacketRankDialog");
        showNextRedPacket();
    }

    /** 268539426: the gift asks first; OK sends it as the panel does. */
    private void showInterceptGift(int giftId) {
        GiftBean known = RoomGiftManager.getInstance().findGiftById(giftId);
        Fragment top = mainDialogFra.getChildFragmentManager().findFragmentByTag(TopLayerFra.class.getSimpleName());
        if (known == null || !(top instanceof TopLayerFra)) {
            return;
        }
        GiftBean gift = (GiftBean) known.clone();
        gift.setCount(1);
        InterceptGiftTipDF tip = new InterceptGiftTipDF();
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        tip.setArguments(args);
        tip.setListener(g -> ((TopLayerFra) top).onGiftSent(g, null));
        tip.showDialog(getSupportFragmentManager());
    }

    // other events

    @Subscribe
    public void onEvent(RoomEvent event) {
        if (event.getRoom() != null) {
            changeRoom(event.getRoom());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitRoomEvent event) {
        leaveRoom();
        finish();
    }

    @Subscribe
    public void onEvent(IPEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeRoomEvent event) {
        switchRoom(event.getRoomHomeInfo());
    }

    /** The room asked for a password: enter again with it, or give up. */
    @Subscribe
    public void onEvent(PasswordEvent event) {
        runOnUiThread(() -> {
            if (event.isCancel()) {
                finish();
            } else if (roomBean != null) {
                RoomLiveInfo room = roomBean.getRoomLiveInfo();
                room.setPassword(event.getPassword());
                inRoom = true;
                BaseSocket.getInstance().enterRoom(room.getRoomId(), room.getPassword(), room.isMobileRoom(),
                        room.isHide(), roomBean.getWatchAnchorId());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WatermarkEvent event) {
    }

    /** The settings sheet's switches act elsewhere: mute, camera and light in RoomLiveFra, gift and beauty in TopLayerFra. */
    @Subscribe
    public void onEvent(LiveActionEvent event) {
    }

    @Subscribe
    public void onEvent(ChangeStateEvent event) {
        BaseSocket.getInstance().changeAppState(!event.isBackground());
    }

    /** The CDN picked in the super-manager box (1 or 2) for the watched anchor. */
    @Subscribe
    public void onEvent(ChangeTransIPEvent event) {
        if (roomBean != null) {
            BaseSocket.getInstance().changeUserCDN(roomBean.getWatchAnchorId(), event.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoPermissionEvent event) {
        ToastUtil.showToast(getString(R.string.no_permission));
    }

    /** A guest bound an account (6): the room is entered again under the new login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestEvent event) {
        if (event.getType() == 6 && roomBean != null) {
            changeRoom(roomBean.getRoomLiveInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioSwitchBean bean) {
        if (rtmpVideoFra != null && roomBean != null) {
            if (bean.getAudioType() == 0) {
                rtmpVideoFra.muteAnchor(roomBean.getWatchAnchorId());
            } else {
                rtmpVideoFra.unmuteAnchor(roomBean.getWatchAnchorId());
            }
        }
    }

    /** Back is the room's close: a live anchor is asked first (RoomLiveFra), everyone else leaves. */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new ExitRoomEvent());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (inRoom) {
            inRoom = false;
            BaseSocket.getInstance().exitRoom();
        }
        if (AppState.liveRoom != null && roomBean != null && AppState.liveRoom == roomBean.getRoomLiveInfo()) {
            AppState.liveRoom = null;
        }
        super.onDestroy();
    }
}
