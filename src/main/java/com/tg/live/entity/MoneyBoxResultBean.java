/*
 * Holds a money-box reply made of two ints (result, setKey), two longs (cash, boxCash) and one
 * string (bankPassMd5), with plain getters and setters. The @ByteField indexes 0 to 4 fix each
 * field's position in the byte mapping. toString prints every field.
 */
package com.tg.live.entity;

import com.tiange.annotation.ByteField;

public class MoneyBoxResultBean {

    @ByteField(index = 0)
    private int result;
    @ByteField(index = 1)
    private int setKey;
    @ByteField(index = 2)
    private long cash;
    @ByteField(index = 3)
    private long boxCash;
    /**
     * This string is given a fixed length of 34 in the byte layout, unlike the numeric fields,
     * which set only an index.
     */
    @ByteField(index = 4, length = 34)
    private String bankPassMd5;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSetKey() {
        return setKey;
    }

    public void setSetKey(int setKey) {
        this.setKey = setKey;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public long getBoxCash() {
        return boxCash;
    }

    public void setBoxCash(long boxCash) {
        this.boxCash = boxCash;
    }

    public String getBankPassMd5() {
        return bankPassMd5;
    }

    public void setBankPassMd5(String bankPassMd5) {
        this.bankPassMd5 = bankPassMd5;
    }

    @Override
    public String toString() {
        return "MoneyBoxResult{" +
                "result=" + result +
                ", setKey=" + setKey +
                ", cash=" + cash +
                ", boxCash=" + boxCash +
                ", bankPassMd5='" + bankPassMd5 + '\'' +
                '}';
    }
}
