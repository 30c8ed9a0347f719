/*
 * Holds audio settings in public mutable fields; channels default to 2 and sample bits to 16, and
 * the rest stay 0 until set.
 */
package com.tg.live.entity;

public class AudioInfoBean {

    public int nCodecType;
    // 采样频率
    public int nSample;

    public int nChannels = 2;
    // 采样精度
    public int nBitSample = 16;

    public int nBitRate;
    //是否开启声音
    public int bOpenAudio;
    public int nSetBufferTime;


    public AudioInfoBean(){
    }

    /**
     * Prints all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "AudioInfo [ nCodecType= " + nCodecType
                + ", nSample = " + nSample + ", nChannels = "
                + nChannels + ", nBitSample = " + nBitSample + ", nBitRate = "
                + nBitRate + ", bOpenAudio = " + bOpenAudio
                + ", nSetBufferTime = " + nSetBufferTime + " ]";
    }
}
