/*
 * Holds the client-side state of one live room: the user list with an idx-keyed index, the anchor
 * lists, public chat, a red-packet queue, relay addresses and default audio/video settings. Setup
 * runs through two calls. setRoomVideoTransIp stores roomLiveInfo and picks a relay address.
 * copyUserList fills roomUserList and userIndexMap, then calls resetPcList to rebuild the PC
 * anchor slots and sortUserList to order the users. Later anchor calls (swap, add, delete) edit
 * pcAnchorList in place. resetPcList reads roomLiveInfo, so setRoomVideoTransIp must have run
 * before it.
 */
package com.tg.live.entity;

import androidx.collection.ArrayMap;

import com.tg.live.config.AppState;
import com.tg.live.entity.event.RedPacketEvent;
import com.tg.live.manager.DnsResolver;
import com.tg.live.manager.ServerRouter;
import com.tg.live.util.ListUtils;
import com.tg.live.util.MmkvPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

public class MobileRoomBean implements Serializable {


    private boolean isUp;
    private RoomLiveInfo roomLiveInfo;
    private boolean isOpenKeyBoard;

    private List<RoomUserBean> roomUserList;
    /**
     * Maps String.valueOf(idx) to the same RoomUserBean objects held in roomUserList. resetPcList
     * looks compere ids up here, so this map must be filled before that call.
     */
    private Map<String, RoomUserBean> userIndexMap;
    private List<RoomUserBean> anchorList;
    /**
     * After resetPcList this list is either empty or holds exactly three entries, padded with
     * blank RoomUserBean objects. The padding keeps slot positions stable for swapAnchor,
     * addNewPcAnchor and delPcAnchor.
     */
    private List<RoomUserBean> pcAnchorList;
    private List<ChatBean> publicChatList;
    private RoomUserBean publicAnchor;
    private List<RoomUserBean> chatUserList;
    private List<RoomUserBean> vipUserList;   //房间内所有vip用户


    /**
     * Relay address in host:port form, chosen from transIpList; when chosen there it is also
     * pushed into roomLiveInfo.
     */
    private String transIP;
    /**
     * Candidate relay addresses as host:port. setRoomVideoTransIp only appends to this list, and
     * clearRoomData empties it.
     */
    private List<String> transIpList;
    private boolean isLive;
    private int currentVideo;

    private int watchGoodId;
    private boolean forbidPublicChat;

    private int watchAnchorId;
    private int voiceAnchorId;

    private List<RedPacketEvent> redPacketList;//红包队列
    private String redPacketPhoto, redPacketName;

    /**
     * resetPcList replaces this by reference with roomInfoBean's map, so both objects share it.
     * removeSlaveCompere keeps keys but maps them to null.
     */
    public Map<Integer, RoomUserBean> slaveAnchorMap = new HashMap<>();

    /**
     * Fills fixed default capture and encoding values. The getters return these same objects, so
     * changes made on them persist here.
     */
    public MobileRoomBean() {

        videoInfoBean = new VideoInfoBean();
        videoInfoBean.nCodecType = 0;
        videoInfoBean.nCapWidth = 360;
        videoInfoBean.nCapHeight = 640;
        videoInfoBean.nCapFrame = 8;
        videoInfoBean.nBitRate = 80;

        audioInfoBean = new AudioInfoBean();
        audioInfoBean.nCodecType = 7;
        audioInfoBean.nSample = 32000;
        audioInfoBean.nChannels = 1;
        audioInfoBean.nBitSample = 16;
        audioInfoBean.nBitRate = 48000;
        audioInfoBean.bOpenAudio = 1;
        audioInfoBean.nSetBufferTime = 1000;
    }

    private VideoInfoBean videoInfoBean;

    private AudioInfoBean audioInfoBean;

    public int getWatchGoodId() {
        return watchGoodId;
    }

    public void setWatchGoodId(int watchGoodId) {
        this.watchGoodId = watchGoodId;
    }

    public String getRedPacketName() {
        return redPacketName;
    }

    public void setRedPacketName(String redPacketName) {
        this.redPacketName = redPacketName;
    }

    public String getRedPacketPhoto() {
        return redPacketPhoto;
    }

    public void setRedPacketPhoto(String redPacketPhoto) {
        this.redPacketPhoto = redPacketPhoto;
    }

    public boolean isOpenKeyBoard() {
        return isOpenKeyBoard;
    }

    public void setOpenKeyBoard(boolean openKeyBoard) {
        isOpenKeyBoard = openKeyBoard;
    }

