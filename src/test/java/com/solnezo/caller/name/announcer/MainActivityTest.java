/*
 * Checks the main screen as Robolectric builds it: the options seeded on first start and kept on a
 * later one, the on/off buttons and option rows that write the private preference file the
 * announcers read, the repeat and delay dialogs, the way to the settings screen, and the
 * back-press menu and interstitial. Button state is read through StartApp.state, which compares a
 * button's background with the on and off images.
 */
package com.solnezo.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.union.mediation.MediationAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private SharedPreferences pref;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pref = activity.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
	}

	private AlertDialog clickForDialog(int id) {
		activity.findViewById(id).performClick();
		// Returns the newest alert dialog, which is the one the click just opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void firstRunSeedsOptionsOffOnceAndLoadsBanner() {
		// Defaults of true are passed, so a false result proves that the first start wrote the
		// value.
		assertFalse(pref.getBoolean("AnnouncewhileSilentMode", true));
		assertFalse(pref.getBoolean("ContactName", true));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("OnSilentnOnVibration", false));
		assertEquals(": on", StartApp.state(activity.findViewById(R.id.btnCall)));
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.AdContainer1);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof MediationAdView);

		// a later start keeps what was chosen instead of seeding again
		pref.edit().putBoolean("AnnouncewhileSilentMode", true).putBoolean("sms", false).commit();
		// The second activity reads the stored values at start, so its checkbox and SMS button
		// must reflect them.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.checkBoxAnnounceOnSilentMode)).isChecked());
		assertEquals(": off", StartApp.state(again.findViewById(R.id.btnSMS)));
	}

	@Test
	public void onOffButtonsFlipTheirValueAndImage() {
		int[] ids = { R.id.btnCall, R.id.btnSMS, R.id.btnContentSMS };
		String[] keys = { "call", "sms", "smsContent" };
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			// Each key is on by default, so the first click turns it off and the second turns it
			// back on; the opposite default is passed so that a missing key fails.
			assertFalse(keys[i], pref.getBoolean(keys[i], true));
			assertEquals(": off", StartApp.state(activity.findViewById(ids[i])));
			activity.findViewById(ids[i]).performClick();
			assertTrue(keys[i], pref.getBoolean(keys[i], false));
			assertEquals(": on", StartApp.state(activity.findViewById(ids[i])));
		}
	}

	@Test
	public void rowTapAndCheckboxTapStoreTheOption() {
		int[] rows = { R.id.forth, R.id.forth_second, R.id.forth_third };
		int[] boxes = { R.id.checkBoxAnnounceOnSilentMode, R.id.checkBoxAnnounceOnVibrationMode, R.id.checkBoxContactName };
		String[] keys = { "AnnouncewhileSilentMode", "AnnouncewhileVibrationMode", "ContactName" };
		for (int i = 0; i < rows.length; i++) {
			// Tapping the row, not the box, must store true and tick the box; tapping the box
			// afterwards stores false.
			activity.findViewById(rows[i]).performClick();
			assertTrue(keys[i], pref.getBoolean(keys[i], false));
			assertTrue(((CheckBox) activity.findViewById(boxes[i])).isChecked());
			activity.findViewById(boxes[i]).performClick();
			assertFalse(keys[i], pref.getBoolean(keys[i], true));
		}
	}

	@Test
	public void repeatAndDelayDialogsStoreOptionAndValue() {
		// Item index 3 stores both the count 3 and the chosen position 3.
		shadowOf(clickForDialog(R.id.textViewRepeat)).clickOnItem(3);
		assertEquals(3, pref.getInt("RepeatSpeakCount", 0));
		assertEquals(3, pref.getInt("RepeatSpeakingOption", 0));
		AlertDialog repeat = clickForDialog(R.id.textViewRepeat);
		assertEquals(activity.getString(R.string.cont_announce), shadowOf(repeat).getItems()[0].toString());
		// The first item is the continuous choice, stored as 100, the count that TTS_call.announce
		// uses when none is stored; choosing it closes the dialog.
		shadowOf(repeat).clickOnItem(0);
		assertEquals(100, pref.getInt("RepeatSpeakCount", 0));
		assertFalse(repeat.isShowing());

		// Item index 4 stores a 4000 ms delay and the position 4.
		shadowOf(clickForDialog(R.id.textViewDelay)).clickOnItem(4);
		assertEquals(4000, pref.getInt("DelayInMilliSeconds", 0));
		assertEquals(4, pref.getInt("DelaySpeakingOption", 0));
	}

	@Test
	public void settingButtonOpensSettingScreen() {
		activity.findViewById(R.id.btnSetting).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(setting.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void interstitialIsShownAtStartAndOnBack() {
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		TextView placeholder = (TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Ad YOUR_INTERSTITIAL_SLOT_ID", placeholder.getText().toString());
		activity.onBackPressed();
		// Counting the interstitial shown at start, one back press must bring the number of shown
		// dialogs to three.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void backShowsOptionsAndQuitOrCancelFinishes() {
		activity.onBackPressed();
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, shadowOf(options).getItems().length);
		shadowOf(options).clickOnItem(0);
		// Item 0 starts an activity whose data ends with this package's id and leaves the main
		// screen open.
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith("id=" + activity.getPackageName()));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// Item 2 finishes the activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(activity.isFinishing());

		// A fresh activity is used because the first is already finishing; cancelling the menu
		// finishes it only after the looper runs its pending work.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		other.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(other.isFinishing());
	}
}
