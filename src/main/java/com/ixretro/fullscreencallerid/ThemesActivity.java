/*
 * Shows a grid of theme thumbnails, one per entry in Constant.video, taking each image from
 * Constant.video_first_frame at the same position. Tapping a thumbnail either opens
 * SetDefaultActivity with that index, when the "default" extra is "main", or returns the index to
 * the caller as a result and closes. A banner ad is loaded on create.
 */
package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.util.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixretro.videocallerid.R;

public class ThemesActivity extends Activity {

	int image_index=0;
	String def_video;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_themes);

		Bundle bundle = getIntent().getExtras();
		// "default" selects the mode: "main" opens SetDefaultActivity, while any other value, such
		// as the "particular" sent by SetVideoActivity, returns a result.
		def_video = bundle.getString("default");

		MyThemeAdapter adapter = new MyThemeAdapter(ThemesActivity.this);
		GridView grid = findViewById(R.id.grid_images_themes);
		grid.setAdapter(adapter);
		
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public class MyThemeAdapter extends BaseAdapter {

		Context context;

		public MyThemeAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count comes from Constant.video, so Constant.video_first_frame needs at least as
			// many entries for getView to find a thumbnail at every position.
			return Constant.video.length;
		}

		@Override
		public Object getItem(int position) {
			return Constant.video[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated on every call and convertView is not reused.
			View grid_view = inflater.inflate(R.layout.grid_single, null);

			ImageView imageView = grid_view.findViewById(R.id.grid_image);
			imageView.setImageResource(Constant.video_first_frame[position]);
			// The position is stored as the tag so the click handler can recover which theme was
			// tapped.
			imageView.setTag(position);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					image_index = Integer.parseInt(v.getTag().toString());
					
					if(def_video.equals("main")){
						Intent intent = new Intent(ThemesActivity.this, SetDefaultActivity.class);
						intent.putExtra("video_index", image_index);
						startActivity(intent);
					}else{
						Intent intent = new Intent(ThemesActivity.this, SetVideoActivity.class);
						intent.putExtra("video_index", image_index);
						// The result carries "video_index", which SetVideoActivity reads in
						// onActivityResult under REQUEST_CODE.
						setResult(RESULT_OK, intent);
						finish();
					}	
				}
			});
			return grid_view;
		}
	}
}
