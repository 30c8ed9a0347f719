package com.tg.live.entity.event;

/**
 * A search request or a pick from the search lists; text is the keyword (or the user idx for
 * showCard).
 */
public class SearchEvent {

    public enum MODE {
        searchRoom, searchRoomNULL, choiceRoom, searchAnchor, searchAnchorNULL, choiceAnchor, showCard
    }

    private MODE mode;
    private String text;

    public SearchEvent(MODE mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    public MODE getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }
}
