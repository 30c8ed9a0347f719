/*
 * Event with no data; its class is the whole signal.
 */
package com.tg.live.entity.event;

public class NoPermissionEvent {
}
