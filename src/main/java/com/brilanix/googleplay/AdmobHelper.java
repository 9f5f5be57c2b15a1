/*
 * Manages one AdMob banner and one interstitial for the game and reports their events back to a
 * Haxe listener. Game calls are moved onto the UI thread with runOnUiThread. Listener callbacks go
 * the other way, queued onto the GL surface captured in setListener. init comes first because the
 * other methods read the activity and ad unit ID it stores; the banner is built on the first
 * showAd and reused afterwards.
 */
package com.brilanix.googleplay;

import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

public class AdmobHelper {
	
	private static AdmobHelper instance;
	private static String TAG = "AdmobHelper";
	
	private Extension extension;
	private GLSurfaceView _mSurface;
	private HaxeObject listener;
	private AdView adView;
	private String publisherId;
	private AdSize adSize;
	private boolean adSizeDetermined;
	/**
	 * Largest share of the screen width a banner may take; 250/320 = 0.78125, so a 1280-pixel-wide
	 * screen allows 1000 pixels.
	 */
	float maxAdWidthPct = 250f/320f;
	/**
	 * Largest share of the screen height a banner may take; on a 768-pixel-tall screen this allows
	 * about 107 pixels.
	 */
	float maxAdHeightPct = 0.13932292f;
	/**
	 * Set by loadAndShowInterstitial so that the next successful load shows the ad instead of
	 * reporting it ready.
	 */
	private boolean autoShowInterstitial;
	private InterstitialAd mInterstitial;
	private boolean interstitialAdReady;
	
	public static AdmobHelper getInstance() {
		if ( instance == null ) {
			instance = new AdmobHelper();
		}
		return instance;
	}
	
	private void AdmobHelper() {
	}

	public void setListener(HaxeObject listener) {
		Log.i(TAG, "setListener(" + listener + ")");
		this.listener = listener;
		// The view focused at this moment is taken as the GL surface that events are queued on, so
		// init must run first; events dispatched before this are dropped.
		_mSurface = (GLSurfaceView) extension.mainActivity.getCurrentFocus();		
	}
	
	public void init(Extension extension, String publisherId) {
		Log.i(TAG, "Publisher ID " + publisherId);

		this.extension = extension;
		this.publisherId = publisherId;
	}
	
