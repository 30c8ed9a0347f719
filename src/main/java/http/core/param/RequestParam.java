package http.core.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request's parameters: the map of its named values, its URL and its headers. Subclasses say
 * how the values travel: in the query (GET) or in a body built by {@link #getRequestBody()}.
 */
public abstract class RequestParam extends LinkedHashMap<String, Object> {

    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected RequestParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Sets a header (a later value for the same name replaces the earlier one). */
    public RequestParam addHeader(String name, String value) {
        headers.put(name, value == null ? "" : value);
        return this;
    }

    /** "GET" or "POST". */
    public String getMethod() {
        return "POST";
    }

    /** The body of a POST; null for a GET. */
    public abstract RequestBody getRequestBody();

    /** The text a value is sent as: "" for null, otherwise its string form. */
    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Builds the OkHttp request for this param sent to the absolute URL given. */
    public Request buildRequest(String absoluteUrl) {
        HttpUrl httpUrl = HttpUrl.parse(absoluteUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("not an http(s) URL: " + absoluteUrl);
        }
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(getMethod())) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> e : entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), text(e.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            builder.url(httpUrl).post(getRequestBody());
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        return builder.build();
    }
}
