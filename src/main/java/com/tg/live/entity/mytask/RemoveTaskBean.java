/*
 * Carries a single task id, read and written through getnTaskId and setnTaskId.
 */
package com.tg.live.entity.mytask;

public class RemoveTaskBean {
    private int nTaskId;

    public int getnTaskId() {
        return nTaskId;
    }

    public void setnTaskId(int nTaskId) {
        this.nTaskId = nTaskId;
    }
}
