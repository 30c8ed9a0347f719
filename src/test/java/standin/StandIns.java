package standin;

import java.io.IOException;

/**
 * Starts the stand-in API and room servers once, on free loopback ports, and points the app's
 * settings (`live.server`, `live.room`, read by ServerConfig; `live.rsa`, read by RsaUtil) at them.
 */
public final class StandIns {

    private static boolean started;

    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        System.setProperty("live.server", "http://127.0.0.1:" + ApiServer.start(0));
        System.setProperty("live.room", "127.0.0.1:" + RoomServer.start(0));
        System.setProperty("live.rsa", AccountEndpoints.publicKeyXml());
        started = true;
    }
}
