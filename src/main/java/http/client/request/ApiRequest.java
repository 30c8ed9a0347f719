package http.client.request;

import java.io.IOException;
import java.util.List;

import com.tg.live.entity.PageListBean;
import com.tg.live.net.http.EncryptedJsonRequestBody;
import com.tg.live.net.http.FormRequestBody;
import com.tg.live.net.http.ListResponseParser;
import com.tg.live.net.http.PageListResponseParser;
import com.tg.live.net.http.SingleResponseParser;
import com.tg.live.util.ServerConfig;

import http.HttpConfig;
import http.core.param.FormParam;
import http.core.param.GetParam;
import http.core.param.RequestParam;
import http.core.parse.AbstractParser;
import http.core.parse.SimpleParser;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request to the app's API: made by a factory (get, post, ...), given a host and its
 * parameters, then sent by one of the as* methods (an Observable that runs the request on
 * Schedulers.io() when subscribed) or by execute (synchronously, on the calling thread).
 *
 * A relative URL is joined to the host chosen with a use*Host method (the API host when none is
 * chosen); an absolute URL is sent as it is. Hosts come from ServerConfig when the request is
 * sent. Every request passes through HttpConfig's param hook (the app's common headers).
 */
public final class ApiRequest {

    private final RequestParam param;
    private Host host = Host.API;

    private enum Host { API, LIVE, INDEX, PAY, UPLOAD }

    private ApiRequest(RequestParam param) {
        this.param = param;
    }

    /** GET; the values go into the query string. */
    public static ApiRequest get(String url) {
        return new ApiRequest(new GetParam(url));
    }

    /** GET of a URL that already carries its query. */
    public static ApiRequest fetch(String url) {
        return new ApiRequest(new GetParam(url));
    }

    /** Form POST (a form-urlencoded body, built by net.http.FormRequestBody). */
    public static ApiRequest post(String url) {
        return new ApiRequest(new FormRequestBody(url));
    }

    /** Form POST that turns multipart when a value is a File. */
    public static ApiRequest postForm(String url) {
        return new ApiRequest(new FormParam(url));
    }

    /** POST of the values as encrypted JSON (net.http.EncryptedJsonRequestBody). */
    public static ApiRequest postEncryptJson(String url) {
        return new ApiRequest(new EncryptedJsonRequestBody(url));
    }

    public ApiRequest useApiHost() {
        host = Host.API;
        return this;
    }

    public ApiRequest useLiveHost() {
        host = Host.LIVE;
        return this;
    }

    public ApiRequest useIndexHost() {
        host = Host.INDEX;
        return this;
    }

    public ApiRequest usePayHost() {
        host = Host.PAY;
        return this;
    }

    public ApiRequest useUploadHost() {
        host = Host.UPLOAD;
        return this;
    }

    /** Adds a value (a later value for the same key replaces the earlier one). */
    public ApiRequest add(String key, Object value) {
        param.put(key, value);
        return this;
    }

    /** Replaces the URL. */
    public ApiRequest setUrl(String url) {
        param.setUrl(url);
        return this;
    }

    /** The body JSON read into type (String gives the body text). */
    public <T> Observable<T> asObject(Class<T> type) {
        return observe(new SimpleParser<T>(type));
    }

    /** The data of a ResponseTBean envelope; a failure code reaches onError. */
    public <T> Observable<T> asResponse(Class<T> type) {
        return observe(SingleResponseParser.create(type));
    }

    /** The list data of a ResponseTBean envelope. */
    public <T> Observable<List<T>> asList(Class<T> type) {
        return observe(ListResponseParser.create(type));
    }

    /** The page data (PageListBean) of a ResponseTBean envelope. */
    public <T> Observable<PageListBean<T>> asPageList(Class<T> type) {
        return observe(PageListResponseParser.create(type));
    }

    /** The body text. */
    public Observable<String> asString() {
        return observe(new SimpleParser<String>(String.class));
    }

    /** Sends the request now, on the calling thread, and parses the answer. */
    public <T> T execute(AbstractParser<T> parser) throws IOException {
        RequestParam assembled;
        try {
            assembled = HttpConfig.assemble(param);
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        Request request = assembled.buildRequest(absoluteUrl(assembled.getUrl()));
        if (HttpConfig.isDebug()) {
            System.out.println("[http] " + request.method() + " " + request.url());
        }
        try (Response response = HttpConfig.getClient().newCall(request).execute()) {
            if (HttpConfig.isDebug()) {
                System.out.println("[http] " + response.code() + " " + request.url());
            }
            return parser.onParse(response);
        }
    }

    private <T> Observable<T> observe(AbstractParser<T> parser) {
        return Observable.fromCallable(() -> execute(parser)).subscribeOn(Schedulers.io());
    }

    private String absoluteUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base;
        switch (host) {
            case LIVE:
                base = ServerConfig.liveHost();
                break;
            case INDEX:
                base = ServerConfig.indexHost();
                break;
            case PAY:
                base = ServerConfig.payHost();
                break;
            case UPLOAD:
                base = ServerConfig.uploadHost();
                break;
            default:
                base = ServerConfig.apiHost();
                break;
        }
        return ServerConfig.join(base, url);
    }
}
