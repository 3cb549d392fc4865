// Stand-in for the React Native bridge's ReactContextBaseJavaModule: not the framework's code; a small working
// replacement written from this app's calls.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    public final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    public abstract String getName();

    // Called by the host when the bridge is torn down (a JS reload makes new modules).
    public void invalidate() {
    }
}
