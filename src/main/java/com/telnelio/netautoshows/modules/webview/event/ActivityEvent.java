/*
 * Holds one string, set at construction and changeable later, as the payload of an activity event.
 */
package com.telnelio.netautoshows.modules.webview.event;

public class ActivityEvent {
	private String activityEvent ;
	
	public ActivityEvent(String activityEvent) {
		this.activityEvent = activityEvent ;
	}

	public String getActivityEvent() {
		return activityEvent;
	}

	public void setActivityEvent(String activityEvent) {
		this.activityEvent = activityEvent;
	}
	
}
