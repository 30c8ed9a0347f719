package com.tg.live.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * The app's folders (made when missing), their sizes, deletion and saving a download. FileUtil
 * adds a few file helpers on top of it.
 */
public class DirUtils {

    /** A folder in the app's external files dir, or in its internal files dir without one. */
    public static File getDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return mkdirs(new File(base, name));
    }

    /** A folder in the app's internal files dir. */
    public static File getFileDir(Context context, String name) {
        return mkdirs(new File(context.getFilesDir(), name));
    }

    /** A folder in the app's cache dir; "/" is the cache dir itself. */
    public static File getCacheDir(Context context, String name) {
        return mkdirs(new File(context.getCacheDir(), name));
    }

    /** Bytes in the file, or in all files under the folder. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** A size for display, e.g. "0B", "512B", "1.5KB", "12.34MB", "1.2GB". */
    public static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024L * 1024) return format.format(bytes / 1024.0) + "KB";
        if (bytes < 1024L * 1024 * 1024) return format.format(bytes / (1024.0 * 1024)) + "MB";
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Deletes the file, or the folder with everything in it; true if nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Writes the stream to dir/name and closes it; the folder is made when missing. A null stream
     * (a failed download) writes nothing. Returns whether the file was written.
     */
    public static boolean saveFile(InputStream in, String dir, String name) {
        if (in == null) return false;
        File target = new File(mkdirs(new File(dir)), name);
        File tmp = new File(target.getPath() + ".part");
        try (InputStream input = in; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return false;
        }
        return tmp.renameTo(target);
    }

    static File mkdirs(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
