/*
 * Stand-in (not part of the app): one TCP connection to the room server in the RoomWire frame,
 * the transport of the replacement of the native libRoomSock (ShadowBaseSocket). Plain Java, so a
 * test can also open a second, bare connection with it. Frames are written on a writer thread
 * (callers may be the UI thread) and read on a reader thread that hands each one to the listener,
 * or, with no listener, queues it for next().
 */
package standin;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class RoomClient implements Closeable {

    public interface Listener {
        void onMessage(RoomWire.Message message);

        /** The connection ended (cause null when closed from this side). */
        void onClosed(IOException cause);
    }

    private final Socket socket;
    private final OutputStream out;
    private final Listener listener;
    private final BlockingQueue<RoomWire.Message> queue = new LinkedBlockingQueue<>();
    private final ExecutorService writer;
    private volatile boolean closed;

    /** Connects (blocking, 5 s timeout) and starts reading. listener null = queue for next(). */
    public RoomClient(String host, int port, Listener listener) throws IOException {
        this.listener = listener;
        socket = new Socket();
        socket.setTcpNoDelay(true);
        socket.connect(new InetSocketAddress(host, port), 5000);
        out = socket.getOutputStream();
        writer = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "room-socket-writer");
            t.setDaemon(true);
            return t;
        });
        Thread reader = new Thread(this::readLoop, "room-socket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends one frame (asynchronously, in call order). */
    public void send(String name, Object... args) {
        if (closed) return;
        final byte[] frame = RoomWire.frame(name, args);
        writer.execute(() -> {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                shutdown(e);
            }
        });
    }

    /** The next queued frame with this name (others before it are dropped), or null after the timeout. */
    public RoomWire.Message next(String name, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            RoomWire.Message m = queue.poll(left, TimeUnit.MILLISECONDS);
            if (m == null) return null;
            if (name == null || name.equals(m.name)) return m;
        }
    }

    /** The next queued onDefaultMessage of this message type, or null after the timeout. */
    public RoomWire.Message nextDefault(int messageType, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            RoomWire.Message m = next("onDefaultMessage", end - System.currentTimeMillis());
            if (m == null || m.i(0) == messageType) return m;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        shutdown(null);
    }

    private void readLoop() {
        IOException cause = null;
        try {
            BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
            RoomWire.Message m;
            while ((m = RoomWire.read(in)) != null) {
                if (listener != null) {
                    listener.onMessage(m);
                } else {
                    queue.add(m);
                }
            }
        } catch (IOException e) {
            if (!closed) cause = e;
        }
        shutdown(cause);
    }

    private void shutdown(IOException cause) {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        // Frames already handed to send() still go out before the socket closes.
        writer.execute(() -> {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        });
        writer.shutdown();
        if (listener != null) listener.onClosed(cause);
    }
}
