/*
 * Drives a whole game run through Robolectric, from Home's Play button to the best-scores table.
 * LaunchPlacement's Start opens Jeu for a result, and each finished Jeu is handed back with
 * handBack so that LaunchPlacement adds its points and moves on. After three cities a Recap is
 * started for a result; after the sixth level's Recap, either the score entry or the table
 * follows. nextForResult and started pop the screens' queues of started intents, so each intent
 * can be claimed only once. idle moves the paused main looper's clock. runPoints is the only state
 * kept between helper calls, and only playToTheEnd sets it.
 */
package com.teldatec.android.EasyJet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.teldatec.android.EasyJet.Activity.Best_Scores;
import com.teldatec.android.EasyJet.Activity.Home;
import com.teldatec.android.EasyJet.Activity.Jeu;
import com.teldatec.android.EasyJet.Activity.LaunchPlacement;
import com.teldatec.android.EasyJet.Activity.Recap;
import com.teldatec.android.EasyJet.Activity.Saisie_score;
import com.teldatec.android.EasyJet.Activity.Shaker;
import com.teldatec.android.Thread.SoundThread;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A run of the game: briefing, rounds, levels, end of game, replay and the kept scores. */
public class GameRunTest extends GameTest {

	/** The points of the rounds of the last playToTheEnd. */
	private int runPoints;

	@Test
	public void playOpensTheBriefingOfALevelOneCityAndStartsTheShaker() {
		LaunchPlacement launch = play();
		// The shown name is matched back against the level-one cities to get its timing; if no
		// city matches, drawn stays null and the next assertions throw.
		String city = text(launch, R.id.Ville);
		Ville drawn = null;
		for (Ville v : Utils.getVilles(1))
			if (v.nom.equals(city))
				drawn = v;
		// The Shaker gets the city name upper-cased in its "name" extra.
		assertEquals(city.toUpperCase(), started(launch, Shaker.class).getStringExtra("name"));
		assertEquals("You have " + drawn.timing + " seconds to place:", text(launch, R.id.Timing));
		assertEquals(city, text(launch, R.id.WatVilleLaunch));
		assertEquals("1/3", text(launch, R.id.WatLevelLaunch));
		assertEquals(drawn.timing + "s", text(launch, R.id.ChronoLaunch));
		assertEquals("0", text(launch, R.id.NbPointsLaunch));
		assertEquals("Play", text(launch, R.id.Start));
	}

	@Test
	public void aTapOnTheMapGivesTheDistanceAndItsPointsAndNextReturnsThem() {
		LaunchPlacement launch = play();
		String city = text(launch, R.id.Ville);
		tap(launch.findViewById(R.id.Start));
		IntentForResult round = nextForResult(launch, Jeu.class);
		// A round is started with request code 1, a non-final Recap with 0, the score entry with 3
		// and the last Recap with 4.
		assertEquals(1, round.requestCode);
		// show dispatches VISIBLE to the decor view's window visibility callbacks, and the 600 ms
		// idle then runs the screen's start-up posts before the tap.
		Jeu jeu = show(Robolectric.buildActivity(Jeu.class, round.intent).setup().get());
		idle(600);

		Vibrator vibrator = (Vibrator) jeu.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(1); // told apart from Home's flag drop, which vibrated 100 ms too
		MotionEvent up = up(160, 200);
		// The distance is computed from the same event before it is dispatched, so km is the exact
		// figure the result panel must print.
		int km = jeu.getDistanceClick(jeu.carte, up);
		jeu.carte.dispatchTouchEvent(up);
		FrameLayout modal = jeu.findViewById(R.id.FrameModal);
		// Right after the tap the panel is still hidden; the flag, halo and result come from posts
		// that are due later.
		assertEquals(View.INVISIBLE, modal.getVisibility());
		idle(700);
		assertEquals(View.VISIBLE, jeu.findViewById(R.id.PetitFlag).getVisibility());
		// After 700 ms the vibrator's last duration is 100 ms rather than the 1 ms set above, so
		// the tap's flag drop did vibrate.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		// By 1800 ms in total, the halo, the one line drawn in FrameLine and the result panel are
		// all shown.
		idle(1100);
		assertEquals(View.VISIBLE, jeu.Halo.getVisibility());
		assertEquals(1, ((FrameLayout) jeu.findViewById(R.id.FrameLine)).getChildCount());
		assertEquals(View.VISIBLE, modal.getVisibility());
		assertEquals("You are " + km + " km from " + city, text(jeu, R.id.resultat_1_2));
		// getPoints maps the distance to a band; for example 150 km falls in the 100 to 199 band
		// and gives 20 points.
		int points = Utils.getPoints(km);
		assertEquals(" " + points + " points", text(jeu, R.id.resultat_4));
		assertEquals("Next city", text(jeu, R.id.next_town));

		// The points Jeu returns must equal those it displayed; LaunchPlacement then shows them as
		// its total and advances its counter to the second city.
		assertEquals(points, next(launch, round, jeu));
		assertEquals(String.valueOf(points), text(launch, R.id.NbPointsLaunch));
		assertEquals("2/3", text(launch, R.id.WatLevelLaunch));
	}

