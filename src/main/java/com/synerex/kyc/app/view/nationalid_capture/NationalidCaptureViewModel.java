/*
 * Holds the card-capture screen's state and crops camera frames into the front and back card
 * images kept in NationalIdRepository. Each crop is stored twice, as the working image and as an
 * origin image, each from its own createBitmap call. The getters read through the repository
 * reference cached at construction.
 */
package com.synerex.kyc.app.view.nationalid_capture;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tormefen.baselib.app.base.BaseViewModel;
import com.synerex.kyc.app.view.nationalid_capture.model.State;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

public class NationalidCaptureViewModel extends BaseViewModel {
    State state;
    NationalIdRepository nationalIdRepo;
    /**
     * Width and height of every crop. They start at 0 and must be set to positive values that fit
     * in the source bitmap past the offset before a crop, or createBitmap throws.
     */
    int selectedBitmapWidth;
    int selectedBitmapHeight;

    int selectedAreaWidth;
    int selectedAreaHeight;

    public NationalidCaptureViewModel(@NonNull Application application) {
        super(application);
        nationalIdRepo = NationalIdRepository.instant();
        init();
    }

    public void init() {
        state = State.IDLE;
    }

    public Bitmap getBitmapFont() {
        return nationalIdRepo.getBitmapFont();
    }

    public NationalidCaptureViewModel setBitmapFont(Bitmap bitmapFont) {
        NationalIdRepository.instant().setBitmapFont(bitmapFont);
        return this;
    }

    public Bitmap getBitmapBack() {
        return nationalIdRepo.getBitmapBack();
    }

    public NationalidCaptureViewModel setBitmapBack(Bitmap bitmapBack) {
        NationalIdRepository.instant().setBitmapBack(bitmapBack);
        return this;
    }

    /**
     * Cuts a selectedBitmapWidth by selectedBitmapHeight region whose top-left corner is at offX,
     * offY. For example, a 1000 by 630 crop at 40, 120 needs a source at least 1040 wide and 750
     * high.
     */
    public void cropBitmapFont(Bitmap bitmap, int offX, int offY) {
        Log.i(tag, "bitmapwidth=" + bitmap.getWidth() + " bitmapheight=" + bitmap.getHeight() + " x=" + offX + " y=" + offY + " width=" + selectedBitmapWidth + " height=" + selectedBitmapHeight);
        setBitmapFont(Bitmap.createBitmap(bitmap, offX, offY, selectedBitmapWidth, selectedBitmapHeight));
        NationalIdRepository.instant().setBitmapFrontOrigin(Bitmap.createBitmap(bitmap, offX, offY, selectedBitmapWidth, selectedBitmapHeight));
    }

    public void cropBitmapBack(Bitmap bitmap, int offX, int offY) {
        Log.i(tag, "bitmapwidth=" + bitmap.getWidth() + " bitmapheight=" + bitmap.getHeight() + " x=" + offX + " y=" + offY + " width=" + selectedBitmapWidth + " height=" + selectedBitmapHeight);
        setBitmapBack(Bitmap.createBitmap(bitmap, offX, offY, selectedBitmapWidth, selectedBitmapHeight));
        NationalIdRepository.instant().setBitmapBackOrigin(Bitmap.createBitmap(bitmap, offX, offY, selectedBitmapWidth, selectedBitmapHeight));
    }
}
