/*
 * Holds the current voice-room background list as a singleton and republishes it through LiveData
 * whenever setBgInfo is called.
 */
package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.VoiceBgBean;

import java.util.List;

/**
 * 语音背景 管理类
 */
public class VoiceBackgroundManager {

    private static VoiceBackgroundManager instance;

    public static VoiceBackgroundManager getInstance(){
        if (instance == null){
            synchronized (VoiceBackgroundManager.class){
                if (instance == null){
                    instance = new VoiceBackgroundManager();
                }
            }
        }
        return instance;
    }

    private List<VoiceBgBean.BgInfoBean> bgInfos;
    private MutableLiveData<List<VoiceBgBean.BgInfoBean>> bgInfoLiveData = new MutableLiveData<>();

    /**
     * A null bean is ignored. Otherwise the list is stored and posted with postValue, which
     * delivers on the main thread, so this can be called from any thread. Several posts in quick
     * succession may deliver only the last value.
     */
    public void setBgInfo(VoiceBgBean voiceBgBean) {
        if (voiceBgBean != null){
            bgInfos = voiceBgBean.getBgInfo();
            bgInfoLiveData.postValue(bgInfos);
        }
    }
}
