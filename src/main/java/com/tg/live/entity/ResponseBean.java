package com.tg.live.entity;

import com.google.gson.JsonElement;

/**
 * A raw answer {code, msg, data} whose data the caller parses itself ("A00006" = ok); also the
 * state {code, msg} of SecurityResultBean.
 */
public class ResponseBean {

    private String code;
    private String msg;
    /**
     * Kept as a JSON tree: the server may send data as a JSON string or as an object.
     */
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * data as JSON text: a string value as it stands, an object or array as its JSON, or null.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
