package com.tg.live.entity.event;

/**
 * A third-party login finished; tells whether the account is new.
 */
public class UserLoginEvent {

    private boolean newUser;

    public UserLoginEvent(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
