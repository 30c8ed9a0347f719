package com.tg.live.entity.event;

/**
 * The room server address changed; no member is read.
 */
public class IPEvent {

}
