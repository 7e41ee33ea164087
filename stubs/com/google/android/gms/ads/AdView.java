// Stand-in for the Google ad SDK's AdView, which no registry here serves; the app only declares it.
package com.google.android.gms.ads;

public class AdView {
}
