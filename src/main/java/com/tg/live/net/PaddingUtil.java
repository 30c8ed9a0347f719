/*
 * Pads strings by inserting two random lowercase letters at fixed positions, either into the raw
 * text or into its URL-encoded form; null or empty input gives an empty string.
 */
package com.tg.live.net;

import com.tg.live.codec.UrlEncoder;

import java.util.Random;

public class PaddingUtil {
    private static String randomLetter() {
        Random random = new Random();
        return (char) (random.nextInt(26) + 97) + "";
    }

    /**
     * @param source 源字符串
     * @return 加入随机字符的字符串
     */
    public static String padString(String source) {
        String result;
        if (source == null || "".equals(source)) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder(source);
            try {
                // Inserting at 12 before 3 leaves the letters at indices 3 and 13 of the result,
                // so 'abcdefghijklmnop' becomes 'abcYdefghijklXmnop'. Input shorter than 12
                // characters makes the first insert throw, and the string comes back unpadded.
                builder.insert(12, randomLetter());
                builder.insert(3, randomLetter());
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = builder.toString();
        }
        return result;
    }

    public static String padEncodedString(String source) {
        String result;
        if (source == null || "".equals(source)) {
            result = "";
        } else {
            String encoded = UrlEncoder.encode(source);
            StringBuilder builder = new StringBuilder(encoded);
            try {
                builder.insert(12, randomLetter());
                builder.insert(3, randomLetter());
                result = builder.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                result = encoded;
            }
        }
        return result;
    }
}
