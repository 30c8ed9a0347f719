package com.tg.live.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home menu entry with a name, icon and image URLs, grade and level limits, the page area it
 * belongs to, a sort id and its sub-menu entries. compareTo orders entries by ascending sortid, so
 * sorting a menu list puts sortid 1 before sortid 4.
 */
public class HomeMenuBean implements Comparable<HomeMenuBean> {
    //靓号需要达到等级
    private double gradelimit;
    //当前对象的图标地址
    private String iconurl;
    //等级限制
    private double levellimit;
    //当前对象的名称
    private String name;
    //当前菜单所属与首页的区域
    private int part;
    //当前对象的排序
    private int sortid;

    /**
     * Starts as an empty list, so getZdata returns a usable list when no sub-menus were set;
     * setZdata can still replace it with null.
     */
    private List<SubHomeMenuBean> zdata = new ArrayList<>();

    private String imgurl;

    public double getGradelimit() {
        return gradelimit;
    }

    public void setGradelimit(double gradelimit) {
        this.gradelimit = gradelimit;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public double getLevellimit() {
        return levellimit;
    }

    public void setLevellimit(double levellimit) {
        this.levellimit = levellimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    @Override
    public int compareTo(HomeMenuBean homeMenuBean) {
        return getSortid() - homeMenuBean.getSortid();
    }

    public List<SubHomeMenuBean> getZdata() {
        return zdata;
    }

    public void setZdata(List<SubHomeMenuBean> zdata) {
        this.zdata = zdata;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
