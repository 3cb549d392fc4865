/*
 * Runs a camera screen that photographs the front and, except for passports, the back of an
 * identity card, moving through the view model's State values from IDLE to TAKING, CROPPING, DONE,
 * review and OK. Each preview frame is converted to RGB, rotated upright, cropped to the on-screen
 * guide area and passed to FourPointDetector, whose corner points are drawn on the overlay. Those
 * results also drive the card-type and pose warnings and the auto-shoot counter, which starts a
 * focus-then-capture. A taken picture is rotated to match the screen orientation, cropped on a
 * worker thread by the view model, and shown in NationalIdReviewActivity, whose result moves the
 * state forward or back.
 */
package com.synerex.kyc.app.view.nationalid_capture;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.renderscript.RenderScript;

import com.tormefen.baselib.app.base.BaseActivity;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.R;
import com.synerex.kyc.app.constant.NationalIdType;
import com.synerex.kyc.app.constant.RequestCode;
import com.synerex.kyc.app.util.NavigationUtil;
import com.synerex.kyc.app.util.four_point_detector.FPoint;
import com.synerex.kyc.app.util.four_point_detector.FourPointDetector;
import com.synerex.kyc.app.util.nv21tobitmap.RenderScriptHelper;
import com.synerex.kyc.app.view.nationalid_capture.model.State;
import com.synerex.kyc.app.view.nationalid_review.NationalIdReviewActivity;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;
import com.synerex.kyc.databinding.ActivityNationalidCaptureBinding;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.overlay.OverlayLayout;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NationalidCaptureActivity extends BaseActivity<ActivityNationalidCaptureBinding, NationalidCaptureViewModel> {

    /**
     * Smaller of the picture-to-view width and height ratios, set by
     * calculateSelectedBitmapCoordinate and used to scale the guide area from view pixels to
     * picture pixels.
     */
    float ratioSelectedArea;
    /**
     * Reset to false in initUI and set to true each time calculateSelectedBitmapCoordinate runs.
     */
    boolean bSelectedAreaIsOk = false;
    /**
     * "auto" means the next autofocus end should take a picture; onAutoFocusEnd sets it back to
     * "idle" after every focus.
     */
    String captureState = "idle";
    boolean sendInfoCardToReact = false;
    /**
     * Read once in initUI; it chooses the guide-area sizing, the card-pose images and whether a
     * taken picture is rotated.
     */
    int iOrientation;
    /**
     * Created in initUI, used for every preview frame's YUV-to-RGB conversion and destroyed in
     * onDestroy.
     */
    RenderScript renderScript;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_nationalid_capture;
    }

    @Override
    protected Class<NationalidCaptureViewModel> getViewModelClass() {
        return NationalidCaptureViewModel.class;
    }

    @Override
    protected void initUI() {
        // Applied before the rest of setup so that every string resource loaded afterwards
        // resolves in Vietnamese.
        setLocale(this, "vi");
        AppConfig.getInstance().init(getApplicationContext());
        // khởi tạo RenderScript
        renderScript = RenderScript.create(this);
        
        iOrientation = getResources().getConfiguration().orientation;
        viewModel.init();
        bSelectedAreaIsOk = false;

        // Ties opening and closing the camera to this activity's lifecycle.
        databinding.camera.setLifecycleOwner(this);
        databinding.camera.addCameraListener(new CameraListener() {

            @Override
            public void onPictureTaken(PictureResult result) {
                // Decoding is asynchronous; onBitmapCaptureDone treats a null bitmap as a failed
                // capture.
                result.toBitmap(bitmap -> onBitmapCaptureDone(bitmap));
            }

            @Override
            public void onAutoFocusStart(PointF point) {
                super.onAutoFocusStart(point);
                Log.i(tag, "CameraListener@onAutoFocusStart");
            }

            @Override
            public void onAutoFocusEnd(boolean successful, PointF point) {
                super.onAutoFocusEnd(successful, point);
                Log.i(tag, "CameraListener@onAutoFocusEnd successful=" + successful);

                // Only a focus started by focusAndCapture has set "auto", so the first centre
                // focus from initUI never takes a picture. The reset afterwards keeps a later
                // plain focus from capturing.
                if ("auto".equals(captureState)) {
                    onCapture(null);
                }
                captureState = "idle";
            }
        });

        // Frame processors run off the main thread, so onFrameOutputProcess routes error messages
        // and captures through runOnUiThread.
        databinding.camera.addFrameProcessor(this::onFrameOutputProcess);

        // Keeps only preview sizes at most 720 wide and 1280 high, which bounds the per-frame
        // conversion work. If none qualify, the list returned is empty.
        databinding.camera.setPreviewStreamSize(sizes -> {
            List<Size> result = new ArrayList<>();
            if (sizes != null) {
                for (Size size : sizes) {
                    if (size.getHeight() <= 1280 && size.getWidth() <= 720) {
                        Log.i(tag, "PreviewSize width:" + size.getWidth() + " height:" + size.getHeight());
                        result.add(size);
                    }
                }
            }
            return result;
        });

        // Posted so that it runs after layout, when the views report their measured sizes instead
        // of 0.
        databinding.rlContainer.post(() -> {
            if (iOrientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) databinding.ivWantedArea.getLayoutParams();
                int finalWidth = databinding.ivWantedArea.getWidth();
                // Height follows the card aspect ratio; for example, a width of 1000 with a ratio
                // of 1.58 gives a height of 632.
                int finalHeight = (int) (databinding.ivWantedArea.getWidth() / viewModel.nationalIdRepo.getNationalIdType().getRatio());
                params.height = finalHeight;
                databinding.ivWantedArea.setLayoutParams(params);

                viewModel.selectedAreaWidth = finalWidth;
                viewModel.selectedAreaHeight = finalHeight;
            } else {
                // In landscape, the existing guide size is scaled against a 1280x720 reference
                // using the larger factor. A 2340x1080 mask gives scaleW 1.83 and scaleH 1.5, so
                // both sides grow by 1.83.
                int maxWidth = databinding.ivMask.getWidth();
                int maxHeight = databinding.ivMask.getHeight();

                float scaleW = maxWidth / 1280f;
                float scaleH = maxHeight / 720f;

                if (scaleW > scaleH) {
                    viewModel.selectedAreaHeight = (int) (viewModel.selectedAreaHeight * scaleW);
                    viewModel.selectedAreaWidth = (int) (viewModel.selectedAreaWidth * scaleW);
                } else {
                    viewModel.selectedAreaHeight = (int) (viewModel.selectedAreaHeight * scaleH);
                    viewModel.selectedAreaWidth = (int) (viewModel.selectedAreaWidth * scaleH);
                }
            }

            Log.i(tag, "selectedAreaWidth=" + viewModel.selectedAreaWidth);
            Log.i(tag, "selectedAreaHeight=" + viewModel.selectedAreaHeight);

            // The overlay takes the guide area's size and is centred, so corner points rescaled
            // into guide-area view pixels line up with the card on screen.
            OverlayLayout.LayoutParams params = (OverlayLayout.LayoutParams) databinding.cameraOverlay.getLayoutParams();
            params.width = viewModel.selectedAreaWidth;
            params.height = viewModel.selectedAreaHeight;
            params.gravity = Gravity.CENTER;
            databinding.cameraOverlay.setLayoutParams(params);

            // First focus on the centre. captureState is still "idle", so no picture is taken.
            cameraAutoFocus();
        });
    }

    private void cameraAutoFocus() {
        databinding.camera.startAutoFocus(
                databinding.camera.getWidth() / 2,
                databinding.camera.getHeight() / 2);
    }

    @Override
    protected synchronized void updateUI() {
        // Clears any drawn corners on each refresh; the next detected frame draws them again.
        databinding.cameraOverlay.setFourPoint(null);

        // The tag stores 0 or 1 so that onAutoShootChange can flip it without reading AppConfig.
        int isAutoShoot = AppConfig.getInstance().isAutoShoot() ? 1 : 0;
        databinding.tvAutoShoot.setTag(isAutoShoot);
        if (isAutoShoot == 1) {
            databinding.tvAutoShoot.setText(R.string.auto_capture_on);
            databinding.tvAutoShoot.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        } else {
            databinding.tvAutoShoot.setText(R.string.auto_capture_off);
            databinding.tvAutoShoot.setTextColor(Color.parseColor("#6B789F"));
        }

        switch (viewModel.state) {
            case IDLE:
                databinding.ivCapture.setVisibility(View.VISIBLE);
                databinding.avLoading.smoothToHide();

                if (iOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    databinding.ivCardPose.setImageResource(R.drawable.img_frontside_select);
                    databinding.tvTitle.setText(R.string.mat_truoc);
                }

                databinding.rlOriginalImg.setVisibility(View.INVISIBLE);
                sendInfoCardToReact = false;
                break;
            // The capture button is hidden while a picture is pending; isReadyToCapture also
            // refuses these states.
            case TAKING_FONT_PHOTO:
            case TAKING_BACK_PHOTO:
                databinding.ivCapture.setVisibility(View.GONE);
                databinding.avLoading.smoothToShow();

                databinding.rlOriginalImg.setVisibility(View.INVISIBLE);
                break;
            case CROPPING_FONT_PHOTO:
            case CROPPING_BACK_PHOTO:
                databinding.rlOriginalImg.setVisibility(View.VISIBLE);
                databinding.avCropLoading.smoothToShow();
                break;
            // Opens the review screen, and onActivityResult then moves to the OK or retake state.
            case TAKE_FONT_PHOTO_DONE:
            case TAKE_BACK_PHOTO_DONE:
                databinding.ivCapture.setVisibility(View.VISIBLE);
                databinding.avLoading.hide();
                showNationIdReview();
                break;
            case FONT_PHOTO_OK:
                // A passport needs only one side, so accepting the front goes straight to liveness
                // detection.
                if (viewModel.nationalIdRepo.getNationalIdType() == NationalIdType.PASSPORT) {
                    NavigationUtil.startLivenessDetection(this);
                    finish();
                } else {
                    databinding.ivCapture.setVisibility(View.VISIBLE);
                    databinding.avLoading.hide();
                    databinding.ivCapture.requestLayout();

                    if (iOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        databinding.ivCardPose.setImageResource(R.drawable.img_backside_select);
                        databinding.tvTitle.setText(R.string.mat_sau);
                    }

                    databinding.rlOriginalImg.setVisibility(View.INVISIBLE);
                }
                break;
            case BACK_PHOTO_OK:
                NavigationUtil.startLivenessDetection(this);
                finish();
                break;
        }
    }

    @Override
    protected void addToViewModel() {

    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void proccessIntent(Intent intent) {
        // Loads the detector model on its own thread so that the intent extras below are applied
        // without waiting.
        new Thread(() -> FourPointDetector.instant().initTensorFlowAndLoadModel()).start();

        // Each setting falls back to the default shown when the extra is missing.
        AppConfig.getInstance().setUseGPU(intent.getBooleanExtra("useGPU", true));
        AppConfig.getInstance().setDisabledCMT(intent.getBooleanExtra("disableCMT", false));
        AppConfig.getInstance().setLivenessDifficulty(intent.getIntExtra("livenessDifficulty", 4));
        AppConfig.getInstance().setExternalAppCall(intent.getBooleanExtra("from_external", false));

        // These two settings are written only when their extra is present; otherwise AppConfig
        // keeps its earlier value.
        if (intent.hasExtra("custom_data")) {
            AppConfig.getInstance().setCustomData(intent.getStringExtra("custom_data"));
        }

        if (intent.hasExtra("cardType")) {
            AppConfig.getInstance().setSelectedCardType(intent.getStringExtra("cardType"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideStatusbar();
        // Reset to 0 to re-arm them. A value of -1 means the warning or auto capture has already
        // fired and stays latched until the next resume.
        iFrameErrorCard = 0;
        iFrameErrorPose = 0;
        iFrameDetectedCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        executeBackgroundWork(() -> {
            renderScript.destroy();
        });
        super.onDestroy();
    }

    public void onCapture(View view) {
        // Capture is allowed only from IDLE for the front or FONT_PHOTO_OK for the back.
        if (!isReadyToCapture()) {
            return;
        }

        // The picture arrives later through onPictureTaken, after the state below has been set.
        databinding.camera.takePicture();

        // From IDLE this is the front side; the only other allowed state, FONT_PHOTO_OK, leads to
        // the back side.
        if (viewModel.state == State.IDLE) {
            viewModel.state = State.TAKING_FONT_PHOTO;
        } else {
            viewModel.state = State.TAKING_BACK_PHOTO;
        }
        updateUI();
    }

    /**
     * Maps the guide area onto the taken picture and returns the top-left corner of a centred
     * crop. Example: view 1080x1920 and bitmap 1440x2560 give a ratio of 1.333, so a guide width
     * of 1000 becomes 1333 and x = (1440-1333)/2 = 53.
     */
    private int[] calculateSelectedBitmapCoordinate(Bitmap bm) {
        bSelectedAreaIsOk = true;

        final int sfWidth = databinding.camera.getWidth();

        Log.i(tag, "sfWidth=" + sfWidth + " sfHeight="
                + databinding.camera.getHeight() + " bmWidth="
                + bm.getWidth() + " bmHeight=" + bm.getHeight());

        float ratiow = bm.getWidth() / ((float) sfWidth);
        float ratioh = bm.getHeight()
                / ((float) databinding.camera.getHeight());

        // The smaller ratio is the one along the side where the picture exactly fills the view.
        ratioSelectedArea = ratioh > ratiow ? ratiow : ratioh;

        viewModel.selectedBitmapWidth = (int) (viewModel.selectedAreaWidth * ratioSelectedArea);
        // The height comes from the card ratio and not from selectedAreaHeight, so the crop keeps
        // the card's exact proportions.
        viewModel.selectedBitmapHeight = (int) (viewModel.selectedBitmapWidth / viewModel.nationalIdRepo.getNationalIdType().getRatio());


        Log.i(tag, "Ratio Selected Area : " + ratioSelectedArea);

        int x = (bm.getWidth() - viewModel.selectedBitmapWidth) / 2;
        int y = (bm.getHeight() - viewModel.selectedBitmapHeight) / 2;

        return new int[]{x, y};
    }

    private boolean isReadyToCapture() {
        return viewModel.state == State.IDLE || viewModel.state == State.FONT_PHOTO_OK;
    }

    /**
     * Builds one array from the Y, V and U plane buffers in that order, sized as the sum of their
     * remaining bytes. Reading advances each buffer's position.
     */
    private static byte[] YUV_420_888toNV21(Image image) {
        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
        ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();
        int ySize = yBuffer.remaining();
        int uSize = uBuffer.remaining();
        int vSize = vBuffer.remaining();
        byte[] nv21 = new byte[ySize + uSize + vSize];
        //U and V are swapped
        yBuffer.get(nv21, 0, ySize);
        vBuffer.get(nv21, ySize, vSize);
        uBuffer.get(nv21, ySize + vSize, uSize);
        return nv21;
    }

    /**
     * Compresses NV21 data at quality 100 into JPEG over the given rectangle, or over the whole
     * frame when it is null, and decodes the JPEG back into a bitmap. Returns null if compression
     * fails.
     */
    private static Bitmap nv21ToJpeg(byte[] data, int w, int h, Rect rectF) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, w, h, null);
        if (!yuv.compressToJpeg(rectF == null
                        ? new Rect(0, 0, w, h)
                        : rectF,
                100, out)) {
            return null;
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Time of the previous frame, used only to log the interval between frames.
     */
    long oldFrameOutputProcessTime = 0;

    /**
     * Counters of consecutive frames: 0 and above are counting, and -1 means the action has fired
     * and is latched until onResume.
     */
    int iFrameErrorCard, iFrameErrorPose;
    int iFrameDetectedCount;

    FPoint tfOld;

    /**
     * Per-frame pipeline: get NV21 bytes, convert to RGB, rotate upright, crop the guide area,
     * detect corners, update the warning and auto-shoot counters, then draw the points.
     */
    private void onFrameOutputProcess(Frame frame) {
        Log.i("Output-Frame", "Width = " + frame.getSize().getWidth() + " | Height = " + frame.getSize().getHeight() + " | ThreadName = "
                + Thread.currentThread().getName() + " | FrameInterval = "
                + (System.currentTimeMillis() - oldFrameOutputProcessTime) + "frame format = " + frame.getFormat());
        oldFrameOutputProcessTime = System.currentTimeMillis();


        long start = System.currentTimeMillis();
        byte[] frameData = null;
        // Byte arrays are used as they are and Image frames are packed first. Any other data class
        // leaves frameData null, and the frame is dropped.
        if (frame.getDataClass() == byte[].class) {
            frameData = (byte[]) frame.getData();
        } else if (frame.getDataClass() == Image.class) {
            frameData = YUV_420_888toNV21((Image) frame.getData());
        }
        if (frameData == null) {
            Log.i("Output-Frame", "frameData=null -> return");
            return;
        }
        // convert yuv to bitmap using renderscript
        Bitmap pictureTaken = RenderScriptHelper.convertYuvToRgbIntrinsic(renderScript, frameData, frame.getSize().getWidth(), frame.getSize().getHeight());
        if (pictureTaken == null) {
            Log.i("Output-Frame", "nv21toJpeg failed");
            return;
        }
        long endConvert = System.currentTimeMillis();
        Log.i("Output-Frame", "convert yuv - > bitmap time: " + (endConvert - start));

        long startRotateAndCrop = System.currentTimeMillis();

        Matrix matrix = new Matrix();
        // Rotating by the frame's rotation to the user makes the bitmap match the upright preview
        // the user sees.
        matrix.postRotate(frame.getRotationToUser());

        Bitmap rotatedBitmap = Bitmap.createBitmap(pictureTaken,
                0,
                0,
                pictureTaken.getWidth(),
                pictureTaken.getHeight(), matrix, false);

        // Same view-to-frame mapping as calculateSelectedBitmapCoordinate, but the height uses
        // selectedAreaHeight directly, matching the overlay's size.
        final int sfWidth = databinding.camera.getWidth();
        float ratiow = rotatedBitmap.getWidth() / ((float) sfWidth);
        float ratioh = rotatedBitmap.getHeight()
                / ((float) databinding.camera.getHeight());
        float ratio = ratioh < ratiow ? ratioh : ratiow;
        int selectedBitmapWidth = (int) (viewModel.selectedAreaWidth * ratio);
        int selectedBitmapHeight = (int) (viewModel.selectedAreaHeight * ratio);
        int x = (rotatedBitmap.getWidth() - selectedBitmapWidth) / 2;
        int y = (rotatedBitmap.getHeight() - selectedBitmapHeight) / 2;

        // A guide area larger than the frame gives a negative offset, which Bitmap.createBitmap
        // rejects, so the frame is skipped.
        if (x < 0 || y < 0) {
            Log.e("Output-Frame", "x = " + x + " y = " + y);
            return;
        }
        Bitmap selectedBitmap = Bitmap.createBitmap(rotatedBitmap, x, y, selectedBitmapWidth, selectedBitmapHeight);
        Log.i("Output-Frame", "selectedBitmapWidth=" + selectedBitmapWidth + " selectedBitmapHeight=" + selectedBitmapHeight);

        long endRotateAndCrop = System.currentTimeMillis();
        Log.i("Output-Frame", "rotate and crop bitmap time: " + (endRotateAndCrop - startRotateAndCrop));


        // A null result means no card was found; otherwise the first four points are read below.
        List<FPoint> tf = FourPointDetector.instant().process(selectedBitmap);

        if (tf == null) {
            // With no card, every counter that is not latched goes back to 0, so warnings and
            // auto-shoot need detections without a gap. Latched counters stay at -1.
            if (iFrameDetectedCount > -1) {
                iFrameDetectedCount = 0;
            }
            if (iFrameErrorCard > -1) {
                iFrameErrorCard = 0;
            }
            if (iFrameErrorPose > -1) {
                iFrameErrorPose = 0;
            }
        } else {
            boolean bShouldDoNotCapture = false;
            if (tf != null) {
                FPoint tf1 = tf.get(0);
                FPoint tf2 = tf.get(1);
                FPoint tf3 = tf.get(2);
                FPoint tf4 = tf.get(3);
                NationalIdType nationalIdType = NationalIdRepository.instant().getNationalIdType();
                // Rejected detections: CMND9SO with cardType 0 or 2, PASSPORT with 0 or 1, and
                // CCCD with 2.
                if (
                        (
                                nationalIdType == NationalIdType.CMND9SO &&
                                        (tf1.cardType == 0 || tf1.cardType == 2)
                        )
                                || (
                                nationalIdType == NationalIdType.PASSPORT &&
                                        (tf1.cardType == 0 || tf1.cardType == 1)
                        )
                                || (
                                nationalIdType == NationalIdType.CCCD &&
                                        (tf1.cardType == 2
                                        )
                        )
                ) { // detected card type does not match the selected one
                    bShouldDoNotCapture = true;
                    // The first mismatching frame raises the counter from 0 to 1, and the second
                    // shows the message and latches it at -1, so the message appears once per
                    // resume.
                    if (iFrameErrorCard >= 1) {
                        runOnUiThread(() -> showError(getString(R.string.please_reselect_card_type)));
                        iFrameErrorCard = -1;
                    } else if (iFrameErrorCard >= 0) {
                        iFrameErrorCard += 1;
                    }
                }

                // For non-passport cards, the front (IDLE) must show poseType 0 and the back
                // (FONT_PHOTO_OK) poseType 1; the other pose is a wrong-side warning.
                if ((nationalIdType != NationalIdType.PASSPORT) && (
                        (viewModel.state == State.IDLE && tf1.poseType == 1) ||
                                (viewModel.state == State.FONT_PHOTO_OK && tf1.poseType == 0)
                )) {
                    bShouldDoNotCapture = true;
                    if (iFrameErrorPose >= 1) {
                        runOnUiThread(() -> showError(getString(R.string.please_rotate_card)));
                        iFrameErrorPose = -1;
                    } else if (iFrameErrorPose >= 0) {
                        iFrameErrorPose += 1;
                    }
                }

                if (!bShouldDoNotCapture && AppConfig.getInstance().isAutoShoot() && isReadyToCapture()) {
                    // Qualifying frames raise the count 0→1→2→3, and the fourth one fires.
                    // Rejected frames neither count nor reset it; only frames with no card reset
                    // it.
                    if (iFrameDetectedCount >= 3) {
                        runOnUiThread(() -> focusAndCapture(databinding.ivCapture));
                        iFrameDetectedCount = -1;
                    } else if (iFrameDetectedCount >= 0) {
                        iFrameDetectedCount += 1;
                    }
                }

                // Dividing by the ratio takes the points from cropped-frame pixels back to
                // guide-area view pixels. With a ratio of 1.333, x = 400 becomes 300.
                tf1.x = tf1.x / ratio;
                tf1.y = tf1.y / ratio;
                tf2.x = tf2.x / ratio;
                tf2.y = tf2.y / ratio;
                tf3.x = tf3.x / ratio;
                tf3.y = tf3.y / ratio;
                tf4.x = tf4.x / ratio;
                tf4.y = tf4.y / ratio;

            }
        }

        if (tf != null) {
            // A fresh detection cancels any pending clear. Without one, the points stay for 1 s
            // and are then cleared unless another detection arrives first.
            databinding.cameraOverlay.setFourPoint(tf);
            handler.removeCallbacks(runClearFourPointView);
        } else {
            handler.postDelayed(runClearFourPointView, 1000);
        }
    }

    Runnable runClearFourPointView = () -> databinding.cameraOverlay.setFourPoint(null);

    /**
     * Releases the shared detector; detection after this depends on initTensorFlowAndLoadModel
     * running again.
     */
    public static void closeTensorFlow() {
        FourPointDetector.instant().close();
    }

    public void focusAndCapture(View view) {
        // With autofocus, the capture is deferred to onAutoFocusEnd through captureState; without
        // it, the picture is taken at once.
        if (databinding.camera.getCameraOptions().isAutoFocusSupported()) {
            captureState = "auto";
            cameraAutoFocus();
        } else {
            onCapture(databinding.ivCapture);
        }
    }

    @Override
    public void onBackPressed() {
        // From FONT_PHOTO_OK, back returns to the front capture instead of leaving the screen.
        if (viewModel.state == State.FONT_PHOTO_OK) {
            viewModel.state = State.IDLE;
            updateUI();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    private void onBitmapCaptureDone(Bitmap bmOriginal) {
        // A failed capture returns to the state the capture started from: IDLE for the front,
        // FONT_PHOTO_OK for the back.
        if (bmOriginal == null) {
            showError("Lỗi!!! Không thể chụp ảnh");
            if (viewModel.state == State.TAKING_FONT_PHOTO) {
                viewModel.state = State.IDLE;
            } else {
                viewModel.state = State.FONT_PHOTO_OK;
            }
            updateUI();
            return;
        }

        Log.i("Photo-Capture", "width = " + bmOriginal.getWidth() + " | height=" + bmOriginal.getHeight());

        // Rotates by -90° when the picture's aspect disagrees with the screen orientation; for
        // example, a 4000x3000 picture taken in portrait becomes 3000x4000.
        if(bmOriginal.getWidth() > bmOriginal.getHeight() && iOrientation == Configuration.ORIENTATION_PORTRAIT || bmOriginal.getWidth() < bmOriginal.getHeight() && iOrientation == Configuration.ORIENTATION_LANDSCAPE){
            Log.e(tag, "Thực hiện xoay ảnh");
            Matrix matrix = new Matrix();
            matrix.postRotate(-90f);
            bmOriginal = Bitmap.createBitmap(bmOriginal, 0, 0, bmOriginal.getWidth(),
                    bmOriginal.getHeight(), matrix, true);
        }

        // The cropping state is set before updateUI so that the original image and the crop
        // spinner appear while the worker runs.
        if (viewModel.state == State.TAKING_FONT_PHOTO) {
            viewModel.state = State.CROPPING_FONT_PHOTO;
        } else {
            viewModel.state = State.CROPPING_BACK_PHOTO;
        }

        Bitmap finalOriginal = bmOriginal;
        databinding.ivOriginalImg.setImageBitmap(finalOriginal);
        updateUI();

        // Cropping runs on a worker thread. If the state is no longer a cropping state by then,
        // the thread exits without moving the state or refreshing the UI.
        new Thread(() -> {
            int[] p = calculateSelectedBitmapCoordinate(finalOriginal);
            if (viewModel.state == State.CROPPING_FONT_PHOTO) {
                // The DONE state is set before the crop call, so updateUI on the UI thread then
                // opens the review.
                viewModel.state = State.TAKE_FONT_PHOTO_DONE;
                viewModel.cropBitmapFont(finalOriginal, p[0], p[1]);
            } else if (viewModel.state != State.CROPPING_BACK_PHOTO) {
                return;
            } else {
                viewModel.state = State.TAKE_BACK_PHOTO_DONE;
                viewModel.cropBitmapBack(finalOriginal, p[0], p[1]);
            }
            runOnUiThread(this::updateUI);
        }).start();
    }

    private void showNationIdReview() {
        Intent intent = new Intent(this, NationalIdReviewActivity.class);
        // Called only from the TAKE_FONT_PHOTO_DONE and TAKE_BACK_PHOTO_DONE cases, so the extra
        // carries which side was taken.
        intent.putExtra("State", viewModel.state);
        startActivityForResult(intent, RequestCode.ACTIVITY_NATIONAL_ID_REVIEW);
        overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != RequestCode.ACTIVITY_NATIONAL_ID_REVIEW)
            return;

        // Acceptance moves the matching DONE state to its OK state; results in any other state are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (viewModel.state == State.TAKE_FONT_PHOTO_DONE) {
                viewModel.state = State.FONT_PHOTO_OK;
            } else if (viewModel.state == State.TAKE_BACK_PHOTO_DONE) {
                viewModel.state = State.BACK_PHOTO_OK;
            } else return;
            updateUI();
        } else {
            // Rejecting the front clears the detected card type and restarts from IDLE; rejecting
            // the back returns to FONT_PHOTO_OK so that only the back is retaken.
            if (viewModel.state == State.TAKE_FONT_PHOTO_DONE) {
                NationalIdRepository.instant().setDetectedNationalType(null);
                viewModel.state = State.IDLE;
            } else if (viewModel.state == State.TAKE_BACK_PHOTO_DONE) {
                viewModel.state = State.FONT_PHOTO_OK;
            } else return;
            updateUI();
        }
    }

    public void onAutoShootChange(View view) {
        // Flips the stored 0/1 tag; a tag of 0 becomes 1 and turns auto-shoot on.
        int isAutoShoot = (int) view.getTag();
        view.setTag(isAutoShoot == 0 ? 1 : 0);
        AppConfig.getInstance().setAutoShoot(isAutoShoot == 0);
        updateUI();
    }

    /**
     * Sets the process default locale and the resources' configuration, so strings loaded later
     * use that language.
     */
    public static void setLocale(Context activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
