/*
 * Shows a two-choice radio group and stores the user's choice in Settings as the chosen button's
 * label text. On create, the ring option is checked only if the stored string equals its label;
 * otherwise the video-sound option is checked. An interstitial ad is requested and shown as soon
 * as it loads.
 */
package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.util.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixretro.videocallerid.R;

public class SettingActivity extends Activity {

	Settings setting;
	RadioGroup radio_group;
	RadioButton radio_ring, radio_video_sound;
	InterstitialAd mInterstitialAd;

	AdRequest.Builder adRequestBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		setting = Settings.getInstance(SettingActivity.this);

		radio_group = findViewById(R.id.radiogroup);
		radio_ring = findViewById(R.id.radio_def_ring);
		radio_video_sound = findViewById(R.id.radio_video_sound);

		// Because the comparison is against the label text, any stored value other than the ring
		// label, including one saved under an older label, selects the video-sound option.
		if (setting.getCheckButton()
				.equals(radio_ring.getText().toString())) {
			radio_ring.setChecked(true);
		} else
			radio_video_sound.setChecked(true);

		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The listener reads which button is checked rather than using checkedId, and
				// saves that button's label as the new setting.
				if (radio_ring.isChecked())
					setting.setCheckButton(radio_ring.getText().toString());
				else if (radio_video_sound.isChecked())
					setting.setCheckButton(radio_video_sound.getText()
							.toString());
			}
		});
		
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		adRequestBuilder = new AdRequest.Builder();
		mInterstitialAd.loadAd(adRequestBuilder.build());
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
}
