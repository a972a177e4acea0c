/*
 * Checks MyService on its own. Two reports stored directly in the database are sent once its
 * background tasks run, each row is updated as its own upload finishes, and a failing upload
 * leaves the other report's result untouched.
 */
package com.selteza.krishivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyServiceTest extends AppTest {

	/** Two pending reports, and the service started as the form starts it; its tasks wait. */
	void startWithTwoPendingReports() throws Exception {
		openForm();
		DataBase db = openDataBase();
		storeReport(db, 1, "Ramaiah", "101", "Agriculture", "0");
		storeReport(db, 2, "Lakshmi", "401", "Animal Husbandry", "0");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Created and started by hand from the intent the form asked for. startCommand(0, 1) means
		// no flags and start id 1.
		Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
	}

	@Test
	public void eachPendingReportIsSentAndMarkedOnItsOwn() throws Exception {
		startWithTwoPendingReports();
		settle();

		String[][] sent = { { "1", "Ramaiah", "Agriculture" }, { "2", "Lakshmi", "Animal Husbandry" } };
		String[] farmerIds = new String[2];
		for (int i = 0; i < 2; i++) {
			Cursor row = storedRow(sent[i][0]);
			assertEquals("0", row.getString(14));
			farmerIds[i] = row.getString(17);
			Map<String, String> report = SERVICE.report(farmerIds[i]);
			assertEquals(sent[i][0], report.get("id"));
			assertEquals(sent[i][1], report.get("rhythu_name"));
			assertEquals(sent[i][2], report.get("catg"));
		}
		// The service numbers each report it receives, so the two uploads get different farmer
		// ids.
		assertNotEquals(farmerIds[0], farmerIds[1]);
	}

	@Test
	public void anUploadThatFailsAfterASentOneLeavesItsReportPending() throws Exception {
		startWithTwoPendingReports();
		// Steps run one at a time, so report 1's upload completes while the service is up. What is
		// still queued then runs while the service is down, which leaves report 2 pending.
		background.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		background.runNext();
		settleWithServiceDown();

		assertEquals("0", storedRow("1").getString(14));
		Cursor second = storedRow("2");
		assertEquals("1", second.getString(14));
		assertEquals("0", second.getString(17));
	}
}
