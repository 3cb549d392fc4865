/*
 * Wraps the national-ID repository's asynchronous crop-and-rotate call in LiveData, so a screen
 * can observe it moving from loading to success or error.
 */
package com.synerex.kyc.app.view.nationalid_review;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import com.tormefen.baselib.app.base.BaseViewModel;
import com.tormefen.baselib.data.util.NetworkResource;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

public class NationalIdReivewViewModel extends BaseViewModel {
    public NationalIdReivewViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<NetworkResource<Bitmap>> cropAndRotateBitmap(int cardPose) {
        MutableLiveData<NetworkResource<Bitmap>> liveData = new MutableLiveData<>();
        // Loading is posted before the repository call, so observers see it first; postValue can
        // be called from any thread.
        liveData.postValue(NetworkResource.loading(null));

        // A non-null bitmap means success; otherwise the callback's error is posted instead.
        NationalIdRepository.instant().cropAndRotateBitmapAI(cardPose, (bitmap, error) -> {
            if (bitmap != null) {
                liveData.postValue(NetworkResource.success(bitmap));
            } else {
                liveData.postValue(NetworkResource.error(error));
            }
        });

        return liveData;
    }
}
