/*
 * Request body for the match endpoint, carrying the liveness, front and back images with the api
 * key, session and custom data. Gson writes each field under its snake_case name. The type,
 * action, origin and platform fields start with fixed values, and type is the only one of these
 * with a setter. Setters return the request for chaining.
 */
package com.synerex.kyc.data.repository.nationalid;

import com.tormefen.baselib.data.base.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class MatchRequest extends BaseRequest {
    /**
     * The images are held and sent as plain string values inside the JSON body.
     */
    @SerializedName("img_liveness")
    String imgLiveness;
    @SerializedName("img_front")
    String imgFront;
    @SerializedName("img_back")
    String imgBack;
    @SerializedName("type")
    String type = "VERIFY";
    @SerializedName("api_key")
    String apiKey;
    @SerializedName("session")
    String session;
    @SerializedName("custom_data")
    String customData;
    /**
     * Action, origin and platform have no setters, so every MatchRequest sends perform_check with
     * origin web and platform android.
     */
    @SerializedName("action")
    String action = "perform_check";
    @SerializedName("origin")
    String origin = "web";
    @SerializedName("platform")
    String platform = "android";

    public String getImgLiveness() {
        return imgLiveness;
    }

    public MatchRequest setImgLiveness(String imgLiveness) {
        this.imgLiveness = imgLiveness;
        return this;
    }

    public String getImgFront() {
        return imgFront;
    }

    public MatchRequest setImgFront(String imgFront) {
        this.imgFront = imgFront;
        return this;
    }

    public String getImgBack() {
        return imgBack;
    }

    public MatchRequest setImgBack(String imgBack) {
        this.imgBack = imgBack;
        return this;
    }

    public String getType() {
        return type;
    }

    public MatchRequest setType(String type) {
        this.type = type;
        return this;
    }

    public String getApiKey() {
        return apiKey;
    }

    public MatchRequest setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String getSession() {
        return session;
    }

    public MatchRequest setSession(String session) {
        this.session = session;
        return this;
    }

    public String getCustomData() {
        return customData;
    }

    public MatchRequest setCustomData(String customData) {
        this.customData = customData;
        return this;
    }
}
