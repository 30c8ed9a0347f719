/*
 * Keeps recent search terms for two kinds of search, anchors and rooms, stored through
 * ChatDataStore. insertItem stores a term once it passes a length and type check. getList loads
 * both in-memory lists from the store and returns the requested one, cut to SHOWSIZE entries. When
 * a list grows past MAXSIZE, all stored history of both types is deleted and rewritten through
 * saveBack.
 */
package com.tg.live.entity;

import android.content.Context;

import com.tg.live.database.ChatDataStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistoryBean {

    private static final int MAXSIZE = 512;
    private List<String> idxList = new ArrayList<>();
    private List<String> roomList = new ArrayList<>();
    private Context context;
    public static final String ANCHOR = "anchor";
    public static final String ROOM = "room";
    public static final int SHOWSIZE=10;
    public static final int INPUTSIZE=18;

    private SearchHistoryBean(Context context) {
        this.context = context;
    }

    /**
     * Builds a new instance on every call, bound to the application context; a null context gives
     * null.
     */
    public synchronized static SearchHistoryBean getInstance(Context context) {
        if (context == null) {
            return null;
        }
        return new SearchHistoryBean(context.getApplicationContext());
    }

    public List<String> getList(String type) {
        // The store is read on every call before the type is checked, so a null or unknown type
        // still causes a load.
        ChatDataStore.getInstance(context).loadSearchHistory(roomList, idxList);

        if (type == null) {
            return new ArrayList<>();
        } else if (type.equals(ANCHOR)) {
            return checkListSize(idxList);
        } else if (type.equals(ROOM)) {
            return checkListSize(roomList);
        }
        return new ArrayList<>();
    }

    /**
     * Over 512 entries, all stored history of both types is rewritten, keeping 10 entries of any
     * type over 512, and then the list is cut to 10. Over 10, it is only cut to 10.
     */
    private List<String> checkListSize(List<String> list) {
        if (list.size() > MAXSIZE) {
            sortDataBase(context);
            saveBack(idxList, ANCHOR);
            saveBack(roomList, ROOM);
            return clearList(list);
        } else if (list.size() > SHOWSIZE) {
            return clearList(list);
        } else {
            return list;
        }
    }

    // Keeps only the first SHOWSIZE entries
    private static List<String> clearList(List<String> list) {
        // Assumes the list has more than SHOWSIZE entries, which both callers check before
        // calling.
        Iterator<String> it = list.iterator();
        for (int i = 0; i < SHOWSIZE; i++) {
            it.next();
        }
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
        return list;
    }

    // Stores the entries again, each a millisecond before the one ahead of it; a list over MAXSIZE
    // keeps only SHOWSIZE
    private void saveBack(List<String> kept, String type) {
        // A list at or under MAXSIZE is written back whole, so the other type with 40 entries
        // keeps all 40.
        int n = kept.size() > MAXSIZE ? SHOWSIZE : kept.size();
        long now = System.currentTimeMillis();
        for (int i = n - 1; i >= 0; i--) {
            ChatDataStore.getInstance(context).saveSearchHistory(kept.get(i), type, now - i);
        }
    }

    /**
     * Deletes all stored history of both types; checkListSize calls it before writing the kept
     * entries back.
     */
    private static void sortDataBase(Context context) {
        clearDataBaseALL(context, ANCHOR);
        clearDataBaseALL(context, ROOM);
    }

    public static void clearDataBaseALL(Context context, String type) {
        ChatDataStore.getInstance(context).deleteSearchHistory(type);
    }

    public static void insertItem(Context context, String s, String type) {
        // Ignores null terms and terms shorter than 3 or longer than INPUTSIZE (18) characters, so
        // "ab" is dropped and "abc" is stored.
        if (s == null || s.length() < 3 || s.length() > INPUTSIZE) {
            return;
        }
        // Only the two known type strings are accepted; any other type is dropped without notice.
        if (!ROOM.equals(type) && !ANCHOR.equals(type)) {
            return;
        }
        ChatDataStore.getInstance(context).saveSearchHistory(s, type);
    }
}
