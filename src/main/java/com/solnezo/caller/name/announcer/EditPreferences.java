package com.solnezo.caller.name.announcer;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;

/**
 * Ringtone screen: the one RingtonePreference opens the system picker, and the tone picked there
 * becomes the phone's default ringtone.
 */
public class EditPreferences extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		findPreference("ringtone").setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The picker hands an empty string for "Silent".
		String uri = (String) newValue;
		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
				TextUtils.isEmpty(uri) ? null : Uri.parse(uri));
		return true;
	}
}
