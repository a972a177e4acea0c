/*
 * Collects a farmer problem report on one screen, saves it to the local DataBase and sends it to a
 * SOAP web service. On start it opens the database, starts MyService when a network is active, and
 * loads states into a spinner. Picking a state loads its districts, picking a district loads
 * categories, and picking a category loads its crops. Each load runs in an AsyncTask that fills
 * parallel name and code lists whose index 0 is a "Select" placeholder. Three camera captures fill
 * capturedBitmap1 to capturedBitmap3, and a video capture fills video_link; submitting checks the
 * form, inserts a row with the next id and starts Uploadreport_to_server, which stores the
 * returned id and reopens a blank form. The fields cur and progressDialog are reassigned by every
 * task and read again in that task's onPostExecute.
 */
package com.selteza.krishivideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Serves as both the click listener and the spinner listener for its own views. onClick compares
 * the tapped view against each button field by identity, and onItemSelected compares the parent
 * against each spinner field.
 */
@SuppressLint("ShowToast")
@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Set to the current instance in onCreate and null before the first onCreate; being static, it
	 * keeps pointing at the last created instance.
	 */
	public static MainActivity ActivityContext = null;

	static final int REQUEST_VIDEO_CAPTURED = 3;
	public static TextView output;
	LinearLayout lin_Crop_variety, lin_age;
	String Block_Name_str, Crop_variety_str, Crop_age_str;
	InputStream selectedImageUri;
	byte[] ba;
	String Date;
	Object soapResult;
	String dist_id_str;
	String categories_str_insert;
	TextView txt_crop;

	EditText edt_farmer_mobile,
			edt_farmer_name, edt_problem, edt_farmer_Block_Name,
			edt_farmer_Crop_variety, edt_farmer_age;
	Spinner spi_type_of_crop, spi_stae, spi_dist, spi_category;
	private static final int TAKE_PICTURE_ONE = 0;
	private static final int TAKE_PICTURE_TWO = 1;
	private static final int TAKE_PICTURE_THREE = 2;

	/**
	 * One file is shared by all three photo captures. Each capture overwrites it, and
	 * onActivityResult decodes it at once into its own bitmap, so the three photos are kept in
	 * memory, not on disk.
	 */
	File destination;
	Button btn_first_photo, btnSolution, btn_back, btn_re_entry, btn_vc,
			btn_sumbmit_farmer, btn_second_photo, btn_third_photo, btn_close,
			btn_selet_file;

	ImageView img_one, img_two, img_three;
	Bitmap capturedBitmap1, capturedBitmap2, capturedBitmap3;
	String filePath;
	byte[] b;
	String vfilepath = "", selectedPath = "";

	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;

	private Uri fileUri;
	boolean UpdatedMid = false;

	DataBase dbCls;
	/**
	 * Starts at 1 and is replaced at submit with one more than the id held in the newest local
	 * row. The upload, updateMIDno and removeFlag then reuse it to address that same row.
	 */
	int tab_id = 1;

	String sysDate;
	private int year = 0;
	private int month = 0;
	private int day = 0;

	/**
	 * Built once from the system property krishivideo.server, falling back to the built-in host,
	 * with the service's WSDL path appended.
	 */
	private static final String SOAP_ADDRESS = System.getProperty("krishivideo.server", "https://krishivideo.example") + "/services/KrushiVideo?wsdl";
	public static final int MEDIA_TYPE_VIDEO = 2;

	private static final String WSDL_TARGET_NAMESPACE = "http://vo";
	/**
	 * Both stay null until the upload task sets them at the start of its doInBackground.
	 */
	private static String SOAP_ACTION = null;
	private static String OPERATION_NAME = null;
	SoapObject soapRequest;
	Button buttonRecording, buttonPlayback;
	Cursor cur;
	/**
	 * The crop and category defaults are a single space, so that is what gets stored and uploaded
	 * when nothing was picked in those spinners.
	 */
	String dist_detail_str, State_namme_db_str, State_code_db_str,
			select_Crop_code = " ", select_Category_name = " ",
			District_code_db_str, District_name_db_str;
	boolean removeFarmerFlag = false;
	/**
	 * Each name list is paired with a code or id list built in the same loop, so index i in one
	 * matches index i in the other and matches spinner position i.
	 */
	ArrayList<String> Crop_total_code, State_id_list, State_name_list,
			District_code, District_id_list, District_name_list;
	int SelectedPstn = 0, category__pstn = 0;
	String Selected_Username;
	String Selected_Category_name, state_id_str, state_details_str;
	ArrayList<String> crop_taotal_name, Crop_Names, Crop_Codes;
	int crop_position = 0, categories_position = 0, State_position,
			District_position;
	String select_Category_code = " ";
	String Errorstr = "";
	String Problem;
	String Farmer_name;
	String SolutionNo;
	String solution;
	String SNO, Uri_selected_path;
	ArrayList<String> District_Names, Category_Codes, Category_Names;
	String crop_name;
	String categories_str;
	private ProgressDialog progressDialog;

	GPSTracker gps;
	String Photo1, Photo2, Photo3, FileUpload_Str = "";
	String pic_1 = "", pic_2 = "", pic_3 = "";
	byte[] capture1, capture2, capture3;
	double latitude = 0.0, longitude = 0.0;
	String mobile, framer_name_str, dateTime, dateTime1,
			farmer_mobile_str, farmer_problem_str, farmer_crop_str,
			farmer_crop_str_insert, file_str;

	TextView video_link;
	byte[] Photo_one, Photo_two, Photo_three;

	Uri uriVideo = null;
	VideoView video_display;

	/**
	 * Wires every view and hides the crop-variety row, the age row, the three previews and the
	 * re-entry and close buttons until they are needed. It then builds sysDate and starts the
	 * chain of spinner loads with the state task.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farmer_entry);

		gps = new GPSTracker(MainActivity.this);
		/* DataBase */
		dbCls = new DataBase(this);
		// The database must be open before any of the AsyncTasks or the submit path query it.
		dbCls.openDB();
		ActivityContext = MainActivity.this;
		lin_Crop_variety = (LinearLayout) findViewById(R.id.lin_Crop_variety);
		lin_Crop_variety.setVisibility(View.GONE);
		lin_age = (LinearLayout) findViewById(R.id.lin_age);
		lin_age.setVisibility(View.GONE);

		edt_farmer_mobile = (EditText) findViewById(R.id.edt_farmer_mobile);
		edt_farmer_name = (EditText) findViewById(R.id.edt_farmer_name);
		edt_problem = (EditText) findViewById(R.id.edt_farmer_problem);

		video_link = (TextView) findViewById(R.id.txt_video);

		// for selecting the crop
		spi_type_of_crop = (Spinner) findViewById(R.id.spin_crop_name);
		spi_type_of_crop.setOnItemSelectedListener(this);
		// for selecting the category
		spi_category = (Spinner) findViewById(R.id.spin_category);
		spi_category.setOnItemSelectedListener(this);

		// for selecting the state and district
		spi_stae = (Spinner) findViewById(R.id.spin_State);
		spi_stae.setOnItemSelectedListener(this);
		spi_dist = (Spinner) findViewById(R.id.spin_dist);
		spi_dist.setOnItemSelectedListener(this);

		btn_first_photo = (Button) findViewById(R.id.btn_take_first);
		btn_first_photo.setOnClickListener(this);

		btn_second_photo = (Button) findViewById(R.id.btn_take_second);
		btn_second_photo.setOnClickListener(this);

		btn_third_photo = (Button) findViewById(R.id.btn_take_third);
		btn_third_photo.setOnClickListener(this);

		/* Button */

		btn_sumbmit_farmer = (Button) findViewById(R.id.btn_submit_farmer_reporting);
		btn_sumbmit_farmer.setOnClickListener(this);
		btnSolution = (Button) findViewById(R.id.btn_solution_list);
		btnSolution.setOnClickListener(this);

		btn_re_entry = (Button) findViewById(R.id.btn_new_farmer);
		btn_re_entry.setOnClickListener(this);
		btn_re_entry.setVisibility(View.GONE);

		btn_close = (Button) findViewById(R.id.btn_close_farmer_reporting);
		btn_close.setOnClickListener(this);
		btn_close.setVisibility(View.GONE);

		btn_vc = (Button) findViewById(R.id.btn_vc_list);
		btn_vc.setOnClickListener(this);

		/* ImageView */
		img_one = (ImageView) findViewById(R.id.imgView_first_photo_upload);
		img_one.setVisibility(View.GONE);

		img_two = (ImageView) findViewById(R.id.imgView_second_photo_upload);
		img_two.setVisibility(View.GONE);

		img_three = (ImageView) findViewById(R.id.imgView_three_pic_upload);
		img_three.setVisibility(View.GONE);
		/* Button */
		btn_back = (Button) findViewById(R.id.btn_farmer_back_reporting);
		btn_back.setOnClickListener(this);
		buttonRecording = (Button) findViewById(R.id.btn_record_vedio);
		buttonRecording.setOnClickListener(this);

		/* EditText */

		edt_farmer_Block_Name = (EditText) findViewById(R.id.edt_farmer_Block_Name);
		edt_farmer_Crop_variety = (EditText) findViewById(R.id.edt_farmer_Crop_variety);
		edt_farmer_age = (EditText) findViewById(R.id.edt_farmer_age);
		txt_crop = (TextView) findViewById(R.id.txt_crop);

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so one is added before padding. For example, month 2 and
		// day 9 become "03" and "09", giving year/03/09.
		sysDate = new StringBuilder().append(year).append("/")
				.append(pad(month + 1)).append("/").append(pad(day)).toString();
		// file declaration
		destination = new File(Environment.getExternalStorageDirectory(),
				"image.pdf");
		// The return value is not needed here. The state list loads from the local database
		// whether or not a network was found.
		isNetworkConnected_service();
		GetStateInfo sateInfo = new GetStateInfo();
		sateInfo.execute();
	}

	// checking the internet connection for service calling
	private boolean isNetworkConnected_service() {
		// Returns true only when getActiveNetworkInfo reports a network, and in that case
		// MyService has already been started. With no active network it only shows a toast.
		boolean value = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			Toast.makeText(getApplicationContext(), "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(getApplicationContext(), MyService.class);
			startService(serviceIntent);
			value = true;
		}
		return value;
	}

	/**
	 * The branches are separate if statements, but each button field holds a different view, so at
	 * most one branch runs per tap.
	 */
	public void onClick(View v) {
		if (v == btn_vc) {
			// Opens the link in whatever app handles ACTION_VIEW for it, usually a browser; this
			// screen stays open underneath.
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://webvc.example/flex.html?roomdirect.html&key=YOUR_ROOM_KEY&csrf_tkn=YOUR_CSRF_TOKEN"));
			startActivity(browserIntent);

		}

		if (v == btn_first_photo) {
			FirstTakePic();
			// Reads the coordinates when the button is tapped, before the camera returns, so they
			// reflect the position at the start of the capture.
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
		}
		// for second photo take

		if (v == btn_second_photo) {

			SecondPic();
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

		}

		// for thirdphoto
		if (v == btn_third_photo) {
			Thirdpic();
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

		}

		if (v == buttonRecording) {

			// REQUEST_VIDEO_CAPTURED is 3, distinct from the photo codes 0 to 2, so
			// onActivityResult can tell a video result from the photo results.
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			startActivityForResult(intent, REQUEST_VIDEO_CAPTURED);
		}

		if (v == btnSolution) {
			Intent sol = new Intent(MainActivity.this,
					Solution_ByExpert.class);
			startActivity(sol);
			// Finishing after the start removes this form from the back stack, and any unsaved
			// input is lost.
			finish();
		}

		if (v == btn_back) {
			// The dialog cannot be dismissed by tapping outside it. "Yes" finishes the activity,
			// and "No" only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure to exit?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									finish();

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();

			alert.show();
		}

		if (v == btn_close) {
			finish();

		}

		if (v == btn_re_entry) {
			// Starting a fresh MainActivity and finishing this one gives an empty form with the
			// spinner chain reloaded from the start.
			Intent it = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(it);
			finish();
		}
		if (v == btn_sumbmit_farmer) {

			framer_name_str = edt_farmer_name.getText().toString().trim();
			farmer_mobile_str = edt_farmer_mobile.getText().toString().trim();
			farmer_problem_str = edt_problem.getText().toString().trim();
			Block_Name_str = edt_farmer_Block_Name.getText().toString().trim();
			Crop_variety_str = edt_farmer_Crop_variety.getText().toString()
					.trim();
			Crop_age_str = edt_farmer_age.getText().toString().trim();

			// Checks run in a fixed order: mobile, name, then photos 1, 2 and 3. Only the first
			// missing item is reported. Block name, crop variety and age are not required.
			if (edt_farmer_mobile.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Please Enter Mobile NO", 300).show();
			}

			else if (edt_farmer_name.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Please Enter Farmer Name", 300).show();
			}
			else if (capturedBitmap1 == null) {
				Toast.makeText(getApplicationContext(), "Please Add Photo 1",
						300).show();
			} else if (capturedBitmap2 == null) {
				Toast.makeText(getApplicationContext(), "Please Add Photo 2",
						300).show();
			} else if (capturedBitmap3 == null) {
				Toast.makeText(getApplicationContext(), "Please Add Photo 3",
						300).show();
			} else {

				// the next id follows the id of the last stored report
				cur = dbCls.getAllProblem_Farmer();
				// With an empty table, tab_id keeps its current value, which is 1 on a new form.
				// If the newest row holds 7 in column 8, then tab_id becomes 8.
				if (cur.getCount() > 0) {
					cur.moveToLast();
					// Reads column 8 by position. Integer.parseInt throws if that value is not a
					// plain integer, and nothing here catches it.
					tab_id = Integer.parseInt(cur.getString(cur
							.getColumnIndex(cur.getColumnName(8))));
					tab_id = tab_id + 1;
				}
				// The cursor is closed before the insert, so the shared cur no longer holds an
				// open result set when the tasks later read it.
				cur.close();
				// called the insert method
				dbCls.insertFarmer_Problem_Reporting(framer_name_str,
						farmer_mobile_str, farmer_problem_str,
						select_Crop_code, getBytes(capturedBitmap1),
						getBytes(capturedBitmap2), getBytes(capturedBitmap3),
						sysDate, Integer.toString(tab_id), "Not Updated",
						Integer.toString(tab_id), "0", "1", 
						video_link.getText().toString(), select_Category_name,
						"0", "Not Updated", state_id_str, select_Category_code,
						dist_id_str, Block_Name_str, Crop_variety_str,
						Crop_age_str);

				// call to service

				Uploadreport_to_server Upload = new Uploadreport_to_server();
				// The row is already inserted with its "Not Updated" status values before the
				// upload starts, so the report is kept locally whether or not the service call
				// succeeds. The upload reads the same fields and tab_id.
				Upload.execute();
				// Hiding the submit button stops a second tap from inserting another row under the
				// next id. Re-entry and close become the only ways forward.
				btn_sumbmit_farmer.setClickable(false);
				btn_sumbmit_farmer.setVisibility(View.GONE);
				btn_re_entry.setVisibility(View.VISIBLE);
				btn_close.setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * Compresses to JPEG at quality 50 into a new stream on each call, so the submit path and the
	 * upload each encode the three bitmaps again. A null bitmap fails here, which the submit
	 * checks prevent.
	 */
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
		return stream.toByteArray();
	}

	/**
	 * Left-pads a number to two digits: pad(3) gives "03" and pad(12) gives "12". Negative values
	 * would also get a leading zero.
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// internet checking
	private boolean isNetworkConnected() {
		// Uses the same network test as isNetworkConnected_service, but when a network exists it
		// starts the upload task instead of the service.
		boolean value = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			Toast.makeText(getApplicationContext(), "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		} else {
			Uploadreport_to_server Upload = new Uploadreport_to_server();
			Upload.execute();
			value = true;
		}
		return value;
	}

	// take first phot
	private void FirstTakePic() {
		// FIRST Image
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full-size image to destination. onActivityResult
		// reads that file rather than the returned Intent.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(destination));
		startActivityForResult(cameraIntent, TAKE_PICTURE_ONE);

	}

	// sec pic
	private void SecondPic() {
		// SECOND Image
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(destination));
		startActivityForResult(cameraIntent, TAKE_PICTURE_TWO);
	}

	// third pic
	private void Thirdpic() {
		// Uses the same destination file as the other two captures and differs only in request
		// code 2.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(destination));
		startActivityForResult(cameraIntent, TAKE_PICTURE_THREE);
	}

	// spinner selection listener
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// firstSpinner
		if (parent == spi_stae) {
			// Position 0 is the "Select" placeholder, so only real rows set the state and trigger
			// a district load; state_id_str is read by that task.
			State_position = position;
			if (position > 0) {
				state_details_str = State_name_list.get(position).toString();
				state_id_str = State_id_list.get(position).toString();
				GetDIstrict_names dist_name = new GetDIstrict_names();
				dist_name.execute();

			}
		}
		if (parent == spi_dist) {
			// The district id is saved before the category task runs. It is stored and uploaded
			// with the report.
			District_position = position;
			if (position > 0) {
				dist_detail_str = District_name_list.get(position).toString();
				Log.i("dist_detail_str :", "" + dist_detail_str);
				dist_id_str = District_id_list.get(position).toString();
				Log.i("District_id_list :", "" + dist_id_str);
				GetDCategoryData distInfo = new GetDCategoryData();
				distInfo.execute();

			}
		}

		if (parent == spi_category) {

			// Maps the spinner position to a fixed category code, not to Category_Codes: position
			// 1 gives "1", 2 gives "4", 3 gives "3", 4 gives "2" and 5 gives "5". Positions 1 and
			// 4 show the variety and age rows and label the crop spinner "Crop Name". The other
			// positions hide those rows and set their own label. Position 0 or a position above 5
			// leaves the previous code.
			category__pstn = position;
			if (category__pstn == 1) {
				select_Category_code = "1";
				lin_Crop_variety.setVisibility(View.VISIBLE);
				lin_age.setVisibility(View.VISIBLE);
				txt_crop.setText("Crop Name");
			} else if (category__pstn == 2) {
				select_Category_code = "4";
				lin_Crop_variety.setVisibility(View.GONE);
				lin_age.setVisibility(View.GONE);
				txt_crop.setText("Animal Name");
			} else if (category__pstn == 3) {
				select_Category_code = "3";
				lin_Crop_variety.setVisibility(View.GONE);
				lin_age.setVisibility(View.GONE);
				txt_crop.setText("Fish Name");
			} else if (category__pstn == 4) {
				select_Category_code = "2";
				lin_Crop_variety.setVisibility(View.VISIBLE);
				lin_age.setVisibility(View.VISIBLE);
				txt_crop.setText("Crop Name");
			}else if (category__pstn == 5) {
				select_Category_code = "5";
				lin_Crop_variety.setVisibility(View.GONE);
				lin_age.setVisibility(View.GONE);
				txt_crop.setText("Bird Name");
			}

		}
		// Runs right after the mapping block for the same event. It takes the visible category
		// text as the name and loads the crops filed under that name.
		if (parent == spi_category) {

			category__pstn = position;
			if (position > 0) {
				select_Category_name = spi_category.getSelectedItem()
						.toString().trim();
				GetCropData dataInfo = new GetCropData();
				dataInfo.execute();
			}
		}
		if (parent == spi_type_of_crop) {
			if (position > 0) {
				// Crop_Codes is rebuilt together with the crop names list, so the two indexes
				// line up with this spinner.
				select_Crop_code = Crop_Codes.get(position).toString();
			}
		}

	}

	/**
	 * No listener state changes here, so the values from the last real selection stay in effect.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Reads a whole file into one array sized from file.length(). It rejects directories and files
	 * longer than Integer.MAX_VALUE before allocating.
	 */
	private static byte[] convertToByteArray(File file) {
		if (file.isDirectory()) {
			throw new RuntimeException("Unsupported operation, file "
					+ file.getAbsolutePath() + " is a directory");
		}
		if (file.length() > Integer.MAX_VALUE) {
			throw new RuntimeException(
					"Unsupported operation, file "
							+ file.getAbsolutePath()
							+ " is too big");
		}
		byte[] byteArray = new byte[(int) file.length()];
		InputStream inputStream = null;
		// Holds the first failure so that the close in finally still runs before anything is
		// thrown.
		RuntimeException pending = null;
		try {
			inputStream = new FileInputStream(file);
			inputStream.read(byteArray);
		} catch (Exception e) {
			pending = new RuntimeException(
					"Exception occured on reading file "
							+ file.getAbsolutePath(), e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					// A close failure is recorded only when the read did not already fail, so the
					// read error takes priority.
					if (pending == null) {
						pending = new RuntimeException(
								"Exception occured on closing file"
										+ file.getAbsolutePath(), e);
					}
				}
			}
			if (pending != null) {
				// Wraps the pending exception once more, so callers see a RuntimeException whose
				// cause is the recorded one.
				throw new RuntimeException(pending);
			}
		}
		return byteArray;
	}

	/**
	 * Each photo request is handled only with RESULT_OK. The last if/else then handles a video
	 * result and a cancel from any request.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
			try {
				FileInputStream in = new FileInputStream(destination);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 decodes every fourth pixel in each direction. A 4000x3000
				// capture becomes 1000x750, which is 1/16 of the memory.
				options.inSampleSize = 4;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[16 * 1024];
				// A new Rect is passed as outPadding. Decoding returns null if the file is
				// unreadable, and then getWidth below throws.
				Bitmap mBitmap = BitmapFactory.decodeStream(in, new Rect(),
						options);
				in.close();

				// A decoded bitmap is immutable by default, so a mutable ARGB_8888 bitmap of the
				// same size is made for the Canvas to draw into.
				capturedBitmap1 = Bitmap.createBitmap(mBitmap.getWidth(),
						mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				SimpleDateFormat df = new SimpleDateFormat("DD-MM-yyyy HH:mm:ss");
				dateTime = df.format(Calendar.getInstance().getTime());
				dateTime1 = df.format(Calendar.getInstance().getTime());

				Canvas myCanvas = new Canvas(capturedBitmap1);
				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setTextSize(20);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				myCanvas.drawBitmap(mBitmap, 0, 0, null);
				// Draws one red point at x 0, y 5 over the copied photo.
				myCanvas.drawPoint(0, 5, paint);

				// Setting capturedBitmap1 is what lets the submit checks pass for photo 1.
				img_one.setImageBitmap(capturedBitmap1);
				img_one.setVisibility(View.VISIBLE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Same decode and copy steps as photo 1, writing to capturedBitmap2 and img_two.
		if (requestCode == TAKE_PICTURE_TWO && resultCode == RESULT_OK) {
			try {
				FileInputStream in = new FileInputStream(destination);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[16 * 1024];
				Bitmap mBitmap = BitmapFactory.decodeStream(in, new Rect(),
						options);
				in.close();

				capturedBitmap2 = Bitmap.createBitmap(mBitmap.getWidth(),
						mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				SimpleDateFormat dft = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				dateTime = dft.format(Calendar.getInstance().getTime());
				dateTime1 = dft.format(Calendar.getInstance().getTime());
				Canvas myCanvas = new Canvas(capturedBitmap2);
				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setTextSize(20);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				myCanvas.drawBitmap(mBitmap, 0, 0, null);

				myCanvas.drawPoint(0, 5, paint);

				img_two.setImageBitmap(capturedBitmap2);
				img_two.setVisibility(View.VISIBLE);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Same steps again for capturedBitmap3, except the decode is given null for outPadding.
		if (requestCode == TAKE_PICTURE_THREE && resultCode == RESULT_OK) {

			try {
				FileInputStream in = new FileInputStream(destination);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[16 * 1024];
				Bitmap mBitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();

				capturedBitmap3 = Bitmap.createBitmap(mBitmap.getWidth(),
						mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				SimpleDateFormat timeformat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				dateTime = timeformat
						.format(Calendar.getInstance().getTime());
				dateTime1 = timeformat
						.format(Calendar.getInstance().getTime());
				Canvas myCanvas = new Canvas(capturedBitmap3);
				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setTextSize(20);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				myCanvas.drawBitmap(mBitmap, 0, 0, null);

				myCanvas.drawPoint(0, 5, paint);

				img_three.setImageBitmap(capturedBitmap3);
				img_three.setVisibility(View.VISIBLE);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// others
		if (resultCode == RESULT_OK) {

			if (requestCode == REQUEST_VIDEO_CAPTURED) {
				// A video result must carry its content URI in data; a null Intent here throws.
				uriVideo = data.getData();
				Uri_selected_path = getPath(uriVideo);
				// This text is what submit stores in the local row as the video reference.
				video_link.setText("" + uriVideo.getPath());
				Toast.makeText(this, uriVideo.getPath(), Toast.LENGTH_LONG)
						.show();
				String[] projection = { MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.DURATION };
				// managedQuery lets the activity manage the cursor's lifecycle. The first row's
				// DATA column gives the file path kept in filePath.
				Cursor cursor = managedQuery(uriVideo, projection, null, null,
						null);
				cursor.moveToFirst();
				filePath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				int fileSize = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
				long seconds = TimeUnit.MILLISECONDS.toSeconds(cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));

			}
		} else if (resultCode == RESULT_CANCELED) {
			// Runs for any cancelled request, photos included. Photo bitmaps are left as they
			// were, and only uriVideo is cleared.
			uriVideo = null;
			Toast.makeText(this, "Cancelled!", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Queries the MediaStore for the URI and returns the DATA column of the first row. It depends
	 * on the URI resolving to at least one row.
	 */
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION };
		Cursor cursor = managedQuery(uri, projection, null, null,
				null);
		cursor.moveToFirst();
		String filePath = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		int fileSize = cursor.getInt(cursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
		long seconds = TimeUnit.MILLISECONDS.toSeconds(cursor
				.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));

		return filePath;
		
	}

	/**
	 * Calls finish after the default handling, so the activity ends even where the default would
	 * not.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	/**
	 * Returning true marks BACK and HOME as handled here without calling super. All other keys go
	 * to the default handling.
	 */
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		switch (iKeyCode) {

		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			return true;

		}
		return super.onKeyDown(iKeyCode, event);
	}

	/**
	 * Loads every crop from the database and replaces Crop_Codes to match crop_taotal_name.
	 */
	class GetCropTotalD extends AsyncTask<String, String, String> {

		public void onPreExecute() {

			// Each task replaces the shared progressDialog with its own, which can't be cancelled
			// and stays up until a dismiss call.
			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// you are get details in background thread
			try {
				// The lists are rebuilt on each run, with the placeholder first, so spinner
				// positions match list indexes.
				crop_taotal_name = new ArrayList<String>();
				crop_taotal_name.add("Select");
				Crop_Codes = new ArrayList<String>();
				Crop_Codes.add("0");

				cur = dbCls.getCropData();
				if (cur != null) {
					if (cur.moveToFirst()) {

						do {
							// The crop name is read from column 4 and the code from column 0, by
							// position.
							String crop_Name = cur.getString(cur
									.getColumnIndex(cur.getColumnName(4)));
							String crop_code = cur.getString(cur
									.getColumnIndex(cur.getColumnName(0)));
							crop_taotal_name.add(crop_Name);
							Crop_Codes.add(crop_code);

						} while (cur.moveToNext());
					}
					cur.close();

				}

			} catch (Exception e) {
			}
			// Any exception in the loop is swallowed, leaving the lists with the placeholder plus
			// the rows read before the failure.
			progressDialog.dismiss();

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			// cur was set during doInBackground. If the query call itself threw, cur still holds
			// the previous task's cursor and the non-null check passes.
			progressDialog.dismiss();
			try {
				if (cur != null) {

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.spinner_text,
							crop_taotal_name);
					spi_type_of_crop.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MainActivity.this, "No records found...",
							Toast.LENGTH_LONG).show();
				}

			} catch (NullPointerException n) {
				Toast.makeText(MainActivity.this, "Database not created...",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	// Crop Name details

	class GetCropData extends AsyncTask<String, String, String> {

		public void onPreExecute() {

			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// you are get details in background thread
			try {
				// Both crop lists are replaced together, so the crop spinner's listener can look
				// up a code by position.
				Crop_Names = new ArrayList<String>();
				Crop_Names.add("Select");
				Crop_Codes = new ArrayList<String>();
				Crop_Codes.add("0");

				// Filters crops by the category text taken from the spinner, not by the mapped
				// category code.
				cur = dbCls.getSelecteCropData(select_Category_name);
				if (cur != null) {
					if (cur.moveToFirst()) {

						do {
							String crop_Name = cur.getString(cur
									.getColumnIndex(cur.getColumnName(4)));
							String crop_code = cur.getString(cur
									.getColumnIndex(cur.getColumnName(0)));
							Crop_Names.add(crop_Name);
							Crop_Codes.add(crop_code);

						} while (cur.moveToNext());
					}
					cur.close();

				}

			} catch (Exception e) {
			}
			progressDialog.dismiss();

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				if (cur != null) {

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.spinner_text,
							Crop_Names);
					spi_type_of_crop.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MainActivity.this, "No records found...",
							Toast.LENGTH_LONG).show();
				}

			} catch (NullPointerException n) {
				Toast.makeText(MainActivity.this, "Database not created...",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	// Category Details

	class GetDCategoryData extends AsyncTask<String, String, String> {

		public void onPreExecute() {

			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// you are get details in background thread
			try {

				// Category names come from column 1 and codes from column 0. The query takes no
				// argument from the district selection.
				Category_Names = new ArrayList<String>();
				Category_Names.add("Select");
				Category_Codes = new ArrayList<String>();
				Category_Codes.add("0");

				cur = dbCls.getSelectedCategory_Data();
				if (cur != null) {
					if (cur.moveToFirst()) {
						do {

							String category_Name = cur.getString(cur
									.getColumnIndex(cur.getColumnName(1)));
							String categ_code = cur.getString(cur
									.getColumnIndex(cur.getColumnName(0)));

							Category_Names.add(category_Name);
							Category_Codes.add(categ_code);
						} while (cur.moveToNext());
					}
					cur.close();
				}

			} catch (Exception e) {

			}
			progressDialog.dismiss();
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				if (cur != null) {

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.spinner_text,
							Category_Names);
					spi_category.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MainActivity.this, "No records found...",
							Toast.LENGTH_LONG).show();
				}

			} catch (NullPointerException n) {
				Toast.makeText(MainActivity.this, "Database not created...",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	class GetDIstrict_names extends AsyncTask<String, String, String> {

		public void onPreExecute() {

			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// you are get details in background thread
			try {
				Log.i("test", "test");
				// The district id list is built in the same loop as the names. Values from column
				// 1 (code) and column 2 (name) are trimmed before use.
				District_name_list = new ArrayList<String>();
				District_name_list.add("Select");
				District_id_list = new ArrayList<String>();
				District_id_list.add("0");

				// Uses state_id_str, which onItemSelected saves just before it starts this task.
				cur = dbCls.getDistrict_Details(state_id_str);
				if (cur != null) {
					if (cur.moveToFirst()) {

						do {
							District_name_db_str = cur.getString(cur
									.getColumnIndex(cur.getColumnName(2))).trim();
							District_code_db_str = cur.getString(cur
									.getColumnIndex(cur.getColumnName(1))).trim();

							District_id_list.add(District_code_db_str);
							District_name_list.add(District_name_db_str);
						} while (cur.moveToNext());
					}
					cur.close();
				}

			} catch (Exception e) {
				Log.i("ERRRORRYUUI", e.toString());
			}
			progressDialog.dismiss();
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				if (cur != null) {
					Log.i("Dist name count ", cur.getCount() + "");
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.spinner_text,
							District_name_list);
					spi_dist.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MainActivity.this, "No records found...",
							Toast.LENGTH_LONG).show();
				}

			} catch (NullPointerException n) {
				Toast.makeText(MainActivity.this, "Database not created...",
						Toast.LENGTH_LONG).show();
				Log.i("ERRRORRYUUI", n.toString());
			}

		}
	}

	class GetStateInfo extends AsyncTask<String, String, String> {

		public void onPreExecute() {

			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// you are get details in background thread
			try {
				// State ids come from column 0 and names from column 1, both trimmed, after the
				// "0" and "Select" placeholders.
				State_name_list = new ArrayList<String>();
				State_name_list.add("Select");
				State_id_list = new ArrayList<String>();
				State_id_list.add("0");

				cur = dbCls.getState_Details();
				if (cur != null) {
					if (cur.moveToFirst()) {

						do {
							String State_namme_db_str = cur.getString(cur
									.getColumnIndex(cur.getColumnName(1))).trim();
							String State_code_db_str = cur.getString(cur
									.getColumnIndex(cur.getColumnName(0))).trim();

							State_id_list.add(State_code_db_str);
							State_name_list.add(State_namme_db_str);
						} while (cur.moveToNext());
					}
					cur.close();
				}

			} catch (Exception e) {
				Log.i("ERRRORRYUUI", e.toString());
			}
			progressDialog.dismiss();
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				if (cur != null) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.spinner_text,
							State_name_list);
					// Setting an adapter normally reports position 0 to onItemSelected, and the
					// position > 0 check ignores it.
					spi_stae.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MainActivity.this, "No records found...",
							Toast.LENGTH_LONG).show();
				}

			} catch (NullPointerException n) {
				Toast.makeText(MainActivity.this, "Database not created...",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	class Uploadreport_to_server extends AsyncTask<String, String, String> {

		public void onPreExecute() {

			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// The action and operation are set on each run before the request object is built
				// from them.
				SOAP_ACTION = "http://vo/krushivideo";
				OPERATION_NAME = "krushivideo";

				soapRequest = new SoapObject(WSDL_TARGET_NAMESPACE,
						OPERATION_NAME);

				// Property names are the service's parameter names and all values come from fields
				// filled at submit. The three blank properties are sent empty.
				soapRequest.addProperty("rhythu_mobile", farmer_mobile_str);
				soapRequest.addProperty("rhythu_name", framer_name_str);
				soapRequest.addProperty("rhythu_addl", farmer_problem_str);
				soapRequest.addProperty("rhythu_panta", select_Crop_code);
				soapRequest.addProperty("ts", sysDate);

				soapRequest.addProperty("id", Integer.toString(tab_id));
				soapRequest.addProperty("answer", "");
				soapRequest.addProperty("Contenttype", "JPEG");
				soapRequest.addProperty("type", "");
				// The bitmaps are re-encoded here. MarshalBase64, registered below, lets these
				// byte arrays be serialized as base64.
				soapRequest.addProperty("photo_img", getBytes(capturedBitmap1));
				soapRequest
						.addProperty("photo_img1", getBytes(capturedBitmap2));
				soapRequest
						.addProperty("photo_img2", getBytes(capturedBitmap3));

				soapRequest.addProperty("vid", "");
				soapRequest.addProperty("catg", select_Category_code);
				soapRequest.addProperty("State", state_id_str);
				soapRequest.addProperty("dist", dist_id_str);
				soapRequest.addProperty("blockname", Block_Name_str);
				soapRequest.addProperty("cropvariety", Crop_variety_str);
				soapRequest.addProperty("cropage", Crop_age_str);

				Log.i("Request", soapRequest + "");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Version 1.1 envelope with dotNet set, which changes how ksoap2 writes namespaces
				// for the request elements.
				envelope.dotNet = true;
				new MarshalBase64().register(envelope);
				envelope.setOutputSoapObject(soapRequest);

				// using android http transport to transfer on the net
				HttpTransportSE transportSE = new HttpTransportSE(SOAP_ADDRESS);
				transportSE.call(SOAP_ACTION, envelope);
				// getResponse returns the body's result value, whose string form is used as the
				// server-assigned id.
				soapResult = envelope.getResponse();
				Log.i("Result", "" + soapResult.toString());

			} catch (Exception e) {
				// On any failure soapResult keeps its earlier value, which is null on a new form,
				// and the post step handles that.
				e.toString();
			}

			progressDialog.dismiss();
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				// A null soapResult throws here and lands in the catch below, so the form stays on
				// screen with submit hidden.
				String m_id_str = soapResult.toString();

					Toast.makeText(MainActivity.this,
							"Farmer Id:" + m_id_str, Toast.LENGTH_LONG).show();

					// A non-empty id is written to the local row for tab_id, the row's flag is
					// updated, and a blank form replaces this one. An empty id only resets
					// SelectedPstn.
					if (m_id_str.length() > 0) {
						UpdatedMid = dbCls.updateMIDno(Integer.toString(tab_id),
								m_id_str, "0");
						removeFarmerFlag = dbCls.removeFlag(
								Integer.toString(tab_id), "0");
						Intent it = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(it);
						finish();

					} else {
						SelectedPstn = 0;

					}

			} catch (NullPointerException n) {
				SelectedPstn = 0;
			}

		}

	}

}
