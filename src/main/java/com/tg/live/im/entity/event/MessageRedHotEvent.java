package com.tg.live.im.entity.event;

/**
 * A new system notice arrived: the "me" tab shows its red dot.
 */
public class MessageRedHotEvent {

}
