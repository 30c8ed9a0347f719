package com.tg.live.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tg.live.im.entity.SystemNotice;

/**
 * Table SYSTEM_NOTICE: the system notices and messages of each signed-in user.
 */
public class SystemNoticeDao extends AbstractDao<SystemNotice> {

    public static final String TABLENAME = "SYSTEM_NOTICE";

    public static class Properties {
        public static final Property Id = new Property("_id", false);
        public static final Property Idx = new Property("IDX", false);
        public static final Property LoginIdx = new Property("LOGIN_IDX", false);
        public static final Property Type = new Property("TYPE", false);
        public static final Property Title = new Property("TITLE", true);
        public static final Property Content = new Property("CONTENT", true);
        public static final Property Photo = new Property("PHOTO", true);
        public static final Property Time = new Property("TIME", true);
        public static final Property TimeRubs = new Property("TIME_RUBS", false);
        public static final Property JumpType = new Property("JUMP_TYPE", false);
        public static final Property JumpUrl = new Property("JUMP_URL", true);
        public static final Property Login = new Property("LOGIN", false);
        public static final Property ContentType = new Property("CONTENT_TYPE", false);
        public static final Property SystemName = new Property("SYSTEM_NAME", true);
    }

    private static final Property[] COLUMNS = {Properties.Id, Properties.Idx, Properties.LoginIdx, Properties.Type,
            Properties.Title, Properties.Content, Properties.Photo, Properties.Time, Properties.TimeRubs,
            Properties.JumpType, Properties.JumpUrl, Properties.Login, Properties.ContentType, Properties.SystemName};

    SystemNoticeDao(SQLiteDatabase db) {
        super(db, TABLENAME, COLUMNS);
    }

    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, TABLENAME, COLUMNS, ifNotExists);
    }

    @Override
    protected void bindValues(ContentValues values, SystemNotice entity) {
        values.put(Properties.Idx.columnName, entity.getIdx());
        values.put(Properties.LoginIdx.columnName, entity.getLoginIdx());
        values.put(Properties.Type.columnName, entity.getType());
        values.put(Properties.Title.columnName, entity.getTitle());
        values.put(Properties.Content.columnName, entity.getContent());
        values.put(Properties.Photo.columnName, entity.getPhoto());
        values.put(Properties.Time.columnName, entity.getTime());
        values.put(Properties.TimeRubs.columnName, entity.getTimeRubs());
        values.put(Properties.JumpType.columnName, entity.getJumpType());
        values.put(Properties.JumpUrl.columnName, entity.getJumpUrl());
        values.put(Properties.Login.columnName, entity.getLogin());
        values.put(Properties.ContentType.columnName, entity.getContentType());
        values.put(Properties.SystemName.columnName, entity.getSystemName());
    }

    @Override
    protected SystemNotice readEntity(Cursor cursor) {
        SystemNotice entity = new SystemNotice();
        entity.setId(cursor.getLong(0));
        entity.setIdx(cursor.getLong(1));
        entity.setLoginIdx(cursor.getLong(2));
        entity.setType(cursor.getLong(3));
        entity.setTitle(cursor.getString(4));
        entity.setContent(cursor.getString(5));
        entity.setPhoto(cursor.getString(6));
        entity.setTime(cursor.getString(7));
        entity.setTimeRubs(cursor.getLong(8));
        entity.setJumpType(cursor.getInt(9));
        entity.setJumpUrl(cursor.getString(10));
        entity.setLogin(cursor.getInt(11));
        entity.setContentType(cursor.getLong(12));
        entity.setSystemName(cursor.getString(13));
        return entity;
    }

    @Override
    protected Long getKey(SystemNotice entity) {
        return entity.getId();
    }

    @Override
    protected void setKey(SystemNotice entity, long key) {
        entity.setId(key);
    }
}
