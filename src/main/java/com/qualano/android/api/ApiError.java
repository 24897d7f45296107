package com.qualano.android.api;

/**
 * A failed request: the server's message, or the reason the connection failed.
 */
public final class ApiError {

    public final String message;

    public ApiError(String message) {
        this.message = message;
    }
}
