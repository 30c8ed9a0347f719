package com.tg.live.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DirUtils (whose getCacheDir it shares) with the file helpers some callers use.
 */
public class FileUtil extends DirUtils {

    /** Same folder as DirUtils.getDir. */
    public static File getDirectory(Context context, String name) {
        return getDir(context, name);
    }

    /** A new empty file in dir named prefix + time + suffix, e.g. IMG_20240101_120000_123.png. */
    public static File createFile(File dir, String prefix, String suffix) throws IOException {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(mkdirs(dir), prefix + time + suffix);
        file.createNewFile();
        return file;
    }

    /** The whole stream as UTF-8 text; the stream is closed. "" when it can't be read. */
    public static String readToString(InputStream in) {
        if (in == null) return "";
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
