package com.tg.live.im.codec;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text files the app keeps beside downloaded bundles (the cocos gift bundle's
 * AnimationConfig.json). Not the room socket's struct codec ({@code com.tiange.codec.MessageCodec}).
 */
public final class MessageCodec {

    private MessageCodec() {
    }

    /** The file's text (UTF-8); throws when it can't be read. */
    public static String decodeFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
