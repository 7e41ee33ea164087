/*
 * Drives the receiver and both announcer services end to end under Robolectric. A broadcast is
 * delivered and the started service intent is captured; announce then runs that service's create
 * and start steps and fires the engine's init callback by hand, so the spoken list shows what
 * nameToSay and announce produce. Each test edits the same private preference file the services
 * read, and one saved contact is registered for the lookup.
 */
package com.solnezo.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerTest {

	private Application app;
	private SharedPreferences pref;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		pref = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
		// the phone's contacts: one saved contact, Alice Smith at 5551234
		RoboCursor contact = new RoboCursor();
		contact.setColumnNames(Arrays.asList(ContactsContract.PhoneLookup.DISPLAY_NAME));
		contact.setResults(new Object[][] { { "Alice Smith" } });
		// Uri.encode leaves plain digits unchanged, so this is the exact lookup URI that nameToSay
		// builds for 5551234; no other number has a cursor, so other numbers take the digit path.
		shadowOf(app.getContentResolver()).setCursor(
				Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, "5551234"), contact);
	}

	private Intent broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// The broadcast is queued on the main looper, and idling delivers it to the receiver
		// before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	private Intent ringing(String number) {
		return broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
	}

	/** Runs the announcer that the broadcast started, as the system does, and returns what it said. */
	private List<String> announce(Intent started) throws Exception {
		// The class comes from the started intent, so an SMS broadcast runs TTS_sms and a call
		// runs TTS_call.
		TTS_call service = Robolectric.buildService(
				Class.forName(started.getComponent().getClassName()).asSubclass(TTS_call.class), started)
				.create().startCommand(0, 1).get();
		// A null engine means nameToSay returned null and onStartCommand stopped the service,
		// which this branch also checks.
		if (service.tts == null) {
			assertTrue(shadowOf(service).isStoppedBySelf());
			return Collections.emptyList();
		}
		// The engine does not call back by itself here, so onInit is invoked to run the language,
		// rate and announce steps.
		shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(service.tts).getSpokenTextList();
	}

	@Test
	public void ringingStartsCallAnnouncerAndOffHookStopsIt() {
		Intent started = ringing("5551234");
		assertEquals(TTS_call.class.getName(), started.getComponent().getClassName());
		assertEquals("5551234", started.getStringExtra("number"));
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
		assertEquals(TTS_call.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void savedContactIsSaidByNameStoredTimesInStoredLanguageUntilStopped() throws Exception {
		// With 3 repeats and a 1000 ms delay, announce queues name, silence, name, silence, name;
		// only the three names appear in the spoken list.
		pref.edit().putInt("RepeatSpeakCount", 3).putInt("DelayInMilliSeconds", 1000).putString("key1", "ita").commit();
		TTS_call service = Robolectric.buildService(TTS_call.class, ringing("5551234")).create().startCommand(0, 1).get();
		shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Arrays.asList("Alice Smith", "Alice Smith", "Alice Smith"), shadowOf(service.tts).getSpokenTextList());
		assertEquals(new Locale("ita"), shadowOf(service.tts).getCurrentLanguage());
		service.onDestroy();
		assertTrue(shadowOf(service.tts).isStopped());
		assertTrue(shadowOf(service.tts).isShutdown());
	}

	@Test
	public void unknownNumberIsSaidAsDigitsContinuouslyByDefault() throws Exception {
		List<String> said = announce(ringing("987"));
		// announce falls back to 100 repeats, and 987 splits into 9, 8 and 7, which are joined
		// with spaces.
		assertEquals(100, said.size());
		assertEquals("9 8 7", said.get(0));
	}

	@Test
	public void switchRingerModeAndContactNameOptionsSilenceOrAllowTheAnnouncement() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
		pref.edit().putInt("RepeatSpeakCount", 1).commit();
		// The ringer mode and the preferences carry over between the steps below, so each step
		// changes one thing: silent and vibrate block by default, allowing vibrate lets the name
		// through, then in normal mode the contact-names-only option silences an unknown number
		// and the call switch silences even a saved one.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(Collections.emptyList(), announce(ringing("5551234")));
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertEquals(Collections.emptyList(), announce(ringing("5551234")));
		pref.edit().putBoolean("AnnouncewhileVibrationMode", true).commit();
		assertEquals(Arrays.asList("Alice Smith"), announce(ringing("5551234")));

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		pref.edit().putBoolean("ContactName", true).commit();
		assertEquals(Collections.emptyList(), announce(ringing("987")));
		pref.edit().putBoolean("call", false).commit();
		assertEquals(Collections.emptyList(), announce(ringing("5551234")));
	}

	/** An SMS-DELIVER PDU from a national number, with a UCS-2 text. */
	private static byte[] pdu(String sender, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(0x04);
		out.write(sender.length());
		out.write(0x81);
		// Digits go two per byte with each pair swapped, and F pads an odd count: 5551234 becomes
		// 5551234F, written as 0x55, 0x15, 0x32, 0xF4.
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0);
		out.write(0x08);
		out.writeBytes(new byte[] { 0x62, 0x21, (byte) 0x81, 0, 0, 0, 0 });
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// The length byte counts bytes of UTF-16BE text, so 16 characters give 32.
		out.write(body.length);
		out.writeBytes(body);
		return out.toByteArray();
	}

	@Test
	public void smsSaysSenderAndTextOrOnlySenderWithContentOff() throws Exception {
		Intent started = broadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { pdu("5551234", "See you at eight") }).putExtra("format", "3gpp"));
		assertEquals(TTS_sms.class.getName(), started.getComponent().getClassName());
		// The sender 5551234 resolves to the saved contact, then the body extra carried in the
		// service intent is spoken.
		assertEquals(Arrays.asList("Alice Smith", "See you at eight"), announce(started));

		// The same started intent is replayed, so only the preference differs between the three
		// runs.
		pref.edit().putBoolean("smsContent", false).commit();
		assertEquals(Arrays.asList("Alice Smith"), announce(started));
		pref.edit().putBoolean("sms", false).commit();
		assertEquals(Collections.emptyList(), announce(started));
	}
}
