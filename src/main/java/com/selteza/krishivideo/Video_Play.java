/*
 * Shows a single screen that parses the string extra into a URI, hands it to the layout's
 * VideoView and starts playback as soon as the activity is created.
 */
package com.selteza.krishivideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the answer video whose URL Solution_ByExpert passes in the extra "result".
 */
public class Video_Play extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
		VideoView videoView = (VideoView) findViewById(R.id.videoView1);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("result")));
		videoView.start();
	}
}
