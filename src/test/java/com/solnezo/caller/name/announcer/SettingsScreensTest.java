/*
 * Checks the settings screen and its language and speech-rate screens, each of which shows a
 * dialog when it opens. Choices land in the private preference file that TTS_call reads in onInit,
 * key1 for the language and rate for the speed, and every choice must stop both announcer
 * services.
 */
package com.solnezo.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private Application app;
	private SharedPreferences pref;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		pref = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
	}

	private static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private List<String> stoppedServices() {
		ShadowApplication shadowApp = shadowOf(app);
		List<String> stopped = new ArrayList<>();
		// Drains the stopped-service queue until it returns null, so each call reports only the
		// stops since the last call.
		for (android.content.Intent i; (i = shadowApp.getNextStoppedService()) != null;) {
			stopped.add(i.getComponent().getClassName());
		}
		return stopped;
	}

	@Test
	public void settingButtonsOpenLanguageAndRateScreens() {
		setting screen = Robolectric.buildActivity(setting.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Each button must start its own screen, read back as the next started activity.
		screen.findViewById(R.id.button_Languages).performClick();
		assertEquals(language.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.button_Speech_Rate).performClick();
		assertEquals(speech_Rate.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void languageListComesFromEngineAndChoiceIsStoredAndSpokenAtRate() throws Exception {
		// The engine is given its locales before the screen reads them.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("it", "IT"));
		ShadowTextToSpeech.addLanguageAvailability(new Locale("ru", "RU"));
		pref.edit().putFloat("rate", 1.5f).commit();
		language screen = Robolectric.buildActivity(language.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("English", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		// The init callback is fired by hand so that the screen can read the engine's languages.
		shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

		ListView list = (ListView) screen.findViewById(R.id.listView1);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add((String) list.getAdapter().getItem(i));
		}
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Italian", "Russian")));
		assertTrue(shown.toString(), !shown.contains("English"));

		clickRow(list, shown.indexOf("Italian"));
		// One row stores three values: the code ita, its upper-case form ITA and the display name
		// Italian.
		assertEquals("ita", pref.getString("key1", null));
		assertEquals("ITA", pref.getString("key2", null));
		assertEquals("Italian", pref.getString("lang", null));
		assertEquals("Italian", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		assertEquals("You have selected Italian", shadowOf(screen.tts).getLastSpokenText());
		assertEquals(new Locale("ita"), shadowOf(screen.tts).getCurrentLanguage());
		Field params = TextToSpeech.class.getDeclaredField("mParams");
		params.setAccessible(true);
		// The stored rate of 1.5 must reach the engine's private parameter bundle as 150, which is
		// read here by reflection.
		assertEquals(150, ((Bundle) params.get(screen.tts)).getInt("rate"));
		assertTrue(stoppedServices().containsAll(Arrays.asList(TTS_sms.class.getName(), TTS_call.class.getName())));

		// a name that matches none of the known languages changes nothing
		shadowOf(screen.tts).clearLastSpokenText();
		screen.choose("Klingon");
		assertEquals("ita", pref.getString("key1", null));
		assertNull(shadowOf(screen.tts).getLastSpokenText());
	}

	@Test
	public void rateChoiceIsStoredShownAndStopsBothAnnouncers() {
		speech_Rate screen = Robolectric.buildActivity(speech_Rate.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TextView label = (TextView) screen.findViewById(R.id.textView1);
		assertEquals("Normal", label.getText().toString());
		// Row 4 stores rate 2.0 and the name Very fast, which the label then shows; row 0 stores
		// 0.5.
		clickRow((ListView) screen.findViewById(R.id.listView1), 4);
		assertEquals(2.0f, pref.getFloat("rate", 0f), 0f);
		assertEquals("Very fast", pref.getString("rateName", null));
		assertEquals("Very fast", label.getText().toString());
		assertTrue(stoppedServices().containsAll(Arrays.asList(TTS_sms.class.getName(), TTS_call.class.getName())));
		clickRow((ListView) screen.findViewById(R.id.listView1), 0);
		assertEquals(0.5f, pref.getFloat("rate", 0f), 0f);
	}
}
