/*
 * Shows the farmer reports saved in the local database as a list and, when a row is tapped,
 * fetches the expert's answer for that farmer from a SOAP service and shows it on a detail screen.
 * onCreate opens the database and starts GetDistInfo, which reads every report row into parallel
 * string lists and three bitmap lists, then attaches Myadpter to the ListView. A tap stores
 * selectedPosition and Farmer_id, and isNetworkConnected then starts UploadForApproveInfo, which
 * calls getansw with that id. That task saves the answer text and video path through
 * dbCls.updateurl and calls description(), which swaps in the detail layout. The lists must be
 * filled before any tap, since the adapter and description() index them directly.
 */
package com.selteza.krishivideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Solution_ByExpert extends Activity {

	DataBase dbCls;
	/**
	 * Both stay null until UploadForApproveInfo.doInBackground sets them, just before each call.
	 */
	private static String SOAP_ACTION = null;
	private static String OPERATION_NAME = null;
	private static final String WSDL_TARGET_NAMESPACE = "http://vo";
	/**
	 * Built once when the class loads: the krishivideo.server system property, or the default host
	 * when it is unset, followed by the GetAnswKrishi WSDL path.
	 */
	private static final String SOAP_ADDRESS = System.getProperty("krishivideo.server", "http://advisory.example") + "/services/GetAnswKrishi?wsdl";

	TableLayout hideTable;
	Cursor cur, cur_new;
	/**
	 * Static, so every instance of this activity shares it, including the new instance that
	 * btn_close starts; description() and the image click handlers read it when they run.
	 */
	public static int selectedPosition;
	String part1;
	Myadpter myadpter;
	ListView lsView;
	Button btn_back, btn_sol_cls;
	String SNO,Farmer_id,crop_Name,crop_name;
	/**
	 * Set by UploadForApproveInfo.onPostExecute and read by description(), which splits
	 * answervdpth, so both must be non-null before description() runs.
	 */
	String answer,answervdpth;
	TextView txt_list_sno, txt_list_soluno, txt_list_date, txt_list_farmername,
			txt_list_problem, txt_list_solution, txt_list_problem_file,
			txt_list_solution_file,txt_answ,txt_sol,txt_list_solutin_file;
	
	/**
	 * These lists and the three bitmap lists are parallel: entry i of each belongs to cursor row
	 * i, and selectedPosition indexes all of them.
	 */
	ArrayList<String> listSolution_No, listdate, listfarmer_name, list_problem,
			list_crop_name,listProblem_answer,listsolution_ANSWER,listSno;
	
	/**
	 * Also parallel to the lists above, filled row by row in GetDistInfo.
	 */
	ArrayList<String> listfarmer_id,listfarmer_url,listfarmer_catg;
	ArrayList<String> listfarmer_c_variety, listfarmer_crop_age ;	
	boolean Updateurl = false;
	private ProgressDialog progressDialog;
	SoapObject request;
	SoapObject resultas;
	/**
	 * Holds each child SoapObject of the last getansw response, in response order.
	 */
	List<SoapObject> motherDataList;
	String exp = "Not Updated";
	ImageView image_view;
	LinearLayout lin_image_view;
	Bitmap bmp;
	byte[] img = null;
	/**
	 * Created with the activity and only ever appended to, so they stay aligned with the string
	 * lists as long as GetDistInfo runs once per instance.
	 */
	ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();
	
	Bitmap bmp_expert;
	byte[] img_expert = null;
	ArrayList<Bitmap> bitmapArraytwo = new ArrayList<Bitmap>();
	byte[] img_Three = null;
	Bitmap bmp_three;
	ArrayList<Bitmap> bitmapArraythree = new ArrayList<Bitmap>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farmer_report);

		// Opened here and closed in onDestroy; both background tasks use this connection.
		dbCls = new DataBase(this);
		dbCls.openDB();
		lsView = (ListView) findViewById(R.id.listView1_list);

		lsView.setOnItemClickListener(listener);
		btn_back = (Button) findViewById(R.id.btn_back_serch_list);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns to MainActivity and finishes this activity, so it is not left on the
				// back stack.
				Intent it = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(it);
				finish();

			}
		});

		// Loads the reports off the UI thread; the list stays empty until onPostExecute sets the
		// adapter.
		GetDistInfo info = new GetDistInfo();
		info.execute();
	}

	/**
	 * Besides reporting connectivity, this starts the answer request whenever getActiveNetworkInfo
	 * returns a network; it only toasts and returns false when that value is null.
	 */
	private boolean isNetworkConnected() {
		boolean con = true;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			con = false;
			Toast.makeText(getApplicationContext(),
					"No Internet Connection", Toast.LENGTH_SHORT).show();

		} else {
			UploadForApproveInfo approveInfo = new UploadForApproveInfo();
			approveInfo.execute();
		}
		return con;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back and home keys here, so the default handling in super
		// is skipped for them.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Replaces the list layout with solution_view in the same activity and fills it from entry
	 * selectedPosition of each list, together with answer and answervdpth from the last request.
	 */
	protected void description() {

		setContentView(R.layout.solution_view);
		TextView txt_Fname = (TextView) findViewById(R.id.txt_sol_fname);
		txt_Fname.setText(listfarmer_name.get(selectedPosition));

		TextView txt_FID = (TextView) findViewById(R.id.txt_sol_fid);
		txt_FID.setText(listfarmer_id.get(selectedPosition));

		TextView txt_cropname = (TextView) findViewById(R.id.txt_sol_cname);
		txt_cropname.setText(list_crop_name.get(selectedPosition));

		TextView txt_prob = (TextView) findViewById(R.id.txt_sol_prob);
		txt_prob.setText(list_problem.get(selectedPosition));

		txt_answ = (TextView) findViewById(R.id.txt_sol_sol_ans);
		txt_answ.setText(""+answer);

		txt_sol = (TextView) findViewById(R.id.txt_sol_soltxt);

		
		TextView txt_sol_Crop_variety = (TextView) findViewById(R.id.txt_sol_Crop_variety);
		txt_sol_Crop_variety.setText(""+listfarmer_c_variety.get(selectedPosition));

		TextView txt_sol_crop_age = (TextView) findViewById(R.id.txt_sol_crop_age);
		txt_sol_crop_age.setText(""+listfarmer_crop_age.get(selectedPosition));

		Log.i("mp4 file : ",""+answervdpth);
		// Only the part before the first comma is used: for answervdpth
		// "videos/a.mp4,videos/b.mp4", part1 is "videos/a.mp4" and the link text becomes the
		// server base followed by "/videos/a.mp4". The default "Not Updated" matches the check
		// below, because it ignores case.
		part1 = answervdpth.split(",")[0];
		if (part1.equalsIgnoreCase("Not updated")) {
			txt_sol.setText("Not updated");
			txt_sol.setClickable(false);
		} else {
			txt_sol.setText(System.getProperty("krishivideo.server", "http://advisory.example") + "/"+part1);
			txt_sol.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent it = new Intent(getApplicationContext(),
							Video_Play.class);
					Bundle b = new Bundle();
					// Video_Play receives the full URL shown in txt_sol under the key "result".
					b.putString("result", txt_sol.getText().toString());
					it.putExtras(b);

					startActivity(it);
					finish();
				}
			});
		}	
		
		// Each thumbnail opens the same enlarged view in Linear_img, which starts hidden; all
		// three read their bitmap at selectedPosition when tapped.
		ImageView img_one = (ImageView) findViewById(R.id.img_sol_imgone);
		img_one.setImageBitmap(bitmapArray.get(selectedPosition));
		lin_image_view = (LinearLayout)findViewById(R.id.Linear_img);
		lin_image_view.setVisibility(LinearLayout.GONE);
		image_view = (ImageView)findViewById(R.id.img_sol_imgview);
		img_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lin_image_view.setVisibility(LinearLayout.VISIBLE);
				image_view.setImageBitmap(bitmapArray.get(selectedPosition));
			}
		});
		ImageView img_two = (ImageView) findViewById(R.id.img_sol_imgtwo);
		img_two.setImageBitmap(bitmapArraytwo.get(selectedPosition));
		img_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lin_image_view.setVisibility(LinearLayout.VISIBLE);
				image_view.setImageBitmap(bitmapArraytwo.get(selectedPosition));
			}
		});
		ImageView img_three = (ImageView) findViewById(R.id.img_sol_imgthree);
		img_three.setImageBitmap(bitmapArraythree.get(selectedPosition));
		img_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lin_image_view.setVisibility(LinearLayout.VISIBLE);
				image_view.setImageBitmap(bitmapArraythree.get(selectedPosition));
			}
		});
		Button btn_close = (Button) findViewById(R.id.btn_sol_back);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a fresh instance of this activity and finishes the current one, so the
				// list is loaded again from the database.
				Intent in = new Intent(Solution_ByExpert.this, Solution_ByExpert.class);
				startActivity(in);
				finish();
			}
		});
		// Calling description() again rebuilds the detail layout, and that hides the enlarged
		// image.
		btn_sol_cls = (Button) findViewById(R.id.bnt_sol_close);
		btn_sol_cls.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				description();
			}
		});

	}

	/**
	 * Indexes only listfarmer_id, which GetDistInfo fills with one entry for each row shown.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {

			// selectedPosition and Farmer_id must be set before the request starts, because the
			// task sends Farmer_id and description() reads every list at selectedPosition.
			selectedPosition = position;
			Farmer_id=listfarmer_id.get(position);
			isNetworkConnected();
			
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate.
		dbCls.close();
	}

	/**
	 * AsyncTask for loading the saved farmer reports from the local database
	 * 
	 */
	class GetDistInfo extends AsyncTask<String, String, String> {

		/**
		 * The spinner cannot be cancelled, and both doInBackground and onPostExecute dismiss it.
		 */
		@Override
		public void onPreExecute() {

			progressDialog = new ProgressDialog(Solution_ByExpert.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Columns are read by position: getColumnName(n) followed by getColumnIndex gives
				// back position n, so for example SNO comes from column 8 and the farmer id from
				// column 17.
				cur = dbCls.getFarmer_Reports();

				if (cur.getCount() > 0) {
					// The lists are created only when rows exist; with zero rows they stay null,
					// which is why onPostExecute attaches the adapter only when the count is above
					// zero.
					listSno = new ArrayList<String>();
					listSolution_No = new ArrayList<String>();
					listdate = new ArrayList<String>();
					listfarmer_name = new ArrayList<String>();
					list_crop_name = new ArrayList<String>();
					list_problem = new ArrayList<String>();
					listsolution_ANSWER = new ArrayList<String>();
					listProblem_answer = new ArrayList<String>();
					listfarmer_id = new ArrayList<String>();
					listfarmer_url = new ArrayList<String>();
					listfarmer_catg = new ArrayList<String>();				
					listfarmer_c_variety = new ArrayList<String>();
					listfarmer_crop_age = new ArrayList<String>();

					if (cur.moveToFirst()) {
						do {

							// SNO is a field, so after the loop it holds the value from the last
							// row.
							SNO = cur.getString(cur.getColumnIndex(cur
									.getColumnName(8)));

							String expert_answer = cur.getString(cur.getColumnIndex(cur
									.getColumnName(10)));

							String Date = cur.getString(cur.getColumnIndex(cur
									.getColumnName(7)));

							String Farmer_name = cur.getString(cur
									.getColumnIndex(cur.getColumnName(0)));

							String crop_id = cur.getString(cur.getColumnIndex(cur
									.getColumnName(2)));

							String problem = cur.getString(cur.getColumnIndex(cur
									.getColumnName(3)));
							String Farmer_id_db = cur.getString(cur.getColumnIndex(cur
									.getColumnName(17)));
																
							String farmer_url = cur.getString(cur.getColumnIndex(cur
									.getColumnName(18)));
							
							String category_name = cur.getString(cur.getColumnIndex(cur
									.getColumnName(16)));

							String Crop_variety = cur.getString(cur.getColumnIndex(cur
									.getColumnName(23)));
							
							String crop_age = cur.getString(cur.getColumnIndex(cur
									.getColumnName(24)));
							
							/**
							 * Getting Images from Database
							 */

							img = cur.getBlob(cur.getColumnIndex("farmer_photo1"));
							img_expert = cur.getBlob(cur.getColumnIndex("farmer_photo2"));
							img_Three = cur.getBlob(cur.getColumnIndex("farmer_photo3"));
														
							//adding First byte array to bitmap array list
							bmp = BitmapFactory.decodeByteArray(img, 0, img.length);
							// Each decoded bitmap is added even when decoding yields null, so
							// entry i of each bitmap list still matches row i.
							bitmapArray.add(bmp);
							//adding second byte array to bitmap array list
							bmp_expert=BitmapFactory.decodeByteArray(img_expert, 0, img_expert.length);
							bitmapArraytwo.add(bmp_expert);
							//adding third byte array to bitmap array list
							bmp_three=BitmapFactory.decodeByteArray(img_Three, 0, img_Three.length);
							bitmapArraythree.add(bmp_three);

							// A report without a crop, or whose crop matches no crop row, shows a
							// blank crop name.
							if (crop_id == null || crop_id.equalsIgnoreCase("0")) {
								crop_name = " ";
							} else {
								crop_name = " ";
								// When the lookup returns several crop rows, the last one supplies
								// the name from its column 4; when it returns none, the name stays
								// " ". A crop_id of "0" or null never reaches this lookup.
								cur_new = dbCls.getCropname(crop_id);
								if (cur_new.getCount() > 0) {
									cur_new.moveToLast();
									crop_name = cur_new.getString(cur_new
											.getColumnIndex(cur_new.getColumnName(4)));
								}
								cur_new.close();
							}

							list_crop_name.add(crop_name);

							listSno.add(SNO);
							listsolution_ANSWER.add(expert_answer);

							listdate.add(Date);
							listfarmer_name.add(Farmer_name);
							listfarmer_catg.add(category_name);

							list_problem.add(problem);
							listfarmer_id.add(Farmer_id_db);
							listfarmer_url.add(farmer_url);
							listfarmer_c_variety.add(Crop_variety);
							listfarmer_crop_age.add(crop_age);

						} while (cur.moveToNext());
					}
				} else {
					// A toast is shown from the UI thread, not from this background thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "not data matched",
									300).show();
						}
					});
				}
				cur.close();

			} catch (Exception ex) {
				ex.toString();

			}
			progressDialog.dismiss();

			return null;
		}

		@Override
		public void onPostExecute(String result) {

			progressDialog.dismiss();

			try {

				// If the query failed before cur was assigned, cur is still null here, and the
				// NullPointerException becomes the No records found toast.
				if (cur.getCount() > 0) {
					myadpter = new Myadpter(Solution_ByExpert.this);

					lsView.setAdapter(myadpter);
					myadpter.notifyDataSetChanged();
				}

			} catch (NullPointerException np) {
				Toast.makeText(Solution_ByExpert.this,
						"No records found...", Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Backed directly by the activity's lists: getCount is the size of listSno, and getItem and
	 * getItemId both return the position itself.
	 */
	public class Myadpter extends BaseAdapter {
		private Context context;

		public Myadpter(Context c) {
			context = c;
		}

		public int getCount() {
			return listSno.size();
		}

		public Object getItem(int position) {

			return position;

		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call; convertView is not reused.
			View myview = getLayoutInflater().inflate(R.layout.list_row, null);

			TextView txt_list_sno = (TextView) myview.findViewById(R.id.txt_list_sno);

			TextView txt_list_soluno = (TextView) myview
					.findViewById(R.id.txt_list_solution_no);

			TextView txt_list_date = (TextView) myview.findViewById(R.id.txt_list_date);

			TextView txt_list_farmername = (TextView) myview
					.findViewById(R.id.txt_list_farmer_anme);

			TextView txt_list_problem = (TextView) myview
					.findViewById(R.id.txt_list_problem);

			TextView txt_list_solution = (TextView) myview
					.findViewById(R.id.txt_list_solution_one);

			ImageView txt_list_problem_file = (ImageView) myview
					.findViewById(R.id.txt_list_Problem_file);

			TextView txt_list_solution_file = (TextView) myview
					.findViewById(R.id.txt_list_solution_file);
			
			TextView txt_answer_new = (TextView) myview
					.findViewById(R.id.txt_list_solutio_anser);
						
			// The row's views are filled from other lists than their ids suggest: the sno view
			// shows the category, the solution-number view the farmer id, the problem view the
			// crop name and the solution view the problem text.
			txt_list_sno.setText(listfarmer_catg.get(position));
			txt_list_soluno.setText(listfarmer_id.get(position));
			txt_list_date.setText(listdate.get(position));
			txt_list_problem.setText(list_crop_name.get(position));
			txt_list_solution.setText(list_problem.get(position));
			txt_list_farmername.setText(listfarmer_name.get(position));
			txt_list_problem_file.setImageBitmap(bitmapArray.get(position));
			txt_list_solution_file.setText(listfarmer_url.get(position));
			txt_answer_new.setText(listsolution_ANSWER.get(position));

			return myview;
		}

		@Override
		public void notifyDataSetChanged() {

			super.notifyDataSetChanged();

		}

	}
	/**
	 * Sends Farmer_id to the getansw operation, then stores and shows the answer that comes back.
	 * It must be started only after onItemClick has set Farmer_id and selectedPosition.
	 */
	class UploadForApproveInfo extends AsyncTask<String, String, String> {

		@Override
		public void onPreExecute() {

			progressDialog = new ProgressDialog(Solution_ByExpert.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		
		@Override
		protected String doInBackground(String... arg0) {
			try {

				// The SOAP action is the namespace and the operation name joined by "/".
				SOAP_ACTION = WSDL_TARGET_NAMESPACE + "/" + "getansw";

				OPERATION_NAME = "getansw";

				request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

				request.addProperty("id", Farmer_id);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Switches ksoap2 to the .NET style of encoding the request.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						SOAP_ADDRESS);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				// bodyIn is the response body; each of its properties is cast to SoapObject and
				// treated as one result row.
				resultas = (SoapObject) envelope.bodyIn;

				if (resultas.getPropertyCount() > 0) {
					// Initializing the list
					motherDataList = new ArrayList<SoapObject>();

					for (int i = 0; i < resultas.getPropertyCount(); i++) {
						// Getting all the data from the rows of the table of
						// the web service
						SoapObject object = (SoapObject) resultas.getProperty(i);
						// Adding the data to the motherdatalist
						motherDataList.add(object);
					}
				}
			} catch (Exception ex) {
				ex.toString();
			}

			progressDialog.dismiss();
			return null;

		}

		@Override
		public void onPostExecute(String result) {

			progressDialog.dismiss();

			try {

				// Each row starts from "Not Updated" for both fields; a missing property or the
				// literal text anyType{} keeps that value, and any other value is trimmed, so "
				// Use urea " becomes "Use urea".
				if (resultas.getPropertyCount() > 0 && motherDataList != null) {
					for (int i = 0; i < motherDataList.size(); i++) {
						answer = "Not Updated";
						if (motherDataList.get(i).getProperty("answer") != null) {
							answer = motherDataList.get(i)
									.getProperty("answer").toString().trim();
							if(answer.equalsIgnoreCase("anyType{}"))
							{
								answer = "Not Updated";
							}else{
								answer = motherDataList.get(i)
										.getProperty("answer").toString().trim();	
							}
						}
						answervdpth = "Not Updated";
						if (motherDataList.get(i).getProperty("answervdpth") != null) {
							answervdpth = motherDataList.get(i)
									.getProperty("answervdpth").toString().trim();
							if(answervdpth.equalsIgnoreCase("anyType{}"))
							{
								answervdpth = "Not Updated";
							}else{
								answervdpth = motherDataList.get(i)
										.getProperty("answervdpth").toString().trim();	
							}
						}
						
						
						// Each row is saved against the same Farmer_id and redraws the detail
						// screen, so with several rows the last row's values end up shown. If
						// resultas is null because the call failed, the NullPointerException below
						// ends this method without any change.
						Updateurl = dbCls.updateurl(Farmer_id, answervdpth,answer);
						
						description();
					}
				}

			} catch (NullPointerException np) {

			}

		}
	}

}
