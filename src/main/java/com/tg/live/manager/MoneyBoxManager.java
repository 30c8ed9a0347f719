package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.config.AppState;
import com.tg.live.entity.EntityParseUtil;
import com.tg.live.entity.MoneyBoxResultBean;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.ToastUtil;

/**
 * 保险箱管理类. The money box over the room socket: 130011 asks for the box's state, 130013
 * withdraws, 130014 deposits (130012 is the fourth box message the socket hands here). Each request
 * goes out as sendMsg(type, 0, idx, amount, bankPassMd5) (int32, int64, UTF-8 text ending in NUL);
 * each answer is a MoneyBoxResultBean record (result, setKey, cash, boxCash, bankPassMd5 = 58
 * bytes), result 1 meaning done.
 */
public class MoneyBoxManager {

    private static MoneyBoxManager instance;

    private MoneyBoxResultBean boxResult;
    private boolean hasKey;
    /** The type of each deposit or withdraw the server carried out. */
    private final MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();

    public static MoneyBoxManager getInstance() {
        if (instance == null) {
            synchronized (MoneyBoxManager.class) {
                if (instance == null) {
                    instance = new MoneyBoxManager();
                }
            }
        }
        return instance;
    }

    public void sendBoxRequest(int type, String bankPassMd5, long amount) {
        BaseSocket.getInstance().sendMsg(type, 0, AppState.getUserIdx(), amount,
                bankPassMd5 == null ? "" : bankPassMd5);
    }

    /**
     * Runs on the socket's thread. Every answer carries the box's state; a refused deposit or
     * withdraw shows a toast instead of reaching the result observers.
     */
    public void onBoxInfoReceived(int type, byte[] body) {
        MoneyBoxResultBean result = EntityParseUtil.parseMoneyBoxResultBean(body);
        boxResult = result;
        hasKey = result.getSetKey() == 1;
        if (type == 130013 || type == 130014) {
            if (result.getResult() == 1) {
                resultLiveData.postValue(type);
            } else {
                ToastUtil.showToastText(type == 130013 ? "取款失败" : "存款失败");
            }
        }
    }

    public MoneyBoxResultBean getBoxResult() {
        return boxResult;
    }

    public MutableLiveData<Integer> getResultLiveData() {
        return resultLiveData;
    }

    public void setHasKey(boolean hasKey) {
        this.hasKey = hasKey;
    }
}