	private float toPixels(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
		        v, extension.mainActivity.getResources().getDisplayMetrics());
	}
	
	/**
	 * Accepts testSize only while no size has been chosen, and only if its pixel width and height
	 * both fit within the screen fractions above.
	 */
	private void trySize(AdSize testSize) {
		if ( adSize == null ) {

			int w, h;
			// Display.getSize needs API 13; older devices use getWidth and getHeight instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Display display = extension.mainActivity.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				w = size.x;
				h = size.y;
			} else {
				Display display = extension.mainActivity.getWindowManager().getDefaultDisplay();
				w = display.getWidth();
				h = display.getHeight();			
			}
			
			double sWd = toPixels(testSize.getWidth());
			double sHt = toPixels(testSize.getHeight());
			
			double maxWidth = w * maxAdWidthPct;
			double maxHeight = h * maxAdHeightPct;	

			if ( maxWidth >= testSize.getWidthInPixels(extension.mainContext) && maxHeight >= testSize.getHeightInPixels(extension.mainContext) ) {				
				adSize = testSize;
				Log.i("App", "Ad size is " + adSize);
			}
		
		}
	}
	
	public void showAd() {
		Log.i(TAG, "Showing ad!");
		
		extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				
				if ( adView == null ) {

					// Decide what size we're going to show
					if ( adSize == null ) {
						// Since trySize ignores calls once a size is set, trying from largest to
						// smallest keeps the largest that fits. On a 1280x768 screen at density
						// 1.5, the 728x90 leaderboard needs 1092 pixels and fails, so the 468x60
						// full banner (702x90) is chosen.
						trySize(AdSize.LEADERBOARD);
						trySize(AdSize.FULL_BANNER);
						trySize(AdSize.BANNER);
					}
					// If even BANNER does not fit, it is used anyway so that a view is always
					// created.
					if ( adSize == null ) {
						adSize = AdSize.BANNER;
					}

					// Create the ad view.
					adView = new AdView(extension.mainActivity);
					adView.setAdUnitId(publisherId);
					adView.setAdSize(adSize);					
					adView.setAdListener(new com.google.android.gms.ads.AdListener() {

						@Override
						public void onAdClosed() {
							dispatchEvent("onDismissScreen");
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							dispatchEvent("onFailedToReceiveAd");
						}
						
						@Override
						public void onAdLeftApplication() {
							dispatchEvent("onLeaveApplication");
						}
						
						@Override
						public void onAdLoaded() {
							dispatchEvent("onAdLoaded");
						}
						
						@Override
						public void onAdOpened() {
							dispatchEvent("onPresentScreen");
						}
						
					});

			    	// Laid over the existing content at its natural size, centred at the bottom of
			    	// the window.
			    	extension.mainActivity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER));
			    	
			    	// Reports the banner's pixel size, rounded up, so the game can keep its
			    	// content clear of it; this is sent only when the view is first created.
			    	dispatchResizeEvent(Math.ceil(adSize.getWidthInPixels(extension.mainContext)), Math.ceil(adSize.getHeightInPixels(extension.mainContext)));
			    	
				}
			    adView.setVisibility(View.VISIBLE);
				// A new request is made on every showAd, including when a hidden banner is shown
				// again.
				adView.loadAd(new AdRequest.Builder().build());
				adView.bringToFront();
				
			}
		});
	}	

	public void hideAd() {
		
		extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {					
				if ( adView != null ) {
					// INVISIBLE keeps the view in the layout, so a later showAd reuses the same
					// view and size.
					adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public void bringToFront() {
		
		extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				if ( adView != null ) {
					adView.bringToFront();
				}
			}
		});
	}

	/**
	 * Listener calls are queued onto the GL thread; the event is dropped if no listener was set yet,
	 * or if the listener is null when it runs.
	 */
	public void dispatchEvent(final String eventName) {
		if ( listener == null ) Log.i(TAG, "Listener is null.");
		if ( _mSurface == null ) return;
		_mSurface.queueEvent(new Runnable() {
			@Override
			public void run() {
				if ( listener != null ) {
					listener.call("handleEvent", new Object[]{eventName});
				}
			}
		});
	}
	
	public void dispatchResizeEvent(final Double width, final Double height) {
		Log.i(TAG, "Size " + width + "px x " + height + "px");

		if ( listener == null ) Log.i(TAG, "Listener is null.");
		if ( _mSurface == null ) return;
		_mSurface.queueEvent(new Runnable() {
			@Override
			public void run() {
				if ( listener != null ) {
					listener.call("handleResizeEvent", new Object[]{width, height});
				}
			}
		});
	}	

	
	/**
	 * The flag is cleared once the ad is shown on load, so later loads only load again.
	 */
	public void loadAndShowInterstitial() {
		autoShowInterstitial = true;
		loadInterstital();
	}
	public void loadInterstital() {

		extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("Admob", "loadInterstitial()");
			
				// Created once and reused, so the ad unit ID and listener are fixed at the first
				// load.
				if ( mInterstitial == null ) {

					mInterstitial = new InterstitialAd(extension.mainContext);
					mInterstitial.setAdUnitId(publisherId);
					
					mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
						
						@Override
						public void onAdFailedToLoad(int errorCode) {
							dispatchEvent("onFailedToReceiveAd");
						}
						
						@Override
						public void onAdLoaded() {
							// A load started by loadAndShowInterstitial shows at once; a plain
							// load records readiness and tells the game, which can then call
							// showInterstital.
							if ( autoShowInterstitial ) {
								autoShowInterstitial = false;
								showInterstital();
							} else {
								interstitialAdReady = true;
								dispatchEvent("interstitialReady");
							}
						}
						
					});
				}

				// Runs on every call, so repeated loads request a new ad from the same
				// InterstitialAd.
				mInterstitial.loadAd(new AdRequest.Builder().build());
			}
		});
	}				
	
	public void showInterstital() {

		extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("Admob", "showInterstital()");
				// Does nothing if no load was started or the last one has not finished, and no
				// event is sent in that case.
				if ( mInterstitial != null && mInterstitial.isLoaded() ) { 
					mInterstitial.show(); 
				}
			}
		});
	}
}
