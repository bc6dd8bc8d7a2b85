/*
 * Lets the user attach a looping background video to one contact, keyed by the contact's number
 * with every non-digit removed. On create it searches the folder named after the app on external
 * storage for a file whose name contains those digits, and shows that video paused behind a play
 * button. Until a video has been picked, the two buttons open the gallery picker or ThemesActivity
 * for a result. onActivityResult then sets Mode to 1 and records view_video and extension, and
 * after that the same buttons preview the choice or save it with saveVideo. An interstitial ad is
 * requested on create and shown as soon as it loads.
 */
package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.util.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixretro.videocallerid.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetVideoActivity extends Activity implements View.OnClickListener {

	InterstitialAd mInterstitialAd;
	AdRequest.Builder adRequestBuilder;

	private static final int SELECT_FILE = 1; // Video from Gallery
	private static final int REQUEST_CODE = 2; // Video from our theme

	TextView txt_contact_name;
	ImageView btn_your_video, btn_our_video, btn_play;
	VideoView videoview_set;

	int Mode = 0; // 0 until a video has been picked (gallery or theme), then 1
	String contact_name, contact_num;
	Bundle bundle;

	/**
	 * view_video holds the URI string currently shown, and videopath holds the last theme URI;
	 * saveVideo compares the two to tell a theme pick from a gallery pick.
	 */
	String file_exist, view_video, videopath;
	/**
	 * video_index is the position of the chosen theme in Constant.video, as returned by
	 * ThemesActivity.
	 */
	int index, video_index;
	/**
	 * path is filled in onCreate with the android.resource prefix for this package, so a theme's
	 * resource entry can be appended to form a playable URI.
	 */
	String extension, path = "";
	Uri selectedImageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_video);

		// The extras must carry "contactname" and "contactno", because contact_num is used without
		// a null check below.
		bundle = getIntent().getExtras();
		contact_name = bundle.getString("contactname");
		contact_num = bundle.getString("contactno");

		txt_contact_name = findViewById(R.id.Contact_name);
		btn_play = findViewById(R.id.btn_play);

		btn_your_video = findViewById(R.id.your_video);
		btn_our_video = findViewById(R.id.our_video);

		btn_your_video.setOnClickListener(this);
		btn_our_video.setOnClickListener(this);

		videoview_set = findViewById(R.id.videoview_set_contact_background);

		txt_contact_name.setText(contact_name);

		MediaController mc = new MediaController(this);
		mc.setAnchorView(videoview_set);
		mc.setMediaPlayer(videoview_set);
		mc.setVisibility(View.GONE);
		videoview_set.setMediaController(mc);
		videoview_set.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Looping is enabled each time a source is prepared, so every video set on this
				// view repeats.
				mp.setLooping(true);
			}
		});

		path = "android.resource://" + getPackageName() + "/";

		String root = Environment.getExternalStorageDirectory().toString();
		String folder = getString(R.string.app_name);
		// For example, "+1 (555) 010-2345" becomes "15550102345".
		String video_name = contact_num.replaceAll("[^0-9]", ""); // contact
																	// number ->
																	// video
																	// name

		File myDir = new File(root + "/" + folder + "/");

		// The folder is created here so that it exists before listFiles is called and before a
		// later save.
		if (!myDir.exists())
			myDir.mkdirs();

		File[] fileList = myDir.listFiles();
		for (File file : fileList) {
			if (file.isFile()) {
				file_exist = file.getName();
				// This is a substring match, so the digits "123" would also match a file named
				// "91234.mp4". The loop breaks on the first match.
				if (file_exist.contains(video_name)) {
					btn_play.setVisibility(View.VISIBLE);
					videoview_set
							.setVideoURI(Uri.parse(myDir + "/"+ file_exist));
					view_video = Uri.parse(myDir + "/" + file_exist).toString();
					// Seeking to 100 ms puts a frame on screen without starting playback; playback
					// starts only when btn_play is pressed.
					videoview_set.seekTo(100);
					
					btn_play.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							videoview_set.start();
							btn_play.setVisibility(View.GONE);
						}
					});
					break;
				}
			}
		}

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		adRequestBuilder = new AdRequest.Builder();
		mInterstitialAd.loadAd(adRequestBuilder.build());
		// The listener is attached after loadAd has been called, so that onAdLoaded shows the ad
		// immediately.
		mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					mInterstitialAd.show();
				}
				
				@Override
				public void onAdClosed() {
				}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.your_video:

			if (Mode == 0) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(
						Intent.createChooser(intent, "Select File"),
						SELECT_FILE);
			} else {
				// In Mode 1 this button opens PreviewActivity with the chosen URI and also resets
				// the inline view to paused, with the play button visible.
				Intent intent = new Intent(SetVideoActivity.this,
						PreviewActivity.class);
				intent.putExtra("videouri", view_video);
				startActivity(intent);
				btn_play.setVisibility(View.VISIBLE);
				videoview_set.setVideoURI(Uri.parse(view_video));
				videoview_set.seekTo(100);
				btn_play.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						videoview_set.start();
						btn_play.setVisibility(View.GONE);
					}
				});
			}

			break;

		case R.id.our_video:

			if (Mode == 0) {
				Intent intent = new Intent(SetVideoActivity.this,
						ThemesActivity.class);
				intent.putExtra("default", "particular");
				startActivityForResult(intent, REQUEST_CODE);
			} else {

				// The saved name is the number's digits plus the extension recorded in
				// onActivityResult, for example "15550102345.mp4".
				String video_name = contact_num.replaceAll("[^0-9]", ""); // contact
																			// number
																			// ->
																			// video
																			// name
				saveVideo(video_name + "." + extension);
				// The activity closes right after the copy, whether or not the copy succeeded,
				// because saveVideo only logs failures.
				finish();
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves Mode and the current video unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_FILE) {
				selectedImageUri = data.getData();
				String tempPath = getPath(selectedImageUri, SetVideoActivity.this);
				// With no file path the video can't be copied, so the pick is left out.
				if (tempPath == null)
					return;
				// The extension is the text after the last dot of the file name, so
				// "/DCIM/clip.final.mp4" gives "mp4". A name with no dot yields the whole name.
				String[] filenameArray = tempPath.substring(tempPath
						.lastIndexOf("/") + 1).split("\\.");
				extension = filenameArray[filenameArray.length - 1];

				Mode = 1;
				btn_play.setVisibility(View.VISIBLE);
				videoview_set.setVideoURI(selectedImageUri);
				view_video = selectedImageUri.toString();
				videoview_set.seekTo(100);
				// The button images are swapped so that they now read as set and preview, matching
				// the Mode 1 branches in onClick.
				btn_our_video.setImageResource(R.drawable.set_video_selector);
				btn_your_video.setImageResource(R.drawable.preview_selector);
				btn_play.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						videoview_set.start();
						btn_play.setVisibility(View.GONE);
					}
				});

			} else if (requestCode == REQUEST_CODE) {  //here image changes only we can save in sd card via saveVideo() method

				video_index = data.getIntExtra("video_index",
						Constant.video[0]);
				// Appending the resource entry to the android.resource prefix gives a playable
				// URI. saveVideo later recognises this exact string through videopath.
				videopath = path + Constant.video[video_index];
				extension = "mp4";
				Mode = 1;
				btn_play.setVisibility(View.VISIBLE);
				videoview_set.setVideoURI(Uri.parse(videopath));
				view_video = videopath;
				videoview_set.seekTo(100);
				btn_our_video.setImageResource(R.drawable.set_video_selector);
				btn_your_video.setImageResource(R.drawable.preview_selector);
				btn_play.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						videoview_set.start();
						btn_play.setVisibility(View.GONE);
					}
				});
			}

		}
	}

	/**
	 * Resolves a content URI to a file path by querying its DATA column and reading that column
	 * from the first row. It is used both to read a gallery pick's extension and to find the
	 * source file when saving.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = activity
				.managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	public void saveVideo(String filename) {
		File myDir = getBasePath();

		File target_file = new File(myDir, filename); // target file to save in sdcard
		byte[] buff = new byte[32768];

		// When view_video equals the theme URI, the bytes are read from the raw resource;
		// otherwise a file path is resolved from view_video.
		if (view_video.equals(videopath)) {
			InputStream in = getResources().openRawResource(
					Constant.video[video_index]);
			try {
				OutputStream out = new FileOutputStream(target_file);

				// Transfer bytes from in to out
				byte[] buffer = new byte[128 * 1024]; // 128Kb
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.flush();
				out.close();
				// Returning here means the gallery branch is never reached after a successful
				// theme copy.
				return;
			} catch (Exception e) {
				Log.e("Ex", "ERROR: " + e.toString());
			}
		} else {
			// This branch relies on view_video being a content URI that getPath can resolve to a
			// file path.
			File source_file = new File(getPath(Uri.parse(view_video),
					SetVideoActivity.this));

			try {
				BufferedOutputStream bufEcrivain = new BufferedOutputStream(
						new FileOutputStream(target_file));
				BufferedInputStream VideoReader = new BufferedInputStream(
						new FileInputStream(source_file));

				int len = 0;
				// Copying runs in 32 KB chunks until read reports no more bytes.
				while ((len = VideoReader.read(buff)) > 0) {
					bufEcrivain.write(buff, 0, len);
				}
				bufEcrivain.flush();
				bufEcrivain.close();
				VideoReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the folder named after the app at the root of external storage, creating it if it is
	 * missing. This is the same folder that onCreate scans.
	 */
	private File getBasePath() {
		// to set base path in which the folder is to be made
		String root = Environment.getExternalStorageDirectory().toString();
		String folder = getString(R.string.app_name);
		File myDir = new File(root + "/" + folder + "/");
		myDir.mkdirs();
		return myDir;
	}
}
