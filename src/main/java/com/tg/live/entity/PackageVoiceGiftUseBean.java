/*
 * Holds a result code, a sender's id, name and photo, an index, a gift count, a remaining count, a
 * function type and a list of per-recipient entries. NToUserBean gives each recipient a user
 * index, nickname, count and cash amount. Every field is a plain value with a matching getter and
 * setter, and nothing here checks the values or ties the recipients' counts to nGiftNum.
 */
package com.tg.live.entity;

import java.util.List;

public class PackageVoiceGiftUseBean {
    private int nResult;
    private int nFromidx;
    private String fromName;
    private String fromPhoto;
    private int nIndex;
    /**
     * nGiftNum and nRemainNum are independent; nothing here derives one from the other or from the
     * recipients' num values.
     */
    private int nGiftNum;
    private int nRemainNum;
    /**
     * nToUser stays null until it is set, so callers that iterate it must handle null as well as
     * an empty list.
     */
    private List<NToUserBean> nToUser;
    private int nFunType;

    public int getNResult() {
        return nResult;
    }

    public void setNResult(int nResult) {
        this.nResult = nResult;
    }

    public int getNFromidx() {
        return nFromidx;
    }

    public void setNFromidx(int nFromidx) {
        this.nFromidx = nFromidx;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public int getNIndex() {
        return nIndex;
    }

    public void setNIndex(int nIndex) {
        this.nIndex = nIndex;
    }

    public int getNGiftNum() {
        return nGiftNum;
    }

    public void setNGiftNum(int nGiftNum) {
        this.nGiftNum = nGiftNum;
    }

    public int getNRemainNum() {
        return nRemainNum;
    }

    public void setNRemainNum(int nRemainNum) {
        this.nRemainNum = nRemainNum;
    }

    public List<NToUserBean> getNToUser() {
        return nToUser;
    }

    public void setNToUser(List<NToUserBean> nToUser) {
        this.nToUser = nToUser;
    }

    /**
     * The accessors for nFunType are spelled getNfunType and setNfunType, with a lower-case f,
     * unlike the other N-prefixed accessors.
     */
    public int getNfunType() {
        return nFunType;
    }

    public void setNfunType(int nFunType) {
        this.nFunType = nFunType;
    }

    public static class NToUserBean {
        private int useridx;
        private String nickName;
        private int num;
        private int cash;

        public int getUseridx() {
            return useridx;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }
    }
}
