/*
 * Callback that receives a result of type T together with a message.
 */
package com.tormefen.baselib.data.base;

public interface OnResponseListener<T> {
    void onDone(T data, String message);
}
