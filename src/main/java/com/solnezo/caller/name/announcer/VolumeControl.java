/*
 * Lets the user set the ring and music stream volumes with two seek bars; initVolumeBar ties each
 * bar to one stream, reading that stream's range and level and then writing each progress change
 * straight back to the system.
 */
package com.solnezo.caller.name.announcer;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Volume screen: one bar for the ringtone and one for the announcement, which text-to-speech
 * speaks on the music stream.
 */
public class VolumeControl extends Activity {

	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume_control);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		initVolumeBar((SeekBar) findViewById(R.id.seekBarRing), AudioManager.STREAM_RING);
		initVolumeBar((SeekBar) findViewById(R.id.seekBarMusic), AudioManager.STREAM_MUSIC);
	}

	private void initVolumeBar(SeekBar seekBar, final int stream) {
		seekBar.setMax(audioManager.getStreamMaxVolume(stream));
		// The progress is set before the listener is attached, so opening the screen writes no
		// volume.
		seekBar.setProgress(audioManager.getStreamVolume(stream));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is ignored, so a progress set from code changes the stream volume too.
				audioManager.setStreamVolume(stream, progress, 0);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
