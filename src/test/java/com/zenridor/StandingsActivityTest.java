/*
 * Robolectric tests of StandingsActivity. Before each test a server serves the standings file, and
 * it is stopped after the test. Each test opens the activity through Launch.open, so the download
 * and its result are finished when the assertions run. Paid swaps in a Resources wrapper so the
 * paid build can be checked without a separate build. The tests cover the start toast and Up
 * display option, the table layout, bad or unreachable answers, the ad view in both builds, and Up
 * navigation.
 */
package com.zenridor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenridor.bravesbaseballalarmfree.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StandingsActivityTest {

	/** The paid build: is_app_free reads false, for this test only. */
	public static class Paid extends StandingsActivity {
		@Override
		public Resources getResources() {
			Resources r = super.getResources();
			return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
				@Override
				public boolean getBoolean(int id) {
					// For is_app_free this returns false without asking the base resources; every
					// other id is passed through unchanged.
					return id != R.bool.is_app_free && super.getBoolean(id);
				}
			};
		}
	}

	HttpServer server;

	@Before
	public void serve() throws Exception {
		// badAnswersLeaveNoTable starts its own servers, and each one repoints the proxy away from
		// this server, which still runs until stop.
		server = Launch.serve("stubs/standings.json");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void startShowsWaitToastAndUp() throws Exception {
		StandingsActivity activity = Launch.open(StandingsActivity.class);
		assertEquals(activity.getString(R.string.standings_wait), ShadowToast.getTextOfLatestToast());
		assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void tableHasHeadersBeforeEachBlockOfFiveTeams() throws Exception {
		TableLayout table = Launch.open(StandingsActivity.class).findViewById(R.id.tableLayout1);
		// 36 rows are six divisions, each with one header row and five team rows.
		assertEquals(36, table.getChildCount());
		assertEquals("AL East | W | L | PCT | GB | STRK | L10", Launch.row(table, 0));
		assertEquals("Orioles | 96 | 66 | .593 | - | L1 | 6-4", Launch.row(table, 1));
		String[] headers = {"AL Central", "AL West", "NL East", "NL Central", "NL West"};
		for (int k = 0; k < 5; k++) {
			// Header k is at row 6k+6: k=0 gives row 6 (AL Central) and k=4 gives row 30 (NL
			// West). Row 35 is therefore NL West's last team.
			assertTrue(Launch.row(table, 6 * k + 6).startsWith(headers[k] + " | W | "));
		}
		assertEquals("Diamondbacks | 64 | 98 | .395 | 30 | L1 | 3-7", Launch.row(table, 35));
	}

	@Test
	public void badAnswersLeaveNoTable() throws Exception {
		// The three cases are an empty standing array, a team with almost no fields, and null.
		// String.valueOf writes null as the text "null", and that server is stopped before open,
		// so the request cannot connect.
		for (String json : new String[] {"{\"standing\":[]}", "{\"standing\":[{\"first_name\":\"A\"}]}", null}) {
			Path file = Files.writeString(Files.createTempFile("standings", ".json"), String.valueOf(json));
			HttpServer bad = Launch.serve(file.toString());
			if (json == null) {
				bad.stop(0);
			}
			StandingsActivity activity = Launch.open(StandingsActivity.class);
			bad.stop(0);
			Files.delete(file);
			// The JSON text is the failure message, so a failure names its case. Bad input must
			// leave an empty table and must not close the activity.
			assertEquals(json, 0, ((TableLayout) activity.findViewById(R.id.tableLayout1)).getChildCount());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void freeBuildRequestsAnAd() throws Exception {
		TextView ad = Launch.open(StandingsActivity.class).findViewById(R.id.adView);
		// In the free build, loadAd has run and the ad view keeps a nonzero height.
		assertNotEquals(0, ad.getLayoutParams().height);
		assertEquals("Ad", ad.getText().toString());
	}

	@Test
	public void paidBuildHidesTheAdView() throws Exception {
		TextView ad = Launch.open(Paid.class).findViewById(R.id.adView);
		assertEquals(0, ad.getLayoutParams().width);
		assertEquals(0, ad.getLayoutParams().height);
		assertEquals("", ad.getText().toString());
	}

	@Test
	public void upStartsStandingsOnTopAndFinishes() throws Exception {
		StandingsActivity activity = Launch.open(StandingsActivity.class);
		// Pressing Home as Up should start StandingsActivity with CLEAR_TOP and finish the current
		// one.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(activity).getNextStartedActivity();
		assertEquals(StandingsActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}
}
