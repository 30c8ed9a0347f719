package com.tg.live.net.response;

import java.io.IOException;

/** The envelope says there is no data (code 99). The message is the server's msg. */
public class NoDataException extends IOException {

    private final String code;

    public NoDataException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
