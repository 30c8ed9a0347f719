package http.core.param;

import okhttp3.RequestBody;

/** A GET: the values go into the query string. */
public class GetParam extends RequestParam {

    public GetParam(String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }
}
