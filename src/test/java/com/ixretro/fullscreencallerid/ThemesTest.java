package com.ixretro.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.ixretro.videocallerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The themes grid from Default Screen, and the default video's setup and preview. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

	@Test
	public void gridTapOpensDefaultSetupWhichPlaysPreviewsAndSaves() {
		MainIcons home = App.launch();
		home.findViewById(R.id.btn_default_screen).performClick();
		ThemesActivity themes = App.next(home);
		GridView grid = themes.findViewById(R.id.grid_images_themes);
		// One tile for each entry of Constant.video.
		assertEquals(3, grid.getAdapter().getCount());
		grid.getChildAt(1).performClick();
		// From home a tap opens SetDefaultActivity instead of returning a result, so the grid
		// stays open.
		assertFalse(themes.isFinishing());

		SetDefaultActivity setup = App.next(themes);
		VideoView video = setup.findViewById(R.id.def_videoview_set_contact_background);
		setup.findViewById(R.id.def_btn_play).performClick();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		// Play hides its own button once playback starts.
		assertEquals(View.GONE, setup.findViewById(R.id.def_btn_play).getVisibility());

		setup.findViewById(R.id.def_preview).performClick();
		// Package name plus raw id; tile 1 is theme_2.
		String uri = "android.resource://com.ixretro.videocallerid/" + R.raw.theme_2;
		Intent preview = shadowOf(setup).peekNextStartedActivity();
		assertEquals(uri, preview.getStringExtra("videouri"));
		VideoView played = App.<PreviewActivity>next(setup).findViewById(R.id.preview_videoview);
		assertEquals(uri, shadowOf(played).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(played).getCurrentVideoState());

		setup.findViewById(R.id.def_set_video).performClick();
		assertTrue(setup.isFinishing());
		// Set stores the raw id under video_id in the "settings" file, the key that
		// Settings.setVideoId uses.
		assertEquals(R.raw.theme_2, setup.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("video_id", 0));
	}
}
