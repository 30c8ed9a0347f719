package com.tg.live.net.response;

import java.io.IOException;

/** The envelope's code is not a success code (ResponseTBean.isSuccess is false). The message is the server's msg. */
public class ApiException extends IOException {

    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The code, as the callers read it (e.g. "A40001" for a nick under review); the message stays in getMessage. */
    @Override
    public String getLocalizedMessage() {
        return code;
    }
}
