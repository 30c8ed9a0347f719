/*
 * Holds a process-wide, newest-first list of lucky-win records as LiveData, plus a flag observers
 * use to tell whether the list is empty.
 */
package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.LuckyWinBean;

import java.util.ArrayList;
import java.util.List;

public class LuckyWinManager {

    private static LuckyWinManager instance;

    private MutableLiveData<List<LuckyWinBean>> luckyWins = new MutableLiveData<>();
    private MutableLiveData<Boolean> emptyFlag = new MutableLiveData<>(true);

    private LuckyWinManager() {
    }

    public static LuckyWinManager getInstance() {
        if (instance == null) {
            // Double-checked creation, locked on the SingletonLock class.
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new LuckyWinManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addWin(LuckyWinBean bean) {
        if (luckyWins.getValue() == null) {
            luckyWins.setValue(new ArrayList<>());
        }
        // The list is changed in place and then set again so LiveData notifies observers; setValue
        // must run on the main thread.
        luckyWins.getValue().add(0, bean);
        luckyWins.setValue(luckyWins.getValue());
        if (emptyFlag.getValue()) {
            emptyFlag.setValue(false);
        }
    }

    /**
     * The list is emptied in place without setValue, so only emptyFlag observers hear of it.
     */
    public void clear() {
        if (luckyWins.getValue() != null) {
            luckyWins.getValue().clear();
        }
        emptyFlag.setValue(true);
    }

    public MutableLiveData<List<LuckyWinBean>> getLuckyWins() {
        return luckyWins;
    }

    public MutableLiveData<Boolean> getEmptyFlag() {
        return emptyFlag;
    }
}
