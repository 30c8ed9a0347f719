package com.tg.live.im.db;

import android.database.sqlite.SQLiteDatabase;

import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.SystemNotice;

/**
 * The DAOs of the IM database, and entity-typed access to them.
 */
public class DaoSession {

    private final SystemNoticeDao systemNoticeDao;
    private final ChatListInfoDao chatListInfoDao;

    DaoSession(SQLiteDatabase db) {
        systemNoticeDao = new SystemNoticeDao(db);
        chatListInfoDao = new ChatListInfoDao(db);
    }

    public SystemNoticeDao getSystemNoticeDao() {
        return systemNoticeDao;
    }

    public ChatListInfoDao getChatListInfoDao() {
        return chatListInfoDao;
    }

    public <T> QueryBuilder<T> queryBuilder(Class<T> type) {
        return dao(type).queryBuilder();
    }

    @SuppressWarnings("unchecked")
    public <T> long insert(T entity) {
        return dao((Class<T>) entity.getClass()).insert(entity);
    }

    @SuppressWarnings("unchecked")
    public <T> void update(T entity) {
        dao((Class<T>) entity.getClass()).update(entity);
    }

    /** Entities are read afresh from the database by every query, so no cached copy can be stale. */
    public void clearCache() {
    }

    @SuppressWarnings("unchecked")
    private <T> AbstractDao<T> dao(Class<T> type) {
        if (type == SystemNotice.class) {
            return (AbstractDao<T>) systemNoticeDao;
        }
        if (type == ChatListInfo.class) {
            return (AbstractDao<T>) chatListInfoDao;
        }
        throw new IllegalArgumentException("no DAO for " + type);
    }
}
