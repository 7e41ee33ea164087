/*
 * Lets the user pick the speech language from the languages the text-to-speech engine supports,
 * and saves the choice in the "SpeakCallerName" preferences. onCreate shows the stored "lang"
 * name, starts a TextToSpeech engine and begins loading ads. The engine calls back onInit, which
 * builds the list of matching languages and wires the click handler. A click stops the TTS_sms and
 * TTS_call services and passes the chosen name to choose. choose stores the language codes,
 * applies them and the stored rate to the engine, and speaks a confirmation.
 */
package com.solnezo.caller.name.announcer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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
import java.util.Locale;

/**
 * Registered as its own TextToSpeech init listener in onCreate, so onInit runs on this activity
 * once the engine is bound.
 */
public class language  extends Activity implements TextToSpeech.OnInitListener{
	/**
	 * Created in onCreate and shut down in onDestroy; choose uses it both to apply the language
	 * and to speak the confirmation.
	 */
	TextToSpeech tts;
	AdView adView;
	private InterstitialAd Interstitial_Adv;
	private AdRequest adrequest;
	/**
	 * Counts interstitial requests that built without error; it is incremented only in
	 * initUCInterstitialAd and not read in this class.
	 */
	int mUCTotal;
	
	MediationAdRequest mUCAdRequest;
	MediationInterstitial mUCInterstitial ;
	
	MediationAdRequest mUCAdRequest2;
	MediationAdView mUCAdView;
	ListView listView;
	TextView tvLang;
	/**
	 * Backed by the "SpeakCallerName" file: this class writes key1, key2 and lang, and reads
	 * "rate", which speech_Rate writes to the same file.
	 */
	private SharedPreferences sharedPref;
	/**
	 * Set to a fresh editor in each matched branch of choose.
	 */
	private SharedPreferences.Editor prefEditor;
	
	/**
	 * Builds the request and sets the listener that shows the ad once loaded; loading happens in
	 * showInterstitialAdWithoutGap(). If build() throws, mUCAdRequest stays null and mUCTotal is
	 * not incremented.
	 */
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
		setContentView(R.layout.language);
		
		// speech_Rate opens the same file name, so both screens share one set of keys.
		sharedPref = getSharedPreferences("SpeakCallerName", Activity.MODE_PRIVATE);
		
		listView =(ListView)findViewById(R.id.listView1);
		
		// get reference to TextView
		tvLang = (TextView)findViewById(R.id.textView1);
		// Shows the English name stored under lang, or English before any choice. The list shows
		// names in the device language, so on a German device a restart shows German while the
		// list row reads Deutsch.
		tvLang.setText(sharedPref.getString("lang", "English"));
		
