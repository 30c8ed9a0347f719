/*
 * Holds one task entry mapped from JSON by Gson through each field's SerializedName, so the JSON
 * keys such as nTaskId, nSort and szName differ from the Java field names. Renaming a Java field
 * does not change the mapping, but editing a SerializedName string does. Entries of this type make
 * up ReceiveTaskBean.taskInfo. Every field has a plain getter and setter with no checks and no
 * derived values.
 */
package com.tg.live.entity.mytask;

import com.google.gson.annotations.SerializedName;

public class TaskBean {

    /**
     * If a key is missing from the JSON, Gson leaves the field at its default, 0 for ints and null
     * for strings.
     */
    @SerializedName("nTaskId")
    private int taskId;
    @SerializedName("nSort")
    private int sort;
    @SerializedName("nBigType")
    private int bigType;
    @SerializedName("nSmallType")
    private int smallType;
    @SerializedName("szName")
    private String szName;
    /**
     * currentStep and steps are two independent ints, and nothing here relates them or bounds one
     * by the other.
     */
    @SerializedName("nCurrentStep")
    private int currentStep;
    @SerializedName("nSteps")
    private int steps;
    @SerializedName("nState")
    private int state;
    @SerializedName("nDayCountLimit")
    private int dayCountLimit;
    /**
     * The picture URL is kept as the raw string from the JSON, and it is null when the key is
     * absent.
     */
    @SerializedName("sPicUrl")
    private String picUrl;
    @SerializedName("sDetail_1")
    private String detail_1;
    @SerializedName("nRewardedCoin")
    private int rewardedCoin;
    /**
     * Declared as a String while rewardNumMin is an int, so callers that compare the two must
     * convert rewardNumMax themselves.
     */
    @SerializedName("nRewardNumMax")
    private String rewardNumMax;
    @SerializedName("nRewardNumMin")
    private int rewardNumMin;
    @SerializedName("nRewardType")
    private int rewardType;
    /**
     * eventCount and currentEventCount are likewise stored as read, with no check that one stays
     * within the other.
     */
    @SerializedName("nEventCount")
    private int eventCount;
    @SerializedName("nCurrentEventCount")
    private int currentEventCount;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBigType() {
        return bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public int getSmallType() {
        return smallType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public String getSzName() {
        return szName;
    }

    public void setSzName(String szName) {
        this.szName = szName;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDayCountLimit() {
        return dayCountLimit;
    }

    public void setDayCountLimit(int dayCountLimit) {
        this.dayCountLimit = dayCountLimit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDetail_1() {
        return detail_1;
    }

    public void setDetail_1(String detail_1) {
        this.detail_1 = detail_1;
    }

    public int getRewardedCoin() {
        return rewardedCoin;
    }

    public void setRewardedCoin(int rewardedCoin) {
        this.rewardedCoin = rewardedCoin;
    }

    public String getRewardNumMax() {
        return rewardNumMax;
    }

    public void setRewardNumMax(String rewardNumMax) {
        this.rewardNumMax = rewardNumMax;
    }

    public int getRewardNumMin() {
        return rewardNumMin;
    }

    public void setRewardNumMin(int rewardNumMin) {
        this.rewardNumMin = rewardNumMin;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public int getCurrentEventCount() {
        return currentEventCount;
    }

    public void setCurrentEventCount(int currentEventCount) {
        this.currentEventCount = currentEventCount;
    }


}
