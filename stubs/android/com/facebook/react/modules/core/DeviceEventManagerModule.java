// Stand-in for React Native's DeviceEventManagerModule: not the framework's code; a small working
// replacement written from this app's calls. ReactContext.getJSModule returns the emitter, which hands each
// event to the listeners registered for its name on that context, on the calling thread.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
