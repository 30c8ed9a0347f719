/*
 * Read-only nested holder of the logout answer: callers reach the result through
 * getData().getState(). There are no setters, so data or state is null when the answer lacks that
 * object, and each step needs a null check.
 */
package com.tg.live.entity;

/**
 * Answer of Api/User/UserLogOut.aspx (raw JSON): {data: {state: {success, msg}}}.
 */
public class LogoutInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private StateBean state;

        public StateBean getState() {
            return state;
        }

        public static class StateBean {

            private boolean success;
            private String msg;

            public boolean isSuccess() {
                return success;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
