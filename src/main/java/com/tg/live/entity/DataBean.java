/*
 * Base for loaded data that records which of three load actions produced it (initial, refresh or
 * load-more) and leaves the emptiness check to each subclass.
 */
package com.tg.live.entity;

public abstract class DataBean {

	public static final int INIT_DATA = 1;

	public static final int REFRESH_DATA = 2;

	public static final int LOAD_MORE_DATA = 3;

	private int action;

	public abstract boolean isEmpty();

    /**
     * Any int is accepted; a value other than 1, 2 or 3 makes all three action queries return
     * false.
     */
    public DataBean(int action) {
        this.action = action;
    }

    public boolean isInit() {
        return action == INIT_DATA;
    }

    public boolean isRefresh() {
        return action == REFRESH_DATA;
    }

    public boolean isLoadMore() {
        return action == LOAD_MORE_DATA;
    }
}
