/*
 * Tests the answers screen: the list built from the stored reports, the detail filled from the
 * service's getansw reply for the tapped farmer id, the enlarged photo and the video link.
 * openSolutions stores two reports and registers an answer only for farmer id 1501. It then opens
 * the screen from the intent the solution button starts, so row 0 has an answer and row 1 has
 * none.
 */
package com.selteza.krishivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class Solution_ByExpertTest extends AppTest {

	/** Two stored reports, farmer ids 1501 and 1502, and the expert's answer to 1501 at the service. */
	Solution_ByExpert openSolutions() throws Exception {
		MainActivity form = openForm();
		DataBase db = openDataBase();
		storeReport(db, 1, "Ramaiah", "101", "Agriculture", "1501");
		storeReport(db, 2, "Lakshmi", "401", "Animal Husbandry", "1502");
		// The answer is held by the service, so the stored rows still read Not Updated until a row
		// is tapped.
		SERVICE.answer("1501", "Spray neem oil", "videos/1501.mp4");
		form.btnSolution.performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		Solution_ByExpert solutions = Robolectric.buildActivity(Solution_ByExpert.class, open).setup().get();
		settle();
		return solutions;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	void tapRow(Solution_ByExpert solutions, int position) {
		ListView list = (ListView) solutions.findViewById(R.id.listView1_list);
		// The row view is built fresh from the adapter and passed with its position as both
		// position and id, as a real tap would do.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	@Test
	public void listShowsEachStoredReport() throws Exception {
		Solution_ByExpert solutions = openSolutions();
		ListView list = (ListView) solutions.findViewById(R.id.listView1_list);
		assertEquals(2, list.getAdapter().getCount());
		// Each row shows the category, the farmer id and the crop name for the stored code: 101
		// gives Paddy and 401 gives Cow.
		String[][] shown = { { "Agriculture", "1501", "Paddy" }, { "Animal Husbandry", "1502", "Cow" } };
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(shown[i][0], text(row, R.id.txt_list_sno));
			assertEquals(shown[i][1], text(row, R.id.txt_list_solution_no));
			assertEquals("2026/12/16", text(row, R.id.txt_list_date));
			assertEquals(shown[i][2], text(row, R.id.txt_list_problem));
			assertEquals("Leaves turn yellow", text(row, R.id.txt_list_solution_one));
			assertEquals("Not Updated", text(row, R.id.txt_list_solutio_anser));
			assertNotNull(((ImageView) row.findViewById(R.id.txt_list_Problem_file)).getDrawable());
		}
		solutions.findViewById(R.id.btn_back_serch_list).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(solutions).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingARowFetchesStoresAndShowsTheExpertsAnswer() throws Exception {
		Solution_ByExpert solutions = openSolutions();
		tapRow(solutions, 0);
		View detail = solutions.findViewById(R.id.txt_sol_fname).getRootView();
		assertEquals("Ramaiah", text(detail, R.id.txt_sol_fname));
		assertEquals("1501", text(detail, R.id.txt_sol_fid));
		assertEquals("Paddy", text(detail, R.id.txt_sol_cname));
		assertEquals("BPT 5204", text(detail, R.id.txt_sol_Crop_variety));
		assertEquals("40", text(detail, R.id.txt_sol_crop_age));
		assertEquals("Spray neem oil", text(detail, R.id.txt_sol_sol_ans));
		// The link is the server URL, a slash, then the stored path videos/1501.mp4.
		assertEquals(SERVER + "/videos/1501.mp4", text(detail, R.id.txt_sol_soltxt));
		Cursor row = storedRow("1");
		// Tapping also writes the answer and the video path into the row, in columns 10 and 18.
		assertEquals("Spray neem oil", row.getString(10));
		assertEquals("videos/1501.mp4", row.getString(18));

		LinearLayout enlarged = (LinearLayout) solutions.findViewById(R.id.Linear_img);
		// The enlarged photo stays hidden until the second photo is tapped, and the close button
		// hides it again.
		assertEquals(View.GONE, enlarged.getVisibility());
		solutions.findViewById(R.id.img_sol_imgtwo).performClick();
		assertEquals(View.VISIBLE, enlarged.getVisibility());
		solutions.findViewById(R.id.bnt_sol_close).performClick();
		assertEquals(View.GONE, ((LinearLayout) solutions.findViewById(R.id.Linear_img)).getVisibility());

		solutions.findViewById(R.id.btn_sol_back).performClick();
		// Back from the detail restarts the answers screen rather than returning to the list in
		// place.
		assertEquals(Solution_ByExpert.class.getName(),
				shadowOf(solutions).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReportWithoutAnAnswerShowsNotUpdated() throws Exception {
		Solution_ByExpert solutions = openSolutions();
		tapRow(solutions, 1);
		View detail = solutions.findViewById(R.id.txt_sol_fname).getRootView();
		// Farmer 1502 has no answer, so the service replies with empty fields. The detail then
		// shows Not Updated for the answer and Not updated, with a small u, for the link.
		assertEquals("Not Updated", text(detail, R.id.txt_sol_sol_ans));
		assertEquals("Not updated", text(detail, R.id.txt_sol_soltxt));
	}

	@Test
	public void withoutANetworkTheListStays() throws Exception {
		Solution_ByExpert solutions = openSolutions();
		// Connectivity is cut only after the list is shown, so it is the tap that meets the
		// missing network.
		shadowOf((ConnectivityManager) solutions.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		tapRow(solutions, 0);
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNotNull(solutions.findViewById(R.id.listView1_list));
		assertNull(solutions.findViewById(R.id.txt_sol_fname));
	}

	@Test
	public void theAnswerVideoLinkPlaysInVideoPlay() throws Exception {
		Solution_ByExpert solutions = openSolutions();
		tapRow(solutions, 0);
		solutions.findViewById(R.id.txt_sol_soltxt).performClick();
		Intent play = shadowOf(solutions).getNextStartedActivity();
		assertEquals(Video_Play.class.getName(), play.getComponent().getClassName());

		Video_Play player = Robolectric.buildActivity(Video_Play.class, play).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView1));
		// The player receives the same full URL shown in the link and is started straight away.
		assertEquals(SERVER + "/videos/1501.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
