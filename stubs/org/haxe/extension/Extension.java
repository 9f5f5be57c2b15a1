// Stand-in for Lime's extension base class, which the host (Lime's Android activity) provides: the
// host sets mainActivity and mainContext and forwards its lifecycle to every extension.
package org.haxe.extension;

import android.app.Activity;
import android.content.Context;

public class Extension {

	public static Activity mainActivity;
	public static Context mainContext;

	public void onPause() {
	}

	public void onResume() {
	}

	public void onRestart() {
	}
}
