/*
 * Represents one watch-history entry on top of the shared room data in BaseRoomDataBean. It holds
 * viewer and anchor ids, a watch time, a name, photo and title, levels, room and server ids, a
 * follow flag and a raw video type code. toRoom turns the entry into a RoomLiveInfo. getVideotype
 * reduces the raw code to a category string, and toRoom uses that string to decide whether the
 * room is mobile.
 */
package com.tg.live.entity;

public class LookRecordBean extends BaseRoomDataBean {


    private int useridx;
    private int anchoridx;
    private String watchtime;
    private int level;
    private String myname;
    private String myphoto;
    private int mysex;
    private int grade;
    private int roomid;
    private String mytitle;
    private int serverid;
    private int isfollow;
    private String videotype;

    public String getMytitle() {
        return mytitle;
    }

    public void setMytitle(String mytitle) {
        this.mytitle = mytitle;
    }

    /**
     * Copies room id, title, photo, anchor id and the base class's RTMP state and address. The
     * room counts as mobile only when getVideotype yields "1", which means the raw code is "1100"
     * or "2100". Watch time, levels, server id and the follow flag are not carried over.
     */
    public RoomLiveInfo toRoom() {
        RoomLiveInfo info = new RoomLiveInfo();
        info.setRoomId(roomid);
        info.setTitle(mytitle);
        info.setIcon(myphoto);
        info.setAnchorIdx(anchoridx);
        info.setMobileRoom("1".equals(getVideotype()));
        info.setRtmpstate(this.getRtmpstate());
        info.setRtmpaddress(getRtmpaddress());
        return info;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public String getWatchtime() {
        return watchtime;
    }

    public void setWatchtime(String watchtime) {
        this.watchtime = watchtime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMyname() {
        return myname;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public void setMyphoto(String myphoto) {
        this.myphoto = myphoto;
    }

    public int getMysex() {
        return mysex;
    }

    public void setMysex(int mysex) {
        this.mysex = mysex;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    /**
     * Maps the raw code to a category: empty gives "0", "1100" or "2100" give "1", any other
     * non-empty code gives "2". A null videotype gives "0".
     */
    public String getVideotype() {
        if (videotype != null && videotype.length() > 0) {
            if (videotype.equals("1100") || videotype.equals("2100")) {
                return String.valueOf(1);
            } else {
                return String.valueOf(2);
            }
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Stores the raw code unchanged; the mapping to a category happens only when it is read, in
     * getVideotype.
     */
    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

}
