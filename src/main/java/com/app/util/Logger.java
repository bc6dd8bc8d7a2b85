package com.app.util;

import android.util.Log;

import com.ixretro.videocallerid.BuildConfig;

/** Debug log that writes to android.util.Log only while BuildConfig.DEBUG is true. */
public class Logger {

	public static void logger(String message) {
		// Release builds drop every message; tests filter the log on the tag VideoCallerId.
		if (BuildConfig.DEBUG) {
			Log.d("VideoCallerId", message);
		}
	}
}
