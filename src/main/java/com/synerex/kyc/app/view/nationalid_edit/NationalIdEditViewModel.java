/*
 * Turns the four dragged corner points into bitmap coordinates and asks NationalIdRepository to
 * transform the current card side, reporting progress through LiveData.
 */
package com.synerex.kyc.app.view.nationalid_edit;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tormefen.baselib.app.base.BaseViewModel;
import com.tormefen.baselib.data.util.NetworkResource;
import com.synerex.kyc.app.widget.draw_four_point.ColorBall;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

import java.util.List;

public class NationalIdEditViewModel extends BaseViewModel {

    /**
     * Card side set by the activity from its intent and passed on to the repository; 0 means
     * front.
     */
    int iCardPose;

    public NationalIdEditViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<NetworkResource<Bitmap>> transformBitmap(float ratio, List<ColorBall> listPoint) {
        MutableLiveData<NetworkResource<Bitmap>> data = new MutableLiveData<>();
        // Flat array x0, y0 through x3, y3 in list order, so listPoint needs at least four
        // entries. Truncating casts map a centre of 541, 301 with ratio 1.5 to 811, 451.
        int[] points = new int[8];
        points[0] = (int) (listPoint.get(0).getCenterX() * ratio);
        points[1] = (int) (listPoint.get(0).getCenterY() * ratio);
        points[2] = (int) (listPoint.get(1).getCenterX() * ratio);
        points[3] = (int) (listPoint.get(1).getCenterY() * ratio);
        points[4] = (int) (listPoint.get(2).getCenterX() * ratio);
        points[5] = (int) (listPoint.get(2).getCenterY() * ratio);
        points[6] = (int) (listPoint.get(3).getCenterX() * ratio);
        points[7] = (int) (listPoint.get(3).getCenterY() * ratio);

        for (int i = 0; i < 8; i++) {
            Log.i(tag, "Point " + i + " = " + points[i]);
        }
        // postValue lets the callback report from any thread. Loading is posted before the
        // repository call, and a null bitmap becomes an error that carries the repository's
        // message.
        data.postValue(NetworkResource.loading(null));
        NationalIdRepository.instant().transfromBitmap(iCardPose, points, (bitmap, message) -> {
            if (bitmap != null) {
                data.postValue(NetworkResource.success(bitmap));
            } else {
                data.postValue(NetworkResource.error(message));
            }
        });
        return data;
    }
}
