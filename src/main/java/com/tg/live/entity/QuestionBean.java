package com.tg.live.entity;

/**
 * Security questions of SecurityResultBean.results; a null question is not asked.
 */
public class QuestionBean {

    private String question1;
    private String question2;
    private String question3;

    public String getQuestion1() {
        return question1;
    }

    public String getQuestion2() {
        return question2;
    }

    public String getQuestion3() {
        return question3;
    }
}
