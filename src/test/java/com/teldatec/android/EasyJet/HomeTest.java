/*
 * Checks Home's start from the launcher intent. This covers the texts chosen by the JVM's
 * user.language property, the five-row scores table and the cities and level count loaded into
 * AllConst. It also covers the map size and the flag drop's vibration. Because the property is
 * JVM-wide, restoreLanguage puts it back after each test.
 */
package com.teldatec.android.EasyJet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.teldatec.android.EasyJet.Activity.Home;
import com.teldatec.android.EasyJet.database.Score;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;

public class HomeTest extends GameTest {

	/**
	 * Read when the test instance is created, before any test changes the property.
	 */
	private final String language = System.getProperty("user.language");

	@After
	public void restoreLanguage() {
		System.setProperty("user.language", language);
	}

	@Test
	public void launcherStartsHomeWithItsMessagesScoresCitiesAndFlagDrop() {
		System.setProperty("user.language", "en");
		Home home = startHome();

		assertEquals("Place the cities!", text(home, R.id.home_1));
		assertEquals("Find each city on the map before the time runs out.", text(home, R.id.home_2));
		assertEquals("Play", text(home, R.id.Play));
		assertEquals("Best scores", text(home, R.id.Best));
		assertEquals("Tell a friend", text(home, R.id.Send));
		assertEquals("How to play", text(home, R.id.How));
		assertEquals("Credits", text(home, R.id.Credits));

		assertEquals(5, AllConst.scores.size());
		for (int i = 0; i < 5; i++) {
			Score expected = Score.getScores().get(i);
			// The entries of Score.getScores carry their names wrapped in single quotes, while the
			// loaded table holds them without quotes.
			assertEquals("'" + AllConst.scores.get(i).nom + "'", expected.nom);
			assertEquals(expected.pts, AllConst.scores.get(i).pts);
		}

		assertEquals(6, AllConst.nb_level);
		for (int level = 1; level <= 6; level++)
			assertEquals(3, Utils.getNbvilles(level));
		assertEquals("London", AllConst.villes.get(2).nom);
		assertEquals(1000, AllConst.W_CARTE);
		assertEquals(1000, AllConst.H_CARTE);

		// After 700 ms the flag drop's 100 ms vibration has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void frenchPhoneGetsFrenchMessagesAndCitiesOtherLanguagesEnglishMessages() {
		System.setProperty("user.language", "fr");
		Home home = startHome();
		assertEquals("Placez les villes !", text(home, R.id.home_1));
		assertEquals("Londres", AllConst.villes.get(2).nom);
		assertEquals("Genève", AllConst.villes.get(11).nom);

		// AllConst is emptied so that the German start loads everything afresh.
		newProcess();
		System.setProperty("user.language", "de");
		home = startHome();
		assertEquals("Place the cities!", text(home, R.id.home_1));
		assertEquals("Tell a friend", text(home, R.id.Send));
		// For German, the messages fall back to English but no cities are loaded at all.
		assertTrue(AllConst.villes.isEmpty());
	}
}
