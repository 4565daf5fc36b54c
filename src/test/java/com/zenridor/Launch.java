/*
 * Runs StandingsActivity end to end against a local HTTP server and prints the toast, every table
 * row and whether the ad view is shown. serve starts StandingsService and sends the app's HTTP
 * requests to it as a proxy; its handler answers the path /mlbstandings with the file's bytes.
 * open lets the activity's AsyncTask download finish, then delivers its result on the main thread
 * before returning. row turns a table row into text that tests can compare. The server must be
 * started before open and can be stopped once open returns.
 */
package com.zenridor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenridor.bravesbaseballalarmfree.R;

import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import service.StandingsService;

/** The host's part of the start: serves a standings file, opens StandingsActivity and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Serves the file and points the app's HTTP proxy at it. */
	static HttpServer serve(String file) throws Exception {
		HttpServer server = StandingsService.start(Paths.get(file));
		// These system properties apply to the whole JVM, so later tests in the same process keep
		// using this proxy until another serve call replaces them. The port is whichever one the
		// OS picked, because start binds port 0.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Creates the activity, waits for the download, then runs onPostExecute. */
	static <T extends StandingsActivity> T open(Class<T> type) throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// Background work started during setup runs on this single thread, so shutdown and
		// awaitTermination wait for the download. If the wait times out after one minute, the test
		// goes on rather than failing.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		T activity = Robolectric.buildActivity(type).setup().get();
		executor.shutdown();
		executor.awaitTermination(1, TimeUnit.MINUTES);
		// Idling runs the result posted back to the main looper; without it the table would still
		// be empty.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String row(TableLayout table, int i) {
		TableRow row = (TableRow) table.getChildAt(i);
		StringBuilder cells = new StringBuilder();
		for (int j = 0; j < row.getChildCount(); j++) {
			// Cells are joined with " | ", so the cells "AL East", "W" and "L" become "AL East | W
			// | L". Any child that is not a TextView throws ClassCastException.
			cells.append(j == 0 ? "" : " | ").append(((TextView) row.getChildAt(j)).getText());
		}
		return cells.toString();
	}

	@Test
	public void run() throws Exception {
		HttpServer server = serve(System.getProperty("standings", "stubs/standings.json"));
		StandingsActivity activity = open(StandingsActivity.class);
		server.stop(0);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		TableLayout table = activity.findViewById(R.id.tableLayout1);
		for (int i = 0; i < table.getChildCount(); i++) {
			System.out.println(row(table, i));
		}
		System.out.println("ad view shown: " + (activity.findViewById(R.id.adView).getLayoutParams().width != 0));
	}
}
