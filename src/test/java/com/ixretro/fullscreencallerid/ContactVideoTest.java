package com.ixretro.fullscreencallerid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixretro.videocallerid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** A contact's own video, from the contacts list to the saved file. */
@RunWith(RobolectricTestRunner.class)
public class ContactVideoTest {

	/**
	 * The saved file name keeps only the digits of this number: 15550100199.
	 */
	static final String NUMBER = "+1 (555) 010-0199";
	File saved;

	@Before
	public void contacts() {
		RowsProvider.rows.clear();
		// Keys are the columns MainActivity asks for; data1 is Phone.NUMBER and display_name is
		// Phone.DISPLAY_NAME.
		RowsProvider.rows.add(Map.of("_id", "1", "display_name", "Ada", "data1", NUMBER));
		Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
		String folder = RuntimeEnvironment.getApplication().getString(R.string.app_name);
		// Saved videos go to a folder named after app_name on external storage.
		saved = new File(Environment.getExternalStorageDirectory(), folder + "/15550100199.mp4");
	}

	/** Opens SetVideoActivity the way the user does: home, Contacts, a tap on the contact. */
	SetVideoActivity openContact() {
		MainIcons home = App.launch();
		home.findViewById(R.id.btn_contacts).performClick();
		MainActivity contacts = App.next(home);
		ListView list = contacts.findViewById(R.id.list_contacts);
		// Position 0 with id 1, which is the contact's _id.
		list.performItemClick(list.getChildAt(0), 0, 1);
		return App.next(contacts);
	}

	@Test
	public void contactTapOpensItsVideoScreen() {
		SetVideoActivity screen = openContact();
		assertEquals("Ada", screen.getIntent().getStringExtra("contactname"));
		assertEquals(NUMBER, screen.getIntent().getStringExtra("contactno"));
		assertEquals("Ada", ((TextView) screen.findViewById(R.id.Contact_name)).getText().toString());
		// No video is saved yet for this contact, so the play button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_play).getVisibility());
	}

	@Test
	public void themePickSavesRawBytesAsDigitsMp4() throws Exception {
		SetVideoActivity screen = openContact();
		screen.findViewById(R.id.our_video).performClick();
		// Peeking leaves the intent queued so App.next can start ThemesActivity from it; the same
		// intent then routes the result back.
		Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
		ThemesActivity themes = App.next(screen);
		((GridView) themes.findViewById(R.id.grid_images_themes)).getChildAt(2).performClick();
		assertTrue(themes.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(themes).getResultIntent());

		// A second tap on our_video saves the picked theme and finishes the screen.
		screen.findViewById(R.id.our_video).performClick();
		assertTrue(screen.isFinishing());
		try (InputStream raw = screen.getResources().openRawResource(R.raw.theme_3)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
	}

	@Test
	public void galleryPickSavedWithItsExtensionAndFoundOnReopening() throws Exception {
		File clip = new File(Environment.getExternalStorageDirectory(), "clip.3gp");
		Files.write(clip.toPath(), new byte[] { 1, 2, 3, 4 });
		// The media row's _data points at the clip; the copy keeps its 3gp extension.
		RowsProvider.rows.add(Map.of("_data", clip.getPath()));
		// The media authority shares the same static rows; this row lacks the contact columns, so
		// it never appears in the contacts list.
		Robolectric.setupContentProvider(RowsProvider.class, "media");

		SetVideoActivity screen = openContact();
		screen.findViewById(R.id.your_video).performClick();
		Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
		// A gallery pick goes through a chooser.
		assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
		screen.findViewById(R.id.our_video).performClick();
		File copy = new File(saved.getParentFile(), "15550100199.3gp");
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Files.readAllBytes(copy.toPath()));

		// Reopening with the same intent must find the saved copy by number and load it into the
		// video view.
		SetVideoActivity again = App.start(screen.getIntent());
		VideoView video = again.findViewById(R.id.videoview_set_contact_background);
		assertEquals(copy.getPath(), shadowOf(video).getVideoURIString());
		again.findViewById(R.id.btn_play).performClick();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void galleryPickWithNoFilePathLeavesScreenAsBefore() {
		// Map.of rejects null values, hence singletonMap; a null _data gives no file path to copy.
		RowsProvider.rows.add(Collections.singletonMap("_data", (String) null));
		Robolectric.setupContentProvider(RowsProvider.class, "media");

		SetVideoActivity screen = openContact();
		screen.findViewById(R.id.your_video).performClick();
		// Using get, unlike peek, removes this intent, so the assertion below sees only the second
		// chooser.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/8")));
		// Nothing was saved, so play stays hidden and your_video still opens the chooser.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_play).getVisibility());
		screen.findViewById(R.id.your_video).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
	}
}
