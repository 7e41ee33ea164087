package com.solnezo.caller.name.announcer;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Announcer service for a ringing call: says the caller's name "RepeatSpeakCount" times with
 * "DelayInMilliSeconds" of silence between, in the language and at the rate chosen in the
 * settings. Stopping the service stops the speech. TTS_sms reuses its checks.
 */
public class TTS_call extends Service implements TextToSpeech.OnInitListener {

	TextToSpeech tts;
	SharedPreferences sharedPref;
	String name;
	Intent startIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sharedPref = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
		String toSay = intent == null ? null : nameToSay(intent.getStringExtra("number"));
		if (toSay == null) {
			// A start with nothing to say leaves an announcement that is already running alone.
			if (tts == null) {
				stopSelf();
			}
			return START_NOT_STICKY;
		}
		name = toSay;
		startIntent = intent;
		if (tts != null) {
			tts.shutdown();
		}
		tts = new TextToSpeech(this, this);
		return START_NOT_STICKY;
	}

	/** The switch on the main screen that turns this announcer on or off. */
	String switchKey() {
		return "call";
	}

	/**
	 * What to say for this number, or null when the switch, the ringer mode or the
	 * contact-names-only option says nothing.
	 */
	String nameToSay(String number) {
		if (number == null || !sharedPref.getBoolean(switchKey(), true)) {
			return null;
		}
		int ringerMode = ((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT
				&& !sharedPref.getBoolean("AnnouncewhileSilentMode", false)) {
			return null;
		}
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE
				&& !sharedPref.getBoolean("AnnouncewhileVibrationMode", false)) {
			return null;
		}
		Cursor cursor = getContentResolver().query(
				Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}
		// An unknown number is said digit by digit.
		return sharedPref.getBoolean("ContactName", false) ? null : TextUtils.join(" ", number.split(""));
	}

	@Override
	public void onInit(int status) {
		if (status != TextToSpeech.SUCCESS) {
			return;
		}
		tts.setLanguage(new Locale(sharedPref.getString("key1", "eng")));
		tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
		announce();
	}

	void announce() {
		int count = sharedPref.getInt("RepeatSpeakCount", 100);
		int delay = sharedPref.getInt("DelayInMilliSeconds", 0);
		for (int i = 0; i < count; i++) {
			if (i > 0 && delay > 0) {
				tts.playSilence(delay, TextToSpeech.QUEUE_ADD, null);
			}
			tts.speak(name, i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
		}
	}

	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}
}
