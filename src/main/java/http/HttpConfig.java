package http;

import java.util.concurrent.TimeUnit;

import http.core.param.RequestParam;
import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;

/**
 * Global settings of the request library: debug logging, the hook every request's parameters
 * pass through before they are sent (the app adds its common headers there), and the one
 * OkHttp client all requests share.
 */
public final class HttpConfig {

    private static volatile boolean debug;
    private static volatile Function<RequestParam, RequestParam> onParamAssembly;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpConfig() {
    }

    /** When true, each request and its answer status are printed. */
    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Runs on every request, at the moment it is sent, with its parameters (headers included). */
    public static void setOnParamAssembly(Function<RequestParam, RequestParam> hook) {
        onParamAssembly = hook;
    }

    public static RequestParam assemble(RequestParam param) throws Exception {
        Function<RequestParam, RequestParam> hook = onParamAssembly;
        if (hook == null) {
            return param;
        }
        RequestParam result = hook.apply(param);
        return result == null ? param : result;
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }
}
