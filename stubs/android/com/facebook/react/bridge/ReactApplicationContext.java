// Stand-in for the React Native bridge's ReactApplicationContext: not the framework's code; a small working
// replacement written from this app's calls.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
