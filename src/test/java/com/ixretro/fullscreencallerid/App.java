package com.ixretro.fullscreencallerid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import applist.AppListServer;

/** Starts the app's screens as Android would, through the manifest, with the app-list stand-in behind the proxy. */
final class App {

	/**
	 * Started once when the class loads; a test that swaps servers must restore the proxy port to
	 * this one.
	 */
	static final HttpServer STAND_IN = serve(new File("stubs/applist"));

	/** Starts the app-list stand-in on the files of root and points the JVM's proxy at it. */
	static HttpServer serve(File root) {
		try {
			HttpServer server = AppListServer.start(root);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static MainIcons launch() {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent; if another activity became the launcher, the cast to
		// MainIcons would fail.
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Starts the activity that the manifest resolves the intent to. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		// resolveActivity returns null for an intent that nothing handles, and this line then
		// throws NullPointerException.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		try {
			// setup() takes the activity through create, start, resume and visible.
			return (T) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T extends Activity> T next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 10 seconds and advances the main looper 50 ms each turn, so that posted
		// callbacks such as onPostExecute run.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
