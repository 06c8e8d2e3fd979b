package com.CytaBex.PowerPhone;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, opened by the wallpaper picker (res/xml/wallpaper.xml).
 */
public class SettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wallpapersettings);
	}
}
