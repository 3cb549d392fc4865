/*
 * Lets the user correct the corners of a captured card image: the front when the CardPose extra is
 * 0, the back otherwise. The user drags four points on a frame sized to the card's aspect ratio
 * while a circular magnifier follows the finger. Continue scales the points to bitmap pixels and
 * asks the view model for the transformed image. The state field decides which views updateUI
 * shows, and Done writes the displayed image back to NationalIdRepository before returning
 * RESULT_OK.
 */
package com.synerex.kyc.app.view.nationalid_edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.tormefen.baselib.app.base.BaseActivity;
import com.tormefen.baselib.data.util.NetworkResource;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.synerex.kyc.R;
import com.synerex.kyc.app.util.CommonUtil;
import com.synerex.kyc.app.util.DateTimeUtil;
import com.synerex.kyc.app.util.ScreenUtils;
import com.synerex.kyc.app.widget.draw_four_point.FourPointEditView;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;
import com.synerex.kyc.databinding.ActivityNationalIdEditBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class NationalIdEditActivity extends BaseActivity<ActivityNationalIdEditBinding, NationalIdEditViewModel> implements FourPointEditView.MoveListener {

    /**
     * PRERARING shows the original image with drag points, CROPPING shows the spinner, and CROPPED
     * shows the result.
     */
    State state;
    /**
     * Off-screen copy of the frame, created at the first move and reused for each later magnifier
     * crop until onDestroy recycles it.
     */
    Bitmap frameBitmapInput;
    Canvas frameCanvasInput;

    CircleImageView ivMagnifier;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_national_id_edit;
    }

    @Override
    protected Class<NationalIdEditViewModel> getViewModelClass() {
        return NationalIdEditViewModel.class;
    }

    @Override
    protected void addToViewModel() {

    }

    @Override
    protected void proccessIntent(Intent intent) {
        // Without the extra, iCardPose keeps its default of 0, so the front image is edited.
        if (intent != null && intent.hasExtra("CardPose")) {
            viewModel.iCardPose = intent.getIntExtra("CardPose", 0);
        }
    }

    @Override
    protected void initUI() {
        state = State.PRERARING;
        View flFrame = findViewById(R.id.fl_frame);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flFrame.getLayoutParams();
        float ratio = NationalIdRepository.instant().getNationalIdType().getRatio();
        // Keeps the card's aspect ratio across the full screen width; for example, a 1080 px
        // screen and a ratio of 1.5 give a 720 px frame.
        params.height = (int) (ScreenUtils.widthScreen(this) /ratio);
        flFrame.setLayoutParams(params);
        databinding.drawView.resetPoint(ScreenUtils.widthScreen(this), databinding.flFrame.getLayoutParams().height);
        databinding.drawView.setMoveListener(this);
    }

    @Override
    public void onMove(int x, int y) {
        //XỬ LÍ CẮT ẢNH ĐỂ MAGNIFIER
        int frameWidth = databinding.flFrame.getWidth();
        int frameHeight = databinding.flFrame.getHeight();

        // At density 3, 80 dp is 240 px. The magnifier is then 240 px wide, the crop square
        // (halfWidth) is 120 px, and widthCrop and heightCrop of 60 are half that square.
        int sizeCrop = ScreenUtils.dpToPixels(this, 80);
        int halfWidth = sizeCrop / 2;
        int widthCrop = halfWidth / 2;
        int heightCrop = halfWidth / 2;
        //Co chieu dai
        if ((x - widthCrop) < 0) x = widthCrop;
        if ((y - heightCrop) < 0) y = heightCrop;
        int overflow = (y + heightCrop) - frameHeight;
        if (overflow > 0) {
            y = y - overflow;
        }

        //Co chieu rong
        overflow = (x + widthCrop) - frameWidth;
        if (overflow > 0) {
            x = x - overflow;
        }

        if (frameCanvasInput == null) {
            frameBitmapInput = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            frameCanvasInput = new Canvas(frameBitmapInput);

        }
        // Redraws the whole frame, points included, into the reused bitmap on every move; that
        // bitmap keeps the size measured at the first move.
        databinding.flFrame.draw(frameCanvasInput);
        int xItem = x - widthCrop;
        int yItem = y - heightCrop;
        // Guards the crop against a frame smaller than the square, falling back to 0.
        if (xItem + halfWidth > frameBitmapInput.getWidth()) {
            xItem = frameBitmapInput.getWidth() - halfWidth;
            if (xItem < 0) xItem = 0;
        }
        if (yItem + halfWidth > frameBitmapInput.getHeight()) {
            yItem = frameBitmapInput.getHeight() - halfWidth;
            if (yItem < 0) yItem = 0;
        }

        // The halfWidth square fills a circle twice its size with CENTER_CROP, which gives a
        // twofold zoom.
        Bitmap resizedBitmap = Bitmap.createBitmap(frameBitmapInput, xItem, yItem, halfWidth, halfWidth);

        // Converts frame y to container y by taking half the container's spare height as the
        // frame's top offset.
        int paddingCrop = (databinding.rlContainer.getHeight() - frameHeight) / 2;
        if (ivMagnifier == null) {
            ivMagnifier = new CircleImageView(this);
            ivMagnifier.setBorderColor(Color.parseColor("#ff07e9ff"));
            ivMagnifier.setBorderWidth(ScreenUtils.dpToPixels(this, 1));
            ivMagnifier.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams ivCircleParams = new RelativeLayout.LayoutParams(sizeCrop, sizeCrop);
            // Places the circle two magnifier heights (480 px at density 3) above the touch point,
            // centred horizontally on x.
            ivCircleParams.topMargin = y + paddingCrop - (sizeCrop * 2);
            ivCircleParams.leftMargin = x - halfWidth;
            databinding.rlContainer.addView(ivMagnifier, ivCircleParams);
        } else {
            RelativeLayout.LayoutParams ivCircleParams = (RelativeLayout.LayoutParams) ivMagnifier.getLayoutParams();
            ivCircleParams.topMargin = y + paddingCrop - (sizeCrop * 2);
            ivCircleParams.leftMargin = x - halfWidth;
            ivMagnifier.setLayoutParams(ivCircleParams);
        }

        ivMagnifier.setImageBitmap(resizedBitmap);
    }

    @Override
    public void onUp() {
        if (ivMagnifier != null) {
            // Nulling the view makes the next move add a new magnifier.
            databinding.rlContainer.removeView(ivMagnifier);
            ivMagnifier = null;
        }
    }

    @Override
    protected void updateUI() {
        switch (state) {
            case PRERARING:
                databinding.ivFrame.setVisibility(View.INVISIBLE);
                // Reloads the unedited repository image, so Redo drops a transformed result that
                // Done has not stored.
                databinding.ivPhoto.setImageBitmap(getCardBitmap());
                databinding.avLoading.hide();
                databinding.drawView.setVisibility(View.VISIBLE);
                break;
            case CROPPING:
                databinding.drawView.setVisibility(View.INVISIBLE);
                databinding.ivFrame.setVisibility(View.INVISIBLE);
                databinding.avLoading.smoothToShow();
                break;
            case CROPPED:
                databinding.ivFrame.setVisibility(View.VISIBLE);
                databinding.drawView.setVisibility(View.INVISIBLE);
                databinding.avLoading.hide();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        hideStatusbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameBitmapInput != null && !frameBitmapInput.isRecycled()) {
            frameBitmapInput.recycle();
            frameBitmapInput = null;
        }
    }

    @Override
    public void hideLoading() {
        databinding.avLoading.hide();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    /**
     * Makes the same view changes as CROPPING; hideLoading only hides the spinner and leaves the
     * drag points and frame as updateUI last set them.
     */
    @Override
    public void showLoading(String message) {
        databinding.drawView.setVisibility(View.INVISIBLE);
        databinding.ivFrame.setVisibility(View.INVISIBLE);
        databinding.avLoading.smoothToShow();
    }

    public void onCancel(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void onRedoPhoto(View view) {
        state = State.PRERARING;
        updateUI();
    }

    public void onDone(View view) {
        setResult(Activity.RESULT_OK);
        // The image is stored before finish, so it is already in the repository when the caller
        // handles RESULT_OK.
        bitmapDone();
        finish();
    }

    public void onContinue(View view) {
        Bitmap bitmapCardOrigin = getCardBitmap();
        int viewWidth = ScreenUtils.widthScreen(this);
        // Maps screen x to bitmap pixels; for example, a 1620 px wide card on a 1080 px screen
        // gives 1.5. The same factor is applied to y.
        float ratio = (float) bitmapCardOrigin.getWidth() / viewWidth;
        viewModel.transformBitmap(ratio, databinding.drawView.getColorballs()).observe(this, resource -> {
            updateNetworkResource(resource);
            // Any status other than SUCCESS, including the loading resource, sets PRERARING, which
            // reloads the original image.
            if (resource.status == NetworkResource.Status.SUCCESS) {
                state = State.CROPPED;
                databinding.ivPhoto.setImageBitmap(resource.data);
            } else {
                state = State.PRERARING;
            }
            updateUI();
        });
    }

    private Bitmap getCardBitmap() {
        // Pose 0 selects the front image; any other value selects the back.
        if (viewModel.iCardPose == 0) {
            return NationalIdRepository.instant().getBitmapFont();
        }
        return NationalIdRepository.instant().getBitmapBack();
    }

    private void bitmapDone() {
        // Stores whatever ivPhoto shows: the transformed image after CROPPED, or the original if
        // Done comes earlier. The cast requires a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) databinding.ivPhoto.getDrawable()).getBitmap();
        if (viewModel.iCardPose == 0) {
            NationalIdRepository.instant().setBitmapFont(bitmap);
        } else {
            NationalIdRepository.instant().setBitmapBack(bitmap);
        }
    }

    /**
     * Asks for permission to write external storage. Once it is granted, a background worker
     * writes the repository image, not the on-screen result, to a file named by the current date.
     * Denial and rationale do nothing.
     */
    public void onSave(View view) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        executeBackgroundWork(() -> {
                            CommonUtil.saveBitmap(getCardBitmap(), "/mnt/sdcard/" + DateTimeUtil.formatCurrentDate() + ".jpg");
                        });
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {

                    }
                }).check();
    }
}
