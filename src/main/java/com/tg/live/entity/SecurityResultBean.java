/*
 * Pairs a ResponseBean state with a QuestionBean result, as plain getter and setter fields with no
 * logic.
 */
package com.tg.live.entity;

public class SecurityResultBean {

    private ResponseBean state;
    private QuestionBean results;

    public QuestionBean getResults() {
        return results;
    }

    public void setResults(QuestionBean results) {
        this.results = results;
    }

    public ResponseBean getState() {
        return state;
    }

    public void setState(ResponseBean state) {
        this.state = state;
    }
}
