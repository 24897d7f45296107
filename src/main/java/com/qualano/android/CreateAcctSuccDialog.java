/*
 * Success screen after account creation: onOkClick opens SurveyActivity and then finishes this
 * activity, so Back from the survey skips this screen.
 */
package com.qualano.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class CreateAcctSuccDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content comes only from the layout, and this class adds no other setup.
        setContentView(R.layout.dialog_create_acct_succ);
    }

    public void onOkClick(View v) {
        Intent intent = new Intent(this, SurveyActivity.class);
        startActivity(intent);
        finish();
    }
}
