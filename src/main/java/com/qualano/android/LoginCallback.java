/*
 * Handles the login response for LoginActivity. On error, it closes the progress dialog and shows
 * the server message. On success, it stores the account in the app singleton and saves the
 * AmountUtils.encrypt result of the user key in preferences. It then opens the next screen and
 * finishes the login activity.
 */
package com.qualano.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.PrefsUtil;

final class LoginCallback implements ApiCallback {

    final LoginActivity activity;
    final Dialog dialog;
    final String key;

    LoginCallback(LoginActivity activity, Dialog dialog, String key) {
        this.activity = activity;
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public final void onError(ApiError apiError) {
        dialog.dismiss();
        Toast.makeText(activity, apiError.message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final void onSuccess(Object obj) {
        UserAccount account = (UserAccount) obj;
        dialog.dismiss();
        AjfApp.getInstance().accountInfo = account;
        // Uses the first 24 characters of key, so key must be at least 24 characters long or
        // substring throws.
        String userKey = AmountUtils.encrypt(account.userKey, key.substring(0,
                24));
        PrefsUtil.putString(activity, "app_user_binding_key", userKey);

        // redirect to survey activity or main activity
        if (account.score != 0 || account.twice != 0) {
            activity.startActivity(new Intent(activity,
                    MainActivity.class));
        } else {
            // Reached only when score and twice are both 0. For example, score 12 with twice 0
            // goes to MainActivity instead.
            activity.startActivity(new Intent(activity,
                    SurveyActivity.class));
        }
        activity.finish();
    }
}
