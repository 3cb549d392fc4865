// Stand-in for the React Native bridge's ReactContext: not the framework's code; a small working replacement
// written from this app's calls. The host's JS side listens through addEventListener.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    public interface EventListener {
        void onEvent(String eventName, Object params);
    }

    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> {
        List<EventListener> forName = listeners.get(eventName);
        if (forName != null) {
            for (EventListener l : new ArrayList<>(forName)) {
                l.onEvent(eventName, data);
            }
        }
    };
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * This stub only records the activity, unlike React Native's ReactContext, which also notifies
     * its registered lifecycle listeners here.
     */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(emitter);
    }

    public void addEventListener(String eventName, EventListener l) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(l);
    }
}
