package com.tg.live.net.response;

import java.io.IOException;

/** The answer could not be read as the expected envelope. */
public class DataParseException extends IOException {

    public DataParseException(String msg) {
        super(msg);
    }
}
