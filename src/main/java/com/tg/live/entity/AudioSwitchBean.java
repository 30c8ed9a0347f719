/*
 * Wraps one audio type code given at construction; the setter can change it later.
 */
package com.tg.live.entity;

/**音频开关状态变化通知*/
public class AudioSwitchBean {

    public AudioSwitchBean(int type){
        audioType = type;
    }

    int audioType;

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }
}
