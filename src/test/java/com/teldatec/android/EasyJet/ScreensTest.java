/*
 * Each test starts Home, taps one of its buttons and builds the next screen from the intent Home
 * started. The screen's texts are then checked against fixed strings or against AllConst.messages
 * as loaded by Home. assertClosedByHome checks a screen's Home label, and that tapping it finishes
 * the screen. assertMailChooser checks the chooser that both Home and the table start for a mail
 * to a friend.
 */
package com.teldatec.android.EasyJet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teldatec.android.EasyJet.Activity.A_Propos;
import com.teldatec.android.EasyJet.Activity.Best_Scores;
import com.teldatec.android.EasyJet.Activity.Credits;
import com.teldatec.android.EasyJet.Activity.Home;
import com.teldatec.android.EasyJet.Activity.HowTo;

import org.junit.Test;

/** Home's buttons and the screens they open. */
public class ScreensTest extends GameTest {

	@Test
	public void aboutShowsItsMessagesAndHomeClosesIt() {
		Home home = startHome();
		tap(home.findViewById(R.id.Infos));
		A_Propos about = startNext(home, A_Propos.class);
		assertEquals("Made by an independent team", text(about, R.id.Cie));
		assertEquals("Version 1.0", text(about, R.id.Edit));
		assertEquals("About this game", text(about, R.id.easyjet));
		// Texts taken from AllConst.messages are compared to the loaded values, not to fixed
		// wording.
		assertEquals(AllConst.messages.get("a_propos_2"), text(about, R.id.A_propos_1));
		assertEquals(AllConst.messages.get("a_propos_3"), text(about, R.id.A_propos_2));
		assertClosedByHome(about, R.id.Accueil_propos);
	}

	@Test
	public void creditsShowItsMessagesAndHomeClosesIt() {
		Home home = startHome();
		tap(home.findViewById(R.id.Credits));
		Credits credits = startNext(home, Credits.class);
		assertEquals(AllConst.messages.get("credits_1"), text(credits, R.id.Imagine));
		assertEquals(AllConst.messages.get("credits_2"), text(credits, R.id.Hesit));
		assertEquals(AllConst.messages.get("credits_3"), text(credits, R.id.Ask));
		assertEquals("game@mail.example", text(credits, R.id.Mail));
		assertClosedByHome(credits, R.id.Accueil_propos);
	}

	@Test
	public void howToShowsLevelsHelpAndTheSampleBarWithCityThree() {
		Home home = startHome();
		tap(home.findViewById(R.id.How));
		HowTo how = startNext(home, HowTo.class);
		assertEquals("Easy", text(how, R.id.Easy));
		assertEquals("Medium", text(how, R.id.Medium));
		assertEquals("Hard", text(how, R.id.Hard));
		assertEquals("Next level", text(how, R.id.NextLevel));
		assertEquals(AllConst.messages.get("aide_1"), text(how, R.id._1));
		assertEquals(AllConst.messages.get("aide_4"), text(how, R.id._4));
		// HowTo shows a fixed sample bar with the third city and a 2/5 counter.
		assertEquals("Madrid", text(how, R.id.WatVilleLaunch));
		assertEquals("2/5", text(how, R.id.WatLevelLaunch));
		assertClosedByHome(how, R.id.Accueil_how);
	}

	@Test
	public void bestScoresFromHomeListsTheFiveScoresWithoutReplay() {
		Home home = startHome();
		tap(home.findViewById(R.id.Best));
		Best_Scores best = startNext(home, Best_Scores.class);
		assertEquals("Best scores", text(best, R.id.Best_Scores));
		int[] names = {R.id.Prenom_1, R.id.Prenom_2, R.id.Prenom_3, R.id.Prenom_4, R.id.Prenom_5};
		int[] points = {R.id.Points_1, R.id.Points_2, R.id.Points_3, R.id.Points_4, R.id.Points_5};
		for (int i = 0; i < 5; i++) {
			// The default rows have padded names, and their points run from 5 down to 1.
			assertTrue(text(best, names[i]).startsWith("easyJet...."));
			assertEquals((5 - i) + " pts", text(best, points[i]));
		}
		// Replay stays hidden when the table is opened from Home; at the end of a run it is shown.
		assertEquals(View.INVISIBLE, best.findViewById(R.id.Rejouer).getVisibility());
		assertClosedByHome(best, R.id.ButtonAccueil_score_1);
	}

	@Test
	public void tellAFriendFromHomeAndFromBestScoresOpensAMailChooser() {
		Home home = startHome();
		tap(home.findViewById(R.id.Send));
		assertMailChooser(shadowOf(home).getNextStartedActivity());
		// Home stays open behind the chooser, while the table finishes once it has started its own
		// chooser.
		assertFalse(home.isFinishing());

		tap(home.findViewById(R.id.Best));
		Best_Scores best = startNext(home, Best_Scores.class);
		tap(best.findViewById(R.id.Send_score));
		assertMailChooser(shadowOf(best).getNextStartedActivity());
		assertTrue(best.isFinishing());
	}

	private static void assertMailChooser(Intent chooser) {
		// The mail intent travels inside the chooser as EXTRA_INTENT; message/rfc822 is the MIME
		// type of a mail message.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {"game@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_BCC));
		assertEquals("A geography game for you", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(AllConst.messages.get("viral_2"), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void assertClosedByHome(Activity screen, int homeButton) {
		assertEquals("Home", text(screen, homeButton));
		// The screen must be open before the tap and finishing after it.
		assertFalse(screen.isFinishing());
		tap(screen.findViewById(homeButton));
		assertTrue(screen.isFinishing());
	}
}
