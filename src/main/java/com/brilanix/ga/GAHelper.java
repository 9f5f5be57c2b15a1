/*
 * Sends Google Analytics session starts and app-view hits, keeping the tracking ID, last page and
 * pause time in one lazily created instance. A resume that arrives before init supplies an ID is
 * remembered, then replayed once init runs. setExtension must run before any hit is sent, because
 * each tracker is looked up from the extension's main context.
 */
package com.brilanix.ga;

import android.text.format.DateUtils;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import org.haxe.extension.Extension;

public class GAHelper {

	private static GAHelper instance;
	private static String TAG = "GAHelper";
	
	private Extension extension;
	private String analyticsId;
	/**
	 * Set when onResume runs without an ID, so that init can replay the resume.
	 */
	private boolean resumeAfterInit;
	private String currentPage;
	/**
	 * Time of the last onPause in epoch milliseconds; it stays zero until the first pause.
	 */
	private long pauseTime = 0;
	
	public static GAHelper getInstance() {
		if ( instance == null ) {
			instance = new GAHelper();
		}
		return instance;
	}

	public void setExtension(Extension extension) {
		this.extension = extension;
	}

	public void init(String analyticsId) {
		this.analyticsId = analyticsId;
		
		if ( resumeAfterInit ) {
			onResume();
			resumeAfterInit = false;
		}
	}
	
	public void trackPage(String page) {
		Log.i(TAG, "trackPage");

		// A null page sends nothing and keeps the current page.
		if ( page != null ) {
			currentPage = page;
			Tracker tracker = GoogleAnalytics.getInstance(extension.mainContext).getTracker(analyticsId);
			tracker.set("&cd", page);
			tracker.send(MapBuilder.createAppView().build());
			Log.i(TAG, "Tracked view " + page);
		}
	}
	
	public void onResume() {
		if ( analyticsId == null ) {
			resumeAfterInit = true;
		} else {
			Log.i(TAG, "onResume");
			
			// A new session starts on first resume or after more than a minute in the background
			if ( pauseTime == 0 || System.currentTimeMillis() - pauseTime > DateUtils.MINUTE_IN_MILLIS ) {

				Tracker tracker = GoogleAnalytics.getInstance(extension.mainContext).getTracker(analyticsId);
				tracker.send(MapBuilder.createEvent("UX", "appstart", null, null).set("&sc", "start").build());
				
				Log.i(TAG, "Signalled the start of a session.");
				
				if ( currentPage != null ) {
					// Resends the last page so the new session records the screen the user was on.
					trackPage(currentPage);
				}
				
			}
		}
	}
	
	public void onPause() {
		Log.i(TAG, "onPause");
		pauseTime = System.currentTimeMillis();
	}
}
