/*
 * Holds a response code and a list of TaskBean entries; taskInfo stays null until set and is
 * stored as passed, not copied.
 */
package com.tg.live.entity.mytask;

import java.util.List;

public class ReceiveTaskBean {

    private int code;
    private List<TaskBean> taskInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TaskBean> getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(List<TaskBean> taskInfo) {
        this.taskInfo = taskInfo;
    }


}
