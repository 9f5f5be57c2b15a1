// Plain stand-in for the Google Mobile Ads SDK's banner view: a request loads unless no ad unit ID
// was set (error 1, invalid request), and a click opens the ad, leaves the app and closes it again.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {

	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				adListener.onAdOpened();
				adListener.onAdLeftApplication();
				adListener.onAdClosed();
			}
		});
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Ignored here; the SDK's AdView keeps this size and needs it before loadAd.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if ( TextUtils.isEmpty(adUnitId) ) {
			adListener.onAdFailedToLoad(1);
		} else {
			adListener.onAdLoaded();
		}
	}
}
