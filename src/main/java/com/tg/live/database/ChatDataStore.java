/*
 * Keeps login, search history and daily task records in the local SQLite file opened through
 * ChatRoomDbHelper, using AppState.getUserIdx() as the current user. Each data method that reaches
 * the database opens a writable handle, does its work and closes it before returning, so the
 * shared database field is only live inside one call. getInstance lazily builds one shared store.
 * Passwords go through CryptoUtil on the way into and out of the login table.
 */
package com.tg.live.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.ArrayMap;

import com.tg.live.config.AppState;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.UserBean;
import com.tg.live.crypto.CryptoUtil;

import java.util.List;
import java.util.Map;

/**
 * 数据库操作者
 */
public class ChatDataStore {

    private ChatRoomDbHelper dbHelper;
    /**
     * Null until open() first runs, so close() needs a prior open().
     */
    private SQLiteDatabase database;
    private static ChatDataStore instance;


    private List<RoomUserBean> userList=null;


    /**
     * Only the application context is kept, so the helper holds no activity.
     */
    public ChatDataStore(Context context) {
        dbHelper = new ChatRoomDbHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; later calls ignore the
     * context argument.
     */
    public static synchronized ChatDataStore getInstance(Context context){
        if (instance==null){
            instance = new ChatDataStore(context);
        }
        return instance;
    }

    /**
     * 获取一个写的数据库
     */
    public void open() {
        // On first use this runs the helper's onCreate or onUpgrade if the file is new or older.
        database = dbHelper.getWritableDatabase();
    }

    /**关闭数据库*/
    public void close(){
        database.close();
    }

    /**清空 login 表数据*/
    public int clearLogin(){
        // Reopens only when there is no handle or it was closed, and closes again after the
        // delete.
        if (database == null || !database.isOpen()){
           open();
        }
        String table = "login";
        int result = 0;
        // A null where clause deletes every row; the result is the number of rows removed, 0 on an
        // empty table.
        result = database.delete(table,null,null);
        close();
        return result;
    }

    public void saveLogin(String account,String password,long uid,int loginType,long time){
        open();
        String pswEncode = encryptPassword(password);
        ContentValues cv = new ContentValues();
        // id is the primary key and is set to the uid, so replaceOrThrow overwrites an earlier row
        // for the same uid rather than adding a second one.
        cv.put("id",uid); //id
        cv.put("user",account); //账号
        cv.put("pass",pswEncode); //密码
        cv.put("uid",uid); //userIdx
        cv.put("login_type",loginType); //登陆方式
        cv.put("login_time",time);
        String table = "login";
        database.replaceOrThrow(table,null,cv);
        close();
    }

    private String encryptPassword(String password){
        return CryptoUtil.encrypt(password);
    }

    private String decryptPassword(String password){
        return CryptoUtil.decrypt(password);
    }

    public UserBean getLastLogin(){
        open();
        // Newest login_time first, so reading only the first row gives the most recent login.
        String sql = " select user, pass, uid, login_type from login order by login_time desc ; ";
        Cursor cursor = database.rawQuery(sql,null);
        cursor.moveToFirst();
        UserBean user = null;
        // On an empty table the cursor is already past the end and null is returned.
        if (!cursor.isAfterLast()){
            String account = cursor.getString(cursor.getColumnIndexOrThrow("user"));
            String password = decryptPassword(cursor.getString(cursor.getColumnIndexOrThrow("pass")));
            long uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
            int loginType = cursor.getInt(cursor.getColumnIndexOrThrow("login_type"));
            user = new UserBean(account,password,uid,loginType);
        }
        cursor.close();
        close();
        return  user;
    }

    public void loadSearchHistory(List<String> roomList,List<String > anchorList){
        open();
        // Rows come newest first, and each row holds either room or anchor while the other is
        // null.
        String sql = " select room, anchor from search_history where user_id = '"+ AppState.getUserIdx()+"' order by time desc ; ";
        try {
            Cursor cursor = database.rawQuery(sql,null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String room = cursor.getString(cursor.getColumnIndexOrThrow("room"));
                String anchor = cursor.getString(cursor.getColumnIndexOrThrow("anchor"));
                // addIfAbsent drops null, empty and repeated values, so each list keeps the
                // newest-first order with one entry per key. Example: rows room A, room B, room A
                // give [A, B]. Entries already in the passed lists stay ahead.
                addIfAbsent(roomList,room);
                addIfAbsent(anchorList,anchor);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        close();
    }

    private static void addIfAbsent(List<String> list,String target){
        if (target!=null && !"".equals(target) && !list.contains(target)){
            list.add(target);
        }
    }

    public void saveSearchHistory(String searchKey,String type){
        // Uses the current clock time, so this key sorts first on the next load.
        saveSearchHistory(searchKey, type, System.currentTimeMillis());
    }

    // Stores the key at the given time; the latest time is listed first
    public void saveSearchHistory(String searchKey,String type,long time){
        // With no user (index 0) or an empty or null key, nothing is stored and the database isn't
        // opened.
        if (AppState.getUserIdx()==0 || "".equals(searchKey) || searchKey==null) return;
        open();
        ContentValues values = new ContentValues();
        if ("anchor".equals(type)){
            values.put("anchor",searchKey);
        }else if ("room".equals(type)){
            values.put("room",searchKey);
        }else {
            // Any type other than anchor or room closes the handle it just opened and stores
            // nothing.
            close();
            return;
        }
        values.put("user_id",String.valueOf(AppState.getUserIdx()));
        values.put("time",time);
        try {
            // from_id is left unset, so SQLite assigns a new row id and a repeated key adds
            // another row; loadSearchHistory folds the repeats.
            database.replaceOrThrow("search_history",null,values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
    }

    public void deleteSearchHistory(String type){
        int userIdx = AppState.getUserIdx();
        if (userIdx==0) return;
        open();
        // Removes this user's rows whose column named by type is set. For example, "room" clears
        // room searches and leaves anchor searches.
        String sql = " DELETE FROM search_history where user_id = "+ userIdx +" and "+type+" is not null ";
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
    }

    /**获取今日任务数量*/
    public Map<String,String > getDayTask(){
        open();
        Map<String,String > result = new ArrayMap<>();
        String sql = " select * from day_task where user_id="+AppState.getUserIdx();
        Cursor cursor = database.rawQuery(sql,null);
        // user_id is the day_task primary key, so at most one row matches; with no row the map is
        // empty.
        while (cursor.moveToNext()){
            // count is read as text and parsed; a non-numeric value throws NumberFormatException
            // out of this method.
            int count = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("count")));
            String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                result.put("day_count",count+"");
                result.put("day_date",date);
        }
        cursor.close();
        close();
        return result;
    }

    /**删除当前用户的今日任务记录*/
    public void clearDayTask(){
        open();
        database.delete("day_task","user_id=?",new String[]{String.valueOf(AppState.getUserIdx())});
        close();
    }

}
