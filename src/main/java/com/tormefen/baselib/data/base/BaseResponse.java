/*
 * Base for parsed responses that carry a result flag, a reason and data defined by the subclass.
 */
package com.tormefen.baselib.data.base;

import com.google.gson.annotations.SerializedName;

/**
 * Data has been received
 */

public abstract class BaseResponse<T> {
    @SerializedName("Result")
    protected String sResult = "Success";

    @SerializedName("Reason")
    protected String sReason;

    /**
     * Only the exact string "Failed" counts as failure; null or any other value reports success.
     */
    public boolean isSuccessful() {
        if (sResult != null && sResult.equals("Failed"))
            return false;
        else
            return true;
    }

    public String getReason(){
        return sReason;
    }

    public abstract T getData();

}
