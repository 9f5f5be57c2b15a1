// Replacement for the Google Analytics v3 SDK's tracker (not served here): keeps the values set on
// it and writes each hit, with its tracking ID, to the log as one line instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

	private final Map<String, String> kept = new LinkedHashMap<String, String>();

	Tracker(String trackingId) {
		kept.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		kept.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<String, String>(kept);
		hit.putAll(params);
		// Logs the hit here; the SDK's Tracker dispatches it to Google Analytics.
		Log.i("Tracker", "Hit " + hit);
	}
}
