package com.tg.live.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tg.live.util.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part where its WebView runs no script: reads the page a WebView loaded from the
 * stand-in and makes the page's call into window.android (its first link calling this method)
 * on the object the app registered there, as the page's script would.
 */
public final class PageHost {

    private PageHost() {
    }

    /** The page the X5 WebView (or a system one) loaded last; a page of this machine comes from the stand-in. */
    public static String page(View webView) throws Exception {
        URL url = new URL(shadowOf(system(webView)).getLastLoadedUrl());
        // This machine's web server is the API stand-in at the live.server setting, whatever name led here.
        String server = System.getProperty(ServerConfig.SERVER_SETTING);
        if (server != null && InetAddress.getByName(url.getHost()).isLoopbackAddress()) url = new URL(server + url.getFile());
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Makes the page's first call of android.method(...) and runs the main looper. */
    public static void call(View webView, String method) throws Exception {
        call(webView, method, 0);
    }

    /** Makes the page's call number nth (from 0) of android.method(...) and runs the main looper. */
    public static void call(View webView, String method, int nth) throws Exception {
        Matcher m = Pattern.compile("android\\." + method + "\\(([^)]*)\\)").matcher(page(webView).replace("&quot;", "\""));
        for (int i = 0; i <= nth; i++) {
            if (!m.find()) throw new AssertionError("the page makes no call " + nth + " of " + method);
        }
        List<String> args = new ArrayList<>();
        Matcher a = Pattern.compile("'([^']*)'|([^,]+)").matcher(m.group(1));
        while (a.find()) args.add(a.group(1) != null ? a.group(1) : a.group(2).trim());
        Object bridge = shadowOf(system(webView)).getJavascriptInterface("android");
        for (Method candidate : bridge.getClass().getMethods()) {
            Object[] values = convert(candidate, method, args);
            if (values != null) {
                candidate.invoke(bridge, values);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the bridge has no " + method + args);
    }

    private static Object[] convert(Method candidate, String name, List<String> args) {
        Class<?>[] types = candidate.getParameterTypes();
        if (!candidate.getName().equals(name) || types.length != args.size()) return null;
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                String v = args.get(i);
                values[i] = types[i] == int.class ? Integer.valueOf(v) : types[i] == float.class ? Float.valueOf(v)
                        : types[i] == double.class ? (Object) Double.valueOf(v) : v;
            }
        } catch (NumberFormatException notThisOne) {
            return null;
        }
        return values;
    }

    private static android.webkit.WebView system(View webView) {
        return webView instanceof com.tencent.smtt.sdk.WebView
                ? (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) webView).getView()
                : (android.webkit.WebView) webView;
    }
}
