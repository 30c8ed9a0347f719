package com.tg.live.util;

import android.annotation.SuppressLint;

import com.tiange.rtmpplay.media.IjkVideoView;
import com.tiange.rtmpplay.player.PlaySource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's players, found by the anchor they show. RtmpVideoFra registers its player groups
 * (single player, then the left and right players of a merged pair) and, in the same order, the
 * slot arrays naming the anchors each group shows ({shown anchor, merged partner}).
 *
 * The static map is the per-anchor audio flag: true = muted (room-info VOIS 0, code 1253).
 */
public class VideoPlayerManager {

    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, Boolean> visibilityMap = new HashMap<>();

    private final List<PlaySource[]> playerGroups = new ArrayList<>();
    private final List<int[]> idGroups = new ArrayList<>();

    public static void setVisibility(int anchorId, boolean muted) {
        visibilityMap.put(anchorId, muted);
    }

    public static boolean isVisible(int anchorId) {
        Boolean muted = visibilityMap.get(anchorId);
        return muted != null && muted;
    }

    public Map<Integer, Boolean> getVisibilityMap() {
        return visibilityMap;
    }

    public void addPlayerGroups(PlaySource[]... groups) {
        for (PlaySource[] group : groups) {
            playerGroups.add(group);
        }
    }

    public void addIdGroups(int[]... groups) {
        for (int[] group : groups) {
            idGroups.add(group);
        }
    }

    /**
     * The player showing this anchor: the single player of its group, or the left/right player
     * when the group shows a merged pair. An anchor in no slot gets the main single player.
     */
    public PlaySource getPlayer(int anchorId) {
        for (int g = 0; g < idGroups.size() && g < playerGroups.size(); g++) {
            int[] ids = idGroups.get(g);
            PlaySource[] players = playerGroups.get(g);
            boolean merged = ids[1] != 0;
            if (ids[0] == anchorId) {
                return players[merged ? 1 : 0];
            }
            if (merged && ids[1] == anchorId) {
                return players[2];
            }
        }
        return playerGroups.isEmpty() ? null : playerGroups.get(0)[0];
    }

    public IjkVideoView getVideoView(int anchorId) {
        PlaySource player = getPlayer(anchorId);
        return player == null ? null : player.getVideoView();
    }
}
