/*
 * Home screen activity that shows navigation buttons, a banner ad and an interstitial ad, asks for
 * a rating on some launches, and fills six tiles with other apps fetched from a server. onCreate
 * starts the fetch through callLoadMore with task id APP_LIST, and GetDataFromServer reports back
 * through onTaskComplete. That callback parses the JSON, removes this app's own package in
 * checkForCurrentApp and fills the tiles in setAppData. The static list_app is shared by
 * setAppData and the tile click handlers, which find their entry through the index stored as each
 * image's tag. Back press opens ExitListActivity for a result, and onActivityResult finishes this
 * screen when the exit flag comes back true.
 */
package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.network.AsyncTaskCompleteListener;
import com.app.network.GetDataFromServer;
import com.app.network.JSONObjectApp;
import com.app.network.JsonParser;
import com.app.util.Logger;
import com.app.util.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixretro.videocallerid.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainIcons extends Activity implements View.OnClickListener, AsyncTaskCompleteListener<String> {

	/**
	 * Builder used only for the interstitial request; the banner builds its own request.
	 */
	AdRequest.Builder adRequestBuilder;
	InterstitialAd mInterstitialAd;
	Uri mImageCaptureUri;
	Settings settings;
	/**
	 * REQUEST_CODE pairs the startActivityForResult in onBackPressed with the check in
	 * onActivityResult; RESULT_CODE is the result code the exit screen must return for its extra
	 * to be read.
	 */
	public final int REQUEST_CODE = 2;
	public final int RESULT_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainicon);
		settings = Settings.getInstance(this);
		// Runs on every creation of this activity, so the stored counter counts creations rather
		// than app launches.
		checkRateDialog();

		findViewById(R.id.btn_contacts).setOnClickListener(this);
		findViewById(R.id.btn_default_screen).setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		// The request's result comes back through onTaskComplete with this same task id.
		callLoadMore(APP_LIST, false);
		txt1 = findViewById(R.id.txt_1);
		txt2 = findViewById(R.id.txt_2);
		txt3 = findViewById(R.id.txt_3);
		txt4 = findViewById(R.id.txt_4);
		txt5 = findViewById(R.id.txt_5);
		txt6 = findViewById(R.id.txt_6);

		img2 = findViewById(R.id.img_2);
		img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is the list index written by setAppData; a tile tapped before the data
				// arrives has no tag, and the tap then does nothing.
				if (v.getTag() == null)
					return;
				// The tag is stored as an Integer, so toString followed by parseInt recovers the
				// list position.
				int index = Integer.parseInt(v.getTag().toString());
				// Opens the store details page for the tapped app's package through ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list_app.get(index).getAppPackage())));
			}
		});
		img1 = findViewById(R.id.img_1);
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() == null)
					return;
				int index = Integer.parseInt(v.getTag().toString());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list_app.get(index).getAppPackage())));
			}
		});
		img3 = findViewById(R.id.img_3);
		img3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() == null)
					return;
				int index = Integer.parseInt(v.getTag().toString());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list_app.get(index).getAppPackage())));
			}
		});
		img4 = findViewById(R.id.img_4);
		img4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() == null)
					return;
				int index = Integer.parseInt(v.getTag().toString());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list_app.get(index).getAppPackage())));
			}
		});
		img5 = findViewById(R.id.img_5);
		img5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() == null)
					return;
				int index = Integer.parseInt(v.getTag().toString());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list_app.get(index).getAppPackage())));
			}
		});
		img6 = findViewById(R.id.img_6);
		img6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() == null)
					return;
				int index = Integer.parseInt(v.getTag().toString());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list_app.get(index).getAppPackage())));
			}
		});
		// The banner loads its own fresh request, separate from the interstitial's builder.
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Prepare an Interstitial Ad Listener

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		adRequestBuilder = new AdRequest.Builder();

		mInterstitialAd.loadAd(adRequestBuilder.build());

		// The interstitial is shown as soon as it finishes loading, with no user action; closing
		// it triggers nothing further.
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
		// Only the three buttons registered in onCreate reach this switch; any other id falls
		// through with no action.
		switch (v.getId()) {

		case R.id.btn_contacts:
			intent = new Intent(MainIcons.this, MainActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_default_screen:
			intent = new Intent(MainIcons.this, ThemesActivity.class);
			// The string extra "default" is passed with the value "main"; ThemesActivity decides
			// what it means.
			intent.putExtra("default", "main");
			startActivity(intent);
			break;

		case R.id.btn_setting:
			intent = new Intent(MainIcons.this, SettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * The taskid is handed to GetDataFromServer and comes back in onTaskComplete.
	 */
	private void callLoadMore(int taskid, boolean isProgress) {
		GetDataFromServer getDataFromServer = new GetDataFromServer(MainIcons.this, taskid);
		// The URL is fixed, and no request parameters are sent (null is passed below).
		String request = "http://www.applist.example/AppAPI/app.html";
		Logger.logger("reqest " + request);
		// isProgress is forwarded unchanged; onCreate passes false.
		getDataFromServer.getJsonFromServer(MainIcons.this, request, null, isProgress);
	}

	/**
	 * Task id matched in the onTaskComplete switch; any other id is ignored there.
	 */
	public static final int APP_LIST = 0;
	int total_app;
	/**
	 * Static, so the list is shared by every instance of this activity; checkForCurrentApp clears
	 * and refills it on each successful response.
	 */
	public static ArrayList<JSONObjectApp> list_app = new ArrayList<JSONObjectApp>();
	ImageView img1, img2, img3, img4, img5, img6;
	TextView txt1, txt2, txt3, txt4, txt5, txt6;

	@Override
	public void onTaskComplete(String result, int taskid) {

		switch (taskid) {
		case APP_LIST:
			try {
				// A null result throws here and, like any parse failure, ends in the catch below,
				// leaving the tiles as they were.
				if (!result.equals("")) {
					// The record count parsed from the response becomes the loop bound in
					// checkForCurrentApp.
					total_app = JsonParser.getTotalRecords(result);
					ArrayList<JSONObjectApp> list_app_tmp = JsonParser.getAppDetail(result);
					checkForCurrentApp(list_app_tmp);
					setAppData();
				} else {
					Logger.logger("No data found");
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Copies every entry whose package differs from this app's package, so the app never lists
	 * itself. Example: total_app 7 with one entry matching this package leaves 6 entries, enough
	 * for all six tiles. The list is cleared first, so if total_app is larger than the parsed
	 * list, the get call throws partway. list_app then holds only the entries copied so far, and
	 * setAppData is skipped.
	 */
	private void checkForCurrentApp(ArrayList<JSONObjectApp> list_app_tmp) {
		list_app.clear();
		for (int i = 0; i < total_app; i++) {

			if (!getPackageName().equals(list_app_tmp.get(i).getAppPackage())) {
				list_app.add(list_app_tmp.get(i));
			}
		}

	}

	/**
	 * Fills tiles 1 to 6 from list_app positions 0 to 5 in order; with fewer than six entries the
	 * later tiles stay unset.
	 */
	private void setAppData() {
		// One counter steps through positions 0 to 5 as each tile is handled.
		int index = 0;
		if (index < list_app.size() && list_app.get(index) != null) {
			// The icon URL is the base path plus the icon name plus ".png", with spaces encoded.
			// Example: an icon name "My App" becomes ".../AppAPI/My%20App.png".
			String url = ("http://www.applist.example/AppAPI/" + list_app.get(index).getAppIcon() + ".png").replaceAll(" ", "%20");
			if (!TextUtils.isEmpty(url)) {
				// Cancelling first drops any load still pending for this view, so an older request
				// cannot overwrite the new icon when data is loaded again.
				Picasso.with(this).cancelRequest(img1);
				Picasso.with(this).load(url).fit().into(img1);
				// The tag is the position that this tile's click handler reads back.
				img1.setTag(index);
				txt1.setText(list_app.get(index).getAppName());
			}

		}
		index += 1;
		if (index < list_app.size() && list_app.get(index) != null) {
			String url = ("http://www.applist.example/AppAPI/" + list_app.get(index).getAppIcon() + ".png").replaceAll(" ", "%20");
			if (!TextUtils.isEmpty(url)) {
				Picasso.with(this).cancelRequest(img2);
				Picasso.with(this).load(url).fit().into(img2);
				img2.setTag(index);
				txt2.setText(list_app.get(index).getAppName());

			}

		}
		index += 1;
		if (index < list_app.size() && list_app.get(index) != null) {
			String url = ("http://www.applist.example/AppAPI/" + list_app.get(index).getAppIcon() + ".png").replaceAll(" ", "%20");
			if (!TextUtils.isEmpty(url)) {
				Picasso.with(this).cancelRequest(img3);
				Picasso.with(this).load(url).fit().into(img3);
				img3.setTag(index);
				txt3.setText(list_app.get(index).getAppName());

			}

		}
		index += 1;
		if (index < list_app.size() && list_app.get(index) != null) {
			String url = ("http://www.applist.example/AppAPI/" + list_app.get(index).getAppIcon() + ".png").replaceAll(" ", "%20");
			if (!TextUtils.isEmpty(url)) {
				Picasso.with(this).cancelRequest(img4);
				Picasso.with(this).load(url).fit().into(img4);
				img4.setTag(index);
				txt4.setText(list_app.get(index).getAppName());

			}

		}
		index += 1;
		if (index < list_app.size() && list_app.get(index) != null) {
			String url = ("http://www.applist.example/AppAPI/" + list_app.get(index).getAppIcon() + ".png").replaceAll(" ", "%20");
			if (!TextUtils.isEmpty(url)) {
				Picasso.with(this).cancelRequest(img5);
				Picasso.with(this).load(url).fit().into(img5);
				img5.setTag(index);
				txt5.setText(list_app.get(index).getAppName());

			}

		}
		index += 1;
		if (index < list_app.size() && list_app.get(index) != null) {
			String url = ("http://www.applist.example/AppAPI/" + list_app.get(index).getAppIcon() + ".png").replaceAll(" ", "%20");
			if (!TextUtils.isEmpty(url)) {
				Picasso.with(this).cancelRequest(img6);
				Picasso.with(this).load(url).fit().into(img6);
				img6.setTag(index);
				txt6.setText(list_app.get(index).getAppName());

			}

		}

	}

	private void checkRateDialog() {
		// Once the user picks No Thanks or Rate Now, the prompt and the counter both stop.
		if (!settings.getNoThanks()) {

			// Shows the prompt when the counter is a multiple of 5 or equals 2. Example: if the
			// stored counter starts at 0, the prompt appears at 0, 2, 5, 10, 15 and so on. The
			// counter is incremented after the check.
			if (settings.getAppOpenCounter() % 5 == 0) {
				showRateDialog();
			} else if (settings.getAppOpenCounter() == 2) {
				showRateDialog();
			}
			settings.setAppOpenCounter(settings.getAppOpenCounter() + 1);
		}
	}

	public void showRateDialog() {
		final AlertDialog raterdialog = new AlertDialog.Builder(this).create();
		raterdialog.setTitle(getResources().getString(R.string.app_name));
		raterdialog.setIcon(R.drawable.ic_launcher);
		String msg = "If you enjoy using this App, please take a moment to rate the app. Thank you for your support!";
		raterdialog.setMessage(msg);

		// No Thanks and Rate Now both set the flag that stops future prompts; Later only
		// dismisses, so the counter keeps running.
		raterdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No Thanks", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				settings.setNoThanks(true);
				dialog.dismiss();
			}
		});

		raterdialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		raterdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Rate Now", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				settings.setNoThanks(true);

				try {
					// Tries the market: scheme first, which needs an installed app to handle it.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					// If no app handles market:, the ActivityNotFoundException leads to the web
					// page for the same package.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
					startActivity(intent);
				}
			}
		});
		raterdialog.show();
	}
	@Override
	public void onBackPressed() {
		// Back does not close this screen directly; the exit screen's result decides in
		// onActivityResult.
		Intent intent1 = new Intent(MainIcons.this, ExitListActivity.class);
		startActivityForResult(intent1, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_CODE) {

			if (requestCode == REQUEST_CODE) {
				// The intent is read only when RESULT_CODE comes back with REQUEST_CODE; a missing
				// "exit" extra counts as false and keeps this screen open.
				boolean isExit = intent.getBooleanExtra("exit", false);
				if (isExit) {
					finish();
				}
			}
		}
	}
}
