/*
 * Stand-in (not part of the app): the frame spoken between the replacement of the room socket's
 * native library (ShadowBaseSocket / RoomClient) and the stand-in room server (RoomServer). Both
 * ends are ours, so the frame is simple:
 *
 *   frame   = int32 LE length of the rest, then: name, int32 LE argument count, arguments
 *   name    = int32 LE byte length + UTF-8 (a BaseSocket native name going out, a BaseSocket
 *             callback name coming back, e.g. "sendPhoneChat" / "onDefaultMessage")
 *   argument= one tag byte + value: 'I' int32, 'J' int64, 'D' float64 (all LE), 'Z' one byte 0/1,
 *             'S' int32 length + UTF-8, 'B' int32 length + bytes, 'N' null
 *
 * The arguments are those of the Java method, in order (byte[] bodies keep the little-endian
 * record layouts the app's socket beans read).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class RoomWire {

    /** Frames larger than this are refused (a broken or foreign peer). */
    public static final int MAX_FRAME = 4 * 1024 * 1024;

    private RoomWire() {
    }

    /** One decoded frame: a method name and its arguments (Integer, Long, Double, Boolean, String, byte[] or null). */
    public static final class Message {
        public final String name;
        public final Object[] args;

        public Message(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        public int i(int k) {
            Object v = args[k];
            if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
            return v == null ? 0 : ((Number) v).intValue();
        }

        public boolean z(int k) {
            Object v = args[k];
            if (v instanceof Number) return ((Number) v).intValue() != 0;
            return v != null && (Boolean) v;
        }

        public String s(int k) {
            Object v = args[k];
            if (v instanceof byte[]) return new String((byte[]) v, StandardCharsets.UTF_8);
            return v == null ? null : v.toString();
        }

        public byte[] b(int k) {
            Object v = args[k];
            if (v instanceof String) return ((String) v).getBytes(StandardCharsets.UTF_8);
            return (byte[]) v;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(name).append('(');
            for (int k = 0; k < args.length; k++) {
                if (k > 0) sb.append(", ");
                Object v = args[k];
                sb.append(v instanceof byte[] ? "byte[" + ((byte[]) v).length + "]" : String.valueOf(v));
            }
            return sb.append(')').toString();
        }
    }

    /** Builds one frame. */
    public static byte[] frame(String name, Object... args) {
        Buf body = new Buf();
        body.str(name);
        body.int32(args == null ? 0 : args.length);
        if (args != null) {
            for (Object a : args) {
                if (a == null) {
                    body.u8('N');
                } else if (a instanceof Integer || a instanceof Short || a instanceof Byte) {
                    body.u8('I');
                    body.int32(((Number) a).intValue());
                } else if (a instanceof Long) {
                    body.u8('J');
                    body.int64((Long) a);
                } else if (a instanceof Double || a instanceof Float) {
                    body.u8('D');
                    body.int64(Double.doubleToLongBits(((Number) a).doubleValue()));
                } else if (a instanceof Boolean) {
                    body.u8('Z');
                    body.u8((Boolean) a ? 1 : 0);
                } else if (a instanceof String) {
                    body.u8('S');
                    body.str((String) a);
                } else if (a instanceof byte[]) {
                    body.u8('B');
                    byte[] b = (byte[]) a;
                    body.int32(b.length);
                    body.raw(b);
                } else {
                    throw new IllegalArgumentException("no wire form for " + a.getClass().getName());
                }
            }
        }
        byte[] payload = body.toBytes();
        Buf out = new Buf();
        out.int32(payload.length);
        out.raw(payload);
        return out.toBytes();
    }

    /** Reads one frame; null at a clean end of stream. */
    public static Message read(InputStream in) throws IOException {
        DataInputStream din = in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
        int b0 = din.read();
        if (b0 < 0) return null;
        byte[] lenBytes = new byte[4];
        lenBytes[0] = (byte) b0;
        din.readFully(lenBytes, 1, 3);
        int len = le32(lenBytes, 0);
        if (len < 8 || len > MAX_FRAME) throw new IOException("bad frame length " + len);
        byte[] payload = new byte[len];
        din.readFully(payload);
        Cursor c = new Cursor(payload);
        String name = c.str();
        int argc = c.int32();
        if (argc < 0 || argc > 64) throw new IOException("bad argument count " + argc);
        Object[] args = new Object[argc];
        for (int k = 0; k < argc; k++) {
            int tag = c.u8();
            switch (tag) {
                case 'N': args[k] = null; break;
                case 'I': args[k] = c.int32(); break;
                case 'J': args[k] = c.int64(); break;
                case 'D': args[k] = Double.longBitsToDouble(c.int64()); break;
                case 'Z': args[k] = c.u8() != 0; break;
                case 'S': args[k] = c.str(); break;
                case 'B': args[k] = c.bytes(c.int32()); break;
                default: throw new IOException("bad argument tag " + tag);
            }
        }
        return new Message(name, args);
    }

    static int le32(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    private static final class Cursor {
        private final byte[] b;
        private int pos;

        Cursor(byte[] b) {
            this.b = b;
        }

        int u8() throws IOException {
            need(1);
            return b[pos++] & 0xFF;
        }

        int int32() throws IOException {
            need(4);
            int v = le32(b, pos);
            pos += 4;
            return v;
        }

        long int64() throws IOException {
            long lo = int32() & 0xFFFFFFFFL;
            long hi = int32();
            return lo | hi << 32;
        }

        byte[] bytes(int n) throws IOException {
            if (n < 0) throw new IOException("negative length");
            need(n);
            byte[] r = Arrays.copyOfRange(b, pos, pos + n);
            pos += n;
            return r;
        }

        String str() throws IOException {
            return new String(bytes(int32()), StandardCharsets.UTF_8);
        }

        private void need(int n) throws IOException {
            if (pos + n > b.length) throw new EOFException("frame ends early");
        }
    }

    private static final class Buf {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void u8(int v) {
            out.write(v);
        }

        void int32(int v) {
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
        }

        void int64(long v) {
            int32((int) v);
            int32((int) (v >>> 32));
        }

        void raw(byte[] b) {
            out.write(b, 0, b.length);
        }

        void str(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            int32(b.length);
            raw(b);
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }
}
