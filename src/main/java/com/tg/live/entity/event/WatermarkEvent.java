package com.tg.live.entity.event;

/**
 * Watermark change of the live-show screen; no member is read.
 */
public class WatermarkEvent {

}
