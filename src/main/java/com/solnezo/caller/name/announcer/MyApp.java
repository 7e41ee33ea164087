/*
 * Starts the ad mediation SDK when the application process is created, ahead of any activity.
 */
package com.solnezo.caller.name.announcer;

import android.app.Application;

import com.ucweb.union.mediation.MediationSdk;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MediationSdk.start(getApplicationContext());

    }
}
