package com.tiange.packet;

import com.tiange.util.ByteReader;

/**
 * The packet-side name of {@link ByteReader}'s little-endian readers (same rules: past the end
 * reads as 0).
 */
public final class PacketReader {
    private PacketReader() {
    }

    public static int readInt(byte[] data, int offset) {
        return ByteReader.readInt(data, offset);
    }
}
