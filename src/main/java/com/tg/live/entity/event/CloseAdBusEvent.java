/*
 * Marker event with no fields; its class alone is the signal.
 */
package com.tg.live.entity.event;

public class CloseAdBusEvent {
}
