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

    public void setData(List<EmojiBean> data) {
        this.data = data;
    }

    /**
     * One emoji; found by id (EmojiManager.findEmojiById).
     */
    public static class EmojiBean {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
