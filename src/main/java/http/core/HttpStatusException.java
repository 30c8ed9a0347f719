package http.core;

import java.io.IOException;

/** The server answered with an HTTP status other than 2xx. */
public class HttpStatusException extends IOException {

    public HttpStatusException(int statusCode, String url, String body) {
        super("HTTP " + statusCode + " from " + url + (body == null || body.isEmpty() ? "" : ": " + body));
    }
}
