/*
 * View model for the liveness detection screen; it only passes the Application to BaseViewModel.
 */
package com.synerex.kyc.app.view.liveness_detection;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tormefen.baselib.app.base.BaseViewModel;

public class LivenessDetectionViewModel extends BaseViewModel {

    public LivenessDetectionViewModel(@NonNull Application application) {
        super(application);
    }

}
