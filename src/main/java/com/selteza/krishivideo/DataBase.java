/*
 * Wraps the app's SQLite file KrishiDB, which holds a login table, a farmer problem report table,
 * and crop, state and district master tables. onCreate creates no tables, so every query relies on
 * tables already present in the file. openDB must run before any query or update, because each one
 * goes through the handle it caches in sqliteDBInstance. Query methods return open Cursors that
 * the caller must close. Update methods return true when at least one row changed, and the insert
 * returns the new row id.
 */
package com.selteza.krishivideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBase extends SQLiteOpenHelper {
	/**
	 * Version passed to the helper; onUpgrade runs only when this number is higher than the
	 * version stored in the file.
	 */
	private static final int dbversion = 1;

	private static final String DBname = "KrishiDB";

	private static final String KRISHILogin = "krishi_login"; // Krishi_Login
															// Table
	private static final String StateMaster_Table = "state_mast";
	private static final String Farmer_Crop_master = "Crop_master";
	private static final String Farmer_Problem_reporting_TABLE = "farmer_problem_reporting";
	private static final String dist_mst_Table = "dist_mst";
	private static final String KRISHI_EXPERT = "expert_solution";

	/**
	 * Null until openDB runs, then reused by every query and update. closeDB closes the handle but
	 * leaves the reference set.
	 */
	private SQLiteDatabase sqliteDBInstance = null;

	private static final String login_COL00_LoginUsername = "username";

	private static final String login_COL01_Loginpassword = "password";

	private static final String DB_COL_0_PROBLEM_REPORTING_Farmer_Name = "farmer_name";
	private static final String DB_COL_1_PROBLEM_REPORTING_Farmer_MOBILE = "farmer_mobile";
	private static final String DB_COL_2_PROBLEM_REPORTING_Farmer_CROP_NAME = "crop_name";
	private static final String DB_COL_3_PROBLEM_REPORTING_Farmer_PROBLEM = "farmer_problem";
	private static final String DB_COL_4_PROBLEM_REPORTING_Farmer__PHOTOONE = "farmer_photo1";
	private static final String DB_COL_5_PROBLEM_REPORTING_Farmer_PHOTOTWO = "farmer_photo2";
	private static final String DB_COL_6_PROBLEM_REPORTING_Farmer_PHOTOTHree = "farmer_photo3";
	private static final String DB_COL_7_PROBLEM_REPORTING_Farmer_system_date = "date";
	private static final String DB_COL_8_PROBLEM_REPORTING_Farmer_Tabid = "tab_id";
	private static final String DB_COL_9_PROBLEM_REPORTING_Expert_Solution_no = "solution_no";
	private static final String DB_COL_10_PROBLEM_REPORTING_Expert_Expert_answer = "Expert_answer";
	private static final String DB_COL_11_PROBLEM_REPORTING_Expert_Photo_one = "Expert_photo_one";
	private static final String DB_COL_12_PROBLEM_REPORTING_Expert_Photo_Two = "Expert_photo_two";
	private static final String DB_COL_13_PROBLEM_REPORTING_Expert_photo_three = "Extert_photo_three";
	private static final String DB_COL_14_PROBLEM_REPORTING_FLAG = "flag";
	private static final String DB_COL_15_PROBLEM_REPORTING_Video = "video_path";
	private static final String DB_COL_16_PROBLEM_REPORTING_Categories = "catg_name";
	private static final String DB_COL_17_PROBLEM_REPORTING_farmerid = "farmer_id";
	private static final String DB_COL_18_PROBLEM_REPORTING_solution_url = "solution_url";
	private static final String DB_COL_19_PROBLEM_REPORTING_State_id = "stateid";
	private static final String DB_COL_20_PROBLEM_REPORTING_Category_CODE = "catg_code";
	private static final String DB_COL_21_PROBLEM_REPORTING_dist_code = "dist_code";
	private static final String DB_COL_22_PROBLEM_REPORTING_block_name = "block_name";
	private static final String DB_COL_23_PROBLEM_REPORTING_crop_variety = "crop_variety";
	private static final String DB_COL_24_PROBLEM_REPORTING_crop_age = "crop_age";

	private static final String DB_COL_0_dist_state_code = "statecode";

	private static final String DB_COL_1_dist_code = "dist_code";

	private static final String DB_COL_1_dist_name = "dist_name";
	private static final String DB_COL_1_state_name = "statename";

	private static final String DB_COL_0_sttae_id = "statename";

	private static final String DB_COL_0_Farmer_Crop_masterr_Crop_id = "cropid";
	private static final String DB_COL_1_Farmer_Crop_master_cropcatg = "cropcatg";
	private static final String DB_COL_2_Farmer_Crop_masterr_SUBCATGNO = "subcatgno";
	private static final String DB_COL_3_Farmer_Crop_masterr_SUBCATG = "subcatg";
	private static final String DB_COL_4_Farmer_Crop_masterr_Crop_name = "cropname";

	private static final String EXPERT_COL0_SNO = "sno";
	private static final String EXPERT_COL1_PROB_NO = "problem_no";
	private static final String EXPERT_COL2_DATE = "sno";
	private static final String EXPERT_COL3_NAME = "sno";
	private static final String EXPERT_COL4_PROB = "sno";
	private static final String EXPERT_COL5_SOLUTION = "sno";

	public DataBase(Context context) {
		super(context, DBname, null, dbversion);

	}

	public void openDB() throws SQLException {
		// an already open instance has its stored logins cleared
		if (sqliteDBInstance != null) {
			sqliteDBInstance.delete(KRISHILogin, null, null);
		}
		// The field is null only on the first call, so a later call reuses the cached handle
		// instead of opening a new one.
		if (sqliteDBInstance == null) {
			sqliteDBInstance = getWritableDatabase();
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only the login table is dropped; the other tables are left in place, and onCreate adds
		// nothing back.
		db.execSQL("DROP TABLE IF EXISTS krishi_login");
		onCreate(db);

	}

	public void closeDB() {
		if (sqliteDBInstance != null && sqliteDBInstance.isOpen()) {
			sqliteDBInstance.close();
		}
	}

	/**
	 * Matches the username through a bound argument. String.valueOf turns a null name into the
	 * text "null", so that case matches only a stored username spelled that way.
	 */
	public Cursor getexpertlogin(String username) {
		Cursor cur = sqliteDBInstance.query(KRISHILogin, null, "username=?",
				new String[] { String.valueOf(username) }, null, null, null);
		return cur;
	}

	/**
	 * Returns every login row with all its columns; LoadingScrn reads only the count, to tell
	 * whether the file holds data.
	 */
	public Cursor getlogin() {
		Cursor cur = sqliteDBInstance.query(KRISHILogin, null, null, null,
				null, null, null);
		return cur;
	}

	/**
	 * Returns true when at least one row changed. The stored password is replaced without checking
	 * the old one.
	 */
	public boolean updteLogin(String username, String edt_new_pwd) {
		ContentValues v = new ContentValues();
		v.put(login_COL01_Loginpassword, edt_new_pwd);
		return sqliteDBInstance.update(KRISHILogin, v,
				"username=?", new String[] { String.valueOf(username) }) > 0;
	}

	/**
	 * Stores one report row, but the parameters are not in column order. farmer_problem_str fills
	 * farmer_problem and farmer_crop_str fills crop_name. tabid_one goes to solution_no, im (a
	 * String) goes to Expert_photo_one, and categoryname goes to catg_code while catg_str goes to
	 * catg_name. Expert_photo_two and Extert_photo_three are not set, so they take the column
	 * default. Returns the new row id, or -1 when the insert fails.
	 */
	public long insertFarmer_Problem_Reporting(String framer_name_str,
			String farmer_mobile_str, String farmer_problem_str,
			String farmer_crop_str, byte[] imgone, byte[] imgtwo,
			byte[] imgthree, String syatem_date, String tabid,
			String expert_answ, String tabid_one, String im, String flag_str,
			String Video_Path, String catg_str, String farmer_id,
			String url_string, String sttae_id, String categoryname,
			String dist_id_str, String Block_Name_str,String Crop_variety_str,String Crop_age_str) {
		ContentValues cv = new ContentValues();

		cv.put(DB_COL_0_PROBLEM_REPORTING_Farmer_Name, framer_name_str);
		cv.put(DB_COL_1_PROBLEM_REPORTING_Farmer_MOBILE, farmer_mobile_str);
		cv.put(DB_COL_3_PROBLEM_REPORTING_Farmer_PROBLEM, farmer_problem_str);
		cv.put(DB_COL_2_PROBLEM_REPORTING_Farmer_CROP_NAME, farmer_crop_str);
		cv.put(DB_COL_4_PROBLEM_REPORTING_Farmer__PHOTOONE, imgone);
		cv.put(DB_COL_5_PROBLEM_REPORTING_Farmer_PHOTOTWO, imgtwo);
		cv.put(DB_COL_6_PROBLEM_REPORTING_Farmer_PHOTOTHree, imgthree);
		cv.put(DB_COL_7_PROBLEM_REPORTING_Farmer_system_date, syatem_date);
		cv.put(DB_COL_8_PROBLEM_REPORTING_Farmer_Tabid, tabid);
		cv.put(DB_COL_9_PROBLEM_REPORTING_Expert_Solution_no, tabid_one);
		cv.put(DB_COL_10_PROBLEM_REPORTING_Expert_Expert_answer, expert_answ);
		cv.put(DB_COL_11_PROBLEM_REPORTING_Expert_Photo_one, im);
		cv.put(DB_COL_14_PROBLEM_REPORTING_FLAG, flag_str);
		cv.put(DB_COL_15_PROBLEM_REPORTING_Video, Video_Path);
		cv.put(DB_COL_16_PROBLEM_REPORTING_Categories, catg_str);
		cv.put(DB_COL_17_PROBLEM_REPORTING_farmerid, farmer_id);
		cv.put(DB_COL_18_PROBLEM_REPORTING_solution_url, url_string);
		cv.put(DB_COL_19_PROBLEM_REPORTING_State_id, sttae_id);
		cv.put(DB_COL_20_PROBLEM_REPORTING_Category_CODE, categoryname);
		cv.put(DB_COL_21_PROBLEM_REPORTING_dist_code, dist_id_str);
		cv.put(DB_COL_22_PROBLEM_REPORTING_block_name, Block_Name_str);
		cv.put(DB_COL_23_PROBLEM_REPORTING_crop_variety, Crop_variety_str);
		cv.put(DB_COL_24_PROBLEM_REPORTING_crop_age, Crop_age_str);

		return sqliteDBInstance.insert(Farmer_Problem_reporting_TABLE, null, cv);
	}

	/**
	 * Returns every report row with all columns, in no set order.
	 */
	public Cursor getAllProblem_Farmer() {
		Cursor cur = sqliteDBInstance.query(Farmer_Problem_reporting_TABLE,
				null, null, null, null, null, null);
		return cur;
	}

	/**
	 * Same lookup as getexpertlogin: all login columns for one username.
	 */
	public Cursor getOld_pwd_Farmer(String Selected_Username) {
		Cursor cur = sqliteDBInstance.query(KRISHILogin, null, "username=?",
				new String[] { String.valueOf(Selected_Username) }, null, null, null);
		return cur;
	}

	/**
	 * Returns every report row, unfiltered and unordered, the same as getAllProblem_Farmer.
	 */
	public Cursor getFarmer_Reports() {
		Cursor cur = sqliteDBInstance.query(Farmer_Problem_reporting_TABLE,
				null, null, null, null, null, null);
		return cur;
	}

	/**
	 * Checks an old password by requiring both the password and the username to match; a count
	 * above zero means the pair is stored.
	 */
	public Cursor getOld_pwd_Farmer(String old_pwd_str, String username) {
		Cursor cur = sqliteDBInstance.query(KRISHILogin, null,
				"password=? AND username=?", new String[] {
						String.valueOf(old_pwd_str), String.valueOf(username) },
				null, null, null);
		return cur;
	}

	/**
	 * Returns the report rows with this tab_id, the same key most update methods below use.
	 */
	public Cursor getUserdetails(String tab_id) {
		Cursor cur = sqliteDBInstance.query(Farmer_Problem_reporting_TABLE,
				null, "tab_id=?", new String[] { String.valueOf(tab_id) },
				null, null, null);
		return cur;
	}

	/**
	 * Overwrites the expert answer and all three expert photo blobs on rows with this tab_id. A
	 * null array stores SQL NULL, which clears that photo.
	 */
	public boolean updateFarmerReporting(String selected_tabid,
			String expet_answer, byte[] bytes, byte[] bytes2, byte[] bytes3) {

		ContentValues v = new ContentValues();
		v.put(DB_COL_10_PROBLEM_REPORTING_Expert_Expert_answer, expet_answer);
		v.put(DB_COL_11_PROBLEM_REPORTING_Expert_Photo_one, bytes);

		v.put(DB_COL_12_PROBLEM_REPORTING_Expert_Photo_Two, bytes2);
		v.put(DB_COL_13_PROBLEM_REPORTING_Expert_photo_three, bytes3);
		return sqliteDBInstance.update(Farmer_Problem_reporting_TABLE, v,
				"tab_id=?", new String[] { String.valueOf(selected_tabid) }) > 0;

	}

	/**
	 * Writes whatever value is passed into flag on rows with this tab_id. getUploadRecords then
	 * selects rows by that value.
	 */
	public boolean removeFlag(String tab_id, String flag) {
		ContentValues v = new ContentValues();
		v.put(DB_COL_14_PROBLEM_REPORTING_FLAG, flag);
		return sqliteDBInstance.update(Farmer_Problem_reporting_TABLE, v,
				"tab_id=?", new String[] { String.valueOf(tab_id) }) > 0;

	}

	/**
	 * Selects report rows whose flag equals the given text exactly, in no set order.
	 */
	public Cursor getUploadRecords(String flag_id) {
		Cursor cur = sqliteDBInstance.query(Farmer_Problem_reporting_TABLE,
				null, "flag=?", new String[] { String.valueOf(flag_id) }, null,
				null, null);
		return cur;
	}

	/**
	 * Same tab_id lookup as getUserdetails.
	 */
	public Cursor getUploadSingleRecord(String listSNO) {
		Cursor cur = sqliteDBInstance.query(Farmer_Problem_reporting_TABLE,
				null, "tab_id=?", new String[] { String.valueOf(listSNO) }, null,
				null, null);
		return cur;
	}

	/**
	 * Sets farmer_id and flag in a single update, so both change together on rows with this
	 * tab_id.
	 */
	public boolean updateMIDno(String tabid, String farmerid, String flag) {
		ContentValues v = new ContentValues();
		v.put(DB_COL_17_PROBLEM_REPORTING_farmerid, farmerid);
		v.put(DB_COL_14_PROBLEM_REPORTING_FLAG, flag);
		return sqliteDBInstance.update(Farmer_Problem_reporting_TABLE, v,
				"tab_id=?", new String[] { String.valueOf(tabid) }) > 0;

	}

	/**
	 * Keyed on farmer_id rather than tab_id, so every report with that farmer id gets the same URL
	 * and answer. With three rows for one id, all three change and the result is true.
	 */
	public boolean updateurl(String farmer_id, String url, String ans_str) {
		ContentValues v = new ContentValues();
		v.put(DB_COL_18_PROBLEM_REPORTING_solution_url, url);
		v.put(DB_COL_10_PROBLEM_REPORTING_Expert_Expert_answer, ans_str);
		return sqliteDBInstance.update(Farmer_Problem_reporting_TABLE, v,
				"farmer_id=?", new String[] { String.valueOf(farmer_id) }) > 0;
	}

	/**
	 * Reads the state table, not districts, ordered by statename ignoring case; the trailing null
	 * is the row limit.
	 */
	public Cursor getSelectedDistrict_Data() {
		Cursor cur = sqliteDBInstance.query(StateMaster_Table, null, null,
				null, null, null, DB_COL_1_state_name + " COLLATE NOCASE ASC",
				null);
		return cur;
	}

	/**
	 * Groups on cropcatg, giving one row per category sorted by category. The other columns in
	 * each row come from one arbitrary member of its group, as SQLite allows for bare columns.
	 */
	public Cursor getSelectedCategory_Data() {
		Cursor cur = sqliteDBInstance.query(Farmer_Crop_master, null, null,
				null, DB_COL_1_Farmer_Crop_master_cropcatg, null,
				DB_COL_1_Farmer_Crop_master_cropcatg, null);
		return cur;
	}

	/**
	 * Returns the crops of one category, sorted by name ignoring case, so "apple" comes before
	 * "Banana".
	 */
	public Cursor getSelecteCropData(String select_Category_code) {
		Cursor cur = sqliteDBInstance.query(Farmer_Crop_master, null,
				DB_COL_1_Farmer_Crop_master_cropcatg + "=?",
				new String[] { String.valueOf(select_Category_code) }, null, null,
				DB_COL_4_Farmer_Crop_masterr_Crop_name + " COLLATE NOCASE ASC");
		return cur;
	}

	/**
	 * Filters the crop master on a tab_id column, unlike getCropname, which uses cropid.
	 */
	public Cursor getSelected_Cropname(String tab_id) {

		Cursor cur = sqliteDBInstance.query(Farmer_Crop_master, null, "tab_id"
				+ "=?", new String[] { String.valueOf(tab_id) }, null, null, null);
		return cur;
	}

	/**
	 * Returns the crop rows whose cropid equals the argument.
	 */
	public Cursor getCropname(String crop_id) {

		Cursor cur = sqliteDBInstance.query(Farmer_Crop_master, null,
				DB_COL_0_Farmer_Crop_masterr_Crop_id + "=?",
				new String[] { String.valueOf(crop_id) }, null, null, null);
		return cur;
	}

	/**
	 * Returns all crops sorted by name ignoring case.
	 */
	public Cursor getCropData() {
		Cursor cur = sqliteDBInstance.query(Farmer_Crop_master, null, null,
				null, null, null, DB_COL_4_Farmer_Crop_masterr_Crop_name
						+ " COLLATE NOCASE ASC", null);
		return cur;
	}

	/**
	 * Sorted by statename with SQLite's default binary collation, so case matters: "Bihar" sorts
	 * before "assam". This differs from the NOCASE order in getSelectedDistrict_Data.
	 */
	public Cursor getState_Details() {
		Cursor cur = sqliteDBInstance.query(StateMaster_Table, null, null,
				null, null, null, DB_COL_1_state_name);
		return cur;

	}

	/**
	 * Returns districts whose statecode equals state_id, grouped on dist_code so each code appears
	 * once, ordered by dist_name.
	 */
	public Cursor getDistrict_Details(String state_id) {
		Cursor cur = sqliteDBInstance.query(dist_mst_Table, null,
				DB_COL_0_dist_state_code + "=?",
				new String[] { String.valueOf(state_id) },
				DB_COL_1_dist_code, null, DB_COL_1_dist_name);
		// Logs the requested state id after the query has run; the cursor is returned as is.
		Log.i("state_id", state_id);
		return cur;
	}
}
