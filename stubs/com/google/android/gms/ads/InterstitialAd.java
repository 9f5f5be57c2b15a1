// Plain stand-in for the Google Mobile Ads SDK's interstitial: a request loads unless no ad unit ID
// was set (error 1, invalid request); a loaded ad can be shown once, which is written to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = !TextUtils.isEmpty(adUnitId);
		if ( loaded ) {
			adListener.onAdLoaded();
		} else {
			adListener.onAdFailedToLoad(1);
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if ( loaded ) {
			loaded = false;
			// Only logs here; the SDK opens a full-screen ad activity.
			Log.i("InterstitialAd", "Showing interstitial " + adUnitId);
		}
	}
}
