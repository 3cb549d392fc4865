// Stand-in for the React Native bridge's JavaScriptModule: not the framework's code; a small working
// replacement written from this app's calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
