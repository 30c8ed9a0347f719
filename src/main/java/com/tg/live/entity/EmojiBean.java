/*
 * Holds one emoji message, built either from a fixed binary record or from a JSON string, plus
 * display flags and an animation string that only the setters change. The binary path fills
 * sender, emoji id, type, count and up to three trailing numbers. The JSON path fills sender,
 * emoji id, type, the medal and short-number fields and up to three numbers from a comma list, and
 * leaves count at 0.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;

public class EmojiBean implements Serializable{
    private int fromidx;
    private int emojidx;
    private int type;
    private int count;
    private boolean isStatic;
    private boolean isPlay;
    private String emojiSvga;

    private int paymedel;
    private int nShortIdx;
    private int nMoonMedal;
    private int nActivityMedal;
    private int nShortLevel;

    /**
     * Starts with three slots, and both constructors write at most three entries and leave the
     * rest at 0. setNums can replace the array with one of any length.
     */
    private int[] nums = new int[3];

    public EmojiBean() {

    }

    public EmojiBean(byte[] result) {
        fromidx = ByteUtils.readInt(result, 0);
        emojidx = ByteUtils.readInt(result, 4);
        type = ByteUtils.readInt(result, 8);
        count = ByteUtils.readInt(result, 12);

        // Reads min(count, 3) ints starting at byte 16, one every 4 bytes, and stops early if the
        // buffer ends. For count 2 and a 24-byte buffer it reads offsets 16 and 20 and nums[2]
        // stays 0. A count of zero or less reads none.
        int limit = Math.min(count, nums.length);
        for (int i = 0; i < limit; i++) {
            int offset = 12 + (i + 1) * 4;
            if (offset + 4 > result.length) {
                break;
            }
            nums[i] = ByteUtils.readInt(result, offset);
        }
    }

    public EmojiBean(String content) {
        JSONObject data = JSONObject.parseObject(content);
        fromidx = data.getIntValue("fromIdx");
        emojidx = data.getIntValue("emoId");
        type = data.getIntValue("msgType");
        paymedel = data.getIntValue("nPayMedel");
        nShortIdx = data.getIntValue("nShortIdx");
        nMoonMedal = data.getIntValue("nMoonMedal");
        nActivityMedal = data.getIntValue("nActivMedal");
        nShortLevel = data.getIntValue("nShortLevel");
        // Fastjson's getIntValue yields 0 for absent keys, so missing fields stay 0. A content of
        // "5,10" sets nums to {5, 10, 0}, and a non-numeric entry throws NumberFormatException.
        if (!TextUtils.isEmpty(data.getString("content"))) {
            String[] temp = data.getString("content").split(",");
            int limit = Math.min(temp.length, nums.length);
            for (int i = 0; i < limit; i++) {
                nums[i] = Integer.parseInt(temp[i]);
            }
        }
    }

    public int getFromidx() {
        return fromidx;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public int getEmojidx() {
        return emojidx;
    }

    public void setEmojidx(int emojidx) {
        this.emojidx = emojidx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getEmojiSvga() {
        return emojiSvga;
    }

    public void setEmojiSvga(String emojiSvga) {
        this.emojiSvga = emojiSvga;
    }

    public int[] getNums() {
        return nums;
    }

    public void setNums(int[] nums) {
        this.nums = nums;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getPaymedel() {
        return paymedel;
    }

    /**
     * Reports only whether the stored value is positive, not the value itself.
     */
    public boolean getnShortIdx() {
        return nShortIdx > 0;
    }

    public void setnShortIdx(int nShortIdx) {
        this.nShortIdx = nShortIdx;
    }

    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public int getnActivityMedal() {
        return nActivityMedal;
    }

    public void setnActivityMedal(int nActivityMedal) {
        this.nActivityMedal = nActivityMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }
}
