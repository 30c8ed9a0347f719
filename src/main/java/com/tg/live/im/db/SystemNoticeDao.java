/*
 * Maps SystemNotice onto the SYSTEM_NOTICE table for greenDAO, in the same way the chat list table
 * is mapped. createTable declares 14 columns, bindValues fills an insert or update statement by
 * 1-based position, and readEntity copies a cursor row starting at a 0-based offset. Property
 * ordinal n is column n in createTable, bind index n + 1 and cursor offset + n, so adding or
 * moving a field means changing all four places together. TEXT columns may hold NULL; every
 * INTEGER column except _id is NOT NULL and is read with a primitive getter.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.SystemNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Table SYSTEM_NOTICE: the system notices and messages of each signed-in user.
 */
public class SystemNoticeDao extends AbstractDao<SystemNotice, Long> {

    public static final String TABLENAME = "SYSTEM_NOTICE";

    public static class Properties {
        /**
         * The ordinals 0 to 13 follow the column order in createTable. The column name strings are
         * what queries built from these properties use.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Idx = new Property(1, long.class, "idx", false, "IDX");
        public static final Property LoginIdx = new Property(2, long.class, "loginIdx", false, "LOGIN_IDX");
        public static final Property Type = new Property(3, long.class, "type", false, "TYPE");
        public static final Property Title = new Property(4, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public static final Property Photo = new Property(6, String.class, "photo", false, "PHOTO");
        /**
         * Time is a TEXT column kept separately from the INTEGER column TimeRubs; neither is
         * derived from the other in this class.
         */
        public static final Property Time = new Property(7, String.class, "time", false, "TIME");
        public static final Property TimeRubs = new Property(8, long.class, "timeRubs", false, "TIME_RUBS");
        public static final Property JumpType = new Property(9, int.class, "jumpType", false, "JUMP_TYPE");
        public static final Property JumpUrl = new Property(10, String.class, "jumpUrl", false, "JUMP_URL");
        public static final Property Login = new Property(11, int.class, "login", false, "LOGIN");
        public static final Property ContentType = new Property(12, long.class, "contentType", false, "CONTENT_TYPE");
        public static final Property SystemName = new Property(13, String.class, "systemName", false, "SYSTEM_NAME");
    }

    public SystemNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true, IF NOT EXISTS makes the call a no-op on an existing table; with false, it
        // fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_NOTICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IDX\" INTEGER NOT NULL ," + // 1: idx
                "\"LOGIN_IDX\" INTEGER NOT NULL ," + // 2: loginIdx
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TITLE\" TEXT ," + // 4: title
                "\"CONTENT\" TEXT ," + // 5: content
                "\"PHOTO\" TEXT ," + // 6: photo
                "\"TIME\" TEXT ," + // 7: time
                "\"TIME_RUBS\" INTEGER NOT NULL ," + // 8: timeRubs
                "\"JUMP_TYPE\" INTEGER NOT NULL ," + // 9: jumpType
                "\"JUMP_URL\" TEXT ," + // 10: jumpUrl
                "\"LOGIN\" INTEGER NOT NULL ," + // 11: login
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 12: contentType
                "\"SYSTEM_NAME\" TEXT );"); // 13: systemName
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemNotice entity) {
        // Bindings are cleared because the statement may be reused; otherwise a null photo or
        // jumpUrl would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // idx is Property 1 and is bound at index 2; loginIdx, Property 2, follows at 3, and the
        // same plus-one rule holds for every field.
        stmt.bindLong(2, entity.getIdx());
        stmt.bindLong(3, entity.getLoginIdx());
        stmt.bindLong(4, entity.getType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(7, photo);
        }
        // time is a String and takes bindString at index 8, while timeRubs at index 9 takes
        // bindLong.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
        stmt.bindLong(9, entity.getTimeRubs());
        stmt.bindLong(10, entity.getJumpType());
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(11, jumpUrl);
        }
        // login is an int and contentType a long, but both are bound with bindLong because SQLite
        // integers are 64-bit.
        stmt.bindLong(12, entity.getLogin());
        stmt.bindLong(13, entity.getContentType());
        // systemName, Property 13, is the last column and is bound at 14; a null leaves it NULL.
        String systemName = entity.getSystemName();
        if (systemName != null) {
            stmt.bindString(14, systemName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemNotice entity) {
        // Wraps the raw Android statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SystemNotice readEntity(Cursor cursor, int offset) {
        SystemNotice entity = new SystemNotice();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemNotice entity, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, title is
        // column 4 and systemName column 13; with offset 14, for example, title moves to column
        // 18.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setIdx(cursor.getLong(offset + 1));
        entity.setLoginIdx(cursor.getLong(offset + 2));
        entity.setType(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // TIME is read as a string to match its TEXT column, and a NULL there becomes null.
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeRubs(cursor.getLong(offset + 8));
        // jumpType and login are int columns read with getInt, while contentType is read as a long
        // to match its Property type.
        entity.setJumpType(cursor.getInt(offset + 9));
        entity.setJumpUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLogin(cursor.getInt(offset + 11));
        entity.setContentType(cursor.getLong(offset + 12));
        entity.setSystemName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemNotice entity, long rowId) {
        // Stores the rowid that SQLite assigned, so later updates or deletes of this notice target
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemNotice entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SystemNotice entity) {
        // Unlike getKey, this dereferences the entity, so passing null throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write changes back to existing rows through update.
        return true;
    }
}
