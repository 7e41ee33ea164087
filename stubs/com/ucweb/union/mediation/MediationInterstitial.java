// Stand-in for the mediation ad SDK's interstitial: a loaded request is reported to the listener
// at once, and show() puts up a full-screen grey placeholder naming the slot, which back closes.
// No ad is fetched.
package com.ucweb.union.mediation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MediationInterstitial {
    private final Context context;
    private MediationAdListener adListener;
    private MediationAdRequest loaded;

    public MediationInterstitial(Context context) {
        this.context = context;
    }

    public void setAdListener(MediationAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(MediationAdRequest adRequest) {
        loaded = adRequest;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        TextView placeholder = new TextView(context);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("Ad " + loaded.slotId);
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
