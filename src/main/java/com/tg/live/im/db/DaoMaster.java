/*
 * Entry point to the IM database at schema version 1. The constructor wraps a SQLiteDatabase and
 * registers both DAO classes, and newSession builds a DaoSession from those registrations.
 * OpenHelper.onCreate creates both tables when the database file is new. Registering a DAO here
 * and creating its table in createAllTables go together: a table added in one place must also be
 * added in the other.
 */
package com.tg.live.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The IM database: its tables and the sessions that read and write them.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to the open helper and the master. Raising it makes Android treat existing files as
     * needing an upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SystemNoticeDao.createTable(db, ifNotExists);
        ChatListInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(SystemNoticeDao.class);
        registerDaoClass(ChatListInfoDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session a row loaded twice comes back as
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database file and creates the tables the first time. */
    public abstract static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false because a freshly created file has no tables yet, so no IF NOT EXISTS guard is
            // needed.
            createAllTables(db, false);
        }
    }
}
