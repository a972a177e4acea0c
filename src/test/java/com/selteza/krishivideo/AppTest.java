/*
 * Base of the Robolectric tests. It runs one local advisory server per JVM, publishes its URL as a
 * system property and holds every AsyncTask on a paused executor. Its helpers take the app from
 * launch to the form. Tests perform an action, then call settle to run the queued work.
 * settleWithServiceDown restarts the server on its first port so later tests in the run still
 * reach it.
 */
package com.selteza.krishivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Spinner;

import advisory.AdvisoryService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the app's tests. One advisory service stand-in serves the whole run, and the app's
 * addresses point at it before the app's classes load. The app's background tasks wait until
 * settle() runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Declared before SERVER because static initializers run in text order and start() needs this
	 * instance to exist.
	 */
	static final AdvisoryService SERVICE = new AdvisoryService();
	static final String SERVER = start();

	PausedExecutorService background;

	private static String start() {
		try {
			String url = SERVICE.start(0);
			System.setProperty("krishivideo.server", url);
			return url;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void holdBackgroundTasks() {
		// A new paused executor for each test, so tasks an earlier test left queued are not run by
		// this test's settle.
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs the waiting background tasks and the main looper until both are idle. */
	void settle() {
		// The main looper runs first because it may queue new background tasks. runAll returns how
		// many tasks it ran, and any of them may have posted results back to the looper, so the
		// loop repeats until a pass runs none.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	/** Runs the waiting tasks while the advisory service is down, then starts it again at its address. */
	void settleWithServiceDown() throws IOException {
		SERVICE.stop();
		try {
			settle();
		} finally {
			SERVICE.start(Integer.parseInt(SERVER.substring(SERVER.lastIndexOf(':') + 1)));
		}
	}

	/** Starts the launcher activity as the host does, from the manifest's launch intent. */
	static LoadingScrn launch(int splashTime) {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<LoadingScrn> controller = Robolectric.buildActivity(LoadingScrn.class, launch);
		// Set on the activity before setup runs its lifecycle, so the splash uses this value
		// instead of its own.
		controller.get()._splashTime = splashTime;
		return controller.setup().get();
	}

	/** The app from its start: the splash restores the bundled database and opens the form. */
	MainActivity openForm() throws InterruptedException {
		LoadingScrn splash = launch(1);
		// Waits up to 5000 ms for the splash thread to finish before reading which activity it
		// started.
		splash.splashTread.join(5000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity form = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle();
		return form;
	}

	static DataBase openDataBase() {
		DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.openDB();
		return db;
	}

	static Cursor storedRow(String tabId) {
		Cursor row = openDataBase().getUploadSingleRecord(tabId);
		// Fails the test when no row has that tab id. Each call opens a new DataBase.
		assertTrue(row.moveToFirst());
		return row;
	}

	/** A pending report with three photos, as the form stores it. */
	static void storeReport(DataBase db, int tabId, String name, String crop, String category, String farmerId) {
		// The mobile number is 98480 followed by the tab id, and the tab id also fills two fields.
		// The answer fields start as Not Updated and farmerId is stored as given, so callers pass
		// 0 for a report not yet sent or a fixed id for one already numbered.
		db.insertFarmer_Problem_Reporting(name, "98480" + tabId, "Leaves turn yellow", crop,
				jpeg(0xFF2E7D32), jpeg(0xFFF9A825), jpeg(0xFF6D4C41), "2026/12/16",
				Integer.toString(tabId), "Not Updated", Integer.toString(tabId), "0", "1", "",
				category, farmerId, "Not Updated", "36", "1", "3602", "Nalgonda", "BPT 5204", "40");
	}

	static byte[] jpeg(int color) {
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return MainActivity.getBytes(bitmap);
	}

	void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// settle lets the selection listener, and any lookup it starts, finish before the caller
		// reads the next spinner.
		settle();
	}

	static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i).toString());
		}
		return items;
	}
}