    public RoomLiveInfo getRoomLiveInfo() {
        return roomLiveInfo;
    }

    /**
     * Stores roomLiveInfo and, for mobile rooms only, picks the relay address. DNS results for
     * getDns() come first, each joined with getTrnasPort(), and the first entry is used. When that
     * leaves the list empty, the ServerRouter server index selects one semicolon-separated list (0
     * common, 1 cnc, 2 cmcc) and a random entry is used. For example, index 1 with cnc "a;b" and
     * port 9000 gives a:9000 or b:9000. If the list is still empty, transIP and quick-show stay
     * unchanged.
     */
    public void setRoomVideoTransIp(RoomLiveInfo roomLiveInfo) {
        this.roomLiveInfo = roomLiveInfo;

        if (this.transIpList == null) {
            this.transIpList = new ArrayList<>();
        }

        if (roomLiveInfo.isMobileRoom()) {
            List<String> hosts = DnsResolver.getInstance().getAddresses(roomLiveInfo.getDns());
            if (hosts != null) {
                for (String host : hosts) {
                    this.transIpList.add(host + ":" + roomLiveInfo.getTrnasPort());
                }
            }

            // The size also counts entries left from earlier calls, since the list is not cleared
            // here.
            if (this.transIpList.size() > 0) {
                roomLiveInfo.setQuickShowVideo(true);
                this.transIP = transIpList.get(0);
                roomLiveInfo.setTransIpWithPort(this.transIP);
            } else {
                if (ServerRouter.getInstance().getServerIndex() == 0 && roomLiveInfo.getCommonIps() != null) {
                    String[] commonIps = roomLiveInfo.getCommonIps().split(";");
                    for (int i = 0; i < commonIps.length; i++) {
                        this.transIpList.add(commonIps[i] + ":" + roomLiveInfo.getTrnasPort());
                    }
                }

                if (ServerRouter.getInstance().getServerIndex() == 2 && roomLiveInfo.getCmccIps() != null) {
                    String[] cmccIps = roomLiveInfo.getCmccIps().split(";");
                    for (int i = 0; i < cmccIps.length; i++) {
                        this.transIpList.add(cmccIps[i] + ":" + roomLiveInfo.getTrnasPort());
                    }
                }

                if (ServerRouter.getInstance().getServerIndex() == 1 && roomLiveInfo.getCncIps() != null) {
                    String[] cncIps = roomLiveInfo.getCncIps().split(";");
                    for (int i = 0; i < cncIps.length; i++) {
                        this.transIpList.add(cncIps[i] + ":" + roomLiveInfo.getTrnasPort());
                    }
                }

                if (this.transIpList.size() > 0) {
                    roomLiveInfo.setQuickShowVideo(true);
                    // nextInt(size) yields an index from 0 to size-1, so any candidate may be
                    // picked.
                    this.transIP = transIpList.get(new Random().nextInt(transIpList.size()));
                    roomLiveInfo.setTransIpWithPort(this.transIP);
                }
            }

        }
    }

    public List<String> getTransIpList() {
        return transIpList;
    }

    public void setTransIpList(List<String> transIpList) {
        this.transIpList = transIpList;
    }

    public AudioInfoBean getAudioInfoBean() {
        return audioInfoBean;
    }

    /**
     * Appends to a first-in, first-out queue that is created on first use; getNextRedPacket takes
     * from its head.
     */
    public void addRedPacket(RedPacketEvent redPacket) {
        if (redPacketList == null) {
            redPacketList = new ArrayList<>();
        }

        redPacketList.add(redPacket);
    }

    /**
     * Removes and returns the oldest queued red packet. Returns null when the queue is empty or
     * was never created.
     */
    public RedPacketEvent getNextRedPacket() {
        RedPacketEvent event = null;

        if (redPacketList != null && redPacketList.size() > 0) {
            event = redPacketList.get(0);
            redPacketList.remove(event);
        }

        return event;
    }

    public VideoInfoBean getVideoInfoBean() {
        return videoInfoBean;
    }

    public void setTransIP(String transIP) {
        this.transIP = transIP;
    }

    public String getTransIP() {
        return transIP;
    }

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    public int getVoiceAnchorId() {
        return voiceAnchorId;
    }

