/*
 * Review screen for one captured side of an ID card, front or back, chosen by the "State" intent
 * extra. initUI shows the side's stored bitmap from the shared NationalIdRepository singleton and
 * sizes the frame to the card ratio. addToViewModel then swaps in the AI-cropped version.
 * Confirming writes the shown bitmap back to the repository, saves JPEGs to the cache directory
 * and broadcasts their paths locally as JSON. That happens after the back side, or after the front
 * for a passport. Redo, the block dialog and failed crops close the screen as cancelled, while a
 * successful edit screen closes it as OK.
 */
package com.synerex.kyc.app.view.nationalid_review;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormefen.baselib.app.base.BaseActivity;
import com.tormefen.baselib.data.util.NetworkResource;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.R;
import com.synerex.kyc.app.constant.NationalIdType;
import com.synerex.kyc.app.constant.RequestCode;
import com.synerex.kyc.app.util.CommonUtil;
import com.synerex.kyc.app.util.ScreenUtils;
import com.synerex.kyc.app.view.nationalid_capture.model.State;
import com.synerex.kyc.app.view.nationalid_edit.NationalIdEditActivity;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;
import com.synerex.kyc.databinding.ActivityNationalidReviewBinding;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NationalIdReviewActivity extends BaseActivity<ActivityNationalidReviewBinding, NationalIdReivewViewModel> {
    /**
     * Orientation read once in initUI and used only to pick how the frame is sized.
     */
    int iOrientation;
    /**
     * Side being reviewed: TAKE_FONT_PHOTO_DONE means front, and any other value, including null
     * when the extra is missing, is treated as the back.
     */
    State state;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_nationalid_review;
    }

    @Override
    protected Class<NationalIdReivewViewModel> getViewModelClass() {
        return NationalIdReivewViewModel.class;
    }

    @Override
    protected void addToViewModel() {
        // Pose 0 is front and 1 is back, the same mapping onEdit sends. It relies on state already
        // set by initUI, since a null state gives pose 1.
        int cardPose = (state == State.TAKE_FONT_PHOTO_DONE) ? 0 : 1;
        // Each call makes a new LiveData, so every extra call from pickImage adds another observer
        // to this activity.
        viewModel.cropAndRotateBitmap(cardPose).observe(this, resource -> {
            if (resource.status == NetworkResource.Status.SUCCESS) {
                databinding.ivPhoto.setImageBitmap(resource.data);
                NationalIdType type = NationalIdRepository.instant().getDetectedNationalType();
                // With the CMT-disabled flag on, a detected CMND9SO or PASSPORT card still gets
                // its image shown. A dialog then appears whose only button closes the screen as
                // cancelled through onRedoPhoto.
                if (AppConfig.getInstance().isDisabledCMT() && (type == NationalIdType.CMND9SO || type == NationalIdType.PASSPORT)) {
                    String msg = "ExampleTel tạm dừng dịch vụ hòa mạng thuê bao bằng Chứng minh thư / hộ chiếu. Hãy sử dụng Căn cước công dân để tiếp tục nhé";
                    String btnClick = "Đóng";
                    showAppDialog(msg, btnClick, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NationalIdReviewActivity.this.onRedoPhoto(null);
                        }
                    });
                }
            }
            // Errors bypass updateNetworkResource and get an option dialog whose button closes the
            // screen as cancelled. Loading and success go to the base class handler.
            if (resource.status == NetworkResource.Status.ERROR) {
                showOptionDialog(resource.message, "Chụp lại", (di, position) -> onRedoPhoto(null));
            } else {
                updateNetworkResource(resource);
            }
        });
    }

    @Override
    protected void initUI() {
        iOrientation = getResources().getConfiguration().orientation;
        // getSerializableExtra returns null when the extra is absent, and that falls through to
        // the back-side branch below.
        state = (State) getIntent().getSerializableExtra("State");
        if (state == State.TAKE_FONT_PHOTO_DONE) {
            databinding.ivPhoto.setImageBitmap(NationalIdRepository.instant().getBitmapFont());
        } else {
            databinding.ivPhoto.setImageBitmap(NationalIdRepository.instant().getBitmapBack());
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) findViewById(R.id.fl_frame).getLayoutParams();
        NationalIdRepository repository = NationalIdRepository.instant();
        if (iOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait keeps the frame full width and derives the height from the card ratio, e.g.
            // width 1080 and ratio 1.5 give height 720.
            rlp.height = (int) (ScreenUtils.widthScreen(this) / repository.getNationalIdType().getRatio());
        } else {
            // Frame takes two thirds of the screen height, width follows the card ratio
            rlp.height = (int) (ScreenUtils.heightScreen(this) * 2.0 / 3.0);
            // For example, a screen height of 1080 gives a frame height of 720, and with ratio 1.5
            // the width becomes 1080.
            rlp.width = (int) (repository.getNationalIdType().getRatio() * rlp.height);
        }
        findViewById(R.id.fl_frame).setLayoutParams(rlp);
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    /**
     * Confirm handler: sets RESULT_OK and stores the final image before the activity finishes.
     */
    public void onFinishPhoto(View view) {
        Log.i(tag, "onFinishPhoto");
        setResult(RESULT_OK);
        // Must run before finish so the repository and the broadcast hold the shown image when the
        // caller resumes.
        bitmapDone();

        finish();
        overridePendingTransition(R.anim.fade_out, 0);
    }

    public void onRedoPhoto(View view) {
        Log.i(tag, "onRedoPhoto");
        // Cancelled tells the caller to retake; the repository bitmaps are left unchanged here.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.fade_out, 0);
    }

    /**
     * Left empty so the hardware back button does nothing; the screen closes only through its own
     * buttons or dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void proccessIntent(Intent intent) {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume so the status bar stays hidden after returning from other screens
        // or dialogs.
        hideStatusbar();
    }

    @Override
    public void showLoading(String msg) {
        // The message argument is ignored; only the animated indicator is shown.
        databinding.avLoading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        databinding.avLoading.smoothToHide();
    }

    public void onEdit(View view) {
        Intent intent = new Intent(this, NationalIdEditActivity.class);
        intent.putExtra("CardPose", (state == State.TAKE_FONT_PHOTO_DONE) ? 0 : 1);
        // The edit screen gets the same pose mapping as the crop request in addToViewModel.
        startActivityForResult(intent, RequestCode.ACTIVITY_NATIONAL_ID_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit passes RESULT_OK on and closes without calling bitmapDone.
        if (requestCode == RequestCode.ACTIVITY_NATIONAL_ID_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Takes the bitmap currently shown, which is the cropped or picked one, and stores it as the
     * current side. setImageBitmap installs a BitmapDrawable, which makes the cast hold.
     */
    private void bitmapDone() {
        Bitmap bitmap = ((BitmapDrawable) databinding.ivPhoto.getDrawable()).getBitmap();
        if (state == State.TAKE_FONT_PHOTO_DONE) {
            NationalIdRepository.instant().setBitmapFont(bitmap);
            // Only a passport triggers output after the front; other card types wait until the
            // back side is confirmed.
            if (NationalIdRepository.instant().getNationalIdType() == NationalIdType.PASSPORT) {
                // One millisecond timestamp prefixes every file name from this confirm and is also
                // sent as "time", so the files can be matched to one result.
                String nowStr = (Calendar.getInstance().getTimeInMillis() + "");
                String frontImg = new File(getCacheDir(), nowStr + "_front.jpg").getPath();
                CommonUtil.saveAndResizeBitmap(NationalIdRepository.instant().getBitmapFont(), frontImg);
                // The origin image is optional; org.json's put with a null value leaves the
                // "frontImgOrigin" key out of the JSON.
                String frontOriginImg = null;
                if (NationalIdRepository.instant().getBitmapFrontOrigin() != null) {
                    frontOriginImg = new File(getCacheDir(), nowStr + "_front_origin.jpg").getPath();
                    CommonUtil.saveAndResizeBitmap(NationalIdRepository.instant().getBitmapFrontOrigin(), frontOriginImg);
                }

                JSONObject object = new JSONObject();
                try {
                    object.put("frontImg", frontImg);
                    object.put("frontImgOrigin", frontOriginImg);
                    object.put("cardType", AppConfig.getInstance().getSelectedCardType());
                    object.put("time", nowStr);
                    // LocalBroadcastManager delivers "CardResult" only to receivers registered in
                    // this app's process.
                    Intent intent = new Intent("CardResult");
                    intent.putExtra("Result", object.toString());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            NationalIdRepository.instant().setBitmapBack(bitmap);

            // The back-side branch also re-saves the front bitmap from the repository, so a single
            // broadcast carries both sides.
            String nowStr = (Calendar.getInstance().getTimeInMillis() + "");
            String frontImg = new File(getCacheDir(), nowStr + "_front.jpg").getPath();
            CommonUtil.saveAndResizeBitmap(NationalIdRepository.instant().getBitmapFont(), frontImg);
            String backImg = new File(getCacheDir(), nowStr + "_back.jpg").getPath();
            CommonUtil.saveAndResizeBitmap(NationalIdRepository.instant().getBitmapBack(), backImg);
            String frontOriginImg = null;
            if (NationalIdRepository.instant().getBitmapFrontOrigin() != null) {
                frontOriginImg = new File(getCacheDir(), nowStr + "_front_origin.jpg").getPath();
                CommonUtil.saveAndResizeBitmap(NationalIdRepository.instant().getBitmapFrontOrigin(), frontOriginImg);
            }
            String backOriginImg = null;
            if (NationalIdRepository.instant().getBitmapBackOrigin() != null) {
                backOriginImg = new File(getCacheDir(), nowStr + "_back_origin.jpg").getPath();
                CommonUtil.saveAndResizeBitmap(NationalIdRepository.instant().getBitmapBackOrigin(), backOriginImg);
            }

            JSONObject object = new JSONObject();
            try {
                object.put("frontImg", frontImg);
                object.put("frontImgOrigin", frontOriginImg);
                object.put("backImg", backImg);
                object.put("backImgOrigin", backOriginImg);
                object.put("cardType", AppConfig.getInstance().getSelectedCardType());
                object.put("time", nowStr);
                Intent intent = new Intent("CardResult");
                intent.putExtra("Result", object.toString());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onLoadImage(View view) {
        // Picking a file first needs storage write permission. A denial or a rationale request
        // leaves both callbacks empty, so the tap silently does nothing.
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                    }
                }).check();
    }

    private void pickImage() {
        new ChooserDialog(this)
                .withFilter(file -> {
                    if (file.isDirectory()) {
                        return true;
                    } else {
                        if (!file.isDirectory() && file.getPath().toLowerCase().endsWith("jpg")) {
                            return true;
                        }
                    }
                    return false;
                })
                .withChosenListener((path, pathFile) -> {
                    // The decoded file replaces the stored bitmap for the side under review and is
                    // shown straight away.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (state == State.TAKE_FONT_PHOTO_DONE) {
                        NationalIdRepository.instant().setBitmapFont(bitmap);
                        databinding.ivPhoto.setImageBitmap(NationalIdRepository.instant().getBitmapFont());
                    } else {
                        NationalIdRepository.instant().setBitmapBack(bitmap);
                        databinding.ivPhoto.setImageBitmap(NationalIdRepository.instant().getBitmapBack());
                    }
                    // Reruns the AI crop on the newly loaded image, adding another observer with
                    // its own dialogs.
                    addToViewModel();
                })
                .withOnCancelListener(dialog -> {
                    Log.d("CANCEL", "CANCEL");
                    dialog.cancel();
                })
                .build()
                .show();
    }
}
