/*
 * Completes a survey submission for SurveyActivity and dismisses the dialog on either outcome. On
 * success it copies the submitted score and twice value into the shared account object, then opens
 * SurveyResultActivity with the score as "SCORE" and finishes the survey. On failure it toasts the
 * message and the survey stays open.
 */
package com.qualano.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.UserAccount;

final class SurveySubmitCallback implements ApiCallback {

    final SurveyActivity activity;
    final Dialog dialog;
    final UserAccount account;
    final int score;
    final int twice;

    SurveySubmitCallback(SurveyActivity activity, Dialog dialog, UserAccount account, int score, int twice) {
        this.activity = activity;
        this.dialog = dialog;
        this.account = account;
        this.score = score;
        this.twice = twice;
    }

    @Override
    public final void onSuccess(Object result) {
        dialog.dismiss();
        // The account changes only after the server accepted the answers, so a failed submission
        // keeps the earlier score and twice values.
        account.score = score;
        account.twice = twice;
        Intent intent = new Intent(activity, SurveyResultActivity.class);
        intent.putExtra("SCORE", score);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }
}
