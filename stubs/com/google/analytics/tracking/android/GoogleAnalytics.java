// Replacement for the Google Analytics v3 SDK's entry point (not served here): one object that
// gives the same tracker for the same tracking ID.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	/**
	 * The context is ignored here; the SDK keeps the application context from it.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		if ( instance == null ) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if ( tracker == null ) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}
}
