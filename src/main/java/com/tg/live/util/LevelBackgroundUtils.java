package com.tg.live.util;

/**
 * Grade (fan-club level) pictures, looked up by name like LevelIconUtils: the background
 * grade_bg&lt;grade&gt; and one digit picture grade_num&lt;digit&gt; per digit of the grade. A missing
 * drawable gives 0, which shows nothing.
 */
public class LevelBackgroundUtils {

    public static int getGradeBackground(int grade) {
        return LevelIconUtils.drawable("grade_bg" + grade);
    }

    /** One picture per digit, most significant first: grade 105 gives three. */
    public static int[] getGradeDigitIcons(int grade) {
        String digits = String.valueOf(Math.abs(grade));
        int[] icons = new int[digits.length()];
        for (int i = 0; i < digits.length(); i++) {
            icons[i] = LevelIconUtils.drawable("grade_num" + digits.charAt(i));
        }
        return icons;
    }
}
