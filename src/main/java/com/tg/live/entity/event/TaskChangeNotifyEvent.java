/*
 * Holds one boolean, set only through the constructor.
 */
package com.tg.live.entity.event;

/**
 * The task list changed.
 */
public class TaskChangeNotifyEvent {

    private boolean changed;

    public TaskChangeNotifyEvent(boolean changed) {
        this.changed = changed;
    }
}
