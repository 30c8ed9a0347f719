package com.tg.live.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A user as the HTTP API returns it (third-party login data, getUserInfo.aspx), and the last saved
 * login read back from ChatDataStore. Serializable: it travels in Intent extras under "user".
 */
public class UserBean implements Serializable {

    private long idx;
    private String loginName;
    private String password;
    private int loginType;
    private String screenName;
    private String photo;
    private int level;
    private int anchorLevel;
    private String realName;//Base64
    /** "yyyy-MM-dd" text; getBirthday() hands it out as a Date. */
    private String birthday;
    private String city;
    private String province;
    private int gender;
    private String myTitle;
    private String phoneNum;
    private String expirationDate;
    private int frogLevel;

    private static final long serialVersionUID = 1L;

    public UserBean() {
    }

    /**
     * A saved login: account, plain password, user id and login type (0 account, 2 WeChat, 3 Weibo).
     */
    public UserBean(String account, String password, long uid, int loginType) {
        this.loginName = account;
        this.password = password;
        this.idx = uid;
        this.loginType = loginType;
    }

    /**
     * The birthday as a date, or null when none is stored or the text is not "yyyy-MM-dd".
     */
    public Date getBirthday() {
        if (birthday == null || birthday.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    public long getIdx() {
        return idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getRealName() {
        return realName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getFrogLevel() {
        return frogLevel;
    }
}
