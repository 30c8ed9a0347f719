/*
 * Holds a list of phone user results and a total count; totalNumber is set separately and is not
 * derived from the list's size.
 */
package com.tg.live.entity;

import java.util.List;

public class PhoneLoginBean {
    private int totalNumber;
    private List<PhoneUserBean> results;

    public List<PhoneUserBean> getResults() {
        return results;
    }

    public void setResults(List<PhoneUserBean> results) {
        this.results = results;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