    public void setVoiceAnchorId(int voiceAnchorId) {
        this.voiceAnchorId = voiceAnchorId;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    /**
     * Created on first access, so callers always get a list. The same lazy rule holds for
     * getUserIndexMap, getAnchorList, getPublicChatList and getChatUserList.
     */
    public List<RoomUserBean> getRoomUserList() {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        return roomUserList;
    }

    public Map<String, RoomUserBean> getUserIndexMap() {
        if (userIndexMap == null) {
            userIndexMap = new ArrayMap<>();
        }
        return userIndexMap;
    }

    public List<RoomUserBean> getAnchorList() {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        return anchorList;
    }

    /**
     * Returns the idx of the first anchor flagged as main mic, or 0 when none is. It reads
     * anchorList directly, so the list must already exist.
     */
    public int getMainAnchorIdx() {
        int mainIdx = 0;
        for (RoomUserBean bean : anchorList) {
            if (bean.isMainMic()) {
                mainIdx = bean.getIdx();
                break;
            }
        }
        return mainIdx;
    }

    public RoomUserBean getPublicAnchor() {
        return publicAnchor;
    }

    public void setPublicAnchor(RoomUserBean publicAnchor) {
        this.publicAnchor = publicAnchor;
    }

    public List<ChatBean> getPublicChatList() {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }

        return publicChatList;
    }

    /**
     * Returns the newest chat, or null when the list is missing or empty.
     */
    public ChatBean findLastChat() {
        if (ListUtils.isEmpty(publicChatList)) {
            return null;
        }
        return publicChatList.get(publicChatList.size() - 1);
    }

    public boolean removeChat(ChatBean chatBean) {
        if (ListUtils.isEmpty(publicChatList)) return false;
        return publicChatList.remove(chatBean);
    }

    public List<RoomUserBean> getChatUserList() {
        if (chatUserList == null) {
            chatUserList = new ArrayList<>();
        }
        return chatUserList;
    }

    public void setChatUserList(List<RoomUserBean> chatUserList) {
        this.chatUserList = chatUserList;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Also copies the same value into the global AppState.isKicked.
     */
    public void setLive(boolean live) {
        AppState.isKicked = live;
        isLive = live;
    }

    public int getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(int currentVideo) {
        this.currentVideo = currentVideo;
    }

    public boolean isForbidPublicChat() {
        return forbidPublicChat;
    }

    public void setForbidPublicChat(boolean forbidPublicChat) {
        this.forbidPublicChat = forbidPublicChat;
    }

    /**
     * Appends one RoomUserBean per non-null entry of roomInfoBean.mapUserList to both roomUserList
     * and userIndexMap; nothing is cleared here, clearRoomData does that. The order matters:
     * resetPcList looks up compere ids in the freshly filled index, and sortUserList runs last on
     * the complete list.
     */
    public void copyUserList(RoomInfoBean roomInfoBean) {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }

        if (userIndexMap == null) {
            userIndexMap = new ArrayMap<>();
        }

        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }

        // Iterates a copy of the map rather than mapUserList itself.
        Map<String, UserInfoBean> userInfoBeanMap = new ArrayMap<>();
        userInfoBeanMap.putAll(roomInfoBean.mapUserList);

        for (UserInfoBean userInfoBean : userInfoBeanMap.values()) {
            if (userInfoBean == null) continue;

            RoomUserBean roomUserBean = new RoomUserBean(userInfoBean);
            roomUserList.add(roomUserBean);
            userIndexMap.put(roomUserBean.getIdx() + "", roomUserBean);
        }

