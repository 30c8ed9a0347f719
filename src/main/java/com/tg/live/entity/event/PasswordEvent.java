/*
 * A mutable holder of the typed password and a cancel flag. The password stays null unless
 * setPassword runs, so a cancelled event may carry none.
 */
package com.tg.live.entity.event;

/**
 * Room password typed (or the dialog cancelled).
 */
public class PasswordEvent {

    private String password;
    private boolean cancel;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
