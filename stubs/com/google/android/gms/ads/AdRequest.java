// Plain stand-in for the Google Mobile Ads SDK's ad request (the SDK is an ad service, not served here).
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
