// Stand-in for the mediation ad SDK's interstitial: loading a request does nothing, and nothing is shown.
package com.ucweb.union.mediation;

import android.content.Context;

public class MediationInterstitial {
    public MediationInterstitial(Context context) {
    }

    public void loadAd(MediationAdRequest adRequest) {
    }
}
