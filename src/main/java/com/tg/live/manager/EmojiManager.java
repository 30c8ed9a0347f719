/*
 * Keeps an in-memory copy of the emoji list fetched from the API host and looks emojis up by id.
 * loadEmojis only starts an asynchronous request. Until its response arrives, getEmojiList returns
 * null and findEmojiById returns null for every id.
 */
package com.tg.live.manager;

import com.tg.live.base.BaseRxSubscriber;
import com.tg.live.entity.EmojiDataBean;

import http.client.request.ApiRequest;

import java.util.List;

public class EmojiManager {

    private static EmojiManager instance;
    private List<EmojiDataBean.EmojiBean> emojiList;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    public void loadEmojis() {
        requestEmojis();
    }

    private void requestEmojis() {
        ApiRequest.get("v3_7_3/GetExpressionJson.aspx")
                .useApiHost()
                .asObject(EmojiDataBean.class)
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onEmojisLoaded((EmojiDataBean) o);
                    }

                    public void onEmojisLoaded(EmojiDataBean data) {
                        // Each successful response replaces the whole list.
                        emojiList = data.getData();
                    }
                });
    }

    public List<EmojiDataBean.EmojiBean> getEmojiList() {
        return emojiList;
    }

    /**
     * Scans the list in order and returns the first entry whose id matches. It returns null when
     * the list is absent, empty or has no match.
     */
    public EmojiDataBean.EmojiBean findEmojiById(int id) {
        if (emojiList != null && emojiList.size() > 0) {
            for (int i = 0; i < emojiList.size(); i++) {
                EmojiDataBean.EmojiBean emoji = emojiList.get(i);
                if (emoji.getId() == id) {
                    return emoji;
                }
            }
        }
        return null;
    }
}
