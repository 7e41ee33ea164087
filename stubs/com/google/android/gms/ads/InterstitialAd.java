// Stand-in for the Google ad SDK's InterstitialAd, which no registry here serves; the app only declares it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
