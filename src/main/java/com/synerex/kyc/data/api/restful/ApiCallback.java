/*
 * Adapts a Retrofit callback to the library's OnResponseListener, so every outcome becomes one
 * onDone(data, error) call. A successful response passes its body with a null error. An HTTP error
 * passes the error body text, or the status message if that text is missing. A transport failure
 * passes the exception's localized message.
 */
package com.synerex.kyc.data.api.restful;

import android.content.Context;
import android.util.Log;

import com.tormefen.baselib.data.base.OnResponseListener;
import com.synerex.kyc.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T> {
    String tag = ApiCallback.class.getSimpleName();
    Context mContext;
    private final OnResponseListener<T> listener;

    public ApiCallback(final OnResponseListener<T> listener) {
        this.listener = listener;
        // The context is read from the AppConfig singleton when the callback is built, not when
        // the response arrives.
        mContext = AppConfig.getInstance().getContext();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (listener == null) {
            Log.e(tag, "listener is null");
            return;
        }
        if (response == null) {
            Log.e(tag, "response is null");
            listener.onDone(null, "L\u1ed7i m\u1ea1ng");
            return;
        }
        // Something's wrong in server
        if (!response.isSuccessful()) {
            // Reading the error body can throw and consumes it. If it is absent or unreadable,
            // errStr stays null and the status message is used, so a 500 with no body reports the
            // status message.
            String errStr = null;
            try {
                if (response.errorBody() != null) {
                    errStr = response.errorBody().string();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onDone(null, errStr != null ? errStr : response.message());
            return;
        }

        // Everything's perfect.
        if (response.isSuccessful()) {
            listener.onDone(response.body(), null);
        } else {
            // This is error response content
            listener.onDone(null, response.message());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // With no listener, failures are dropped without the log line that onResponse writes.
        if (listener == null) return;
        listener.onDone(null, t.getLocalizedMessage());
    }
}
