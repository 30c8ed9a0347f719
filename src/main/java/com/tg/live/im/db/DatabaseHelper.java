package com.tg.live.im.db;

import android.content.Context;

/**
 * The IM database file im.db in the app's database folder.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "im.db");
    }
}
