/*
 * Shows a settings menu whose two buttons open the language and speech_Rate screens, and loads a
 * banner and an interstitial ad when created. initUCInterstitialAd must run before
 * showInterstitialAdWithoutGap, whose null checks skip loading if the request failed to build. The
 * listener shows the interstitial as soon as it loads.
 */
package com.solnezo.caller.name.announcer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ucweb.union.mediation.MediationAdListener;
import com.ucweb.union.mediation.MediationAdRequest;
import com.ucweb.union.mediation.MediationAdRequestException;
import com.ucweb.union.mediation.MediationAdView;
import com.ucweb.union.mediation.MediationInterstitial;

public class setting extends Activity {
	AdView adView;
	private InterstitialAd Interstitial_Adv;
	private AdRequest adrequest;
	int mUCTotal;
	Button button_Languages, button_Speech_Rate;

	MediationAdRequest mUCAdRequest;
	MediationInterstitial mUCInterstitial ;
	
	MediationAdRequest mUCAdRequest2;
	MediationAdView mUCAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		button_Languages =(Button)findViewById(R.id.button_Languages);
		button_Speech_Rate =(Button)findViewById(R.id.button_Speech_Rate);

		button_Languages.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap starts the language screen, which saves its own choice; nothing is
				// returned to this screen.
				startActivity(new Intent(setting.this, language.class));
			}
		});	
		
		button_Speech_Rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// speech_Rate stores the rate that language reads when it speaks.
				startActivity(new Intent(setting.this, speech_Rate.class));
			}
		});		
		
		initUCBannerAd();
		initUCInterstitialAd();
        showInterstitialAdWithoutGap();
	}

	public void initUCInterstitialAd() {
		mUCInterstitial = new MediationInterstitial(this);
		mUCInterstitial.setAdListener(new MediationAdListener() {
			@Override
			public void onAdLoaded() {
				mUCInterstitial.show();
			}
		});
		try {
			mUCAdRequest = MediationAdRequest.build("YOUR_UC_INTERSTITIAL_SLOT_ID");
			// Counts requests built without error; it is not read in this class.
			mUCTotal++;
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
	}
	
	public void initUCBannerAd() {
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.AdContainer1);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		String slotId = "YOUR_UC_BANNER_SLOT_ID";
		try {
			// A failed build leaves the container empty and mUCAdView null.
			mUCAdRequest2 = MediationAdRequest.build(slotId);
			mUCAdView = new MediationAdView(this);
			mUCAdView.loadAd(mUCAdRequest2);
			adContainer.addView(mUCAdView, adParams);
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
	}

	public void showInterstitialAdWithoutGap() {
		// Guards against a request that failed to build. The listener shows the ad once loaded.
		if (mUCInterstitial != null && mUCAdRequest != null) {
			mUCInterstitial.loadAd(mUCAdRequest);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
