// Stand-in for the Google ad SDK's AdRequest, which no registry here serves; the app only declares it.
package com.google.android.gms.ads;

public class AdRequest {
}
