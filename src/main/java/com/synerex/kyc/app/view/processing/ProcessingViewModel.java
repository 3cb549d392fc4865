/*
 * Turns the repository's callback-style match into LiveData that emits loading first and then
 * exactly one success or error. Success requires a non-null body that reports success and carries
 * data. Any other outcome posts an error with a message.
 */
package com.synerex.kyc.app.view.processing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tormefen.baselib.app.base.BaseViewModel;
import com.tormefen.baselib.data.util.NetworkResource;
import com.synerex.kyc.data.model.CardModel;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;

public class ProcessingViewModel extends BaseViewModel {

    public ProcessingViewModel(@NonNull Application application) {
        super(application);
    }

    public void getSession(){
    }

    public MutableLiveData<NetworkResource<CardModel>> match(){
        MutableLiveData<NetworkResource<CardModel>> lifeMatch
                = new MutableLiveData<>();
        lifeMatch.postValue(NetworkResource.loading(""));
        NationalIdRepository.instant().match((body, msg) -> {
            if(body != null){
                if(body.isSuccessful()) {
                    if(body.getData() != null) {
                        // The score comes on the response body, not on the card data, so it is
                        // copied onto the card model before that model is passed on.
                        body.getData().setScore(body.getScore());
                        lifeMatch.postValue(NetworkResource.success(body.getData()));
                        return;
                    }
                }
                else msg = body.getReason();
            }
            lifeMatch.postValue(NetworkResource.error(msg));
        });
        return lifeMatch;
    }

}
