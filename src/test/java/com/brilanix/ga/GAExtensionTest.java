/*
 * Tests the analytics extension through the Tracker stub's log, starting each test from a cleared
 * GAHelper and a host that has already resumed. The hits logged under the Tracker tag are matched
 * in order: init sends the session start of that earlier resume, trackPage sends app views and
 * skips null, and only a pause longer than a minute starts a new session that repeats the last
 * page.
 */
package com.brilanix.ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilanix.example.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brilanix.")
public class GAExtensionTest {

	private static final String SESSION_START = "&t=event, &ec=UX, &ea=appstart, &sc=start";

	private ActivityController<HostActivity> host;

	@Before
	public void createHost() throws Exception {
		// The helper is a static singleton; clearing it makes each test start without the previous
		// test's helper or session.
		Field instance = GAHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		host = Robolectric.buildActivity(HostActivity.class).setup();
	}

	private static List<String> hits() {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) hits.add(item.msg);
		return hits;
	}

	private static void assertHit(String pattern, String hit) {
		// The tracking ID must come first, because the Tracker stub puts &tid ahead of other
		// fields, and the pattern must end the hit.
		assertTrue(hit, hit.matches("Hit \\{&tid=UA-1, .*" + pattern + "}"));
	}

	@Test
	public void initSendsTheSessionStartOfAResumeThatCameBefore() {
		assertEquals(0, hits().size());
		GAExtension.init("UA-1");
		assertEquals(1, hits().size());
		assertHit(SESSION_START, hits().get(0));
	}

	@Test
	public void trackPageSendsAnAppViewAndANullPageNothing() {
		GAExtension.init("UA-1");
		GAExtension.trackPage("Menu");
		GAExtension.trackPage(null);
		assertEquals(2, hits().size());
		assertHit("&cd=Menu, &t=appview", hits().get(1));
	}

	@Test
	public void resumeAfterMoreThanAMinutePausedStartsASessionWithTheCurrentPage() {
		GAExtension.init("UA-1");
		GAExtension.trackPage("Level1");
		GAExtension.trackPage(null);
		host.pause();
		// Exactly sixty seconds paused is not enough, so no hit follows.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		host.resume();
		assertEquals(2, hits().size());

		host.pause();
		// Sixty-one seconds gives a session start and then an app view of Level1, the last page,
		// since the null page did not replace it.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		host.resume();
		assertEquals(4, hits().size());
		assertHit(SESSION_START, hits().get(2));
		assertHit("&cd=Level1, &t=appview", hits().get(3));
	}
}
