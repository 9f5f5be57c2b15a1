// Stand-in for Lime's HaxeObject, a Haxe object reached over JNI: each call is written to the log.
package org.haxe.lime;

import android.util.Log;

import java.util.Arrays;

public class HaxeObject {

	public Object call(String function, Object[] args) {
		// Logged, not passed to Haxe.
		Log.i("HaxeObject", function + " " + Arrays.toString(args));
		return null;
	}
}
