/*
 * Request body asking for a new check session. The action and origin fields have fixed defaults,
 * and only api_key is set by callers, through a chained setter.
 */
package com.synerex.kyc.data.repository.nationalid;

import com.tormefen.baselib.data.base.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GetSessionReq extends BaseRequest {
    @SerializedName("action")
    String action = "create_check";
    @SerializedName("api_key")
    String apiKey;
    @SerializedName("origin")
    String origin = "android";

    public String getApiKey() {
        return apiKey;
    }

    public GetSessionReq setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }
}