	@Test
	public void theRoundsSoundsAreReleasedOnceStoppedOrPlayedOut() throws InterruptedException {
		awaitSounds(); // a sound of an earlier test's screen, due 150 ms late, is not counted
		// Players are created on the sound threads while the test thread reads the list, hence a
		// copy-on-write list.
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
		// Every source reports a 200 ms duration, so sounds played to the end finish within the
		// idles below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		LaunchPlacement launch = play();
		tap(launch.findViewById(R.id.Start));
		Jeu jeu = show(Robolectric.buildActivity(Jeu.class, nextForResult(launch, Jeu.class).intent).setup().get());
		idle(600);
		awaitSounds(); // Home's flag sound and the looping chrono, each on its own thread
		jeu.carte.dispatchTouchEvent(up(160, 200));
		idle(700);
		awaitSounds(); // the flag's sound starts 150 ms into its fall
		// The extra 300 ms lets the 200 ms flag sound complete.
		idle(300);
		// Three players are expected: Home's flag sound, the looping chrono and the flag's fall;
		// each must have reached END, that is, been released.
		assertEquals(3, players.size());
		for (ShadowMediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void tapsOnTheBottomBarOrAfterTheFirstAreIgnored() {
		LaunchPlacement launch = play();
		tap(launch.findViewById(R.id.Start));
		Jeu jeu = show(Robolectric.buildActivity(Jeu.class, nextForResult(launch, Jeu.class).intent).setup().get());
		idle(600);
		View flag = jeu.findViewById(R.id.PetitFlag);
		// A tap at this height lands on the bottom bar and must leave the flag hidden, so the next
		// tap is still counted as the first.
		jeu.carte.dispatchTouchEvent(up(160, 400));
		assertEquals(View.INVISIBLE, flag.getVisibility());
		jeu.carte.dispatchTouchEvent(up(160, 200));
		assertEquals(View.VISIBLE, flag.getVisibility());
		String result = text(jeu, R.id.resultat_1_2);
		// A later tap elsewhere must leave the first result text untouched.
		jeu.carte.dispatchTouchEvent(up(20, 20));
		assertEquals(result, text(jeu, R.id.resultat_1_2));
	}

	@Test
	public void withoutATapTheRoundEndsAtZeroWithTheSorryMessageAndNoPoints() {
		LaunchPlacement launch = play();
		tap(launch.findViewById(R.id.Start));
		IntentForResult round = nextForResult(launch, Jeu.class);
		Jeu jeu = show(Robolectric.buildActivity(Jeu.class, round.intent).setup().get());
		Vibrator vibrator = (Vibrator) jeu.getSystemService(Context.VIBRATOR_SERVICE);
		View modal = jeu.findViewById(R.id.FrameModal);
		// This is the vibration pattern expected once the chrono reaches 5 s.
		long[] beats = {0, 150, 50, 50, 50};
		// The loop takes at most 30 one-second steps and stops as soon as the panel shows.
		for (int s = 0; s < 30 && modal.getVisibility() != View.VISIBLE; s++) {
			idle(1000);
			// At 6 s the pattern must differ from the warning and at 5 s it must match, which
			// fixes the warning's start at exactly 5 s left.
			if (text(jeu, R.id.ChronoLaunch).equals("6s"))
				assertFalse(Arrays.equals(beats, shadowOf(vibrator).getPattern()));
			if (text(jeu, R.id.ChronoLaunch).equals("5s"))
				assertArrayEquals(beats, shadowOf(vibrator).getPattern());
		}
		assertEquals(View.VISIBLE, modal.getVisibility());
		assertEquals("0s", text(jeu, R.id.ChronoLaunch));
		assertEquals("Too late! The time is up.", text(jeu, R.id.resultat_1_2));
		assertEquals(" 0 points", text(jeu, R.id.resultat_4));
		assertEquals(0, next(launch, round, jeu));
	}

	@Test
	public void theLastCityOfALevelOpensTheRecapWhichStartsTheNextLevelOrEndsTheRun() {
		LaunchPlacement launch = play();
		// Three tapped rounds end the level, after which LaunchPlacement starts the Recap.
		int points = playLevel(launch, true);
		IntentForResult recapIntent = nextForResult(launch, Recap.class);
		assertEquals(0, recapIntent.requestCode);
		Recap recap = Robolectric.buildActivity(Recap.class, recapIntent.intent).setup().get();
		assertEquals(" " + points + " points", text(recap, R.id.cumul_points));
		assertEquals("You cleared part 1 of", text(recap, R.id.recap_3));
		assertEquals("the easy level", text(recap, R.id.recap_4));
		assertEquals("Level 1/6", text(recap, R.id.watlevel_recap_1_bottom));
		// The first level's flag is shown with the arrow to the second; the later flag and arrow
		// stay hidden.
		assertEquals(View.VISIBLE, recap.findViewById(R.id.Flag01).getVisibility());
		assertEquals(View.VISIBLE, recap.findViewById(R.id.Fleche02).getVisibility());
		assertEquals(View.INVISIBLE, recap.findViewById(R.id.Flag02).getVisibility());
		assertEquals(View.INVISIBLE, recap.findViewById(R.id.Fleche03).getVisibility());
		assertEquals("Next level", text(recap, R.id.recap_5));

		// Next level returns a result that keeps the total, resets the counter to the first city
		// and draws a level-two city, which is then sent to a new Shaker.
		tap(recap.findViewById(R.id.recap_5));
		handBack(launch, recapIntent, recap);
		assertEquals(String.valueOf(points), text(launch, R.id.NbPointsLaunch));
		assertEquals("1/3", text(launch, R.id.WatLevelLaunch));
		String city = text(launch, R.id.Ville);
		assertEquals(2, levelOf(city));
		assertEquals(city.toUpperCase(), started(launch, Shaker.class).getStringExtra("name"));

		playLevel(launch, true);
		recapIntent = nextForResult(launch, Recap.class);
		recap = Robolectric.buildActivity(Recap.class, recapIntent.intent).setup().get();
		assertEquals("Level 2/6", text(recap, R.id.watlevel_recap_1_bottom));
		assertEquals("Home", text(recap, R.id.ButtonAccueil_recap_1));
		// Home on the Recap hands back a result that finishes LaunchPlacement.
		tap(recap.findViewById(R.id.ButtonAccueil_recap_1));
		handBack(launch, recapIntent, recap);
		assertTrue(launch.isFinishing());
	}

	@Test
	public void aTopScoreAsksForANameThenListsItAndALowerScoreGoesStraightToTheTable() {
		LaunchPlacement launch = playToTheEnd(true);
		IntentForResult entry = nextForResult(launch, Saisie_score.class);
		assertEquals(3, entry.requestCode);
		// The default of -1 makes a missing "points" extra fail the next assertion.
		int total = entry.intent.getIntExtra("points", -1);
		assertEquals(runPoints, total);
		Saisie_score name = Robolectric.buildActivity(Saisie_score.class, entry.intent).setup().get();
		assertEquals("A new best score! Enter your name:", text(name, R.id.Saisissez));
		// Confirming an empty name shows a prompt and keeps the screen open.
		tap(name.findViewById(R.id.Confirm));
		assertEquals("Please enter a name.", text(name, R.id.Saisissez));
		assertFalse(name.isFinishing());
		((EditText) name.findViewById(R.id.Saisie_Score)).setText("Ann");
		tap(name.findViewById(R.id.Confirm));
		handBack(launch, entry, name);

		// Once the name comes back, LaunchPlacement starts the table and finishes.
		Best_Scores best = startNext(launch, Best_Scores.class);
		assertTrue(launch.isFinishing());
		// Names are shown padded with dots.
		assertTrue(text(best, R.id.Prenom_1).startsWith("Ann...."));
		assertEquals(total + " pts", text(best, R.id.Points_1));
		// The new entry at rank one pushes the default rows down, so the fifth row now holds the
		// former fourth, 2 pts.
		assertEquals("2 pts", text(best, R.id.Points_5));
		assertEquals(View.VISIBLE, best.findViewById(R.id.Rejouer).getVisibility());

		// newProcess clears AllConst, so the second run starts from the default table.
		newProcess();
		// Letting every round time out gives 0 points, below the lowest entry, so no name is
		// asked; the table opens directly with "from" set to 1, and its last row keeps its 1 pt.
		launch = playToTheEnd(false);
		assertEquals(0, runPoints);
		assertEquals(1, started(launch, Best_Scores.class).getIntExtra("from", 0));
		assertTrue(launch.isFinishing());
		assertEquals(1, AllConst.scores.get(4).pts);
	}

	@Test
	public void playAgainStartsANewRunAtLevelOne() {
		LaunchPlacement launch = playToTheEnd(false);
		Best_Scores best = startNext(launch, Best_Scores.class);
		// Replay finishes the table and starts a new LaunchPlacement at level one with 0 points.
		tap(best.findViewById(R.id.Rejouer));
		assertTrue(best.isFinishing());
		LaunchPlacement again = startNext(best, LaunchPlacement.class);
		assertEquals("1/3", text(again, R.id.WatLevelLaunch));
		assertEquals("0", text(again, R.id.NbPointsLaunch));
		assertEquals(1, levelOf(text(again, R.id.Ville)));
	}

	@Test
	public void theTableSavedWithHomesStateIsReadBackOnTheNextStart() {
		ActivityController<Home> home = Robolectric.buildActivity(Home.class, launcher()).setup();
		Utils.saveScore("Ann", 50);
		// Saving Home's instance state is the step that stores the table; newProcess then empties
		// AllConst before Home starts again and reads it back.
		home.saveInstanceState(new Bundle());

		newProcess();
		startHome();
		assertEquals("Ann", AllConst.scores.get(0).nom);
		assertEquals(50, AllConst.scores.get(0).pts);
		// The saved entry ranks first, and the defaults shift down, so the second row is 5 and the
		// fifth is 2.
		assertEquals(5, AllConst.scores.get(1).pts);
		assertEquals(2, AllConst.scores.get(4).pts);
	}

	// ---------------------------------------------------------------------------------------------

	private static LaunchPlacement play() {
		Home home = startHome();
		tap(home.findViewById(R.id.Play));
		return startNext(home, LaunchPlacement.class);
	}

	private static Jeu show(Jeu jeu) {
		jeu.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		return jeu;
	}

	/** Waits until every started sound thread has created and started its player. */
	private static void awaitSounds() throws InterruptedException {
		// Only threads alive in this snapshot are joined; a sound thread started afterwards is not
		// waited for.
		for (Thread sound : Thread.getAllStackTraces().keySet())
			if (sound instanceof SoundThread)
				sound.join();
	}

	private static MotionEvent up(float x, float y) {
		// The event has down time, event time and meta state of 0, and carries only ACTION_UP.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}

	private static void idle(long millis) {
		// Delayed posts that fall due within the given span run in order on the test thread.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int levelOf(String city) {
		for (Ville v : AllConst.villes.values())
			if (v.nom.equals(city))
				return v.level;
		// 0 is returned when no loaded city has that name, which matches no asserted level.
		return 0;
	}

	private static IntentForResult nextForResult(Activity from, Class<?> screen) {
		// Each call pops entries until one for the screen is found, so the skipped entries are
		// lost to later lookups.
		for (IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; )
			if (next.intent.getComponent().getClassName().equals(screen.getName()))
				return next;
		throw new AssertionError(screen.getSimpleName() + " was not started for a result");
	}

	private static void handBack(Activity caller, IntentForResult request, Activity finished) {
		// The screen must have finished; its result code and intent are then delivered to the
		// caller for the matching request.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Next on the result panel; returns the points Jeu handed back. */
	private static int next(LaunchPlacement launch, IntentForResult round, Jeu jeu) {
		tap(jeu.findViewById(R.id.next_town));
		// Jeu finishes only after the 600 ms idle, which the check in handBack needs.
		idle(600);
		handBack(launch, round, jeu);
		return shadowOf(jeu).getResultIntent().getIntExtra("pts", -1);
	}

	/** Plays the level's cities, each with a tap on the map or letting the time run out; returns its points. */
	private static int playLevel(LaunchPlacement launch, boolean tapTheMap) {
		int points = 0;
		// Three cities per level, the count that HomeTest checks for every level.
		for (int city = 0; city < 3; city++) {
			tap(launch.findViewById(R.id.Start));
			IntentForResult round = nextForResult(launch, Jeu.class);
			Jeu jeu = show(Robolectric.buildActivity(Jeu.class, round.intent).setup().get());
			idle(600);
			if (tapTheMap) {
				jeu.carte.dispatchTouchEvent(up(160, 200));
				idle(1800);
			} else {
				// 20 s of idle lets the round's chrono run down to zero, and the assertion below
				// fails if the panel has not appeared.
				idle(20000);
			}
			assertEquals(View.VISIBLE, jeu.findViewById(R.id.FrameModal).getVisibility());
			points += next(launch, round, jeu);
		}
		return points;
	}

	/** Plays the six levels; returns LaunchPlacement once the last Recap has handed its result back. */
	private LaunchPlacement playToTheEnd(boolean tapTheMap) {
		LaunchPlacement launch = play();
		// runPoints is reset here so that it holds only this run's points.
		runPoints = 0;
		for (int level = 1; level <= 6; level++) {
			runPoints += playLevel(launch, tapTheMap);
			IntentForResult recapIntent = nextForResult(launch, Recap.class);
			// Only the sixth Recap uses request code 4, and its button reads Finish instead of
			// Next level.
			assertEquals(level == 6 ? 4 : 0, recapIntent.requestCode);
			Recap recap = Robolectric.buildActivity(Recap.class, recapIntent.intent).setup().get();
			if (level == 6)
				assertEquals("Finish", text(recap, R.id.recap_5));
			tap(recap.findViewById(R.id.recap_5));
			handBack(launch, recapIntent, recap);
		}
		return launch;
	}
}
