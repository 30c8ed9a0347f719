/*
 * Wraps a single event id that the constructor sets; it can be read but never changed.
 */
package com.tg.live.entity;

public class ClickParamBean {
	private String eventId;


	public ClickParamBean(String className) {
		this.eventId = className;
	}

	public String getEventId() {
		return eventId;
	}
}
