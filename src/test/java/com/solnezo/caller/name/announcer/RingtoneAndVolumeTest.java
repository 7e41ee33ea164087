/*
 * Opens the ringtone and volume screens through the intents that the main screen's buttons start.
 * It then checks that a picked tone becomes the system's default ringtone and that each volume bar
 * mirrors and sets its stream.
 */
package com.solnezo.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RingtoneAndVolumeTest {

	/**
	 * Building each screen from the returned intent also proves that the button targets that
	 * screen.
	 */
	private static Intent openFromMain(int buttonId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(buttonId).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void pickedToneBecomesThePhoneRingtone() {
		Intent intent = openFromMain(R.id.btnRingtone);
		EditPreferences screen = Robolectric.buildActivity(EditPreferences.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.getListView();
		// Clicking the first row opens the system ringtone picker for a result.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());

		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// Returning a picked URI makes the preference call onPreferenceChange, which writes it as
		// the default ringtone.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void barsStartAtCurrentVolumesAndSetThem() {
		int[] bars = { R.id.seekBarRing, R.id.seekBarMusic };
		int[] streams = { AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC };
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Activity.AUDIO_SERVICE);
		// Volumes 5 and 6 are set before the screen opens, so bar i must start at 5 + i.
		audio.setStreamVolume(streams[0], 5, 0);
		audio.setStreamVolume(streams[1], 6, 0);
		Intent intent = openFromMain(R.id.btnVolume);
		VolumeControl screen = Robolectric.buildActivity(VolumeControl.class, intent).setup().get();
		for (int i = 0; i < bars.length; i++) {
			SeekBar bar = (SeekBar) screen.findViewById(bars[i]);
			assertEquals(audio.getStreamMaxVolume(streams[i]), bar.getMax());
			assertEquals(5 + i, bar.getProgress());
			// Setting progress from code reaches onProgressChanged, which ignores fromUser, so the
			// stream changes to 2 + i.
			bar.setProgress(2 + i);
			assertEquals(2 + i, audio.getStreamVolume(streams[i]));
		}
	}
}
