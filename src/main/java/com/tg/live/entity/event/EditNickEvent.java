package com.tg.live.entity.event;

/**
 * A new nickname typed in EditNickDialog.
 */
public class EditNickEvent {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
