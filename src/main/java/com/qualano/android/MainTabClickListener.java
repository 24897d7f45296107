/*
 * On click, switches MainActivity's tab host to the tab at index 2 when the app holds an account.
 * Otherwise it opens LoginActivity and leaves the tabs unchanged.
 */
package com.qualano.android;

import android.content.Intent;
import android.view.View;

final class MainTabClickListener implements View.OnClickListener {
    
    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AjfApp.getInstance().hasAccount())
            activity.tabHost.setCurrentTab(2);
        else
            activity.startActivity(new Intent(activity.getBaseContext(),
                    LoginActivity.class));
    }
}
