package com.qualano.android.api;

/**
 * Receives the answer of an {@link ApiRequest} on the main thread.
 */
public interface ApiCallback {

    void onSuccess(Object result);

    void onError(ApiError error);
}
