package com.tg.live.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tg.live.im.entity.ChatListInfo;

/**
 * Table CHAT_LIST_INFO: the rows of each signed-in user's message list.
 */
public class ChatListInfoDao extends AbstractDao<ChatListInfo> {

    public static final String TABLENAME = "CHAT_LIST_INFO";

    public static class Properties {
        public static final Property Id = new Property("_id", false);
        public static final Property LoginIdx = new Property("LOGIN_IDX", false);
        public static final Property Type = new Property("TYPE", false);
        public static final Property IsType = new Property("IS_TYPE", false);
        public static final Property Title = new Property("TITLE", true);
        public static final Property Content = new Property("CONTENT", true);
        public static final Property Time = new Property("TIME", false);
        public static final Property Unread = new Property("UNREAD", false);
    }

    private static final Property[] COLUMNS = {Properties.Id, Properties.LoginIdx, Properties.Type, Properties.IsType,
            Properties.Title, Properties.Content, Properties.Time, Properties.Unread};

    ChatListInfoDao(SQLiteDatabase db) {
        super(db, TABLENAME, COLUMNS);
    }

    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, TABLENAME, COLUMNS, ifNotExists);
    }

    @Override
    protected void bindValues(ContentValues values, ChatListInfo entity) {
        values.put(Properties.LoginIdx.columnName, entity.getLoginIdx());
        values.put(Properties.Type.columnName, entity.getType());
        values.put(Properties.IsType.columnName, entity.getIsType());
        values.put(Properties.Title.columnName, entity.getTitle());
        values.put(Properties.Content.columnName, entity.getContent());
        values.put(Properties.Time.columnName, entity.getTime());
        values.put(Properties.Unread.columnName, entity.getUnread());
    }

    @Override
    protected ChatListInfo readEntity(Cursor cursor) {
        ChatListInfo entity = new ChatListInfo();
        entity.setId(cursor.getLong(0));
        entity.setLoginIdx(cursor.getLong(1));
        entity.setType(cursor.getLong(2));
        entity.setIsType(cursor.getInt(3));
        entity.setTitle(cursor.getString(4));
        entity.setContent(cursor.getString(5));
        entity.setTime(cursor.getLong(6));
        entity.setUnread(cursor.getLong(7));
        return entity;
    }

    @Override
    protected Long getKey(ChatListInfo entity) {
        return entity.getId();
    }

    @Override
    protected void setKey(ChatListInfo entity, long key) {
        entity.setId(key);
    }
}
