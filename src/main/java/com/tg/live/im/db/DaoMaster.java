package com.tg.live.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The IM database: its tables and the sessions that read and write them.
 */
public class DaoMaster {

    public static final int SCHEMA_VERSION = 1;

    private final SQLiteDatabase db;

    public DaoMaster(SQLiteDatabase db) {
        this.db = db;
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SystemNoticeDao.createTable(db, ifNotExists);
        ChatListInfoDao.createTable(db, ifNotExists);
    }

    public DaoSession newSession() {
        return new DaoSession(db);
    }

    /** Opens the database file and creates the tables the first time. */
    public abstract static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }
}
