package com.selteza.krishivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyServiceTest extends AppTest {

	@Test
	public void eachPendingReportIsSentAndMarkedOnItsOwn() throws Exception {
		openForm();
		DataBase db = openDataBase();
		storeReport(db, 1, "Ramaiah", "101", "Agriculture", "0");
		storeReport(db, 2, "Lakshmi", "401", "Animal Husbandry", "0");

		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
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
		assertNotEquals(farmerIds[0], farmerIds[1]);
	}
}
