// Stand-in for the mediation ad SDK's interstitial: it keeps the loaded request and shows nothing.
package com.ucweb.union.mediation;

import android.content.Context;

public class MediationInterstitial {
    MediationAdRequest request;

    public MediationInterstitial(Context context) {
    }

    public void loadAd(MediationAdRequest adRequest) {
        request = adRequest;
    }
}
