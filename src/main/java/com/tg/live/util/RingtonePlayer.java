package com.tg.live.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time (e.g. the canvas gift's music); a new sound stops the last one.
 */
public class RingtonePlayer {

    private MediaPlayer player;

    public void play(Context context, int rawRes) {
        stop();
        try {
            player = MediaPlayer.create(context, rawRes);
            if (player != null) {
                player.setOnCompletionListener(mp -> stop());
                player.start();
            }
        } catch (RuntimeException e) {
            LogUtil.writeWarn("RingtonePlayer", String.valueOf(e));
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
