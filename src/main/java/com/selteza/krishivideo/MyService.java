/*
 * Queues locally stored farmer problem reports for upload to a SOAP web service each time the
 * service is started. GetUploadData reads the pending rows on a background thread and collects
 * their serial numbers. Back on the main thread, it loads each row by serial number and starts one
 * Uploadreport_to_server task per row. That task sends the row's fields and three Base64-encoded
 * images, then writes the server's reply back into the database for that row. The database opened
 * in onCreate is shared by all tasks and closed in onDestroy.
 */
package com.selteza.krishivideo;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyService extends Service
{
	private static String SOAP_ACTION = null;
	private static String OPERATION_NAME = null;
	private static final String WSDL_TARGET_NAMESPACE = "http://vo";
	/**
	 * The host comes from the system property krishivideo.server when it is set, otherwise from
	 * the built-in default, and the WSDL path is appended to it.
	 */
	private static final String SOAP_ADDRESS =System.getProperty("krishivideo.server", "https://krishivideoadvise.gov.in") + "/services/KrushiVideo?wsdl";
	String Farmer_name,mobile,crop_name,Problem,Photo1,Photo2,Photo3,Date,SNO,SolutionNo,categories,selectedTabid;
	/**
	 * The four lists are filled in step, so index i in each refers to the same cursor row.
	 */
	ArrayList<String> listSNO,listFarmer_name,listmobile,listProblem;
	Cursor cur;	
	DataBase dbCls;
	/**
	 * These hold the boolean results of the last database update calls and are only stored.
	 */
	boolean removeFarmerFlag=false,UpdatedMid=false;
	private ProgressDialog progressDialog;
	SoapObject soapRequest;
	Object soapResult;
	@Override
	public void onCreate()
	{
		  
		dbCls = new DataBase(this);
		dbCls.openDB();
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A new task is created on every start command, because an AsyncTask instance can be
		// executed only once.
		GetUploadData Upload = new GetUploadData();
		Upload.execute();
		return super.onStartCommand(intent, flags, startId);
	}	
	@Override
	public void onDestroy()
	{
		dbCls.close();
		super.onDestroy();
	}
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	
	class GetUploadData extends AsyncTask<String, String, String> 
	{
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(MyService.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			
		}

		@Override
		protected  String doInBackground(String... params)
		{
			try
			{
				cur=dbCls.getUploadRecords("1");
				Log.i("", ""+cur);
				
				if(cur.getCount()>0)
				{
					listFarmer_name=new ArrayList<String>();
					listmobile=new ArrayList<String>();
					listProblem=new ArrayList<String>();
					listSNO=new ArrayList<String>();
					if (cur.moveToFirst()) {
		                do {
		                	// Columns are read by position; getColumnIndex(getColumnName(n))
		                	// yields n unless an earlier column has the same name. Crop, date and
		                	// category are overwritten on each row and kept only for the last row.
		                	Farmer_name=cur.getString(cur.getColumnIndex(cur.getColumnName(0)));
		                	mobile=cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
		                	crop_name=cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
		                	Problem=cur.getString(cur.getColumnIndex(cur.getColumnName(3)));
		                	Date=cur.getString(cur.getColumnIndex(cur.getColumnName(7)));
		                	SNO=cur.getString(cur.getColumnIndex(cur.getColumnName(8)));
		                	categories=cur.getString(cur.getColumnIndex(cur.getColumnName(16)));
		                	listFarmer_name.add(Farmer_name);
		                	listmobile.add(mobile);
		                	listProblem.add(Problem);
		                	listSNO.add(SNO);		                
		                } while (cur.moveToNext());
		            }
				}
				// The closed cursor still answers its count in onPostExecute.
				cur.close();
			}
			catch (Exception e)
			{
				
			}
			progressDialog.dismiss();
			return null;
		}
		
		public void onPostExecute(String params) 
		{
			progressDialog.dismiss();
			try
			{
				
				// The single-record lookup inside the loop replaces cur, so after the loop cur
				// refers to the cursor of the last serial number.
				if(cur.getCount()>0)
				{
					for(int i=0;i<listFarmer_name.size();i++)
					{
						// selectedTabid and cur must be set before the task is constructed,
						// because its field initializers copy them then. With serials "5" and "9",
						// the first task keeps the cursor and id for "5" before both fields are
						// reassigned for "9".
						selectedTabid=listSNO.get(i).toString();
				        cur=dbCls.getUploadSingleRecord(listSNO.get(i).toString());
				        cur.moveToFirst();
						Uploadreport_to_server Upload = new Uploadreport_to_server();
						Upload.execute();
					}
					
				}	
			}catch (NullPointerException e) {
			}				
		}
		
	}
	
	/**
	 * Each upload keeps the row cursor and tab id that stand when it is created, and sends and
	 * marks that row with its own category and its own reply.
	 */
	class Uploadreport_to_server extends AsyncTask<String, String, String> 
	{
		final Cursor cur = MyService.this.cur;
		final String selectedTabid = MyService.this.selectedTabid;
		/**
		 * This field shadows the service's soapResult, so concurrent uploads do not overwrite each
		 * other's replies.
		 */
		Object soapResult;
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(MyService.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			
		}

		@Override
		protected  String doInBackground(String... params)
		{
			SOAP_ACTION =WSDL_TARGET_NAMESPACE+"/krushivideo";
			OPERATION_NAME="krushivideo";
		    soapRequest = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
		
			// Column 1 is the mobile number, 0 the name, 3 the problem text, 2 the crop, 7 the
			// date, 8 the serial number, 15 the video and 16 the category. Columns 4 to 6 hold the
			// three image blobs.
			soapRequest.addProperty("rhythu_mobile",cur.getString(cur.getColumnIndex(cur.getColumnName(1))));
			soapRequest.addProperty("rhythu_name",cur.getString(cur.getColumnIndex(cur.getColumnName(0))));
			soapRequest.addProperty("rhythu_addl",cur.getString(cur.getColumnIndex(cur.getColumnName(3))));// describe problem
			soapRequest.addProperty("rhythu_panta",cur.getString(cur.getColumnIndex(cur.getColumnName(2))));
			soapRequest.addProperty("ts",cur.getString(cur.getColumnIndex(cur.getColumnName(7)))); // date
			soapRequest.addProperty("id",cur.getString(cur.getColumnIndex(cur.getColumnName(8)))); //SNO
			soapRequest.addProperty("answer","");
			soapRequest.addProperty("Contenttype","JPEG");
			soapRequest.addProperty("type","");
			soapRequest.addProperty("photo_img",Base64.encode(cur.getBlob(4)));
			soapRequest.addProperty("photo_img1",Base64.encode(cur.getBlob(5)));
			soapRequest.addProperty("photo_img2",Base64.encode(cur.getBlob(6)));
			soapRequest.addProperty("vid",cur.getString(cur.getColumnIndex(cur.getColumnName(15)))); //video
			soapRequest.addProperty("catg",cur.getString(cur.getColumnIndex(cur.getColumnName(16))));
			soapRequest.addProperty("State","2");
			// The cursor is closed once every column has been read, before the network call
			// begins.
			cur.close();
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
		
			// The dotNet flag makes ksoap2 serialize the request in the style expected by
			// .NET-style SOAP services.
			envelope.dotNet=true;
			envelope.setOutputSoapObject(soapRequest);
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
		    	httpTransport.call(SOAP_ACTION, envelope);
		    	soapResult=envelope.getResponse();
				
				
			}
			catch (Exception e)
			{
				
			}
			progressDialog.dismiss();
			return null;
		}
		
		public void onPostExecute(String params) 
		{		
			progressDialog.dismiss();
			try
			{

				// If the call threw, soapResult is still null. toString then throws a
				// NullPointerException, which is caught, and the row is left unmarked. An empty
				// reply also leaves the row untouched.
				String serverResponce=soapResult.toString();
				if(serverResponce.length()>0)
				{
					// A non-empty reply is saved against this task's own row id, and only after
					// that is the row's flag set to "0".
					UpdatedMid=dbCls.updateMIDno(selectedTabid,serverResponce,"0");
					removeFarmerFlag=dbCls.removeFlag(selectedTabid,"0");
				}
			
			}catch (NullPointerException e) {
			}			
		}
		
	}
	
	

}
