// The start: the Haxe game's part under Robolectric. The host activity is created and resumed,
// then the extensions' static methods are called as the game calls them over JNI, the GL thread
// runs the queued listener calls, and the log is printed. The screen is a landscape tablet's.
package com.brilanix.example;

import com.brilanix.ga.GAExtension;
import com.brilanix.googleplay.AdmobExtension;

import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp")
public class ExampleGame {

	@Test
	public void play() throws Exception {
		// Robolectric's ShadowLog copies every Log call to this stream, so tracker hits and
		// listener calls print as they happen.
		ShadowLog.stream = System.out;
		// setup runs create, start and resume, so the host has built both extensions and forwarded
		// onResume to them before the game calls init.
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

		GAExtension.init("UA-12345-1");
		GAExtension.trackPage("MainMenu");

		AdmobExtension.init("ca-app-pub-1234567890123456/1234567890");
		// The listener is set before showAd because events raised before setListener are dropped,
		// as AdmobExtensionTest checks.
		AdmobExtension.setListener(new HaxeObject());
		AdmobExtension.showAd();
		AdmobExtension.loadInterstital();
		AdmobExtension.showInterstital();

		host.runGlEvents();
	}
}
