package com.tg.live.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The IM database file im.db in the app's database folder.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "im.db");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // One schema version so far.
    }
}
