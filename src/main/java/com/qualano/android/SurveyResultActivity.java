/*
 * Shows a risk type for the score in the SCORE extra, which defaults to 0, placed inside the
 * survey_result text. The enter button opens MainActivity and finishes this screen.
 */
package com.qualano.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualano.android.views.HeaderView;

public class SurveyResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_result);
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        headerView.showBackButton();
        headerView.setTitle(R.string.survey);
        headerView.hideRightButton();
        TextView textMessageView = (TextView) findViewById(R.id.id_text_message);
        int score = getIntent().getIntExtra("SCORE", 0);
        // Bands are checked from the lowest upward: 15 is conservative, 35 steady, 45 growing and
        // 55 aggressive.
        int typeString = score <= 20 ? R.string.survey_result_conservative
                : score <= 40 ? R.string.survey_result_steady
                : score <= 50 ? R.string.survey_result_growing
                : score <= 60 ? R.string.survey_result_aggressive
                        : R.string.survey_result_conservative;
        // The chosen type text fills the single format argument of survey_result.
        textMessageView.setText(String.format(getString(R.string.survey_result),
                getString(typeString)));
    }

    public void onEnterClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
