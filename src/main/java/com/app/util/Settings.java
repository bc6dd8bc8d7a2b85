package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved choices and counters, kept in SharedPreferences. */
public class Settings {

	private static final String PREFS = "settings";
	private static final String NO_THANKS = "no_thanks";
	private static final String APP_OPEN_COUNTER = "app_open_counter";
	private static final String CHECK_BUTTON = "check_button";
	private static final String VIDEO_ID = "video_id";

	private final SharedPreferences preferences;

	private Settings(Context context) {
		preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Each call builds a new wrapper, but all of them read the one "settings" file, so their
	 * values agree.
	 */
	public static Settings getInstance(Context context) {
		return new Settings(context);
	}

	public boolean getNoThanks() {
		return preferences.getBoolean(NO_THANKS, false);
	}

	public void setNoThanks(boolean noThanks) {
		// apply() writes to disk in the background, and the next read sees the new value at once.
		preferences.edit().putBoolean(NO_THANKS, noThanks).apply();
	}

	public int getAppOpenCounter() {
		// 0 until the counter is first set.
		return preferences.getInt(APP_OPEN_COUNTER, 0);
	}

	public void setAppOpenCounter(int counter) {
		preferences.edit().putInt(APP_OPEN_COUNTER, counter).apply();
	}

	/** The text of the chosen sound radio button; "" until one has been chosen. */
	public String getCheckButton() {
		return preferences.getString(CHECK_BUTTON, "");
	}

	public void setCheckButton(String text) {
		preferences.edit().putString(CHECK_BUTTON, text).apply();
	}

	/** The raw resource id of the default caller video. */
	public void setVideoId(int videoId) {
		preferences.edit().putInt(VIDEO_ID, videoId).apply();
	}
}
