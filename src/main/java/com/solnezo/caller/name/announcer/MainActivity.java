/*
 * Main screen of a caller-name announcer, with on/off toggles and option dialogs whose choices are
 * written to the private "SpeakCallerName" preferences. onCreate seeds first-run values and reads
 * the stored flags to set button backgrounds and checkbox states. It then wires listeners so that
 * each click flips a stored boolean and its widget together. Image buttons open other screens, and
 * the two text views open single-choice dialogs that store both the chosen index and a value
 * derived from it. A mediation SDK banner and interstitial are requested at creation, and the
 * interstitial is requested again on every back press, which also opens an exit menu.
 */
package com.solnezo.caller.name.announcer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ucweb.union.mediation.MediationAdListener;
import com.ucweb.union.mediation.MediationAdRequest;
import com.ucweb.union.mediation.MediationAdRequestException;
import com.ucweb.union.mediation.MediationAdView;
import com.ucweb.union.mediation.MediationInterstitial;

/**
 * The activity is its own click listener: onClick dispatches on view id, so a view registered with
 * this listener does nothing unless onClick has a branch for its id.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private Button btnCall, btnSMS, btnSMScontent, btnRingtone,
			btnVolume, btnSetting;
	private RelativeLayout LayoutContactName, LayoutAnnouncewhileSilentMode,
			LayoutAnnouncewhileVibrationMode;
	private CheckBox checkBoxContactName, checkBoxAnnouncewhileSilentMode,
			checkBoxAnnouncewhileVibrationMode;
	private TextView tv_RepeatSpeaking, tv_DelayInRepeatSpeaking;

	/**
	 * Holds whichever option dialog was created last; both option dialogs dismiss themselves
	 * through this field rather than through the dialog argument they receive.
	 */
	AlertDialog levelDialog;

	/**
	 * Every toggle and option on this screen is stored in this file, and prefEditor is reassigned
	 * to a fresh editor before each write.
	 */
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor prefEditor;


    MediationAdView  mUCAdView;
    /**
     * mUCAdRequest feeds the interstitial and mUCAdRequest2 feeds the banner; either one stays
     * null if building its request throws.
     */
    MediationAdRequest mUCAdRequest,mUCAdRequest2;
    AdView adView;

    MediationInterstitial mUCInterstitial;

    /**
     * Counts successful interstitial request builds; within this class it is only ever
     * incremented.
     */
    int mUCTotal;

    /**
     * Creates the interstitial with a listener that shows it as soon as a load completes, then
     * builds its request; no load starts here, since loading is left to
     * showInterstitialAdWithoutGap.
     */
    public void initUCInterstitialAd(){
        mUCInterstitial = new MediationInterstitial(this);
        mUCInterstitial.setAdListener(new MediationAdListener() {
            @Override
            public void onAdLoaded() {
                mUCInterstitial.show();
            }
        });

        try {
            final String adCode = "YOUR_INTERSTITIAL_SLOT_ID";
            mUCAdRequest = MediationAdRequest.build(adCode);
            mUCTotal++ ;
        } catch (MediationAdRequestException e) {
            e.printStackTrace();
        }

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Toggles and options live in this named file, while the first-run flag checked below
		// lives in the default preferences.
		sharedPref = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);

		// On first launch, the optional announcement modes start switched off
		SharedPreferences defaultSettings = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean onSilentnOnVibration = defaultSettings.getBoolean(
				"OnSilentnOnVibration", false);
		// The flag is set only after the three keys are committed, so later launches skip this
		// block, and the true defaults passed to getBoolean for those keys no longer take effect.
		if (!onSilentnOnVibration) {
			prefEditor = sharedPref.edit();
			prefEditor.putBoolean("AnnouncewhileSilentMode", false);
			prefEditor.putBoolean("AnnouncewhileVibrationMode", false);
			prefEditor.putBoolean("ContactName", false);
			// commit writes synchronously, so the three values are stored before the first-run
			// flag is set.
			prefEditor.commit();
			SharedPreferences.Editor prefEdit = defaultSettings.edit();
			prefEdit.putBoolean("OnSilentnOnVibration", true);
			prefEdit.commit();
		}

		btnSMScontent = (Button) findViewById(R.id.btnContentSMS);
		btnCall = (Button) findViewById(R.id.btnCall);
		btnSMS = (Button) findViewById(R.id.btnSMS);
		btnRingtone = (Button) findViewById(R.id.btnRingtone);
		btnVolume = (Button) findViewById(R.id.btnVolume);
		btnSetting = (Button) findViewById(R.id.btnSetting);

		checkBoxAnnouncewhileSilentMode = (CheckBox) findViewById(R.id.checkBoxAnnounceOnSilentMode);
		LayoutAnnouncewhileSilentMode = (RelativeLayout) findViewById(R.id.forth);
		checkBoxAnnouncewhileVibrationMode = (CheckBox) findViewById(R.id.checkBoxAnnounceOnVibrationMode);
		LayoutAnnouncewhileVibrationMode = (RelativeLayout) findViewById(R.id.forth_second);
		checkBoxContactName = (CheckBox) findViewById(R.id.checkBoxContactName);
		LayoutContactName = (RelativeLayout) findViewById(R.id.forth_third);
		tv_RepeatSpeaking = (TextView) findViewById(R.id.textViewRepeat);
		tv_DelayInRepeatSpeaking = (TextView) findViewById(R.id.textViewDelay);

		// A missing key reads as true, so call, SMS and SMS-content announcing show as on until
		// the user turns them off.
		if (sharedPref.getBoolean("call", true)) {

			btnCall.setBackgroundResource(R.drawable.on);
		} else
			btnCall.setBackgroundResource(R.drawable.off);

		if (sharedPref.getBoolean("sms", true)) {

			btnSMS.setBackgroundResource(R.drawable.on);
		} else
			btnSMS.setBackgroundResource(R.drawable.off);

		if (sharedPref.getBoolean("smsContent", true)) {

			btnSMScontent.setBackgroundResource(R.drawable.on);
		} else
			btnSMScontent.setBackgroundResource(R.drawable.off);

		btnCall.setOnClickListener(this);
		btnSMS.setOnClickListener(this);
		btnSMScontent.setOnClickListener(this);
		btnRingtone.setOnClickListener(this);
		btnVolume.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
		tv_RepeatSpeaking.setOnClickListener(this);
		tv_DelayInRepeatSpeaking.setOnClickListener(this);

		// These touch listeners only swap in the pressed image and return false, so the click
		// still reaches onClick; onResume restores the normal icons.
		btnSetting.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btnSetting.setBackgroundResource(R.drawable.pressed_settinges);
				return false;
			}
		});
		btnRingtone.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btnRingtone.setBackgroundResource(R.drawable.pressed_music);
				return false;
			}
		});
		btnVolume.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btnVolume.setBackgroundResource(R.drawable.pressed_sound);
				return false;
			}
		});

		// The checkbox is synced before its change listener is attached below, so this setChecked
		// does not write the preference back.
		if (sharedPref.getBoolean("AnnouncewhileSilentMode", true)) {
			checkBoxAnnouncewhileSilentMode.setChecked(true);
		} else {
			checkBoxAnnouncewhileSilentMode.setChecked(false);
		}

		// Tapping the row flips the stored flag and then the checkbox, and the checkbox's own
		// listener, attached next, writes the same value again.
		LayoutAnnouncewhileSilentMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sharedPref.getBoolean("AnnouncewhileSilentMode", true)) {
					prefEditor = sharedPref.edit();
					prefEditor.putBoolean("AnnouncewhileSilentMode", false);
					prefEditor.commit();
					checkBoxAnnouncewhileSilentMode.setChecked(false);
				} else {
					prefEditor = sharedPref.edit();
					prefEditor.putBoolean("AnnouncewhileSilentMode", true);
					prefEditor.commit();
					checkBoxAnnouncewhileSilentMode.setChecked(true);
				}

			}
		});

		checkBoxAnnouncewhileSilentMode
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean("AnnouncewhileSilentMode",
									true);
							prefEditor.commit();
						} else {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean("AnnouncewhileSilentMode",
									false);
							prefEditor.commit();
						}
					}
				});

		// This runs before the vibration-mode listener is attached further down, so the initial sync
		// does not trigger a write.
		if (sharedPref.getBoolean("AnnouncewhileVibrationMode", true)) {
			checkBoxAnnouncewhileVibrationMode.setChecked(true);
		} else {
			checkBoxAnnouncewhileVibrationMode.setChecked(false);
		}

		LayoutAnnouncewhileVibrationMode
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (sharedPref.getBoolean("AnnouncewhileVibrationMode",
								true)) {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean("AnnouncewhileVibrationMode",
									false);
							prefEditor.commit();
							checkBoxAnnouncewhileVibrationMode.setChecked(false);
						} else {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean("AnnouncewhileVibrationMode",
									true);
							prefEditor.commit();
							checkBoxAnnouncewhileVibrationMode.setChecked(true);
						}

					}
				});

		// Unlike the other two checkboxes, this one is synced and given a row listener twice: once
		// here and once again after its change listener is attached.
		if (sharedPref.getBoolean("ContactName", true)) {
			checkBoxContactName.setChecked(true);
		} else {
			checkBoxContactName.setChecked(false);
		}

		LayoutContactName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sharedPref.getBoolean("ContactName", true)) {
					prefEditor = sharedPref.edit();
					prefEditor.putBoolean("ContactName", false);
					prefEditor.commit();
					checkBoxContactName.setChecked(false);
				} else {
					prefEditor = sharedPref.edit();
					prefEditor.putBoolean("ContactName", true);
					prefEditor.commit();
					checkBoxContactName.setChecked(true);
				}

			}
		});

		checkBoxContactName
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean("ContactName", true);
							prefEditor.commit();
						} else {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean("ContactName", false);
							prefEditor.commit();
						}
					}
				});

		// setChecked notifies listeners only when the state changes, and the earlier sync already
		// matches the stored value, so this normally triggers no write.
		if (sharedPref.getBoolean("ContactName", true)) {
			checkBoxContactName.setChecked(true);
		} else {
			checkBoxContactName.setChecked(false);
		}

		// A view keeps a single click listener, so this one replaces the identical listener set on
		// this row above.
		LayoutContactName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sharedPref.getBoolean("ContactName", true)) {
					prefEditor = sharedPref.edit();
					prefEditor.putBoolean("ContactName", false);
					prefEditor.commit();
					checkBoxContactName.setChecked(false);
				} else {
					prefEditor = sharedPref.edit();
					prefEditor.putBoolean("ContactName", true);
					prefEditor.commit();
					checkBoxContactName.setChecked(true);
				}

			}
		});

		// Attached after the vibration-mode sync, so only later changes to the checkbox write the
		// preference.
		checkBoxAnnouncewhileVibrationMode
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean(
									"AnnouncewhileVibrationMode", true);
							prefEditor.commit();
						} else {
							prefEditor = sharedPref.edit();
							prefEditor.putBoolean(
									"AnnouncewhileVibrationMode", false);
							prefEditor.commit();
						}
					}
				});



        // The interstitial must be built before the load call, because
        // showInterstitialAdWithoutGap skips loading while the interstitial or its request is
        // null.
        initUCBannerAd();
        initUCInterstitialAd();
        showInterstitialAdWithoutGap();




	}

    /**
     * Builds the banner request, creates the ad view, starts loading and adds the view to the
     * container; if the build throws, nothing is added and the container stays empty.
     */
    public void initUCBannerAd() {
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.AdContainer1);

        final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        try {
            final String adCode = "YOUR_BANNER_SLOT_ID";
            mUCAdRequest2 = MediationAdRequest.build(adCode);
            mUCAdView = new MediationAdView(this);
            mUCAdView.loadAd(mUCAdRequest2);
            adContainer.addView(mUCAdView, adParams);

        } catch (MediationAdRequestException e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads only when both the interstitial and its request exist; the listener set in
     * initUCInterstitialAd shows it once loaded. It runs again on every back press.
     */
    public void showInterstitialAdWithoutGap(){
        if (mUCInterstitial != null)
            if (mUCAdRequest != null) {
                mUCInterstitial.loadAd(mUCAdRequest);
            }
    }

    /**
     * Does not call super, so a back press never finishes the activity directly; only the exit
     * dialog's quit item or cancelling that dialog does. Each press also requests another
     * interstitial.
     */
    @Override
    public void onBackPressed(){
        showInterstitialAdWithoutGap();
        showExitOptions();

    }


	@Override
	protected void onResume() {

		super.onResume();
		// Resets the three icons that the touch and click handlers switched to pressed images
		// before another screen was launched.
		btnRingtone.setBackgroundResource(R.drawable.musicicon);
		btnVolume.setBackgroundResource(R.drawable.soundicon);
		btnSetting.setBackgroundResource(R.drawable.settinges);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Each toggle branch reads its flag with a default of true, writes the negation with a
		// synchronous commit and sets the matching on or off background.
		if (v.getId() == R.id.btnCall) {
			if (sharedPref.getBoolean("call", true)) {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("call", false);
				prefEditor.commit();
				btnCall.setBackgroundResource(R.drawable.off);
			} else {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("call", true);
				prefEditor.commit();
				btnCall.setBackgroundResource(R.drawable.on);

			}
		}

		if (v.getId() == R.id.btnSMS) {
			if (sharedPref.getBoolean("sms", true)) {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("sms", false);
				prefEditor.commit();
				btnSMS.setBackgroundResource(R.drawable.off);
			} else {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("sms", true);
				prefEditor.commit();
				btnSMS.setBackgroundResource(R.drawable.on);

			}
		}

		if (v.getId() == R.id.btnContentSMS) {
			if (sharedPref.getBoolean("smsContent", true)) {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("smsContent", false);
				prefEditor.commit();
				btnSMScontent.setBackgroundResource(R.drawable.off);
			} else {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("smsContent", true);
				prefEditor.commit();
				btnSMScontent.setBackgroundResource(R.drawable.on);
			}
		}

		if (v.getId() == R.id.btnRingtone) {
			btnRingtone.setBackgroundResource(R.drawable.pressed_music);
			startActivity(new Intent(this, EditPreferences.class));

		}
		if (v.getId() == R.id.btnVolume) {
			btnVolume.setBackgroundResource(R.drawable.pressed_sound);
			startActivity(new Intent(this, VolumeControl.class));
		}
		if (v.getId() == R.id.btnSetting) {
			btnSetting.setBackgroundResource(R.drawable.pressed_settinges);
			startActivity(new Intent(this, setting.class));
		}

		if (v.getId() == R.id.textViewRepeat) {
			RepeatSpeakingOption();
		}
		if (v.getId() == R.id.textViewDelay) {
			DelaySpeakingOption();
		}

	}

	/**
	 * Preselects the stored index, which defaults to 0 (no delay). A selection saves the index
	 * plus a delay in milliseconds equal to the index times 1000, so picking " 3 seconds " (index
	 * 3) stores 3000.
	 */
	private void DelaySpeakingOption() {
		final CharSequence[] items = { " No delay ", " 1 second ",
				" 2 seconds ", " 3 seconds ", " 4 seconds " };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.callerNameDelayInRepeathelp);
		builder.setSingleChoiceItems(items,
				sharedPref.getInt("DelaySpeakingOption", 0),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						switch (item) {
						case 0:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("DelaySpeakingOption", item);
							prefEditor.putInt("DelayInMilliSeconds", 0);
							prefEditor.commit();
							break;
						case 1:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("DelaySpeakingOption", item);
							prefEditor.putInt("DelayInMilliSeconds", 1000);
							prefEditor.commit();
							break;
						case 2:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("DelaySpeakingOption", item);
							prefEditor.putInt("DelayInMilliSeconds", 2000);
							prefEditor.commit();
							break;
						case 3:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("DelaySpeakingOption", item);
							prefEditor.putInt("DelayInMilliSeconds", 3000);
							prefEditor.commit();
							break;
						case 4:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("DelaySpeakingOption", item);
							prefEditor.putInt("DelayInMilliSeconds", 4000);
							prefEditor.commit();
							break;

						}
						// Closes the dialog right after any choice, so one tap both saves the
						// value and returns to the screen.
						levelDialog.dismiss();
					}

				});

		levelDialog = builder.create();
		levelDialog.show();

	}

	/**
	 * Index 0 is the continuous-announce label and stores a count of 100; indices 1 to 6 store a
	 * count equal to the index, so picking " 4 " saves a RepeatSpeakCount of 4.
	 */
	private void RepeatSpeakingOption() {
		final CharSequence[] items = { getString(R.string.cont_announce),
				" 1 ", " 2 ", " 3 ", " 4 ", " 5 ", " 6 " };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.callerNameRepeathelp);
		builder.setSingleChoiceItems(items,
				sharedPref.getInt("RepeatSpeakingOption", 0),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						switch (item) {
						case 0:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("RepeatSpeakingOption", item);
							prefEditor.putInt("RepeatSpeakCount", 100);
							prefEditor.commit();
							break;
						case 1:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("RepeatSpeakingOption", item);
							prefEditor.putInt("RepeatSpeakCount", 1);
							prefEditor.commit();
							break;
						case 2:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("RepeatSpeakingOption", item);
							prefEditor.putInt("RepeatSpeakCount", 2);
							prefEditor.commit();
							break;
						case 3:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("RepeatSpeakingOption", item);
							prefEditor.putInt("RepeatSpeakCount", 3);
							prefEditor.commit();
							break;
						case 4:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("RepeatSpeakingOption", item);
							prefEditor.putInt("RepeatSpeakCount", 4);
							prefEditor.commit();
							break;
						case 5:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("RepeatSpeakingOption", item);
							prefEditor.putInt("RepeatSpeakCount", 5);
							prefEditor.commit();
							break;
						case 6:
							prefEditor = sharedPref.edit();
							prefEditor.putInt("RepeatSpeakingOption", item);
							prefEditor.putInt("RepeatSpeakCount", 6);
							prefEditor.commit();
							break;
						}
						levelDialog.dismiss();
					}

				});

		levelDialog = builder.create();
		levelDialog.show();

	}

	/**
	 * Offers rate, more apps and quit. Items 0 and 1 first try a market URI and fall back to the
	 * web page for the same target when no activity handles that URI.
	 */
	protected void showExitOptions() {
		final CharSequence[] items = { getString(R.string.rateme5),
				getString(R.string.mfapps), getString(R.string.quitapp) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					// The rating links are built from this app's own package name.
					String appPackageName = getPackageName();
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appPackageName)));
					}
				} else if (item == 1) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://search?q=pub:ExampleDeveloper")));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
					}
				} else if (item == 2) {
					finish();
				}
			}
		});
		// Cancelling the dialog, for example with back, also finishes the activity, so a second
		// back press exits.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
