package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The QR login confirmation checks the password against the store and records the login. */
public class ApiServerTest {

    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        Store.reset();
        port = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private static String confirm(String uuid, int idx, String password) throws Exception {
        String inner = "userid=" + idx + "&pwd=" + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        String key = Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.UTF_8));
        String form = "type=0&rec=0&logintype=android_9158&uuid=" + uuid + "&key=" + URLEncoder.encode(key, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/V7.1/scLoginOperate.aspx").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
            return envelope.get("code").getAsString();
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneConfirms() throws Exception {
        assertEquals("A00003", confirm("qr-1", 10001, "wrong"));
        assertNull(Store.get().qrLogin("qr-1"));

        assertEquals("A00006", confirm("qr-1", 10001, "alice123"));
        assertEquals(Integer.valueOf(10001), Store.get().qrLogin("qr-1"));
    }
}
