/*
 * Base for request objects that are serialized to JSON with Gson; each construction stamps a
 * request id that increases across the process.
 */
package com.tormefen.baselib.data.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public abstract class BaseRequest {
    private static long lCurrentRequestId = 0;
    @SerializedName("command")
    protected String command;

    @SerializedName("version")
    protected String version = "1.0";

    @SerializedName("RequestId")
    protected long requestId;

    public BaseRequest() {
        setRequestId();
    }

    public String getCommand() {
        return command;
    }

    public BaseRequest setCommand(String sCommand) {
        command = sCommand;
        return this;
    }

    public long getRequestId() {
        return requestId;
    }

    private BaseRequest setRequestId() {
        // Pre-increment, so the first request gets id 1 and the second gets 2; the counter starts
        // again from 0 when the process restarts.
        requestId = ++lCurrentRequestId;
        return this;
    }

    public String toJson(){
        return new Gson().toJson(this, this.getClass());
    }
}
