/*
 * Maps ChatListInfo onto the CHAT_LIST_INFO table for greenDAO. createTable builds the schema,
 * bindValues writes an entity into an insert or update statement by 1-based position, and
 * readEntity rebuilds one from a cursor starting at a 0-based offset. Property ordinals,
 * createTable's column order, bind indexes and cursor offsets must stay aligned: ordinal n is bind
 * index n + 1 and cursor offset + n. The key _id is a nullable Long that SQLite assigns on insert,
 * and it is copied back into the entity.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Table CHAT_LIST_INFO: the rows of each signed-in user's message list.
 */
public class ChatListInfoDao extends AbstractDao<ChatListInfo, Long> {

    public static final String TABLENAME = "CHAT_LIST_INFO";

    public static class Properties {
        /**
         * The ordinals 0 to 7 follow the column order in createTable. The last argument is the
         * column name that queries built from these properties use.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LoginIdx = new Property(1, long.class, "loginIdx", false, "LOGIN_IDX");
        public static final Property Type = new Property(2, long.class, "type", false, "TYPE");
        public static final Property IsType = new Property(3, int.class, "isType", false, "IS_TYPE");
        public static final Property Title = new Property(4, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public static final Property Time = new Property(6, long.class, "time", false, "TIME");
        public static final Property Unread = new Property(7, int.class, "unread", false, "UNREAD");
    }

    public ChatListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With true, IF NOT EXISTS makes the call a no-op when the table already exists; with false,
     * creating an existing table fails.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_IDX\" INTEGER NOT NULL ," + // 1: loginIdx
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"IS_TYPE\" INTEGER NOT NULL ," + // 3: isType
                "\"TITLE\" TEXT ," + // 4: title
                "\"CONTENT\" TEXT ," + // 5: content
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"UNREAD\" INTEGER NOT NULL );"); // 7: unread
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListInfo entity) {
        // Bindings are cleared first because greenDAO may reuse the statement; without this, a
        // null title would keep the previous row's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which means NULL, so on insert SQLite assigns the
        // next AUTOINCREMENT rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // loginIdx is Property 1 and is bound at index 2; each later field is likewise its ordinal
        // plus one, so unread, Property 7, is bound at 8.
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getIsType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getUnread());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListInfo entity) {
        // Wraps the raw Android statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and a NULL there yields a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatListInfo readEntity(Cursor cursor, int offset) {
        ChatListInfo entity = new ChatListInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatListInfo entity, int offset) {
        // Offsets mirror the Property ordinals, so with offset 0 the title is column 4. Nullable
        // TEXT columns are guarded with isNull, while NOT NULL integer columns are read directly.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLoginIdx(cursor.getLong(offset + 1));
        entity.setType(cursor.getLong(offset + 2));
        entity.setIsType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setUnread(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatListInfo entity, long rowId) {
        // Stores the rowid that SQLite assigned, so that later updates or deletes of this entity
        // target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatListInfo entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatListInfo entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write changes back to existing rows through update.
        return true;
    }
}
