/*
 * Holds the live state of one room on the client: who is present, who is anchor, admin or singer,
 * which anchor sits in each video slot, and the relay addresses. Each add and delete method keeps
 * a public counter in step with its map, so the counts stay right only while callers change the
 * maps through these methods. Member maps are keyed by the user's idx written as a decimal string,
 * while the video and slave-anchor maps use int keys. The room name is kept both as a plain field
 * and in a LiveData that observers watch.
 */
package com.tg.live.entity;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 房间信息
 *
 */
public class RoomInfoBean {
    /**
     * Number of video slots; compereID is sized from it when each instance is built, and
     * setCompere and getPosAnchorId check positions against it.
     */
    public static int SHOW_VIDEO_NUMBER = 12;
    public int userNum = 0;
    public int anchorNum = 0;
    public int adminNum = 0;
    public int singerNum = 0;
    public int singerListNum = 0;

    public boolean enableVote = false;
    public VideoInfoBean videoInfoBean = new VideoInfoBean();
    public AudioInfoBean audioInfoBean = new AudioInfoBean();
    /**
     * A ConcurrentHashMap, and addRoomUser and deleteUser are synchronized, so the duplicate
     * check, the put and the userNum change run as one step for callers that go through them.
     */
    public Map<String, UserInfoBean> mapUserList = new ConcurrentHashMap<String, UserInfoBean>();    //房间所有的人

    public Map<String, UserInfoBean> mapAllAdmin = new ArrayMap<String, UserInfoBean>();        //所有管理员
    public Map<String, UserInfoBean> mapAnchorList = new ArrayMap<String, UserInfoBean>();        //主播列表
    public Map<Integer, VideoItemBean> mapAllVideos = Collections.synchronizedMap(new ArrayMap<Integer, VideoItemBean>());    //所有上视频的观众
    public Map<String, UserInfoBean> mapSingerList = new ArrayMap<String, UserInfoBean>(); //唱将列表

    public ArrayList<UserInfoBean> listMicList = new ArrayList<>();        // 连麦排麦列表
    public ArrayList<Integer> listPhoneBind = new ArrayList<Integer>();        //账号绑定手机号--id
    /**
     * One anchor id per video slot; -1 marks an empty slot.
     */
    public int[] compereID = new int[SHOW_VIDEO_NUMBER];
    public Map<Integer, RoomUserBean> slaveAnchorMap = new HashMap<>();//副主播列表

    public String roomName = null;
    private MutableLiveData<String> roomNameLiveData = new MutableLiveData<>();

    public List<String> transIpListWithPort = new ArrayList<String>();

    /**
     * Fills every slot with -1 so that the zeros of a fresh array are not taken by removeCompere
     * for slots holding id 0.
     */
    public RoomInfoBean() {
        for (int i = 0; i < SHOW_VIDEO_NUMBER; i++) {
            compereID[i] = -1;
        }
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * postValue hands the name to observers later on the main thread, so it can be called from any
     * thread, while getRoomName sees the new value at once.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
        roomNameLiveData.postValue(roomName);
    }


    public synchronized boolean addRoomUser(UserInfoBean user) {
        // A user whose idx is already present is not replaced and userNum is not counted again; a
        // null user also gives false.
        if (user != null && mapUserList.get(String.valueOf(user.getIdx())) == null) {
            mapUserList.put(String.valueOf(user.getIdx()), user);
            ++userNum;
            return true;
        }
        return false;
    }

    public synchronized boolean deleteUser(int idx) {
        // userNum drops only when a user was actually removed, so deleting an unknown idx leaves
        // the count unchanged.
        if (mapUserList.remove(String.valueOf(idx)) != null) {
            --userNum;
        }
        return false;
    }

    public boolean addAnchor(UserInfoBean user) {
        if (null != user && mapAnchorList.get(String.valueOf(user.getIdx())) == null) {
            mapAnchorList.put(String.valueOf(user.getIdx()), user);
            ++anchorNum;
            return true;
        }
        return false;
    }

    public MutableLiveData<String> getRoomNameLiveData() {
        return roomNameLiveData;
    }

