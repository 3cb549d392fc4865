// Stand-in for the React Native bridge's ReadableMap: not the framework's code; a small working
// replacement written from this app's calls.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);
}
