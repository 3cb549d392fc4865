/*
 * Immutable wrapper that pairs a status with optional data and an optional message, built through
 * static factories.
 */
package com.tormefen.baselib.data.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NetworkResource<T> {

    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public NetworkResource(Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * Both success factories require data. error, loading and loginRequest always leave data null
     * and return the raw type, so callers get no type check on T.
     */
    public static <T> NetworkResource<T> success(@NonNull T data) {
        return new NetworkResource<>(Status.SUCCESS, data, null);
    }

    public static <T> NetworkResource<T> success(@NonNull T data, @Nullable String message) {
        return new NetworkResource<>(Status.SUCCESS, data, message);
    }

    public static NetworkResource error(@Nullable String message) {
        return new NetworkResource(Status.ERROR, null, message);
    }

    public static NetworkResource loading(@Nullable String message) {
        return new NetworkResource(Status.LOADING, null, message);
    }

    /**
     * A login request carries neither data nor a message; only the status tells the caller what
     * happened.
     */
    public static NetworkResource loginRequest(){
        return new NetworkResource(Status.LOGIN_REQUEST, null, null);
    }

    public enum Status {SUCCESS, ERROR, LOADING, LOGIN_REQUEST}
}
