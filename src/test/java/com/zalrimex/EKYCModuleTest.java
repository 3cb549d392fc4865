/*
 * Checks EKYCModule against a ReactApplicationContext that wraps the Robolectric application. The
 * first test switches the context's current activity from a plain Activity to the host
 * MainActivity. It then reads the intent that startEKYC leaves in Robolectric's record of started
 * activities. The second test sends the app's result broadcasts and collects the events they
 * become through listeners added to the context.
 */
package com.zalrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.myxmobile.MainActivity;
import com.synerex.kyc.app.view.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EKYCModuleTest {

    /**
     * Each test gets a new context; onHostResume sets the activity that the module sees as
     * current.
     */
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

    @Test
    public void startEkycFromHostMainActivityOpensHomeWithExtrasAndLocale() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(other);
        EKYCModule module = new EKYCModule(context);
        module.startEKYC("PASSPORT", "k", "cd", "http://127.0.0.1:9/", 80, "vi", "http://127.0.0.1:9/up", 1);
        // While a plain Activity is current, startEKYC starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        context.onHostResume(host);
        module.startEKYC("PASSPORT", "k", "cd", "http://127.0.0.1:9/", 80, "vi", "http://127.0.0.1:9/up", 0);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Bundle e = home.getExtras();
        assertEquals("k", e.getString("api_key"));
        assertEquals("http://127.0.0.1:9/", e.getString("api_server_url"));
        // No argument of startEKYC supplies this value; the secret extra holds a fixed string.
        assertEquals("YOUR_API_SECRET", e.getString("api_secret"));
        assertEquals("cd", e.getString("custom_data"));
        assertEquals("PASSPORT", e.getString("cardType"));
        assertTrue(e.getBoolean("from_external") && e.getBoolean("useGPU"));
        assertEquals(3, e.getInt("livenessDifficulty"));
        assertEquals(false, e.getBoolean("showOtherDocument", true));
        assertEquals("http://127.0.0.1:9/up", e.getString("uploadVideoUrl"));
        assertEquals(false, e.getBoolean("disableCMT", true));
        assertEquals("vi", Locale.getDefault().getLanguage());
        // The language argument sets both the process default locale and the host activity's
        // resource configuration.
        assertEquals("vi", host.getResources().getConfiguration().locale.getLanguage());

        module.startEKYC("CCCD", "k", "cd", "u", 80, "en", "u", 1);
        // Here card type CCCD with a last argument of 1 turns disableCMT on, while PASSPORT with 0
        // above left it off; the test does not tell the two causes apart.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("disableCMT", false));
    }

    @Test
    public void resultBroadcastsBecomeJsEvents() {
        // Constructing the module is enough for the broadcasts below to reach the listeners; the
        // instance itself is not kept.
        new EKYCModule(context);
        List<String> events = new ArrayList<>();
        for (String name : new String[]{"ekyc_result", "card_result", "liveness_result"}) {
            context.addEventListener(name, (n, p) -> events.add(n + "=" + ((ReadableMap) p).getString("data")));
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // Each action maps to one event name: FinalResult to ekyc_result, CardResult to
        // card_result and LivenessResult to liveness_result. The Result extra becomes the
        // payload's data string.
        lbm.sendBroadcast(new Intent("FinalResult").putExtra("Result", "{\"f\":1}"));
        lbm.sendBroadcast(new Intent("CardResult").putExtra("Result", "{\"c\":2}"));
        lbm.sendBroadcast(new Intent("LivenessResult").putExtra("Result", "{\"l\":3}"));
        // Broadcasts without a Result extra add no event, as the three-entry list below shows.
        lbm.sendBroadcast(new Intent("FinalResult"));
        lbm.sendBroadcast(new Intent("CardResult"));
        lbm.sendBroadcast(new Intent("LivenessResult"));
        // LocalBroadcastManager delivers through a main-thread handler, so nothing reaches the
        // listeners until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ekyc_result={\"f\":1}", "card_result={\"c\":2}", "liveness_result={\"l\":3}"), events);
    }
}
