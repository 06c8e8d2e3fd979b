/*
 * Checks SeekBarPreferenceInt and SeekBarPreferenceFloat on the settings screen under Robolectric.
 * It covers how a stored value maps to slider progress, how progress maps back to the shown and
 * stored value, and what the summary's format string shows before and after a dialog closes.
 */
package com.CytaBex.blurengine;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.CytaBex.PowerPhone.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest
{
	private PreferenceActivity mSettings;

	@Before
	public void openSettings()
	{
		mSettings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static String text(View dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void intSliderCountsStepsAboveItsMinimum()
	{
		// The FPS slider: minValue 10 and maxValue 60 in the application's namespace, default 50.
		SeekBarPreferenceInt preference = (SeekBarPreferenceInt) mSettings.findPreference("setfps_seekbar");
		// The value is stored before the dialog view is made, because onCreateDialogView reads the
		// persisted value.
		preference.getEditor().putInt("setfps_seekbar", 25).commit();

		View dialog = preference.onCreateDialogView();
		SeekBar seekBar = dialog.findViewById(R.id.seek_bar);
		assertEquals(50, seekBar.getMax());
		// 25 minus the minimum 10 gives progress 15, and the maximum 60 minus 10 gives 50 steps.
		assertEquals(15, seekBar.getProgress());
		assertEquals("10", text(dialog, R.id.min_value));
		assertEquals("60", text(dialog, R.id.max_value));
		assertEquals("25", text(dialog, R.id.current_value));

		seekBar.setProgress(50);
		assertEquals("60", text(dialog, R.id.current_value));
		// A positive close persists the value from the last onProgressChanged, here 50 plus 10.
		preference.onDialogClosed(true);
		assertEquals(60, preference.getSharedPreferences().getInt("setfps_seekbar", 0));
		assertEquals("Current value: 60", preference.getSummary());
	}

	@Test
	public void floatSliderCountsTenthsAndStoresTenTimesTheValue()
	{
		// With no attributes of its own: minimum 0, maximum 10, default 1.
		SeekBarPreferenceFloat preference = new SeekBarPreferenceFloat(mSettings, Robolectric.buildAttributeSet().build());
		preference.setKey("float_slider");
		preference.setSummary("%.1f");
		mSettings.getPreferenceScreen().addPreference(preference);
		// With nothing stored, the summary formats the default 1 as 1.0.
		assertEquals("1.0", preference.getSummary());

		View dialog = preference.onCreateDialogView();
		SeekBar seekBar = dialog.findViewById(R.id.seek_bar);
		// The range 0 to 10 counted in tenths gives 100 steps, and the default 1 is progress 10.
		assertEquals(100, seekBar.getMax());
		assertEquals(10, seekBar.getProgress());

		seekBar.setProgress(25);
		assertEquals("2.5", text(dialog, R.id.current_value));
		// A negative close persists nothing, so the summary still shows the default.
		preference.onDialogClosed(false);
		assertEquals("1.0", preference.getSummary());
		preference.onDialogClosed(true);
		// The stored int is 25, yet the summary shows 2.5.
		assertEquals(25, preference.getSharedPreferences().getInt("float_slider", 0));
		assertEquals("2.5", preference.getSummary());
	}
}
