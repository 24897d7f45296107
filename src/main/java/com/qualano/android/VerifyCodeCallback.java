/*
 * Turns the server's captcha answer into the background of RegisterActivity's verify-code button,
 * or toasts the error message if the request fails.
 */
package com.qualano.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;

/**
 * Shows the captcha image that the server drew on the verification code button.
 */
final class VerifyCodeCallback implements ApiCallback {

    final RegisterActivity activity;

    VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a Base64 string; any other result type makes this cast throw on the
        // main thread.
        byte[] png = Base64.decode((String) result, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The text is cleared so it is not drawn over the captcha image.
        activity.verifyCodeButton.setText("");
        activity.verifyCodeButton.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }

    @Override
    public final void onError(ApiError error) {
        Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show();
    }
}
