package com.tg.live.im.entity.event;

/**
 * The recent-chat list changed and must be reloaded.
 */
public class RecentlyEvent {

}
