/*
 * Holds six int reward fields, filled either by MytaskParseUtil from a byte packet or directly
 * through setters. The FieldOrder values 0 to 5 put result, taskID, currentStep, coin, propId and
 * propNum in the same sequence as the byte offsets MytaskParseUtil reads, so a new field must keep
 * both in step.
 */
package com.tg.live.entity.mytask;

import com.tiange.packet.FieldOrder;

public class RewardBean {
    @FieldOrder(order = 0)
    private int result;

    @FieldOrder(order = 1)
    private int taskID;

    @FieldOrder(order = 2)
    private int currentStep;

    @FieldOrder(order = 3)
    private int coin;

    public RewardBean() {
    }

    /**
     * Sets only the prop fields, so result, taskID, currentStep and coin keep their default of 0.
     */
    public RewardBean(int propId, int propNum) {
        this.propId = propId;
        this.propNum = propNum;
    }

    @FieldOrder(order = 4)
    private int propId;

    @FieldOrder(order = 5)
    private int propNum;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public int getPropNum() {
        return propNum;
    }

    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }
}
