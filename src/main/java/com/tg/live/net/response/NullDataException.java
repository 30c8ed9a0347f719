package com.tg.live.net.response;

import java.io.IOException;

/** The envelope reports success but carries no data. The message is the server's msg. */
public class NullDataException extends IOException {

    public NullDataException(String code, String msg) {
        super(msg);
    }
}
