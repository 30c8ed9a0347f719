/*
 * Serializable record of a user index, a nickname, a photo address and a state value. The fields
 * carry StructField order indexes 0 to 3, and the two strings also carry fixed lengths.
 */
package com.tg.live.entity;

import com.tiange.struct.StructField;

import java.io.Serializable;

public class CrownInfo implements Serializable {
    @StructField(order = 0)
    private int userIdx;           // 用户索引

    @StructField(order = 1, length = 64)
    private String name;            // 用户昵称

    @StructField(order = 2, length = 256)
    private String userPhoto;       // 用户头像

    @StructField(order = 3)
    private int useState;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPhoto() {
        if (userPhoto != null && !userPhoto.startsWith("http://") && !userPhoto.startsWith("https://")) {
            return "http://".concat(userPhoto);
        }
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }
}
