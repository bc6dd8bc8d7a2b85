/*
 * Previews one bundled video, chosen by the "video_index" extra, and lets the user save it as the
 * default or open a full preview. onCreate builds an android.resource URI from Constant.video,
 * sets it on a VideoView with a hidden controller, and turns on looping once the video is
 * prepared. An interstitial ad is shown as soon as it loads. Play starts the video and hides the
 * play button. Set stores the entry in Settings and closes the screen. Preview opens
 * PreviewActivity and resets the local video to its paused start.
 */
package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.util.Constant;
import com.app.util.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixretro.videocallerid.R;

public class SetDefaultActivity extends Activity implements View.OnClickListener {

	VideoView def_videoview;
	String videopath;
	ImageView btn_play;
	Settings setting;

	AdRequest.Builder adRequestBuilder;
	InterstitialAd mInterstitialAd;
	int video_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_default);
		setting = Settings.getInstance(this);
		def_videoview = findViewById(R.id.def_videoview_set_contact_background);
		btn_play = findViewById(R.id.def_btn_play);
		btn_play.setOnClickListener(this);
		findViewById(R.id.def_preview).setOnClickListener(this);
		findViewById(R.id.def_set_video).setOnClickListener(this);
		// getExtras must be non-null and the index must fall within Constant.video.
		video_index = getIntent().getExtras().getInt("video_index");
		// The Constant.video entry is appended as it stands after the package name.
		videopath = "android.resource://" + getPackageName() + "/" + Constant.video[video_index];

		MediaController mc = new MediaController(this);
		mc.setAnchorView(def_videoview);
		mc.setMediaPlayer(def_videoview);
		// The controller is attached but hidden, so playback starts only from the play button.
		mc.setVisibility(MediaController.GONE);
		def_videoview.setMediaController(mc);

		def_videoview.setVideoURI(Uri.parse(videopath));
		// Moves playback to 100 ms without starting it.
		def_videoview.seekTo(100);
		def_videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}

		});

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		adRequestBuilder = new AdRequest.Builder();

		mInterstitialAd.loadAd(adRequestBuilder.build());

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				mInterstitialAd.show();
			}

			public void onAdClosed() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.def_btn_play:
			def_videoview.start();
			btn_play.setVisibility(View.GONE);
			break;
		case R.id.def_set_video:
			// Saves the Constant.video entry itself, not the built URI, before closing.
			setting.setVideoId(Constant.video[video_index]);
			finish();
			break;
		case R.id.def_preview:
			intent = new Intent(SetDefaultActivity.this, PreviewActivity.class);
			intent.putExtra("videouri", videopath);
			startActivity(intent);
			btn_play.setVisibility(View.VISIBLE);
			// Setting the URI again and seeking back to 100 ms returns the local view to its
			// unstarted state, matching the play button made visible above.
			def_videoview.setVideoURI(Uri.parse(videopath));
			def_videoview.seekTo(100);
			break;
		}
	}
}
