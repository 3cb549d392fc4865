/*
 * Session reply that overrides getData to return the string parsed from the session key, so
 * BaseResponse users receive it as the data.
 */
package com.synerex.kyc.data.repository.nationalid;

import com.tormefen.baselib.data.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class GetSessionRes extends BaseResponse<String> {
    @SerializedName("session")
    String session;

    @Override
    public String getData() {
        return session;
    }
}
