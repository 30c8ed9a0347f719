/*
 * Mutable data holder for one record of int and String fields, each reached through a plain getter
 * and setter pair with no validation, conversion or derived value. Every int field starts at 0 and
 * every String at null until its setter runs, so a reader can't tell an unset int field from a
 * stored 0.
 */
package com.tg.live.entity;

public class BeautyNumBean {

    private int idx;
    /**
     * The field name starts with a capital letter, but the accessor pair getShowidx and setShowidx
     * gives the Java Beans property name showidx. Tools that work from accessors see the
     * lower-case name, while tools that read fields directly see Showidx.
     */
    private String Showidx;
    /**
     * Kept as a String, so whatever text is set is stored unparsed; ltime is handled the same way.
     */
    private String ndate;
    private int ntype;
    private int nstate;
    private int ptype;
    private int useridx;
    private int payid;
    private int updown;
    private int ctype;
    private int ltype;
    private String lname;
    private int lmoney;
    private String lcontent;
    private int lhavecoin;
    private int llevel;
    private int lstate;
    private String ltime;
    /**
     * Like every other field, it is only stored and returned; nothing in this class reads it.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getShowidx() {
        return Showidx;
    }

    /**
     * Stores the reference as given, including null.
     */
    public void setShowidx(String Showidx) {
        this.Showidx = Showidx;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }

    public int getNstate() {
        return nstate;
    }

    public void setNstate(int nstate) {
        this.nstate = nstate;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getPayid() {
        return payid;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    public int getUpdown() {
        return updown;
    }

    public void setUpdown(int updown) {
        this.updown = updown;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getLtype() {
        return ltype;
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public int getLmoney() {
        return lmoney;
    }

    public void setLmoney(int lmoney) {
        this.lmoney = lmoney;
    }

    public String getLcontent() {
        return lcontent;
    }

    public void setLcontent(String lcontent) {
        this.lcontent = lcontent;
    }

    public int getLhavecoin() {
        return lhavecoin;
    }

    public void setLhavecoin(int lhavecoin) {
        this.lhavecoin = lhavecoin;
    }

    public int getLlevel() {
        return llevel;
    }

    public void setLlevel(int llevel) {
        this.llevel = llevel;
    }

    public int getLstate() {
        return lstate;
    }

    public void setLstate(int lstate) {
        this.lstate = lstate;
    }

    public String getLtime() {
        return ltime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }
}
