/*
 * Drives Shaker with fake accelerometer events. An accelerometer is registered between create and
 * start, and a change in x between two readings starts the boards rolling. After a still spell the
 * boards settle on the city name, padded with dashes to ten boards, and the screen finishes on its
 * own. The boards are posted from RandomThread's own thread, so settle sleeps in real time before
 * draining the main looper.
 */
package com.teldatec.android.EasyJet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.teldatec.android.EasyJet.Activity.Home;
import com.teldatec.android.EasyJet.Activity.LaunchPlacement;
import com.teldatec.android.EasyJet.Activity.Shaker;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class ShakerTest extends GameTest {

	/**
	 * The ten letter boards, in reading order.
	 */
	private static final int[] BOARDS = {R.id.FirstLetter, R.id.SecLetter, R.id.ThirdLetter, R.id.FourthLetter,
			R.id.FifthLetter, R.id.SixthLetter, R.id.SeventhLetter, R.id.EighthLetter, R.id.NinethLetter, R.id.TenthLetter};

	@Test
	public void aShakeRollsTheBoardsAndAStillSecondSettlesThemOnTheCity() throws Exception {
		Home home = startHome();
		tap(home.findViewById(R.id.Play));
		LaunchPlacement launch = startNext(home, LaunchPlacement.class);
		Intent intent = started(launch, Shaker.class);
		String city = intent.getStringExtra("name");

		// Only create runs first, so the fake sensor exists before the later lifecycle steps.
		ActivityController<Shaker> controller = Robolectric.buildActivity(Shaker.class, intent).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Shaker shaker = controller.start().resume().visible().get();
		assertEquals("?", text(shaker, R.id.FirstLetter));

		// A reading at x = 0 followed by one at x = 15 forms the shake that replaces the "?"
		// boards.
		move(sensors, accelerometer, 0f);
		move(sensors, accelerometer, 15f);
		settle(200);
		assertNotEquals("?", text(shaker, R.id.FirstLetter));
		assertEquals(View.INVISIBLE, shaker.findViewById(R.id.Tps2).getVisibility());

		// The clock moves just past one second, and the next reading repeats x = 15 with no
		// change; the loop then waits up to 2000 × 5 ms for Tps2 to appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
		move(sensors, accelerometer, 15f);
		for (int i = 0; i < 2000 && shaker.findViewById(R.id.Tps2).getVisibility() != View.VISIBLE; i++)
			settle(5);
		assertEquals(View.VISIBLE, shaker.findViewById(R.id.Tps2).getVisibility());
		StringBuilder boards = new StringBuilder();
		for (int board : BOARDS)
			boards.append(text(shaker, board));
		// The name is padded with dashes and cut to ten characters, one per board; a six-letter
		// name, for example, leaves four boards showing "-".
		assertEquals((city + "----------").substring(0, 10), boards.toString());
		assertEquals(city, text(shaker, R.id.Ville));
		assertEquals("Departure for", text(shaker, R.id.Depart));
		assertFalse(shaker.isFinishing());

		// Up to 400 × 10 ms are given for the screen to finish by itself.
		for (int i = 0; i < 400 && !shaker.isFinishing(); i++)
			settle(10);
		assertTrue(shaker.isFinishing());
	}

	private static void move(SensorManager sensors, Sensor accelerometer, float x) {
		// Only x varies; y stays at 0 and z holds standard gravity, with a timestamp of 0.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {x, 0f, 9.8f}).setTimestamp(0).build());
	}

	/** RandomThread posts from its own thread and sleeps 50 ms between posts. */
	private static void settle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
