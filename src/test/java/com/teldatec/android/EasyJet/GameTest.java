package com.teldatec.android.EasyJet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.teldatec.android.EasyJet.Activity.Home;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as the phone does: Home from the manifest's launcher intent, each next screen
 * with the intent the one before it built.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	/** AllConst lives on from test to test in one sandbox; a new process starts it empty. */
	@Before
	public void newProcess() {
		AllConst.scores.clear();
		AllConst.messages.clear();
		AllConst.villes.clear();
		AllConst.nb_level = 6;
	}

	/** The launcher intent that the package manager gives for the manifest. */
	protected static Intent launcher() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Home.class.getName(), launch.getComponent().getClassName());
		return launch;
	}

	protected static Home startHome() {
		return Robolectric.buildActivity(Home.class, launcher()).setup().get();
	}

	/** A finger down then up, as the listeners act on ACTION_UP. */
	protected static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The intent with which the screen from started the given screen, skipping the others it started. */
	protected static Intent started(Activity from, Class<?> screen) {
		for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; )
			if (next.getComponent().getClassName().equals(screen.getName()))
				return next;
		throw new AssertionError(screen.getSimpleName() + " was not started");
	}

	protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	protected static String text(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}
}
