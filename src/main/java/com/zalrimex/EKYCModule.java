/*
 * Bridges a React Native app to a native flow that starts at HomeActivity. startEKYC, callable
 * from JavaScript, sets the app language and launches HomeActivity with the caller's settings in
 * intent extras. Results come back as local broadcasts with the actions FinalResult, CardResult
 * and LivenessResult. One receiver, registered in the constructor and unregistered in invalidate,
 * forwards each result string to JavaScript as a device event.
 */
package com.zalrimex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.synerex.kyc.app.view.home.HomeActivity;
import com.myxmobile.MainActivity;

import java.util.Locale;

public class EKYCModule extends ReactContextBaseJavaModule {
    public EKYCModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        // The receiver field is initialized before this constructor body runs, so it is non-null
        // here; the same receiver is registered once per action.
        LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(
                receiver, new IntentFilter("FinalResult"));

        LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(
                receiver, new IntentFilter("LivenessResult"));

        LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(
                receiver, new IntentFilter("CardResult"));
    }

    /**
     * Each branch needs a "Result" extra, and a broadcast without one is only logged. The string
     * is passed on unparsed under the key "data", and the action chooses the event name:
     * FinalResult becomes ekyc_result, CardResult becomes card_result and LivenessResult becomes
     * liveness_result.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("EKYCModule", "action=" + action);
            if (action.equals("FinalResult")) {
                if (intent.hasExtra("Result")) {
                    String result = intent.getStringExtra("Result");
                    Log.i("EKYCModule", result);
                    WritableMap map = Arguments.createMap();
                    map.putString("data", result);
                    sendEvent(getReactApplicationContext(), "ekyc_result", map);
                }
            } else if (action.equals("CardResult")) {
                if (intent.hasExtra("Result")) {
                    String result = intent.getStringExtra("Result");
                    Log.i("EKYCModule", result);
                    WritableMap map = Arguments.createMap();
                    map.putString("data", result);
                    sendEvent(getReactApplicationContext(), "card_result", map);
                }
            } else if (action.equals("LivenessResult")) {
                if (intent.hasExtra("Result")) {
                    String result = intent.getStringExtra("Result");
                    Log.i("EKYCModule", result);
                    WritableMap map = Arguments.createMap();
                    map.putString("data", result);
                    sendEvent(getReactApplicationContext(), "liveness_result", map);
                }
            }
        }
    };

    @Override
    public void invalidate() {
        // A single unregisterReceiver call removes the receiver from all three action filters it
        // was registered with.
        LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(receiver);
    }

    @Override
    public String getName() {
        return "EKYCModule";
    }

    @ReactMethod
    public void initEKYC() {
    }

    @ReactMethod
    public void startEKYC(String cardID, String apiKey, String custom_data, String apiServerUrl, int quality_cmt, String language, String uploadServer, int disableCMT) {
        // Nothing is launched unless the current activity is MainActivity, so calls made while
        // another activity is in front are silently ignored.
        if (getCurrentActivity() instanceof MainActivity) {
            // The language is applied before the intent is built, so the launched activity loads
            // its resources in that locale.
            setLanguage(getCurrentActivity(), language);

            Log.i("EKYCModule", "startEKYC:"+cardID);
            Intent intent = new Intent(getCurrentActivity(),
                    HomeActivity.class);
            intent.putExtra("api_key", apiKey);
            intent.putExtra("api_server_url", apiServerUrl);
            intent.putExtra("api_secret", "YOUR_API_SECRET");
            intent.putExtra("from_external", true);
            intent.putExtra("useGPU", true);
            intent.putExtra("custom_data", custom_data);


            intent.putExtra("livenessDifficulty", 3);

            intent.putExtra("showOtherDocument", false);

            intent.putExtra("uploadVideoUrl", uploadServer);
            intent.putExtra("from_external", true);
            // Only 1 becomes true; any other value, such as 0 or 2, becomes false.
            intent.putExtra("disableCMT", disableCMT==1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cardType", cardID);
            getCurrentActivity().startActivity(intent);

        }
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        // Emits through RCTDeviceEventEmitter, so JavaScript receives the map on a listener
        // registered for eventName.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public void setLanguage(Activity activity, String lang) {// "en"
        Log.i("EKYCModule@setLanguage", lang);
        // Replaces the JVM default locale as well as the resource configuration of the activity's
        // base context, using a fresh Configuration that sets only the locale, for example one
        // built from "en".
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }
}
