/*
 * Drives the report form end to end. It covers cascading spinner lookups, camera and video capture
 * answered through shadow results and a local MediaStore provider, the navigation buttons, the
 * exit dialog, and the network check at start-up. It also covers validation, then storing and
 * uploading a report. Uploads run only when settle drains the paused executor, so a test can read
 * the stored row before and after sending. In a stored row, column 14 holds 1 while the report
 * waits and 0 once it is sent, and column 17 holds the farmer id the service returned.
 */
package com.selteza.krishivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void lookupsFollowStateDistrictCategoryAndName() throws Exception {
		MainActivity form = openForm();
		// Position 1 is Andhra Pradesh, counting the leading Select entry as position 0.
		select(form.spi_stae, 1);
		assertEquals(Arrays.asList("Select", "Guntur", "Krishna", "Kurnool"), items(form.spi_dist));
		// Position 3 is Telangana, and its id 36 decides the district list.
		select(form.spi_stae, 3);
		assertEquals("36", form.state_id_str);
		assertEquals(Arrays.asList("Select", "Karimnagar", "Nalgonda", "Warangal"), items(form.spi_dist));

		// Position 2 of Select, Karimnagar, Nalgonda is Nalgonda, which gives id 3602 and loads
		// the categories.
		select(form.spi_dist, 2);
		assertEquals("3602", form.dist_id_str);
		assertEquals(Arrays.asList("Select", "Agriculture", "Animal Husbandry", "Fisheries", "Horticulture",
				"Poultry"), items(form.spi_category));

		// Position 2 is Animal Husbandry, code 4. The crop label becomes Animal Name, the age row
		// hides and animals fill the type list.
		select(form.spi_category, 2);
		assertEquals("4", form.select_Category_code);
		assertEquals("Animal Name", form.txt_crop.getText().toString());
		assertEquals(View.GONE, form.lin_age.getVisibility());
		assertEquals(Arrays.asList("Select", "Buffalo", "Cow", "Goat"), items(form.spi_type_of_crop));

		// Switching back to Agriculture, code 1, restores the crop label and variety row and
		// reloads the crops.
		select(form.spi_category, 1);
		assertEquals("1", form.select_Category_code);
		assertEquals("Crop Name", form.txt_crop.getText().toString());
		assertEquals(View.VISIBLE, form.lin_Crop_variety.getVisibility());
		assertEquals(Arrays.asList("Select", "Cotton", "Maize", "Paddy"), items(form.spi_type_of_crop));

		// Position 3 of Select, Cotton, Maize, Paddy is Paddy, code 101.
		select(form.spi_type_of_crop, 3);
		assertEquals("101", form.select_Crop_code);
	}

	@Test
	public void eachPhotoButtonTakesItsPictureAndReadsThePosition() throws Exception {
		MainActivity form = openForm();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(17.385);
		fix.setLongitude(78.4867);
		// The fix is given to the GPS provider of the platform's LocationManager, so the form's
		// position lookup finds it as the last known location of an enabled provider.
		LocationManager locations = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(fix);

		Button[] buttons = { form.btn_first_photo, form.btn_second_photo, form.btn_third_photo };
		ImageView[] views = { form.img_one, form.img_two, form.img_three };
		for (int i = 0; i < 3; i++) {
			takePhoto(form, buttons[i]);
			assertEquals(View.VISIBLE, views[i].getVisibility());
			// The view holds a bitmap 4 pixels wide made from the 16-pixel picture, so the form
			// shows a reduced copy rather than the file at full size.
			assertEquals(4, ((BitmapDrawable) views[i].getDrawable()).getBitmap().getWidth());
		}
		assertEquals(17.385, form.latitude, 1e-9);
		assertEquals(78.4867, form.longitude, 1e-9);
	}

	/** Presses the button and answers as the camera does, with a 16x16 picture in the output file. */
	static void takePhoto(MainActivity form, Button button) throws Exception {
		button.performClick();
		// The form starts the camera for a result. Its output file is form.destination, which the
		// test writes itself.
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture's folder may not exist in the test file system, so it is created first.
		form.destination.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(form.destination)) {
			out.write(jpeg(0xFF388E3C));
		}
		// No data intent is returned, so the form has to read the picture from destination.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The device's MediaStore: it scans the camera's output file and knows a recorded video. */
	public static class Media extends ContentProvider {
		/**
		 * Every call gets an empty Bundle, whatever method it names.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		/**
		 * Every query gets the same single row, whatever the URI or selection. The row has three
		 * values, so the projection asked for must have exactly three columns or
		 * MatrixCursor.addRow throws.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "/sdcard/DCIM/Camera/field.mp4", 2048, 12000 });
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void installMediaStore() {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	@Test
	public void recordedVideoShowsItsPathAndACancelSaysSo() throws Exception {
		MainActivity form = openForm();
		Uri video = Uri.parse("content://media/external/video/media/7");

		form.buttonRecording.performClick();
		Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
		// The link text is the URI's path, without scheme or authority.
		assertEquals("/external/video/media/7", form.video_link.getText().toString());
		// filePath comes from the Media query row, not from the URI.
		assertEquals("/sdcard/DCIM/Camera/field.mp4", form.filePath);

		form.buttonRecording.performClick();
		// A cancelled capture comes back with null data, and the form answers it with the toast
		// checked next.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertEquals("Cancelled!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		MainActivity form = openForm();
		form.btn_vc.performClick();
		Intent browser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("webvc.example", browser.getData().getHost());

		form.btnSolution.performClick();
		assertEquals(Solution_ByExpert.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		// Each finishing button gets its own form, so isFinishing reflects that button alone.
		MainActivity again = openForm();
		again.btn_re_entry.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());

		MainActivity closing = openForm();
		closing.btn_close.performClick();
		assertTrue(closing.isFinishing());
	}

	@Test
	public void backAsksBeforeItExits() throws Exception {
		MainActivity form = openForm();
		form.btn_back.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to exit?", shadowOf(ask).getMessage().toString());
		// The negative button keeps the form open, and settle lets the dialog's click handlers
		// run.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(form.isFinishing());

		form.btn_back.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(form.isFinishing());
	}

	@Test
	public void startUpWithANetworkStartsTheUploadService() throws Exception {
		openForm();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void startUpWithoutANetworkSaysSoAndStartsNothing() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Cleared before openForm because the network check happens while the form starts.
		shadowOf(network).setActiveNetworkInfo(null);
		openForm();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
	/** Chooses Telangana, Nalgonda, Agriculture and Paddy, and types a farmer's mobile and name. */
	void fillForm(MainActivity form) {
		select(form.spi_stae, 3);
		select(form.spi_dist, 2);
		select(form.spi_category, 1);
		select(form.spi_type_of_crop, 3);
		form.edt_farmer_mobile.setText("9848012345");
		form.edt_farmer_name.setText("Ramaiah");
		form.edt_problem.setText("Brown spots on the leaves");
	}

	@Test
	public void submitChecksTheFormThenStoresAndSendsTheReport() throws Exception {
		MainActivity form = openForm();
		// A row already stored with tab id 1 makes the new report tab id 2, which the reads below
		// use.
		storeReport(openDataBase(), 1, "Earlier farmer", "102", "Agriculture", "0");
		// Validation reports only the first gap, in this order: mobile, then name, then photos 1,
		// 2 and 3. Each press is refused until that field is filled.
		form.btn_sumbmit_farmer.performClick();
		assertEquals("Please Enter Mobile NO", ShadowToast.getTextOfLatestToast());
		fillForm(form);
		form.edt_farmer_name.setText("");
		form.btn_sumbmit_farmer.performClick();
		assertEquals("Please Enter Farmer Name", ShadowToast.getTextOfLatestToast());
		form.edt_farmer_name.setText("Ramaiah");
		Button[] photos = { form.btn_first_photo, form.btn_second_photo, form.btn_third_photo };
		for (int i = 0; i < 3; i++) {
			form.btn_sumbmit_farmer.performClick();
			assertEquals("Please Add Photo " + (i + 1), ShadowToast.getTextOfLatestToast());
			takePhoto(form, photos[i]);
		}

		form.btn_sumbmit_farmer.performClick();
		// The row is stored at once, with 1 in column 14, because the upload waits in the paused
		// executor until settle.
		assertEquals("1", storedRow("2").getString(14));
		assertEquals(View.GONE, form.btn_sumbmit_farmer.getVisibility());
		assertEquals(View.VISIBLE, form.btn_re_entry.getVisibility());
		assertEquals(View.VISIBLE, form.btn_close.getVisibility());

		// settle runs the upload. The service's farmer id then fills column 17, column 14 drops to
		// 0 and a toast shows the id.
		settle();
		Cursor row = storedRow("2");
		String farmerId = row.getString(17);
		assertEquals("0", row.getString(14));
		assertEquals("Farmer Id:" + farmerId, ShadowToast.getTextOfLatestToast());
		Map<String, String> report = SERVICE.report(farmerId);
		assertEquals("Ramaiah", report.get("rhythu_name"));
		// The service received tab id 2, Paddy's code 101 and category code 1.
		assertEquals("2", report.get("id"));
		assertEquals("101", report.get("rhythu_panta"));
		assertEquals("1", report.get("catg"));
		// photo_img2 travels as base64 text. Its first decoded byte is 0xFF, the first byte of
		// every JPEG.
		assertEquals((byte) 0xFF, java.util.Base64.getDecoder().decode(report.get("photo_img2"))[0]);
		// After sending, the form starts itself again.
		assertEquals(MainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReportTheServiceCannotTakeStaysPending() throws Exception {
		MainActivity form = openForm();
		fillForm(form);
		takePhoto(form, form.btn_first_photo);
		takePhoto(form, form.btn_second_photo);
		takePhoto(form, form.btn_third_photo);
		form.btn_sumbmit_farmer.performClick();
		// The service is down while the queued upload runs, so the row keeps 1 in column 14 and
		// farmer id 0.
		settleWithServiceDown();
		Cursor row = storedRow("1");
		assertEquals("1", row.getString(14));
		assertEquals("0", row.getString(17));
	}
}
