// Stand-in for the React Native bridge's WritableMap: not the framework's code; a small working
// replacement written from this app's calls.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
}