    /**
     * Observers registered on the earlier LiveData receive no later names once it is replaced.
     */
    public void setRoomNameLiveData(MutableLiveData<String> roomNameLiveData) {
        this.roomNameLiveData = roomNameLiveData;
    }

    /**
     * The key is used as given, so it must match the String.valueOf(idx) form that addAnchor
     * stores.
     */
    public boolean deleteAnchor(String idx) {
        if (mapAnchorList.remove(idx) != null) {
            --anchorNum;
        }
        return false;
    }

    public boolean addAdmin(UserInfoBean user) {
        if (null != user && mapAllAdmin.get(String.valueOf(user.getIdx())) == null) {
            mapAllAdmin.put(String.valueOf(user.getIdx()), user);
            ++adminNum;
            return true;
        }
        return false;
    }

    public boolean deleteAdmin(int idx) {
        if (mapAllAdmin.remove(String.valueOf(idx)) != null) {
            --adminNum;
        }
        return false;
    }

    public boolean addSinger(UserInfoBean user) {
        if (null != user && mapSingerList.get(String.valueOf(user.getIdx()))
                == null) {
            mapSingerList.put(String.valueOf(user.getIdx()), user);
            // Week-star values from 1000 to 1899 count toward both singerNum and singerListNum;
            // any other value counts only toward singerListNum. For example 1500 raises both,
            // while 1900 raises only singerListNum.
            if (user.getWeekStar() >= 1000 && user.getWeekStar() < 1900) {
                ++singerNum;
                ++singerListNum;
            } else {
                ++singerListNum;
            }
            return true;
        }
        return false;
    }

    public boolean deleteSinger(int idx) {
        UserInfoBean removed = mapSingerList.remove(String.valueOf(idx));
        if (removed != null) {
            // Applies the same range test as addSinger to the removed user, so the counts fall as
            // they rose as long as that user's weekStar has not changed since it was added.
            if (removed.getWeekStar() >= 1000 && removed.getWeekStar() < 1900) {
                --singerNum;
            }
            --singerListNum;
        }
        return false;
    }

    public UserInfoBean getUser(int idx) {
        return mapUserList.get(String.valueOf(idx));
    }

    public int setCompere(int anchorId, int pos) {
        // Returns -1 without writing when pos is outside the slots or already holds this anchor;
        // other slots are not searched. With slot 3 empty, setCompere(77, 3) stores 77 and returns
        // 3, and a repeat call returns -1.
        if (pos < 0 || pos >= SHOW_VIDEO_NUMBER || compereID[pos] == anchorId) {
            return -1;
        }
        compereID[pos] = anchorId;
        return pos;
    }

    public int getPosAnchorId(int anchorId) {
        // The argument is used as a slot index; an index outside 0 to SHOW_VIDEO_NUMBER-1 yields
        // 0, and an empty slot yields -1.
        if (anchorId < 0 || anchorId >= SHOW_VIDEO_NUMBER) {
            return 0;
        }
        return compereID[anchorId];
    }

    public int removeCompere(int anchorId) {
        // Clears only the first slot holding this id and returns its index, or -1 if no slot holds
        // it.
        for (int i = 0; i < compereID.length; i++) {
            if (compereID[i] == anchorId) {
                compereID[i] = -1;
                return i;
            }
        }
        return -1;
    }

    //设置副主播id
    public void setSlaveCompereID(int anchorId, UserInfoBean bean) {
        // Wraps the user and records the main anchor it belongs to, keyed by that anchor's id.
        RoomUserBean roomUserBean = new RoomUserBean(bean);
        roomUserBean.setMainAnchorId(anchorId);
        slaveAnchorMap.put(anchorId, roomUserBean);
    }

    public void setSlaveCompereID(int anchorId, RoomUserBean userBean) {
        slaveAnchorMap.put(anchorId, userBean);
    }

    public void removeSlaveCompere(int anchorId) {
        // Keeps the key with a null value, so get returns null for it while containsKey stays
        // true.
        slaveAnchorMap.put(anchorId, null);
    }

}
