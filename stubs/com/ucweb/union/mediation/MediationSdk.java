// Stand-in for the mediation ad SDK, which no registry serves: it only remembers that it was
// started, so that the app's ad requests run after it as on a phone. No ad network is contacted.
package com.ucweb.union.mediation;

import android.content.Context;

public final class MediationSdk {
    static Context context;

    private MediationSdk() {
    }

    public static void start(Context appContext) {
        context = appContext;
    }
}
