/*
 * Keeps a static reference to the Application object, assigned in onCreate before any activity is
 * created.
 */
package com.synerex.kyc;

import android.app.Application;

public class MainApplication extends Application {
    private static MainApplication instant;

    @Override
    public void onCreate() {
        super.onCreate();
        instant = this;
    }
}
