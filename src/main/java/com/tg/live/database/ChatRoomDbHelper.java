/*
 * Defines the chat_room.db SQLite schema at version 7 and brings older files up to it. onCreate
 * builds all nine tables in their current shape. onUpgrade only adds the chat_list and
 * chat_content columns that older files lack. SQLiteOpenHelper calls these when a caller first
 * asks for the database and the stored version is missing or lower.
 */
package com.tg.live.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 */
public class ChatRoomDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion and
     * this value as newVersion.
     */
    private static final int DATABASE_VERSION = 7;

    public ChatRoomDbHelper(Context context) {
        super(context, "chat_room.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createRoomSqlCommand = " CREATE TABLE IF NOT EXISTS room (" +
                "id integer primary key autoincrement, " +
                " rid integer not null, " +
                " title text not null, " +
                " icon_url text, " +
                " member_count integer not null, " +
                " max_number integer not null, " +
                " cid integer not null, " +
                " room_ip text not null, " +
                " room_port text not null" +
                " ); ";
        String createUserSqlCommand = " CREATE TABLE IF NOT EXISTS user (" +
                "id integer primary key autoincrement, " +
                " uid integer not null, " +
                " login_name text not null, " +
                " screen_name text, " +
                " birthday integer, " +
                " gender integer not null, " +
                " province text, " +
                " city text, " +
                " status text, " +
                " expiration_date integer not null, " +
                " level integer not null, " +
                " frog_level integer not null, " +
                " experience_value integer not null, " +
                " upgrade_requirements_value integer not null, " +
                " point integer not null" +
                " ); ";
        // ChatDataStore.saveLogin sets id to the uid, so each uid keeps one row. login_type has no
        // declared type, so SQLite keeps whatever value is given.
        String createLoginSqlCommand = " CREATE TABLE IF NOT EXISTS login (" +
                "id integer primary key autoincrement, " +
                " user text not null, " +
                " pass text not null, " +
                " uid integer not null, " +
                " login_type not null, " +
                " login_time integer not null " +
                " ); ";
        String createSearchSqlCommand = " CREATE TABLE IF NOT EXISTS search_key_word (" +
                "id integer primary key autoincrement, " +
                " uid integer, " +
                " key_word text not null " +
                " ); ";
        // from_id as primary key allows one row per sender; grade_level and isstart are the same
        // columns the version 6 step adds to older files.
        String createChatListSqlCommand = " CREATE TABLE IF NOT EXISTS chat_list (" +
                "from_id integer primary key, " +
                " from_name text not null, " +
                " from_head text not null, " +
                " from_sex integer not null, " +
                " from_level integer not null, " +
                "user_id integer not null, " +
                "content text not null, " +
                "time integer not null, " +
                "grade_level integer, "+
                "isstart integer, "+
                "unread integer not null);" ;
        // from_id is an integer primary key, so it stands for the row id and inserts that leave it
        // unset get a fresh one.
        String createSearchHisPositionSqlCommand = " CREATE TABLE IF NOT EXISTS search_history (" +
                "from_id integer primary key, " +
                " anchor text, " +
                " room text, " +
                " user_id integer not null, " +
                " time long not null); ";
        // With no primary key, identical rows can be stored more than once; carid is the column
        // the version 7 step adds.
        String createChatContentSqlCommand = " CREATE TABLE IF NOT EXISTS chat_content (" +
                "from_id integer not null, " +
                " from_name text, " +
                " from_head text, " +
                " from_sex integer, " +
                " from_level integer, " +
                "to_id integer not null, " +
                "to_name text, " +
                " to_head text, " +
                " to_sex integer, " +
                " to_level integer, " +
                "content text not null, " +
                "is_read integer, " +
                "carid integer, " +
                "time integer not null);";


        String createBlackListSqlCommand = " CREATE TABLE IF NOT EXISTS black_list (" +
                "id integer primary key autoincrement, " +
                " useridx integer not null, " +
                " blackidx integer not null, " +
                " name text not null, " +
                " head text not null, " +
                "time integer not null); ";

        // user_id as primary key keeps one task row per user, which getDayTask relies on.
        String createDayTask = " CREATE TABLE IF NOT EXISTS day_task (" +
                "user_id integer primary key autoincrement, " +
                " count integer not null," +
                "date text not null); ";

        // IF NOT EXISTS makes each statement do nothing when its table already exists.
        db.execSQL(createRoomSqlCommand);
        db.execSQL(createUserSqlCommand);
        db.execSQL(createLoginSqlCommand);
        db.execSQL(createSearchSqlCommand);
        db.execSQL(createChatListSqlCommand);
        db.execSQL(createSearchHisPositionSqlCommand);
        db.execSQL(createChatContentSqlCommand);
        db.execSQL(createBlackListSqlCommand);
        db.execSQL(createDayTask);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // newVersion is DATABASE_VERSION (7) here, so only case 7 runs, and the oldVersion check
        // inside it decides whether the version 6 columns are also added. Example: a version 5
        // file gets grade_level, isstart and carid, while a version 6 file only gets carid.
        switch (newVersion) {
            case 6:
                ChatListUpgrade.addGradeAndStartColumns(sqLiteDatabase);
                // fall through
            case 7:
                ChatContentUpgrade.applyUpgrade7(sqLiteDatabase, oldVersion);

                break;
        }
    }

    private static final class ChatListUpgrade {
        /**
         * ALTER TABLE ADD COLUMN fails if the column already exists, so this may run only once per
         * file, for files below version 6.
         */
        private static void addGradeAndStartColumns(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE chat_list ADD COLUMN grade_level INTEGER");
            db.execSQL("ALTER TABLE chat_list ADD COLUMN isstart INTEGER");
        }
    }

    private static final class ChatContentUpgrade {
        private static void applyUpgrade7(SQLiteDatabase sqLiteDatabase, int oldVersion) {
            if(oldVersion < 6) {
                ChatListUpgrade.addGradeAndStartColumns(sqLiteDatabase);
            }

            // Added for every file below version 7, since onUpgrade only runs when the stored
            // version is lower.
            sqLiteDatabase.execSQL("ALTER TABLE chat_content ADD COLUMN carid INTEGER");
        }
    }
}
