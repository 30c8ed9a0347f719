package com.tg.live.entity.event;

/**
 * A room message for the live-show screen; no member is read.
 */
public class RoomMessageEvent {

}
