/*
 * Describes one property or gift item: a name and several image references, a price and unit, a
 * content text, ids and type codes, a level, chest and surplus counts, and flags such as ispresent
 * and isuse kept as ints. Every field has a plain getter and setter, with no checks or derived
 * values. Because the class is Serializable, its instances can be written and restored with Java
 * serialization.
 */
package com.tg.live.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes instances serialized earlier fail to load.
 */
public class PropertyInfoBean implements Serializable {
    /**
     * The field is spelled Name with a capital N, but its accessors are getName and setName, so
     * any mapping keyed on field names sees Name.
     */
    private String Name;
    private String icon;
    private String hoticon;
    private String webpIcon;
    /**
     * giftCartoon is read and written only through getSvga and setSvga; no accessor carries the
     * field's own name.
     */
    private String giftCartoon;
    private int price;
    private String unit;
    private String content;
    /**
     * ispresent and isuse are ints, not booleans, so callers compare them against specific values.
     */
    private int ispresent;
    private int isuse;
    /**
     * giftid and gid are separate ints with their own accessors; nothing here keeps them equal.
     */
    private int giftid;
    private int gid;
    private int gifttype;
    private String smallimg;
    private int funtype;
    private int level;
    private int chestnum;
    private int surplusNum;

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getGifttype() {
        return gifttype;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public int getFuntype() {
        return funtype;
    }

    public void setFuntype(int funtype) {
        this.funtype = funtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChestnum() {
        return chestnum;
    }

    public void setChestnum(int chestnum) {
        this.chestnum = chestnum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public int getIspresent() {
        return ispresent;
    }

    public void setIspresent(int ispresent) {
        this.ispresent = ispresent;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHoticon() {
        return hoticon;
    }

    public void setHoticon(String hoticon) {
        this.hoticon = hoticon;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public String getSvga() {
        return giftCartoon;
    }

    public void setSvga(String svgaUrl) {
        this.giftCartoon = svgaUrl;
    }


    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

}
