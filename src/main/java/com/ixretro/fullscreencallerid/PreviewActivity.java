package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.ixretro.videocallerid.R;

/** Plays the video of the "videouri" extra full screen, looping. */
public class PreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);

		VideoView videoview = findViewById(R.id.preview_videoview);
		// VideoView has no looping setting of its own, so looping is set on the player once it is
		// prepared.
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});
		// Any URI string works here; ThemesTest passes an android.resource URI of a raw video.
		videoview.setVideoURI(Uri.parse(getIntent().getStringExtra("videouri")));
		videoview.start();
	}
}
