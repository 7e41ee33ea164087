/*
 * Lets the user pick one of five speech rates and saves it in the shared "SpeakCallerName"
 * preferences in two forms: as a float under rate, which language reads when speaking, and as the
 * chosen label under rateName. onCreate fills the list with the five labels, shows the saved
 * label, and wires a click handler. The handler stops the TTS_sms and TTS_call services, then maps
 * the row position to a rate. Banner and interstitial ads load as on the other screens.
 */
package com.solnezo.caller.name.announcer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ucweb.union.mediation.MediationAdListener;
import com.ucweb.union.mediation.MediationAdRequest;
import com.ucweb.union.mediation.MediationAdRequestException;
import com.ucweb.union.mediation.MediationAdView;
import com.ucweb.union.mediation.MediationInterstitial;

import java.util.ArrayList;

public class speech_Rate  extends Activity{

	ListView listView;
	TextView tvRate;
	AdView adView;
	private InterstitialAd Interstitial_Adv;
	private AdRequest adrequest;
	/**
	 * Counts interstitial requests built without error; it is not read in this class.
	 */
	int mUCTotal;
	
	MediationAdRequest mUCAdRequest;
	MediationInterstitial mUCInterstitial ;
	
	MediationAdRequest mUCAdRequest2;
	MediationAdView mUCAdView;
	
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor prefEditor;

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
			mUCTotal++;
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speech_rate);
		sharedPref = getSharedPreferences("SpeakCallerName", Activity.MODE_PRIVATE);
		// get reference to TextView
		tvRate = (TextView)findViewById(R.id.textView1);
		// Shows the normal label when nothing has been chosen, which matches the 1.0 default
		// language uses for rate. The label is saved as text in the language active when it was
		// picked, so it does not follow a later change of device language.
		tvRate.setText(sharedPref.getString("rateName", getResources().getString(R.string.normal)));		
		
		listView =(ListView)findViewById(R.id.listView1);

		ArrayList<String> list = new ArrayList<String>();
		
		// The order of these five adds must match chooseSpeechRate: position 0 is very slow and 4
		// is very fast, so reordering or inserting a row changes which rate each label saves.
		list.add(getResources().getString(R.string.vslow));
		list.add(getResources().getString(R.string.slow));
		list.add(getResources().getString(R.string.normal));
		list.add(getResources().getString(R.string.fast));
		list.add(getResources().getString(R.string.vfast));
		
		  ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.mylist, list);
	    listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				
				
				// ListView Clicked item position
				
				stopService(new Intent(speech_Rate.this, TTS_sms.class));
				
				// Both services are stopped before the rate changes; this screen does not start
				// them again.
				stopService(new Intent(speech_Rate.this, TTS_call.class));
				
				chooseSpeechRate(position);
			}
		});
		
		initUCBannerAd();
		// Must run before showInterstitialAdWithoutGap, which loads the request built here and
		// does nothing if that build failed.
		initUCInterstitialAd();
        showInterstitialAdWithoutGap();
	}

	public void initUCBannerAd() {
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.AdContainer1);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		String slotId = "YOUR_UC_BANNER_SLOT_ID";
		try {
			// If build throws, no banner view is created or added.
			mUCAdRequest2 = MediationAdRequest.build(slotId);
			mUCAdView = new MediationAdView(this);
			mUCAdView.loadAd(mUCAdRequest2);
			adContainer.addView(mUCAdView, adParams);
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
	}
	
	public void showInterstitialAdWithoutGap() {
		if (mUCInterstitial != null && mUCAdRequest != null) {
			mUCInterstitial.loadAd(mUCAdRequest);
		}
	}
	
	/**
	 * Maps positions 0 to 4 to rates 0.5, 0.75, 1.0, 1.5 and 2.0, where 1.0 is the engine's normal
	 * speed. For example, tapping the fourth row, position 3, stores 1.5f and the fast label. Any
	 * other position matches no branch and changes nothing.
	 */
	private void chooseSpeechRate(int position) {
		
		if (position==4) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putFloat("rate", 2.0f);
			prefEditor.putString("rateName", getResources().getString(R.string.vfast));
			// commit is synchronous and the value was just put, so the read right after it returns
			// the new label, and the normal default is not used.
			prefEditor.commit();
			tvRate.setText(sharedPref.getString("rateName", getResources().getString(R.string.normal)));
		}else if (position==3) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putFloat("rate", 1.5f);
			prefEditor.putString("rateName", getResources().getString(R.string.fast));
			prefEditor.commit();
			tvRate.setText(sharedPref.getString("rateName", getResources().getString(R.string.normal)));
		}else if (position==2) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putFloat("rate", 1.0f);
			prefEditor.putString("rateName", getResources().getString(R.string.normal));
			prefEditor.commit();
			tvRate.setText(sharedPref.getString("rateName", getResources().getString(R.string.normal)));
		}else if (position==1) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putFloat("rate", 0.75f);
			prefEditor.putString("rateName", getResources().getString(R.string.slow));
			prefEditor.commit();
			tvRate.setText(sharedPref.getString("rateName", getResources().getString(R.string.normal)));
		}else if (position==0) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putFloat("rate", 0.5f);
			prefEditor.putString("rateName", getResources().getString(R.string.vslow));
			prefEditor.commit();
			tvRate.setText(sharedPref.getString("rateName", getResources().getString(R.string.normal)));
		}
	}
}
