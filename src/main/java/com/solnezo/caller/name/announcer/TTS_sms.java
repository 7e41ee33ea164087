package com.solnezo.caller.name.announcer;

import android.speech.tts.TextToSpeech;

/**
 * Announcer service for an arriving SMS: says the sender once, then the message text when
 * "smsContent" is on. The checks, language and rate are those of TTS_call.
 */
public class TTS_sms extends TTS_call {

	@Override
	String switchKey() {
		return "sms";
	}

	@Override
	void announce() {
		tts.speak(name, TextToSpeech.QUEUE_FLUSH, null);
		if (sharedPref.getBoolean("smsContent", true)) {
			tts.speak(startIntent.getStringExtra("body"), TextToSpeech.QUEUE_ADD, null);
		}
	}
}
