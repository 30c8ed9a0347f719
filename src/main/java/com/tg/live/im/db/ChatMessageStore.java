package com.tg.live.im.db;

import android.content.Context;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.im.util.ImTimeUtil;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.manager.ExecutorHolder;
import com.tg.live.util.ListUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageStore {

    private static ChatMessageStore instance;

    private DaoSession session;
    private DaoSession getSession() {
        synchronized (this) {
            if (session == null) {
                DaoMaster.OpenHelper openHelper = new DatabaseHelper(AppState.application);
                DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDatabase());
                session=  daoMaster.newSession();
            }
            return session;
        }
    }
    public static ChatMessageStore getInstance() {
        if (instance == null) {
            synchronized (ChatMessageStore.class) {
                if (instance == null) {
                    instance = new ChatMessageStore();
                }
            }
        }
        return instance;
    }


    public Observable<List<ChatListInfo>> observeChatList(Context context, long userIdx) {
        return Observable.create(emitter -> emitChatList(emitter));
    }

    private void emitChatList(ObservableEmitter<List<ChatListInfo>> emitter) throws Exception {
        ChatListInfo systemChat = ensureSystemChatInfo();
        systemChat.setIsType(1);
        List<ChatListInfo> list = new ArrayList<>();
        list.add(systemChat);
        emitter.onNext(list);
        emitter.onComplete();
    }

    private ChatListInfo ensureSystemChatInfo() {
        ChatListInfo isSysInfo = getSession().queryBuilder(ChatListInfo.class).where(ChatListInfoDao.Properties.LoginIdx.eq(AppState.getUserIdx()), ChatListInfoDao.Properties.Type.eq(2)).limit(1).unique();
        if (isSysInfo == null) {
            isSysInfo = new ChatListInfo();
            isSysInfo.setType(2L);
            isSysInfo.setUnread(0L);
            isSysInfo.setTitle(AppState.application.getString(R.string.system_name));
            isSysInfo.setContent(AppState.application.getString(R.string.no_sys_message));
            isSysInfo.setTime(-1L);
            isSysInfo.setLoginIdx(AppState.getUserIdx());
            getSession().insert(isSysInfo);
        }
        return isSysInfo;
    }


    /**
     * type = 1的覆盖模式，保证系统显示为最新1条
     */
    public void saveSystemNotice(SystemNotice notice) {
        SystemNotice isSysNotice = getSession().getSystemNoticeDao().queryBuilder().where(SystemNoticeDao.Properties.LoginIdx.eq(AppState.getUserIdx()), SystemNoticeDao.Properties.Type.eq(notice.getType())).limit(1).unique();
        if (isSysNotice == null) {
            notice.setLoginIdx(AppState.getUserIdx());
            getSession().insert(notice);
        } else {
            if (notice.getType() == 1) {
                if (notice.getIdx() == isSysNotice.getIdx()) {
                    return;
                } else {
                    isSysNotice.setIdx(notice.getIdx());
                    isSysNotice.setTitle(notice.getTitle());
                    isSysNotice.setContent(notice.getContent());
                    isSysNotice.setTimeRubs(notice.getTimeRubs());
                    isSysNotice.setPhoto(notice.getPhoto());
                    isSysNotice.setJumpType(notice.getJumpType());
                    isSysNotice.setJumpUrl(notice.getJumpUrl());
                    isSysNotice.setContentType(notice.getContentType());
                    getSession().update(isSysNotice);
                }
            } else if (notice.getType() == 2) {
                notice.setLoginIdx(AppState.getUserIdx());
                getSession().insert(notice);
            }
        }

        List<ChatListInfo> isSysChatList = getSession().queryBuilder(ChatListInfo.class).where(ChatListInfoDao.Properties.LoginIdx.eq(AppState.getUserIdx()), ChatListInfoDao.Properties.Type.eq(2)).list();
        if (!ListUtils.isEmpty(isSysChatList)) {
            ChatListInfo chatListInfo = isSysChatList.get(0);
            int unread = Integer.parseInt(String.valueOf(chatListInfo.getUnread()));
            chatListInfo.setTitle(notice.getType() == 1 ? notice.getTitle() : AppState.application.getString(R.string.sys_message));
            chatListInfo.setContent(notice.getContent());
            chatListInfo.setTime(notice.getTimeRubs());
            chatListInfo.setUnread(unread + 1);
            getSession().getChatListInfoDao().update(chatListInfo);
        } else {
            ChatListInfo info = new ChatListInfo();
            info.setLoginIdx(AppState.getUserIdx());
            info.setTitle(notice.getType() == 1 ? notice.getTitle() : AppState.application.getString(R.string.sys_message));
            info.setContent(notice.getContent());
            info.setType(2L);
            info.setTime(notice.getTimeRubs());
            info.setUnread(1L);
            getSession().insert(info);
        }
    }

    public Observable<List<SystemNotice>> observeSystemNotices(long userIdx, int position, int size) {
        getSession().clearCache();
        return Observable.<List<SystemNotice>>create(emitter -> emitSystemNotices(userIdx, position, size, emitter)).subscribeOn(Schedulers.io());
    }

    private void emitSystemNotices(long userIdx, int position, int size, ObservableEmitter<List<SystemNotice>> emitter) throws Exception {
        //按时间倒序排列
        List<SystemNotice> systemNotices = getSession().queryBuilder(SystemNotice.class)
                .where(SystemNoticeDao.Properties.LoginIdx.eq(userIdx))
                .offset(position * size)
                .limit(size)
                .orderAsc(SystemNoticeDao.Properties.Type)
                .orderDesc(SystemNoticeDao.Properties.TimeRubs).list();
        emitter.onNext(systemNotices);
        emitter.onComplete();
    }


    @SuppressWarnings("Duplicates")
    public void markChatRead(int typeBann) {
        int userIdx = AppState.getUserIdx();
        getSession().clearCache();
        ChatListInfo info = getSession().queryBuilder(ChatListInfo.class).where(ChatListInfoDao.Properties.LoginIdx.eq(userIdx), ChatListInfoDao.Properties.Type.eq(typeBann)).unique();
        if (info != null) {
            info.setUnread(0L);
            getSession().getChatListInfoDao().update(info);
        }
    }



    public void seedDefaultMessagesAsync() {
        ExecutorHolder.getInstance().getExecutor().execute(this::seedDefaultMessages);
    }

    private void seedDefaultMessages() {
        String sysMessage = AppState.application.getString(R.string.sys_message);
        long userIdx = AppState.getUserIdx();

        SystemNotice oversea = new SystemNotice();
        oversea.setLoginIdx(userIdx);
        oversea.setTitle(sysMessage);
        oversea.setContent(AppState.application.getString(R.string.default_message2));
        oversea.setTimeRubs(ImTimeUtil.getCurrentTime());
        oversea.setContentType(1L);
        oversea.setType(2L);
        getSession().insert(oversea);

        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        SystemNotice message = new SystemNotice();
        message.setLoginIdx(userIdx);
        message.setTitle(sysMessage);
        message.setContent(AppState.application.getString(R.string.default_message1));
        message.setTimeRubs(ImTimeUtil.getCurrentTime());
        message.setContentType(1L);
        message.setType(2L);
        getSession().insert(message);

        List<ChatListInfo> chatlist = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppState.getUserIdx()),
                        ChatListInfoDao.Properties.Type.eq(2)).list();

        if (ListUtils.isEmpty(chatlist)) {
            ChatListInfo info = new ChatListInfo();
            info.setLoginIdx(userIdx);
            info.setTitle(sysMessage);
            info.setContent(AppState.application.getString(R.string.default_message1));
            info.setUnread(2L);
            info.setType(2L);
            info.setTime(message.getTimeRubs());
            getSession().insert(info);
        } else {
            ChatListInfo info = chatlist.get(0);
            info.setTitle(sysMessage);
            info.setContent(AppState.application.getString(R.string.default_message1));
            info.setUnread(info.getUnread() + 2L);
            info.setType(2L);
            info.setTime(message.getTimeRubs());
            getSession().update(info);
        }
    }
}
