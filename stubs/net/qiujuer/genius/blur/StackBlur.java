/*
 * Replacement (small, working) for Genius blur (net.qiujuer.genius.blur, not served): a stack blur
 * written in Java. Each pixel becomes the mean of its neighbours within radius, weighted
 * radius + 1 - distance (a tent), over rows and then over columns. The tent is run as two box
 * passes of radius + 1 pixels with running sums, so the cost does not grow with the radius. Edges
 * repeat the border pixel.
 */
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public final class StackBlur {

    private StackBlur() {
    }

    /**
     * Blurs original with the given radius (in pixels). With canReuseInBitmap and a mutable
     * bitmap the pixels are written back into original, which is returned; otherwise a blurred
     * ARGB_8888 copy is returned. A radius below 1 blurs nothing.
     */
    public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
        if (original == null) {
            return null;
        }
        Bitmap target = canReuseInBitmap && original.isMutable()
                ? original
                : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return target;
        }
        int w = target.getWidth();
        int h = target.getHeight();
        if (w == 0 || h == 0) {
            return target;
        }
        int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPixels(pixels, w, h, radius);
        target.setPixels(pixels, 0, w, 0, 0, w, h);
        return target;
    }

    /** Blurs an ARGB pixel array of w x h in place. */
    static void blurPixels(int[] pixels, int w, int h, int radius) {
        int window = radius + 1;
        int longest = Math.max(w, h);
        int[] ext = new int[longest + radius];
        int[] line = new int[longest];
        for (int y = 0; y < h; y++) {
            boxPass(pixels, y * w, 1, w, -radius, w + radius, window, ext);
            boxPass(ext, 0, 1, w + radius, 0, w, window, line);
            System.arraycopy(line, 0, pixels, y * w, w);
        }
        for (int x = 0; x < w; x++) {
            boxPass(pixels, x, w, h, -radius, h + radius, window, ext);
            boxPass(ext, 0, 1, h + radius, 0, h, window, line);
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = line[y];
            }
        }
    }

    /**
     * One box pass over a line of len pixels of src (pixel i at offset + i * stride): for k in
     * [0, count), dst[k] = mean of pixels start + k .. start + k + window - 1, where indices
     * outside the line repeat its end pixels. The first pass starts radius pixels before the line
     * and the second reads the first's output from its start: the second window then covers
     * first-pass windows that started up to radius pixels back, which makes the tent.
     */
    private static void boxPass(int[] src, int offset, int stride, int len, int start, int count,
                                int window, int[] dst) {
        long a = 0, r = 0, g = 0, b = 0;
        for (int k = 0; k < window; k++) {
            int p = src[offset + stride * clamp(start + k, len)];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        int half = window / 2;
        for (int k = 0; k < count; k++) {
            dst[k] = (int) ((a + half) / window) << 24
                    | (int) ((r + half) / window) << 16
                    | (int) ((g + half) / window) << 8
                    | (int) ((b + half) / window);
            // slide by one: drop the first pixel of the window, take the next one
            int po = src[offset + stride * clamp(start + k, len)];
            int pi = src[offset + stride * clamp(start + k + window, len)];
            a += (pi >>> 24) - (po >>> 24);
            r += ((pi >> 16) & 0xff) - ((po >> 16) & 0xff);
            g += ((pi >> 8) & 0xff) - ((po >> 8) & 0xff);
            b += (pi & 0xff) - (po & 0xff);
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