		// Binding is asynchronous: the list stays empty until the engine calls onInit.
		tts = new TextToSpeech(this, this);
		initUCBannerAd();
		// Must run before showInterstitialAdWithoutGap, which loads the request built here; if the
		// build fails, that call does nothing.
		initUCInterstitialAd();
        showInterstitialAdWithoutGap();
	}
	
	public void initUCBannerAd() {
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.AdContainer1);
		// Fills the container in both directions and centres the ad in it.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		String slotId = "YOUR_UC_BANNER_SLOT_ID";
		try {
			// If build throws, the view is never created or added, so the screen shows no banner.
			mUCAdRequest2 = MediationAdRequest.build(slotId);
			mUCAdView = new MediationAdView(this);
			mUCAdView.loadAd(mUCAdRequest2);
			adContainer.addView(mUCAdView, adParams);
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
	}

	public void showInterstitialAdWithoutGap() {
		// The null check covers a failed build() in initUCInterstitialAd(). The listener set there
		// shows the ad once loaded.
		if (mUCInterstitial != null && mUCAdRequest != null) {
			mUCInterstitial.loadAd(mUCAdRequest);
		}
	}
	
	
	/**
	 * status is not checked, so the list is built from whatever isLanguageAvailable returns.
	 */
	@Override
	public void onInit(int status) {
		
		// Holds the display name of the last available language seen; a language already listed
		// is not added again.
		String str = "";
		// Every JVM locale is tried, for example en, en_US and en_GB, so the same display language
		// comes up many times; the contains check below keeps one entry.
		Locale[] locales = Locale.getAvailableLocales(); 
		ArrayList<String> localcountries = new ArrayList<String>();
		for(Locale l : locales)
	    { 
	       // The try around each locale means a lookup that throws skips only that locale, and the
	       // loop goes on.
	       try { int res = tts.isLanguageAvailable(l);
	            // Only an exact LANG_AVAILABLE result passes; locales for which the engine returns
	            // another code, such as LANG_COUNTRY_AVAILABLE, are skipped.
	            if(TextToSpeech.LANG_AVAILABLE == res)
	            {	            	
	            	if (!localcountries.contains(l.getDisplayLanguage()))
	            	{
	            		str = l.getDisplayLanguage();
	            		
	            		// Each test compares against the display name of a Locale built from a
	            		// three-letter code, in the device's default locale, so only these twelve
	            		// languages are offered. choose uses the same twelve codes to pick what to
	            		// store.
	            		if (str.contains(new Locale("nld").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("ara").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("bul").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("deu").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("spa").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("fra").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("hin").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("rus").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("eng").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("zho").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("ita").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            		if (str.contains(new Locale("kor").getDisplayLanguage())) {
							localcountries.add(l.getDisplayLanguage());
	            		}
	            						   
	            	}
	            }
	        } catch (Exception ex) {
	        }
	    }
		
		// The adapter uses R.layout.mylist rows, so each row's text is one display name, in the
		// order the locales were found.
		listView =(ListView)findViewById(R.id.listView1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.mylist, localcountries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// ListView Clicked item value			
				String  itemValue    = (String) listView.getItemAtPosition(position);
				
				tvLang.setText(itemValue);	
				
				// Both services are stopped before the preference changes; nothing in this class
				// starts them again.
				stopService(new Intent(language.this, TTS_sms.class));
				
				stopService(new Intent(language.this, TTS_call.class));
			
				// choose does the storing. A name that matches none of its branches leaves the
				// preferences unchanged and speaks nothing, even though tvLang already shows it.
				choose(itemValue);

			}

		});
	
	}
	     
	
     /**
      * Each branch is a separate if, not else-if, so a name that contains several target names
      * runs several branches, and the last match wins in the preferences. Each match stores three
      * values: key1, the lower-case three-letter code used to build the engine locale; key2, an
      * upper-case code not read in this file; and lang, the English name shown on the next start.
      */
     protected void choose(String check) {
		
			
		// set pref
		if (check.contains(new Locale("nld").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "nld");
			prefEditor.putString("key2", "NED");
			prefEditor.putString("lang", "Dutch");
			// commit writes synchronously before the reads below, and the value was just put, so
			// getString returns the new key1 and the nld default is not reached.
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			// rate is written by speech_Rate and defaults to 1.0, normal speed, if that screen was
			// never used.
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			// QUEUE_FLUSH drops anything still being spoken, so rapid taps voice only the last
			// choice. The message is the you_have_selected string, a space, then the picked name,
			// for example Deutsch.
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("ara").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "ara");
			prefEditor.putString("key2", "ARA");
			prefEditor.putString("lang", "Arabic");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("bul").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "bul");
			prefEditor.putString("key2", "BUL");
			prefEditor.putString("lang", "Bulgarian");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("deu").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "deu");
			prefEditor.putString("key2", "DEU");
			prefEditor.putString("lang", "German");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("spa").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "spa");
			prefEditor.putString("key2", "ESP");
			prefEditor.putString("lang", "Spanish");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("fra").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "fra");
			prefEditor.putString("key2", "FRA");
			prefEditor.putString("lang", "French");
			prefEditor.commit();		
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("hin").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "hin");
			prefEditor.putString("key2", "HIN");
			prefEditor.putString("lang", "Hindi");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("rus").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "rus");
			prefEditor.putString("key2", "PYC");
			prefEditor.putString("lang", "Russian");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("eng").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "eng");
			prefEditor.putString("key2", "ENG");
			prefEditor.putString("lang", "English");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("zho").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "zho");
			prefEditor.putString("key2", "CHI");
			prefEditor.putString("lang", "Chinese");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("ita").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "ita");
			prefEditor.putString("key2", "ITA");
			prefEditor.putString("lang", "Italian");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
		if (check.contains(new Locale("kor").getDisplayLanguage())) {
			prefEditor = sharedPref.edit(); 
			prefEditor.putString("key1", "kor");
			prefEditor.putString("key2", "KOR");
			prefEditor.putString("lang", "Korean");
			prefEditor.commit();
			
			tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
			tts.setSpeechRate(sharedPref.getFloat("rate", 1.0f));
			tts.speak(getResources().getString(R.string.you_have_selected) + " " + check, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the engine bound in onCreate; tts must not be used after this.
		tts.shutdown();
	}
	
}