        resetPcList(roomInfoBean);
        sortUserList();
    }

    /**
     * Creates pcAnchorList if needed, so this can be called before resetPcList.
     */
    public boolean isInPcList(int idx) {
        if (pcAnchorList == null) {
            pcAnchorList = new ArrayList<>();
        }
        for (RoomUserBean mobileAnchor : pcAnchorList) {
            if (idx == mobileAnchor.getIdx()) return true;
        }
        return false;
    }

    /**
     * Rebuilds the PC anchor slots from roomInfoBean.compereID[0..2], which must hold at least
     * three ids. userIndexMap, anchorList and roomLiveInfo must be set beforehand.
     */
    public void resetPcList(RoomInfoBean roomInfoBean) {
        if (pcAnchorList == null) {
            pcAnchorList = new ArrayList<>();
        }
        // Takes the previous PC anchors out of anchorList before rebuilding, so re-adding them
        // below does not duplicate them.
        anchorList.removeAll(pcAnchorList);
        pcAnchorList.clear();


        for (int i = 0; i < 3; i++) {
            int item = roomInfoBean.compereID[i];
            RoomUserBean mobileAnchor = userIndexMap.get(String.valueOf(item));
            if (mobileAnchor != null) {
                // Found compere users are marked online with userType 0, and getMobileAnchorList
                // filters on that type.
                mobileAnchor.setOnline(1);
                mobileAnchor.setUserType(0);
                pcAnchorList.add(mobileAnchor);
            }
        }

        // Pads to three slots only when at least one compere was found. Two found gives one blank;
        // none found leaves the list empty.
        if (pcAnchorList.size() < 3) {
            for (int i = pcAnchorList.size(); i < 3; i++) {
                if (pcAnchorList.size() != 0) {
                    pcAnchorList.add(new RoomUserBean());
                }

            }
        }

        slaveAnchorMap = roomInfoBean.slaveAnchorMap;

        // Only non-mobile rooms show PC anchors, and they are placed ahead of the other anchors in
        // anchorList.
        if (!roomLiveInfo.isMobileRoom()) {
            anchorList.addAll(0, pcAnchorList);
        }

    }

    public RoomUserBean getMergeAnchor(int mobileId) {
        return slaveAnchorMap.get(mobileId);
    }

    /**
     * Finds the slave entry whose idx matches and resolves its getMainAnchorId() among the PC
     * anchors. Returns null when no entry matches, when the main id is 0, or when that anchor is
     * not in pcAnchorList. Null values left by removeSlaveCompere are skipped.
     */
    public RoomUserBean getMainAnchor(int idx) {
        RoomUserBean anchor = null;
        for (RoomUserBean item : slaveAnchorMap.values()) {
            if (item == null) continue;

            if (item.getIdx() == idx) {
                int mainId = item.getMainAnchorId();
                if (mainId != 0) {
                    anchor = getPcAnchorWithId(mainId);
                }
                break;
            }
        }
        return anchor;
    }

    /**
     * Orders users by level descending, with levels 36 and 130 ranked as 10, then by grand level
     * descending, then by idx ascending. For example, levels 130 and 20 compare as 10 and 20, so
     * the level-20 user comes first. The current user, matched by the AppState.userInfo idx, is
     * then moved to the front.
     */
    public void sortUserList() {
        if (roomUserList != null && roomUserList.size() > 0) {
            // Sets a process-wide system property that selects the legacy merge sort in the JDK's
            // sorting code.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, (bean, t1) -> {

                int userLevel = bean.getLevel() == 36 || bean.getLevel() == 130 ? 10 : bean.getLevel();
                int otherLevel = t1.getLevel() == 36 || t1.getLevel() == 130 ? 10 : t1.getLevel();
                int result = Integer.valueOf(otherLevel).compareTo(Integer.valueOf(userLevel));

                if (result == 0) {
                    result = Integer.valueOf(t1.getGrandLevel()).compareTo(bean.getGrandLevel());
                }

                if (result == 0) {
                    return Integer.valueOf(bean.getIdx()).compareTo(t1.getIdx());
                }

                return result;
            });

            int myIdx = AppState.userInfo.getIdx();
            RoomUserBean me = null;
            ListIterator<RoomUserBean> i = roomUserList.listIterator();
            // Every entry with the current user's idx is removed, and the last one found is
            // re-inserted at index 0.
            while (i.hasNext()) {
                RoomUserBean bean = i.next();
                if (bean.getIdx() == myIdx) {
                    i.remove();
                    me = bean;
                }
            }

            if (me != null) {
                roomUserList.add(0, me);
            }
        }
    }

    /**
     * Sorts anchors with RoomUserBean.compare, after setting the same legacy-sort property.
     */
    public void sortAnchorList() {
        if (anchorList != null && anchorList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(anchorList, RoomUserBean::compare);
        }
    }

    /**
     * Empties the user list, the idx index, the anchor list and the relay addresses. pcAnchorList,
     * chats, red packets, slaveAnchorMap and transIP are kept.
     */
    public void clearRoomData() {
        if (roomUserList != null) {
            roomUserList.clear();
        }

        if (userIndexMap != null) {
            userIndexMap.clear();
        }

        if (anchorList != null) {
            anchorList.clear();
        }

        if (transIpList != null) {
            transIpList.clear();
        }

    }

    /**
     * Adds a chat and reports whether it was kept. Filtering applies when the room is live with
     * LiveActionStatusBean.isFilterTalk set, or whenever the message_filter preference is true.
     * Then only red-packet, system, like, reward, entry and gift messages pass, plus chats from or
     * to the current user or the watched anchor. The list holds at most 100 items, so the 101st
     * add drops the oldest.
     */
    public boolean addChat(ChatBean chatBean) {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }

        if (isLive && LiveActionStatusBean.isFilterTalk || MmkvPrefs.getBoolean("message_filter", false)) {
            int myIdx = AppState.getUserIdx();

            boolean isShow = chatBean.isRedPacket()
                    || chatBean.isSystemMsg()
                    || chatBean.isLikeMsg()
                    || chatBean.isRewardMsg()
                    || chatBean.isUserEnterMsg()
                    || chatBean.getFromUserIdx() == myIdx
                    || chatBean.getToUserIdx() == myIdx
                    || chatBean.getFromUserIdx() == watchAnchorId
                    || chatBean.getToUserIdx() == watchAnchorId
                    || chatBean.isGiftMsg();

            if (isShow) {
                publicChatList.add(chatBean);

                if (publicChatList.size() > 100) {
                    publicChatList.remove(0);
                }

                return true;
            } else {
                return false;
            }
        } else {
            publicChatList.add(chatBean);

            if (publicChatList.size() > 100) {
                publicChatList.remove(0);
            }

            return true;
        }


    }

    /**
     * Returns 1500 for gifts with an end count up to 99 and 3000 above that, and 0 for a null
     * gift.
     */
    public static int getGiftShowTime(GiftBean giftBean) {
        int duration = 0;

        if (giftBean == null) return duration;

        if (giftBean.getEndNum() <= 99) {
            duration = 1500;
        } else {
            duration = 3000;
        }

        return duration;
    }

    /**
     * May return null before resetPcList or isInPcList has created the list.
     */
    public List<RoomUserBean> getPcAnchorList() {
        return pcAnchorList;
    }

    public RoomUserBean getAnchorWithId(int userId) {
        if (anchorList != null) {
            for (RoomUserBean bean : anchorList) {
                if (bean.getIdx() == userId) return bean;
            }
        }
        return null;
    }

    public RoomUserBean getRoomUserWithId(int userId) {
        if (roomUserList != null) {
            for (RoomUserBean bean : roomUserList) {
                if (bean.getIdx() == userId) return bean;
            }
        }
        return null;
    }

    public RoomUserBean getPcAnchorWithId(int userId) {
        if (pcAnchorList != null) {
            for (RoomUserBean bean : pcAnchorList) {
                if (bean.getIdx() == userId) return bean;
            }
        }
        return null;
    }

    /**
     * Swaps the slot positions of the watched PC anchor and the one with watchId, then makes
     * watchId the watched anchor. For example, slots [A, B, C] watching A become [C, B, A] after
     * swapAnchor(C). Returns false and changes nothing when either anchor is not in pcAnchorList.
     */
    public boolean swapAnchor(int watchId) {

        RoomUserBean watchBean = getPcAnchorWithId(watchAnchorId);
        RoomUserBean newBean = getPcAnchorWithId(watchId);

        if (watchBean == null || newBean == null || pcAnchorList == null) {
            return false;
        } else {
            int watchIndex = pcAnchorList.indexOf(watchBean);
            int newIndex = pcAnchorList.indexOf(newBean);
            Collections.swap(pcAnchorList, watchIndex, newIndex);
            watchAnchorId = watchId;
            return true;
        }
    }

    /**
     * Puts bean into the first slot whose idx is 0, keeping the list size unchanged; an anchor
     * already present is ignored. pcAnchorList must already exist.
     */
    public void addNewPcAnchor(RoomUserBean bean) {
        RoomUserBean existBean = getPcAnchorWithId(bean.getIdx());
        if (existBean != null) return;

        RoomUserBean emptyBean = getPcAnchorWithId(0);
        int index = pcAnchorList.indexOf(emptyBean);
        pcAnchorList.set(index, bean);
    }

    /**
     * Replaces the anchor with a blank RoomUserBean instead of removing it, so the other anchors
     * keep their slot positions.
     */
    public void delPcAnchor(int idx) {
        RoomUserBean bean = getPcAnchorWithId(idx);
        if (bean != null) {
            int index = pcAnchorList.indexOf(bean);
            pcAnchorList.set(index, new RoomUserBean());
        }
    }

    /**
     * Keeps the key and stores null, so getMergeAnchor returns null for it and getMainAnchor skips
     * it.
     */
    public void removeSlaveCompere(int key) {
        slaveAnchorMap.put(key, null);

    }

    /**
     * Returns a new copy of anchorList without the userType-0 entries that resetPcList marks as PC
     * anchors. The stored list is untouched.
     */
    public java.util.List<RoomUserBean> getMobileAnchorList() {
        List<RoomUserBean> list = new ArrayList<>(this.getAnchorList());
        Iterator<RoomUserBean> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().getUserType() == 0) {
                it.remove();
            }
        }
        return list;
    }


}
