package com.tg.live.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The users whose chat the room hides (ChatMessageHandler drops their private chat). Nothing in
 * the app adds to the list yet, so no one is hidden.
 */
public class UserBlockManager {

    private static final UserBlockManager INSTANCE = new UserBlockManager();

    private final Set<Integer> blocked = Collections.synchronizedSet(new HashSet<>());

    private UserBlockManager() {
    }

    public static UserBlockManager getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked(int userIdx) {
        return blocked.contains(userIdx);
    }
}
