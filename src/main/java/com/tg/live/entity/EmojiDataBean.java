package com.tg.live.entity;

import java.util.List;

/**
 * Answer of v3_7_3/GetExpressionJson.aspx: the emoji list.
 */
public class EmojiDataBean {

    private List<EmojiBean> data;

    public List<EmojiBean> getData() {
        return data;
    }

    /**
     * One emoji; found by id (EmojiManager.findEmojiById).
     */
    public static class EmojiBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
