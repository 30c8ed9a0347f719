package com.tg.live.util;

import android.content.Context;

import com.misheng.live.R;
import com.tg.live.config.AppState;

/**
 * Level pictures and labels. The pictures are drawables looked up by name, as RecordingDialog
 * does for icon_recording<level>, so a level without its own drawable falls back:
 * <ul>
 * <li>level icon: icon_level&lt;level&gt;_boy / _girl (by sex 1 / other), else icon_level&lt;level&gt;,
 *     else level_no_data; the user card reads it as a BitmapDrawable, so it should be a PNG;</li>
 * <li>card background: card_bg&lt;level&gt;, else shape_user_dialog;</li>
 * <li>card badge: card_badge&lt;level&gt;, else 0 (no badge);</li>
 * <li>card room name background: card_room_bg&lt;level&gt;, else 0 (the caller's default).</li>
 * </ul>
 */
public class LevelIconUtils {

    public static int getLevelIcon(int level, int sex) {
        int id = drawable("icon_level" + level + (sex == 1 ? "_boy" : "_girl"));
        if (id == 0) id = drawable("icon_level" + level);
        return id != 0 ? id : R.drawable.level_no_data;
    }

    /** Sex 1 is male, anything else female, as in the rest of the app. */
    public static int getSexIcon(int sex) {
        return sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
    }

    public static String getLevelName(int level) {
        return "Lv." + level;
    }

    /** The label of a short (pretty) idx of so many digits, e.g. "5位靓号"; "" for none. */
    public static String getShortLevelName(int shortLevel) {
        return shortLevel > 0 ? shortLevel + "位靓号" : "";
    }

    public static int getCardBackground(int level) {
        int id = drawable("card_bg" + level);
        return id != 0 ? id : R.drawable.shape_user_dialog;
    }

    public static int getLevelBadge(int level) {
        return drawable("card_badge" + level);
    }

    public static int getRoomNameBackground(int level) {
        return drawable("card_room_bg" + level);
    }

    /** The gift level of a backpack prop's funType: 21 to 25 give 1 to 5, the others 0. */
    public static int getLevel(int funType) {
        return funType >= 21 && funType <= 25 ? funType - 20 : 0;
    }

    /** A drawable id by name, 0 when there is none. */
    static int drawable(String name) {
        Context context = AppState.application;
        if (context == null) return 0;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
