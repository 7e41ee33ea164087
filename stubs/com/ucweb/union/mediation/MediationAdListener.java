// Stand-in for the mediation ad SDK's ad listener: it is told when an interstitial has loaded.
package com.ucweb.union.mediation;

public interface MediationAdListener {
    void onAdLoaded();
}
