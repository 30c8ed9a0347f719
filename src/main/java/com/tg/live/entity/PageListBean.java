/*
 * Holds one page of a list of any element type, plus the total page count.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageListBean<T> {

    /**
     * Gson also fills this from the JSON key pagenum or page.
     */
    private @SerializedName(value = "totalPage", alternate = {"pagenum", "page"}) // Google Gson
    int totalPage;
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
