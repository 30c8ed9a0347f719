package com.tg.live.entity.socket;

/**
 * Carries one room message on EventBus: code names the message, arg1 / arg2 / data carry its values
 * (boxed numbers, strings or beans, depending on the code).
 */
public class RoomMessageDeliverBean {

    private int code;
    private Object arg1;
    private Object arg2;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getArg1() {
        return arg1;
    }

    public void setArg1(Object arg1) {
        this.arg1 = arg1;
    }

    public Object getArg2() {
        return arg2;
    }

    public void setArg2(Object arg2) {
        this.arg2 = arg2;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
