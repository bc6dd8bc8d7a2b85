package com.ixretro.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import com.ixretro.videocallerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen's buttons, its rate prompt, leaving the app, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void buttonsOpenTheirScreens() {
		MainIcons home = App.launch();
		home.findViewById(R.id.btn_contacts).performClick();
		assertTrue(App.next(home) instanceof MainActivity);
		home.findViewById(R.id.btn_default_screen).performClick();
		ThemesActivity themes = App.next(home);
		// Opened from home, the grid gets def_video "main", and a tile tap then opens
		// SetDefaultActivity instead of returning a result.
		assertEquals("main", themes.def_video);
		home.findViewById(R.id.btn_setting).performClick();
		assertTrue(App.next(home) instanceof SettingActivity);
	}

	@Test
	public void ratePromptAtTwoAndMultiplesOfFiveUntilNoThanks() {
		StringBuilder shown = new StringBuilder();
		AlertDialog last = null;
		// Robolectric resets preferences for each test, so the counter runs 0 to 10 across these
		// openings.
		for (int opening = 0; opening < 11; opening++) {
			App.launch();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			// If the latest dialog is unchanged, no prompt was shown at this opening.
			shown.append(prompt != last ? 'y' : '-');
			if (prompt != last) {
				// Later on the first prompts; No Thanks on the one at counter 5.
				prompt.getButton(opening == 5 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL).performClick();
			}
			last = prompt;
		}
		// Prompts come at counters 0, 2 and 5; No Thanks at 5 stops the one that 10 would show.
		assertEquals("y-y--y-----", shown.toString());
	}

	@Test
	public void backAsksAndOnlyYesLeaves() {
		MainIcons home = App.launch();
		for (int button : new int[] { R.id.btn_no, R.id.btn_yes }) {
			// No runs first, so home must still be open when Yes is tried.
			home.onBackPressed();
			Intent ask = shadowOf(home).peekNextStartedActivityForResult().intent;
			ExitListActivity exit = App.next(home);
			exit.findViewById(button).performClick();
			assertTrue(exit.isFinishing());
			// The exit screen's result code and intent are handed back to home here, since
			// Robolectric does not deliver them.
			shadowOf(home).receiveResult(ask, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
			assertEquals(button == R.id.btn_yes, home.isFinishing());
		}
	}

	@Test
	public void soundChoiceKeptAcrossOpenings() {
		MainIcons home = App.launch();
		for (int choice : new int[] { R.id.radio_def_ring, R.id.radio_video_sound }) {
			home.findViewById(R.id.btn_setting).performClick();
			Intent open = shadowOf(home).getNextStartedActivity();
			SettingActivity settings = App.start(open);
			settings.findViewById(choice).performClick();
			// A fresh SettingActivity from the same intent must show the saved choice checked.
			assertTrue(((RadioButton) App.<SettingActivity>start(open).findViewById(choice)).isChecked());
		}
	}
}
