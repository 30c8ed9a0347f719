/*
 * Holds a user search response as plain fields: a total number and a list of results, each result
 * pairing a user with a room.
 */
package com.tg.live.entity;

import java.util.List;

public class SearchUserListBean {

    private int totalNumber;
    private List<SearchUserResultBean> results;

    public List<SearchUserResultBean> getResults() {
        return results;
    }

    public void setResults(List<SearchUserResultBean> results) {
        this.results = results;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
