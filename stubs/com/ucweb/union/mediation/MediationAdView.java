// Stand-in for the mediation ad SDK's banner: a plain grey View that shows where the banner sits
// once a request is loaded into it. No ad is fetched.
package com.ucweb.union.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MediationAdView extends View {
    public MediationAdView(Context context) {
        super(context);
    }

    public void loadAd(MediationAdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        setContentDescription("Ad " + request.slotId);
    }
}
