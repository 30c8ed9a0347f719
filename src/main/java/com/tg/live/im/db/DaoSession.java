/*
 * Gives one session its own DAOs. It clones each config that DaoMaster registered, sets the
 * identity scope on the copy, builds the DAO on it and registers the DAO by entity class. The
 * scope type passed from DaoMaster.newSession decides how loaded entities are cached for this
 * session. clearCache empties those caches without touching stored rows.
 */
package com.tg.live.im.db;

import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.SystemNotice;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of the IM database, and entity-typed access to them.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig systemNoticeDaoConfig;
    private final DaoConfig chatListInfoDaoConfig;

    private final SystemNoticeDao systemNoticeDao;
    private final ChatListInfoDao chatListInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's copy rather than on
        // the config that DaoMaster shares with every session; without the clone, each new session
        // would overwrite the scope of the others.
        systemNoticeDaoConfig = daoConfigMap.get(SystemNoticeDao.class).clone();
        systemNoticeDaoConfig.initIdentityScope(type);
        chatListInfoDaoConfig = daoConfigMap.get(ChatListInfoDao.class).clone();
        chatListInfoDaoConfig.initIdentityScope(type);

        systemNoticeDao = new SystemNoticeDao(systemNoticeDaoConfig, this);
        chatListInfoDao = new ChatListInfoDao(chatListInfoDaoConfig, this);

        // Registering the DAOs lets the session's generic insert, load and delete calls find the
        // right DAO from the entity's class.
        registerDao(SystemNotice.class, systemNoticeDao);
        registerDao(ChatListInfo.class, chatListInfoDao);
    }

    /** Drops the entities this session holds, so that the next queries read them afresh. */
    public void clearCache() {
        // Only the in-memory entity caches are emptied; rows in the database are not touched.
        systemNoticeDaoConfig.clearIdentityScope();
        chatListInfoDaoConfig.clearIdentityScope();
    }

    public SystemNoticeDao getSystemNoticeDao() {
        return systemNoticeDao;
    }

    public ChatListInfoDao getChatListInfoDao() {
        return chatListInfoDao;
    }
}
