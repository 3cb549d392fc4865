/*
 * Runs ProcessingActivity against a server process that KycServerProcess starts once per class.
 * Its url becomes the API server in AppConfig. setUp fills the repository singleton with a
 * CCCDCHIP front image carrying a QR code and a blank face. Each test then polls the description
 * text for the success or failure string. Success opens FinalResultActivity with a CardModel built
 * from the QR fields. A failure shows a toast, and tapping the description retries.
 */
package com.synerex.kyc.app.view.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.KycServerProcess;
import com.synerex.kyc.R;
import com.synerex.kyc.app.constant.NationalIdType;
import com.synerex.kyc.app.view.final_result.FinalResultActivity;
import com.synerex.kyc.data.model.CardModel;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProcessingActivityTest {
    /**
     * Shared by every test in the class and stopped in stopServer.
     */
    static KycServerProcess server;
    static String url;
    NationalIdRepository repo = NationalIdRepository.instant();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new KycServerProcess();
        url = server.url;
    }

    @AfterClass
    public static void stopServer() {
        // Kills the server process so it does not outlive the class.
        server.process.destroy();
    }

    @Before
    public void setUp() throws Exception {
        // init runs first, so the setters below write to an initialised config.
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // A null session makes each test start without a stored session.
        AppConfig.getInstance().setApiKey("key").setApiServerUrl(url).setSession(null);
        Bitmap front = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        front.eraseColor(Color.WHITE);
        // Seven fields separated by "|". The success test reads fields 1, 3, 4, 6 and 7 back from
        // the card.
        BitMatrix qr = new QRCodeWriter().encode("001099012345|123456789|NGUYEN VAN AN|01021990|Nam|12 Hang Bac, Ha Noi|03042021",
                BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Draws the 300x300 code in black at (1150,20), filling x 1150–1449 and y 20–319
                // of the 1600x1000 front.
                if (qr.get(x, y)) front.setPixel(1150 + x, 20 + y, Color.BLACK);
            }
        }
        repo.setDetectedNationalType(null).setNationalIdType(NationalIdType.CCCDCHIP).setVideoFile(null)
                .setBitmapFace(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)).setBitmapFont(front);
    }

    /**
     * Polls up to 500 rounds of 20 ms for the text to equal the string resource. The final assert
     * makes a timeout report both values.
     */
    static void until(TextView view, int text) throws Exception {
        for (int i = 0; i < 500 && !view.getText().toString().equals(view.getContext().getString(text)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(view.getContext().getString(text), view.getText().toString());
    }

    static ProcessingActivity start() {
        // the plain intent NavigationUtil.startProcessing sends
        return Robolectric.buildActivity(ProcessingActivity.class).setup().get();
    }

    @Test
    public void matchSucceedsAndOpensFinalResultWithTheQrFields() throws Exception {
        ProcessingActivity activity = start();
        until(activity.findViewById(R.id.tv_processing_des), R.string.match_is_successful);

        // Advances 500 ms of looper time before reading the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalResultActivity.class.getName(), next.getComponent().getClassName());
        CardModel card = (CardModel) next.getSerializableExtra("Card");
        assertEquals("CCCDCHIP", card.getType());
        assertEquals("001099012345", card.getNumber());
        assertEquals("NGUYEN VAN AN", card.getFullname());
        // The 8-digit date "01021990" comes back as "01/02/1990". The issue date "03042021"
        // follows the same pattern.
        assertEquals("01/02/1990", card.getBirthday());
        assertEquals("12 Hang Bac, Ha Noi", card.getPermanentAddress());
        assertEquals("03/04/2021", card.getIssueDate());
        // The server's raw JSON is kept on the card.
        assertTrue(card.getRawResponse().contains("\"Fullname\":\"NGUYEN VAN AN\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresShowTheReasonAndATapRetries() throws Exception {
        // Clears the face field by reflection rather than through the setter.
        Field face = NationalIdRepository.class.getDeclaredField("bitmapFace");
        face.setAccessible(true);
        face.set(repo, null);
        ProcessingActivity activity = start();
        until(activity.findViewById(R.id.tv_processing_des), R.string.match_is_failed);
        // With no face, the failure toast carries this text.
        assertEquals("Lỗi!!! Thiếu ảnh", ShadowToast.getTextOfLatestToast());

        repo.setBitmapFace(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
        // A wrong key makes the server's error message appear as the toast.
        AppConfig.getInstance().setApiKey("wrong");
        activity = start();
        TextView des = activity.findViewById(R.id.tv_processing_des);
        until(des, R.string.match_is_failed);
        assertEquals("Invalid api-key", ShadowToast.getTextOfLatestToast());

        AppConfig.getInstance().setApiKey("key");
        // Restores the right key, then taps the description to rerun the match on the same
        // activity.
        des.performClick();
        until(des, R.string.match_is_successful);
    }
}
