/*
 * Drives HomeActivity under Robolectric through its two ways in: a user picking a card type,
 * editing the API key and pressing start, and a launch intent whose extras preset the
 * configuration. Both tests read their results from the AppConfig and NationalIdRepository
 * singletons. A value set in one step therefore stays visible to later steps and to activities
 * built later in the same test.
 */
package com.synerex.kyc.app.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synerex.kyc.AppConfig;
import com.synerex.kyc.R;
import com.synerex.kyc.app.constant.NationalIdType;
import com.synerex.kyc.app.view.nationalid_capture.NationalidCaptureActivity;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void choosesCardTypeKeepsApiKeyAndStartsCapture() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // OTHER is only offered with showOtherDocument.
        ViewGroup types = home.findViewById(R.id.rg_card_type);
        // Without the showOtherDocument extra there are three radio buttons. The second test sets
        // that extra and sees four.
        assertEquals(3, types.getChildCount());
        RadioButton passport = (RadioButton) types.getChildAt(2);
        // Index 2 is the passport choice. Clicking it writes PASSPORT into the repository at once,
        // before start is pressed.
        assertEquals("Hộ chiếu", passport.getText().toString());
        passport.performClick();
        assertEquals(NationalIdType.PASSPORT, NationalIdRepository.instant().getNationalIdType());

        String oldKey = AppConfig.getInstance().getApiKey();
        home.findViewById(R.id.tv_api_key).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_api_key)).setText("");
        // Confirming an empty key is refused: the dialog stays open and the stored key keeps its
        // old value.
        dialog.findViewById(R.id.b_positive).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(oldKey, AppConfig.getInstance().getApiKey());
        ((EditText) dialog.findViewById(R.id.et_api_key)).setText("key-123");
        dialog.findViewById(R.id.b_positive).performClick();
        // A non-empty key is accepted and closes the dialog.
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.b_start).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NationalidCaptureActivity.class.getName(), next.getComponent().getClassName());

        // A new start of the app reads the kept key back.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A fresh HomeActivity reads the key back, and its label ends with that key.
        assertEquals("key-123", AppConfig.getInstance().getApiKey());
        assertTrue(((TextView) again.findViewById(R.id.tv_api_key)).getText().toString().endsWith("key-123"));
    }

    @Test
    public void launchExtrasReachAppConfigAndTheCaptureScreen() {
        // Each extra here is asserted later on AppConfig or on the card-type group.
        Intent launch = new Intent()
                .putExtra("api_key", "k").putExtra("api_server_url", "http://127.0.0.1:9/")
                .putExtra("api_secret", "s").putExtra("custom_data", "cd").putExtra("cardType", "PASSPORT")
                .putExtra("from_external", true).putExtra("disableCMT", true).putExtra("showOtherDocument", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        ViewGroup types = home.findViewById(R.id.rg_card_type);
        // showOtherDocument adds a fourth button. The cardType extra "PASSPORT" pre-checks the
        // passport button at index 2.
        assertEquals(4, types.getChildCount());
        assertTrue(((RadioButton) types.getChildAt(2)).isChecked());
        assertEquals(NationalIdType.PASSPORT, NationalIdRepository.instant().getNationalIdType());

        home.findViewById(R.id.b_start).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        // The config is asserted only after the capture screen is built from the forwarded intent.
        // The values must therefore still hold once that screen has started.
        Robolectric.buildActivity(NationalidCaptureActivity.class, capture).setup();
        AppConfig config = AppConfig.getInstance();
        assertEquals("http://127.0.0.1:9/", config.getApiServerUrl());
        assertEquals("k", config.getApiKey());
        assertEquals("s", config.getApiSecret());
        assertEquals("cd", config.getCustomData());
        // The card type is kept as the raw string from the extra, beside the enum in the
        // repository.
        assertEquals("PASSPORT", config.getSelectedCardType());
        assertTrue(config.isExternalAppCall());
        assertTrue(config.isDisabledCMT());
    }
}
