/*
 * Checks Utils' rules directly on AllConst. It covers the point bands, the top-score test and
 * insertion into the five-row table, and fillVilles reading a cities XML through an AssetManager.
 */
package com.teldatec.android.EasyJet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.teldatec.android.EasyJet.database.Score;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the game rests on: points, the best-scores table and the cities file. */
public class RulesTest extends GameTest {

	@Test
	public void pointsFallBandByBandWithTheDistance() {
		// Each pair is a distance in km and its points, taken at both edges of a band; for
		// example, 99 km gives 25 and 100 km gives 20.
		int[][] kmAndPoints = {{0, 25}, {99, 25}, {100, 20}, {199, 20}, {200, 15}, {299, 15}, {300, 10},
				{499, 10}, {500, 5}, {699, 5}, {700, 1}, {3000, 1}};
		for (int[] band : kmAndPoints)
			assertEquals("points for " + band[0] + " km", band[1], Utils.getPoints(band[0]));
	}

	@Test
	public void aTopScoreMustBeatTheLowestAndTakesItsRankDroppingTheLast() {
		// The table is seeded with 50, 40, 30, 20 and 10.
		for (int i = 0; i < 5; i++)
			AllConst.scores.add(new Score(i + 1, "P" + (i + 1), 50 - 10 * i));
		// Equalling the lowest row, 10, is not enough; 11 is.
		assertFalse(Utils.isTopScore(10));
		assertTrue(Utils.isTopScore(11));

		// 35 goes between 40 and 30, and the row of 10 falls off, keeping five rows.
		Utils.saveScore("New", 35);
		String[] names = {"P1", "P2", "New", "P3", "P4"};
		int[] points = {50, 40, 35, 30, 20};
		assertEquals(5, AllConst.scores.size());
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], AllConst.scores.get(i).nom);
			assertEquals(points[i], AllConst.scores.get(i).pts);
		}
	}

	@Test
	public void aCityWithItsChildrenOutOfOrderStopsTheFileAndKeepsTheCitiesReadBeforeIt() throws Exception {
		// A temporary zip laid out like an APK, holding villes_xx.xml under assets/XmlResources,
		// is opened through an AssetManager.
		File apk = File.createTempFile("villes", ".zip");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/XmlResources/villes_xx.xml"));
			zip.write(("<villes>"
					+ "<Ville id=\"1\"><nom>Paris</nom><_x>339</_x><_y>488</_y><time>15</time><level>1</level></Ville>"
					+ "<Ville id=\"2\"><_x>288</_x><nom>London</nom><_y>403</_y><time>15</time><level>1</level></Ville>"
					+ "<Ville id=\"3\"><nom>Madrid</nom><_x>213</_x><_y>760</_y><time>15</time><level>1</level></Ville>"
					+ "</villes>").getBytes(StandardCharsets.UTF_8));
		}
		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// The wrapper's getAssets returns only the temporary archive, so fillVilles reads the file
		// under the "xx" language.
		Utils.fillVilles(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		}, "xx");

		// Only the first city is kept; the well-formed third city is not reached because reading
		// stopped at the second.
		assertEquals(1, AllConst.villes.size());
		Ville paris = AllConst.villes.get(1);
		assertEquals("Paris", paris.nom);
		assertEquals(339, paris._x);
		assertEquals(488, paris._y);
		assertEquals(15, paris.timing);
		assertEquals(1, paris.level);
	}
}
