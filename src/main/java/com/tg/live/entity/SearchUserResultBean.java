/*
 * Pairs one search hit's user data with its room data; both are plain references that stay null
 * until set.
 */
package com.tg.live.entity;

public class SearchUserResultBean {
    private SearchUserBean user;
    private SearchUserRoomBean room;

    public SearchUserBean getUser() {
        return user;
    }

    public void setUser(SearchUserBean user) {
        this.user = user;
    }

    public SearchUserRoomBean getRoom() {
        return room;
    }

    public void setRoom(SearchUserRoomBean room) {
        this.room = room;
    }
}
