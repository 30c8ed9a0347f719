/*
 * Four independent string properties, each null until its own setter runs. A reader must allow for
 * any of them being unset. The birthday is kept as a plain string, with no format check.
 */
package com.tg.live.entity.event;

/**
 * The profile was saved.
 */
public class UpdateProfileEvent {

    private String nick;
    private String birthday;
    private String province;
    private String city;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
