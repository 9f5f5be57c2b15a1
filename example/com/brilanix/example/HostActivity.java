// The host's part, played under Robolectric in place of Lime's Android activity: its content is
// the game's GLSurfaceView, focused; it sets the Extension fields, creates both extensions and
// forwards its lifecycle to them.
package com.brilanix.example;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.brilanix.ga.GAExtension;
import com.brilanix.googleplay.AdmobExtension;

import org.haxe.extension.Extension;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HostActivity extends Activity {

	/**
	 * Filled in onCreate; its order, analytics first, is the order in which every forwarded
	 * lifecycle call reaches the extensions.
	 */
	private final List<Extension> extensions = new ArrayList<Extension>();
	private GLSurfaceView surface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		surface = new GLSurfaceView(this);
		// The renderer draws nothing; setting it gives the view the GL thread that runs what
		// queueEvent posts.
		surface.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			public void onDrawFrame(GL10 gl) {
			}
		});
		setContentView(surface);
		// The view is made focusable first, since requestFocus does nothing on a view that is not.
		surface.setFocusable(true);
		surface.requestFocus();
		// Robolectric's getCurrentFocus returns only the view set here.
		Shadows.shadowOf(this).setCurrentFocus(surface);

		// These static fields are set before the extensions are built, and each new host
		// overwrites the previous host's values.
		Extension.mainActivity = this;
		Extension.mainContext = this;
		extensions.add(new GAExtension());
		extensions.add(new AdmobExtension());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// super runs first, so the extensions are told only after the activity itself has handled
		// the pause.
		for (Extension extension : extensions) extension.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (Extension extension : extensions) extension.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (Extension extension : extensions) extension.onRestart();
	}

	/** Waits until the GL thread has run every event queued on the game's view before this call. */
	public void runGlEvents() throws InterruptedException {
		// The GL thread runs queued events in order, so once this latch's event has run, every
		// earlier one has too; if that takes over ten seconds, await returns false and the method
		// returns anyway.
		final CountDownLatch done = new CountDownLatch(1);
		surface.queueEvent(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await(10, TimeUnit.SECONDS);
	}
}
