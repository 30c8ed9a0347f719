package com.tg.live.entity;

/**
 * The API envelope {code, msg, data}. code is text: "A00006" (CodeBean.OK_CODE) or "100"
 * (CodeBean.OK) mean success, "99" (CodeBean.NODATA) means no data. A numeric code in the JSON is
 * read as its text.
 */
public class ResponseTBean<T> {

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return CodeBean.OK_CODE.equals(code) || String.valueOf(CodeBean.OK).equals(code);
    }

    public boolean isNoData() {
        return String.valueOf(CodeBean.NODATA).equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
