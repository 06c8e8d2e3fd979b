package com.CytaBex.PowerPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.SeekBar;

import com.CytaBex.blurengine.BlurLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Test
	public void settingsScreenChangesWhatTheRunningWallpaperRenders() throws Exception
	{
		RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
		BlurLog log = wallpaper.log;
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = settings.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Current value: 50", settings.findPreference("setfps_seekbar").getSummary());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

		AlertDialog dialog = openSlider(list);
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(20);
		// A slider progress of 20 must be stored as 30, so the slider starts at a minimum of 10.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(30, prefs.getInt("setfps_seekbar", 0));
		assertTrue(log.said("ApplySettingsParameter", "index=22", "value=30"));

		dialog = openSlider(list);
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(45);
		// The applied lines are counted before cancelling, so the next check shows that Cancel
		// applied nothing, not just that 30 stayed stored.
		int applied = log.lines("ApplySettingsParameter").size();
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(30, prefs.getInt("setfps_seekbar", 0));
		assertEquals(applied, log.lines("ApplySettingsParameter").size());

		list.performItemClick(null, 1, 1);
		// The read default is true, so this passes only if false was actually stored.
		assertFalse(prefs.getBoolean("lockbackground_check", true));
		assertTrue(log.said("ApplySettingsParameter", "index=2", "value=1"));
		wallpaper.stop();
	}

	private static AlertDialog openSlider(ListView list)
	{
		list.performItemClick(null, 0, 0);
		// Idling runs the click's posted work, so the dialog exists before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main looper before the caller checks the stored value
		// and the log.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
