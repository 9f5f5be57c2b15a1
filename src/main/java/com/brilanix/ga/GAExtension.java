/*
 * Forwards the Haxe extension's pause and resume lifecycle, and its static init and page-tracking
 * calls, to the shared GAHelper, registering itself there on construction.
 */
package com.brilanix.ga;

import org.haxe.extension.Extension;

public class GAExtension extends Extension
{
	public GAExtension() {
		GAHelper.getInstance().setExtension(this);
	}
	
	@Override
	public void onPause() {
		GAHelper.getInstance().onPause();
	}

	@Override
	public void onResume() {
		GAHelper.getInstance().onResume();
	}
	
	public static void init(String analyticsId) {
		GAHelper.getInstance().init(analyticsId);
	}

	public static void trackPage(String page) {
		GAHelper.getInstance().trackPage(page);
	}
}
