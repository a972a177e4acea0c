/*
 * Splash screen that checks the local database, then opens MainActivity after a five-second pause.
 * If reading the login table throws, it closes the helper and overwrites the KrishiDB file with
 * the bundled krishivideo.sqlite asset. A background thread waits and then launches MainActivity,
 * unless back was pressed and set stopActivity.
 */
package com.selteza.krishivideo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LoadingScrn extends Activity {

	Cursor loginCursor;
	DataBase db;
	boolean flag;
	public Thread splashTread;
	/**
	 * Milliseconds the splash thread waits before it moves on.
	 */
	protected int _splashTime = 5000;

	/**
	 * Written by onBackPressed on the main thread and read by the splash thread, so it is
	 * volatile.
	 */
	volatile boolean stopActivity = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadingscreen);
		db = new DataBase(this);
		db.openDB();
		try {
			hasLogin();
		} catch (Exception e) {
			// replace the database file with the bundled copy, once the helper has let it go
			db.close();
			String destPath = getDatabasePath("KrishiDB").getPath();
			File f = new File(destPath);
			// The file is present at this point because openDB created it. A query on a table that
			// this newly created file lacks is what throws.
			if (f.exists()) {
				Log.v("Status", "Data path is arranged");
				try {
					CopyDB(getBaseContext().getAssets().open("krishivideo.sqlite"),
							new FileOutputStream(destPath));
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		db.close();

		splashTread = new Thread() {

			@Override
			public void run() {
				try {

					synchronized (this) {
						wait(_splashTime);
					}

				} catch (InterruptedException e) {

					// An interrupt ends the wait early but still opens MainActivity.
					if (!stopActivity) {
						finish();

						Intent i = new Intent();
						i.setClass(LoadingScrn.this, MainActivity.class);
						LoadingScrn.this.startActivity(i);
						LoadingScrn.this.finish();
					}
					return;

				} catch (Throwable e) {
					// Other errors also open MainActivity first, then rethrow.
					if (!stopActivity) {
						finish();

						Intent i = new Intent();
						i.setClass(LoadingScrn.this, MainActivity.class);
						LoadingScrn.this.startActivity(i);
						LoadingScrn.this.finish();
						throw e;
					}
					return;
				}

				if (!stopActivity) {
					finish();

					Intent i = new Intent();
					i.setClass(LoadingScrn.this, MainActivity.class);
					LoadingScrn.this.startActivity(i);
					LoadingScrn.this.finish();

				}
			}
		};

		splashTread.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			flag = hasLogin();
			System.out.println("flag " + Boolean.toString(flag));

			if (!flag) {
				Toast.makeText(LoadingScrn.this, "DataBase Not Injected",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * True when the login table has at least one row; the query throws if the table is missing.
	 */
	public boolean hasLogin() {
		boolean b;
		b = false;
		loginCursor = db.getlogin();
		if (loginCursor.getCount() > 0) {
			b = true;
		}
		loginCursor.close();
		return b;
	}

	/**
	 * Closes both streams after the last chunk or a failed one, so callers hand over ownership of
	 * them.
	 */
	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		// ---copy 1K bytes at a time---
		byte[] buffer = new byte[1024];
		int length;
		try {
			// A 2500-byte asset is copied as 1024, 1024 and 452 bytes. read returns -1 at the end,
			// which ends the loop.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
		} finally {
			inputStream.close();
			outputStream.close();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		stopActivity = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
