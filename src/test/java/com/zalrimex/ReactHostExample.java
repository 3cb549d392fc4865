package com.zalrimex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.myxmobile.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The React Native host's part, under Robolectric: not a test (surefire skips it), run with
// mvn -B -ntp -o test -Dtest=ReactHostExample -Dsurefire.failIfNoSpecifiedTests=false [-Dkyc.url=...]
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {

    @Test
    public void run() {
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        react.onHostResume(Robolectric.buildActivity(MainActivity.class).setup().get());
        EKYCModule module = new EKYCModule(react);
        for (String name : new String[]{"card_result", "liveness_result", "ekyc_result"}) {
            react.addEventListener(name, (n, data) -> System.out.println("event " + n + ": " + data));
        }

        String url = System.getProperty("kyc.url", "http://127.0.0.1:8080/");
        module.startEKYC("CCCD", "demo-key", "order-42", url, 80, "vi", url, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("opened " + opened.getComponent().getClassName());
        for (String key : opened.getExtras().keySet()) {
            System.out.println("  " + key + " = " + opened.getExtras().get(key));
        }

        // To show the events, send the broadcasts the app's screens send: CardResult (card review),
        // LivenessResult (liveness review), FinalResult (final result).
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(react);
        lbm.sendBroadcast(new Intent("CardResult").putExtra("Result", "{\"cardType\":\"CCCD\",\"frontImg\":\"front.jpg\"}"));
        lbm.sendBroadcast(new Intent("LivenessResult").putExtra("Result", "{\"livenessImg\":\"portrait.jpg\"}"));
        lbm.sendBroadcast(new Intent("FinalResult").putExtra("Result", "{\"Result\":\"Success\",\"Match\":\"true\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
