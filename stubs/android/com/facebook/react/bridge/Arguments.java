// Stand-in for the React Native bridge's Arguments: not the framework's code; a small working
// replacement written from this app's calls.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
