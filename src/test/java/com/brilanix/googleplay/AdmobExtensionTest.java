/*
 * Tests the ad extension against the ad stubs on a Robolectric host, clearing the static
 * AdmobHelper before each test. Listener calls are read from the HaxeObject log after the GL
 * thread has run them, and interstitial shows are counted from the InterstitialAd log. The banner
 * is taken as the last child of the content view, so the checks on it also tell whether it sits in
 * front.
 */
package com.brilanix.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilanix.example.HostActivity;

import org.haxe.lime.HaxeObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobExtensionTest {

	private ActivityController<HostActivity> host;

	@Before
	public void createHost() throws Exception {
		Field instance = AdmobHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		host = Robolectric.buildActivity(HostActivity.class).setup();
	}

	private void start(String adUnitId) {
		AdmobExtension.init(adUnitId);
		AdmobExtension.setListener(new HaxeObject());
	}

	/** The listener's calls, once the GL thread has run them. */
	private List<String> calls() throws InterruptedException {
		host.get().runGlEvents();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HaxeObject")) calls.add(item.msg);
		return calls;
	}

	private static int interstitialsShown() {
		// The InterstitialAd stub logs only when show finds a loaded ad, so this counts shows that
		// happened.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	private View banner() {
		// android.R.id.content is the frame that addContentView adds to.
		ViewGroup content = host.get().findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void showAdAddsTheFallbackBannerAtTheBottomCentreAndItsEventsReachTheListener() throws Exception {
		start("ad-unit");
		AdmobExtension.showAd();
		banner().performClick();
		assertEquals(Arrays.asList("handleResizeEvent [320.0, 50.0]", "handleEvent [onAdLoaded]", "handleEvent [onPresentScreen]",
				"handleEvent [onLeaveApplication]", "handleEvent [onDismissScreen]"), calls());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	private void assertShowAdReportsSize(String size) throws Exception {
		start("ad-unit");
		AdmobExtension.showAd();
		assertEquals("handleResizeEvent " + size, calls().get(0));
	}

	@Test
	@Config(qualifiers = "w1024dp-h768dp")
	public void showAdPicksTheLeaderboardWhereItFits() throws Exception {
		// At 1024dp wide the 728dp leaderboard fits, and density 1 keeps it at 728 by 90 pixels.
		assertShowAdReportsSize("[728.0, 90.0]");
	}

	@Test
	@Config(qualifiers = "w640dp-h480dp-hdpi")
	public void showAdPicksTheFullBannerWhereTheLeaderboardIsTooWideAndReportsPixels() throws Exception {
		// At 640dp the 728dp leaderboard does not fit, so the 468x60 full banner is chosen, and
		// hdpi density 1.5 makes it 702 by 90 pixels.
		assertShowAdReportsSize("[702.0, 90.0]");
	}

	@Test
	public void hideAdHidesTheBannerAndShowAdReusesIt() throws Exception {
		start("ad-unit");
		AdmobExtension.showAd();
		View banner = banner();
		AdmobExtension.hideAd();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		AdmobExtension.showAd();
		assertSame(banner, banner());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A first showAd alone gives two calls, size and onAdLoaded; the second adds just one and
		// no new banner view.
		assertEquals(3, calls().size());
	}

	@Test
	public void withoutAnAdUnitIdLoadsFailAndNoInterstitialIsShown() throws Exception {
		// A null ad unit ID still adds a banner and reports its size, but both loads fail with the
		// stubs' error 1 and nothing is shown.
		start(null);
		AdmobExtension.showAd();
		AdmobExtension.loadInterstital();
		AdmobExtension.showInterstital();
		assertEquals(Arrays.asList("handleResizeEvent [320.0, 50.0]", "handleEvent [onFailedToReceiveAd]",
				"handleEvent [onFailedToReceiveAd]"), calls());
		assertEquals(0, interstitialsShown());
	}

	@Test
	public void eventsBeforeSetListenerAreDropped() throws Exception {
		AdmobExtension.init("ad-unit");
		// Its size and onAdLoaded calls happen before any listener exists and never appear.
		AdmobExtension.showAd();
		AdmobExtension.setListener(new HaxeObject());
		AdmobExtension.loadInterstital();
		assertEquals(Arrays.asList("handleEvent [interstitialReady]"), calls());
	}

	@Test
	public void loadInterstitalSendsReadyAndShowInterstitalShowsItOnce() throws Exception {
		start("ad-unit");
		// This show comes before any load, and the last one after the single loaded ad was already
		// shown, so only the middle show counts.
		AdmobExtension.showInterstital();
		AdmobExtension.loadInterstital();
		AdmobExtension.showInterstital();
		AdmobExtension.showInterstital();
		assertEquals(Arrays.asList("handleEvent [interstitialReady]"), calls());
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void loadAndShowInterstitialShowsOnceThenLoadOnlySendsReady() throws Exception {
		start("ad-unit");
		// It shows the ad at once without reporting interstitialReady; the only ready call comes
		// from the later load, which shows nothing.
		AdmobExtension.loadAndShowInterstitial();
		assertEquals(1, interstitialsShown());
		AdmobExtension.loadInterstital();
		assertEquals(Arrays.asList("handleEvent [interstitialReady]"), calls());
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void hostResumeAndRestartBringTheBannerToTheFront() throws Exception {
		start("ad-unit");
		AdmobExtension.showAd();
		View banner = banner();
		host.pause();
		// A view added while paused becomes the last child, so resume must move the banner back in
		// front of it, and restart must do so after a stop.
		host.get().addContentView(new View(host.get()), new FrameLayout.LayoutParams(10, 10));
		host.resume();
		assertSame(banner, banner());
		host.pause().stop();
		host.get().addContentView(new View(host.get()), new FrameLayout.LayoutParams(10, 10));
		host.restart();
		assertSame(banner, banner());
	}
}
