/*
 * Shows the welcome layout without a title bar and passes control to WelcomeLoader.load.
 */
package com.qualano.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class WelcomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or requesting the feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        WelcomeLoader loader = new WelcomeLoader(this);
        loader.load();
    }
}
