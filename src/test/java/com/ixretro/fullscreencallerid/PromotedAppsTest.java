package com.ixretro.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretro.videocallerid.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** The promoted apps, fetched from the app-list stand-in behind the proxy. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {

	/**
	 * The six name tiles, in the reply's order.
	 */
	static final int[] NAMES = { R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sixOtherAppsInOrderAndTapOpensStorePage() throws Exception {
		final MainIcons home = App.launch();
		// Waits for the last tile's image, which loads asynchronously after the reply arrives.
		App.waitUntil(() -> ((ImageView) home.findViewById(R.id.img_6)).getDrawable() != null);
		StringBuilder names = new StringBuilder();
		for (int id : NAMES) {
			names.append(((TextView) home.findViewById(id)).getText()).append(';');
		}
		assertEquals("Ring Tones;Flash Alert;Call Blocker;Photo Dialer;Wallpapers;Voice Notes;", names.toString());
		assertNotNull(((ImageView) home.findViewById(R.id.img_1)).getDrawable());

		home.findViewById(R.id.img_3).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.callblocker", store.getDataString());
	}

	@Test
	public void emptyOrBrokenReplyLeavesTilesEmpty() throws Exception {
		File api = folder.newFolder("AppAPI");
		// An empty reply body, after which the app logs "No data found".
		Files.write(new File(api, "app.html").toPath(), new byte[0]);
		// This points the proxy at a second server; the finally restores STAND_IN's port for later
		// tests.
		HttpServer empty = App.serve(folder.getRoot());
		try {
			final MainIcons home = App.launch();
			App.waitUntil(() -> ShadowLog.getLogsForTag("VideoCallerId").stream().anyMatch(log -> log.msg.equals("No data found")));
			// Handing over non-JSON directly covers a broken reply without a further server.
			home.onTaskComplete("<html>not json</html>", MainIcons.APP_LIST);
			for (int id : NAMES) {
				assertEquals("", ((TextView) home.findViewById(id)).getText().toString());
			}
			// The tiles stay untagged and start nothing when tapped.
			assertTrue(home.findViewById(R.id.img_1).getTag() == null);
			home.findViewById(R.id.img_1).performClick();
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			empty.stop(0);
			System.setProperty("http.proxyPort", String.valueOf(App.STAND_IN.getAddress().getPort()));
		}
	}
}
