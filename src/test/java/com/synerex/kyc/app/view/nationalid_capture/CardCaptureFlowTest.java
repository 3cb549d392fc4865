/*
 * Walks the card capture flow across the capture, review and edit activities. Results are passed
 * between them by hand through Robolectric shadows, because no real activity stack runs. shoot()
 * hands a synthetic photo to the camera listener, then waits for the review intent and its dialog.
 * Captured bitmaps are kept in NationalIdRepository, and the final "CardResult" broadcast lands in
 * cardResult through the receiver set up before each test. Separate tests cover NV21-to-RGB
 * conversion and drawing the four-ball edit view built from code.
 */
package com.synerex.kyc.app.view.nationalid_capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.otaliastudios.cameraview.CameraFeed;
import com.synerex.kyc.R;
import com.synerex.kyc.app.constant.NationalIdType;
import com.synerex.kyc.app.util.nv21tobitmap.RenderScriptHelper;
import com.synerex.kyc.app.view.liveness_detection.LivenessDetectionActivity;
import com.synerex.kyc.app.view.nationalid_capture.model.State;
import com.synerex.kyc.app.view.nationalid_edit.NationalIdEditActivity;
import com.synerex.kyc.app.view.nationalid_review.NationalIdReviewActivity;
import com.synerex.kyc.app.widget.draw_four_point.ColorBall;
import com.synerex.kyc.app.widget.draw_four_point.FourPointEditView;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CardCaptureFlowTest {

    /**
     * Every synthetic card is filled with this colour on a gray photo, and assertNear compares
     * pixels against it.
     */
    static final int CARD = Color.rgb(200, 30, 30);
    /**
     * A one-element array lets the anonymous receiver in setUp store the broadcast's "Result"
     * string.
     */
    String[] cardResult = new String[1];

    @Before
    public void setUp() {
        // Granted before each test because the back image is picked from external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The repository is a singleton shared across tests, so a detected type left by an earlier
        // test is cleared.
        NationalIdRepository.instant().setDetectedNationalType(null);
        // Registered before any activity starts, so the broadcast sent on finish is recorded.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cardResult[0] = intent.getStringExtra("Result");
            }
        }, new IntentFilter("CardResult"));
    }

    @Test
    public void cccdFrontEditedBackLoadedFromStorageThenCardResult() throws Exception {
        NationalIdRepository.instant().setNationalIdType(NationalIdType.CCCD);
        NationalidCaptureActivity capture = Robolectric.buildActivity(NationalidCaptureActivity.class).setup().get();
        assertEquals("Mặt trước", text(capture, R.id.tv_title));

        // Front: with no detector model the auto-crop fails and the review offers retake or skip.
        NationalIdReviewActivity review = shoot(capture, State.TAKE_FONT_PHOTO_DONE);
        // The stored front is 800x500. That keeps the photo's width of 800 at a ratio of 1.6, the
        // same as the 1600x1000 edited card.
        assertEquals(800, NationalIdRepository.instant().getBitmapFont().getWidth());
        assertEquals(500, NationalIdRepository.instant().getBitmapFont().getHeight());
        // The latest dialog is the error the review screen showed from inside shoot().
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Chụp lại", error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button keeps the uncropped photo. Idling lets the dismissal run before the
        // check.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());

        // Edit: the four balls dragged onto the card's corners give the straightened 1600x1000 card.
        review.findViewById(R.id.b_edit).performClick();
        // Review starts edit for a result. Its intent is used to build the edit activity.
        Intent editIntent = shadowOf(review).getNextStartedActivityForResult().intent;
        NationalIdEditActivity edit = Robolectric.buildActivity(NationalIdEditActivity.class, editIntent).setup().get();
        View drawView = edit.findViewById(R.id.draw_view);
        // Moves the top-left ball from (80,68) to (32,20). The four drags go top-left, top-right,
        // bottom-right, bottom-left, and the third leaves its ball in place.
        drag(drawView, 80, 68, 32, 20);
        drag(drawView, 288, 68, 288, 20);
        drag(drawView, 288, 180, 288, 180);
        drag(drawView, 80, 180, 32, 180);
        edit.findViewById(R.id.b_continue).performClick();
        // Straightening finishes asynchronously. The frame view becoming visible marks the end.
        waitFor(() -> edit.findViewById(R.id.iv_frame).getVisibility() == View.VISIBLE);
        Bitmap straight = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        assertEquals(1600, straight.getWidth());
        assertEquals(1000, straight.getHeight());
        // Pixels 40 px in from two opposite corners match the card colour. This shows the corners
        // fell on the card and not on the gray background.
        assertNear(CARD, straight.getPixel(40, 40));
        assertNear(CARD, straight.getPixel(1560, 960));
        // Done returns RESULT_OK and replaces the repository's front with the 1600-wide
        // straightened bitmap.
        edit.findViewById(R.id.b_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(1600, NationalIdRepository.instant().getBitmapFont().getWidth());
        // Feeding the edit result finishes review. Feeding review's result to capture switches it
        // to the back side.
        shadowOf(review).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertTrue(review.isFinishing());
        shadowOf(capture).receiveResult(review.getIntent(), Activity.RESULT_OK, null);
        assertEquals("Mặt sau", text(capture, R.id.tv_title));

        // Back key on the back side returns to the front side.
        capture.onBackPressed();
        assertEquals("Mặt trước", text(capture, R.id.tv_title));
        // The front is shot and accepted again so that capture returns to the back side.
        review = shoot(capture, State.TAKE_FONT_PHOTO_DONE);
        shadowOf(capture).receiveResult(review.getIntent(), Activity.RESULT_OK, null);

        // Back: a jpg picked in the chooser replaces the photo, then finish saves and broadcasts.
        review = shoot(capture, State.TAKE_BACK_PHOTO_DONE);
        // A 640x400 card is written as back.jpg at the root of external storage, where the chooser
        // lists it.
        File picked = new File(Environment.getExternalStorageDirectory(), "back.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(jpeg(card(640, 400)));
        }
        review.findViewById(R.id.b_load_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is a dialog, and its list is found by searching the decor view.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int index = -1;
        // Finds back.jpg by its name instead of by position in the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("back.jpg".equals(list.getAdapter().getItem(i))) index = i;
        }
        list.performItemClick(null, index, index);
        // A width of 640 shows the picked file replaced the camera photo as the back bitmap.
        assertEquals(640, NationalIdRepository.instant().getBitmapBack().getWidth());
        review.findViewById(R.id.b_finish_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());

        // Each of the four paths, cropped and original for both sides, must decode to an image.
        JSONObject result = new JSONObject(cardResult[0]);
        for (String key : new String[]{"frontImg", "backImg", "frontImgOrigin", "backImgOrigin"}) {
            assertTrue(key, BitmapFactory.decodeFile(result.getString(key)).getWidth() > 0);
        }
        shadowOf(capture).receiveResult(review.getIntent(), Activity.RESULT_OK, null);
        // With both sides done, capture moves on to liveness.
        assertEquals(LivenessDetectionActivity.class.getName(),
                shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passportStopsAfterTheFront() throws Exception {
        NationalIdRepository.instant().setNationalIdType(NationalIdType.PASSPORT);
        NationalidCaptureActivity capture = Robolectric.buildActivity(NationalidCaptureActivity.class).setup().get();
        NationalIdReviewActivity review = shoot(capture, State.TAKE_FONT_PHOTO_DONE);
        review.findViewById(R.id.b_finish_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = new JSONObject(cardResult[0]);
        assertTrue(new File(result.getString("frontImg")).exists());
        // A passport result carries only the front side and has no backImg key.
        assertFalse(result.has("backImg"));
        shadowOf(capture).receiveResult(review.getIntent(), Activity.RESULT_OK, null);
        assertEquals(LivenessDetectionActivity.class.getName(),
                shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
        // Capture also finishes when it hands off to liveness.
        assertTrue(capture.isFinishing());
    }

    @Test
    public void yuvFrameConvertsToItsColours() {
        // NV21 of a 2x2 frame: Y plane, then V,U. Y=81 U=90 V=240 is red; Y=235 U=V=128 is white.
        byte[] red = {81, 81, 81, 81, (byte) 240, 90};
        byte[] white = {(byte) 235, (byte) 235, (byte) 235, (byte) 235, (byte) 128, (byte) 128};
        NationalidCaptureActivity capture = Robolectric.buildActivity(NationalidCaptureActivity.class).setup().get();
        // Uses the capture activity's renderScript instance. A 2x2 frame keeps every pixel on one
        // shared V,U pair.
        Bitmap r = RenderScriptHelper.convertYuvToRgbIntrinsic(capture.renderScript, red, 2, 2);
        Bitmap w = RenderScriptHelper.convertYuvToRgbIntrinsic(capture.renderScript, white, 2, 2);
        assertEquals(2, r.getWidth());
        // Tolerances of 5 allow for rounding in the conversion, since the test expects pure red
        // and white.
        assertTrue(Color.red(r.getPixel(1, 1)) > 250 && Color.green(r.getPixel(1, 1)) < 5 && Color.blue(r.getPixel(1, 1)) < 5);
        assertTrue(Color.red(w.getPixel(0, 0)) > 250 && Color.green(w.getPixel(0, 0)) > 250 && Color.blue(w.getPixel(0, 0)) > 250);
    }

    @Test
    public void editViewMadeInCodeDrawsItsFourBalls() {
        // Built from code, not inflated from a layout.
        FourPointEditView view = new FourPointEditView(RuntimeEnvironment.getApplication());
        // Places the balls for a 320x200 area before drawing on a canvas of the same size.
        view.resetPoint(320, 200);
        Bitmap drawn = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(4, view.getColorballs().size());
        ColorBall first = view.getColorballs().get(0);
        // The canvas pixel at the ball's centre equals the centre pixel of the ball bitmap. This
        // shows the ball is drawn centred on (centerX, centerY).
        assertEquals(first.getBitmap().getPixel(first.getWidthOfBall() / 2, first.getHeightOfBall() / 2),
                drawn.getPixel(first.getCenterX(), first.getCenterY()));
    }

    // Taps capture, hands the camera's picture of a card to the screen and opens the review it asks for.
    private NationalIdReviewActivity shoot(NationalidCaptureActivity capture, State expected) throws Exception {
        capture.findViewById(R.id.iv_capture).performClick();
        // An 800x1280 gray photo holds the 640x400 card at (80,440). The card covers x 80–720 and
        // y 440–840, with 80 px of margin on each side.
        Bitmap photo = Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        new Canvas(photo).drawBitmap(card(640, 400), 80, 440, null);
        CameraFeed.listener(capture.findViewById(R.id.camera)).onPictureTaken(CameraFeed.picture(jpeg(photo)));
        Intent[] next = new Intent[1];
        // Each call pops one started intent, so intents without a State extra are used up and
        // skipped.
        waitFor(() -> (next[0] = shadowOf(capture).getNextStartedActivity()) != null && next[0].hasExtra("State"));
        assertEquals(expected, next[0].getSerializableExtra("State"));
        NationalIdReviewActivity review = Robolectric.buildActivity(NationalIdReviewActivity.class, next[0]).setup().get();
        // Returns only once review has shown its dialog, the error that the tests dismiss or leave
        // open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return review;
    }

    static Bitmap card(int width, int height) {
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        card.eraseColor(CARD);
        return card;
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG colour shifts small enough for assertNear.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * All three events share one timestamp. A single MOVE jumps the ball straight to the target
     * before UP.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Passes when the channel differences add up to less than 30. For example, (200,30,30) against
     * (196,33,29) gives 4+3+1=8.
     */
    static void assertNear(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30);
    }

    /**
     * A depth-first search that returns the first ListView found, or null when there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks once before sleeping. Then it runs up to 500 rounds of 20 ms, about 10 s, draining
     * the main looper each round. It fails the test if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
