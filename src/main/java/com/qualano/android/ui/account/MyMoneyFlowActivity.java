/*
 * Puts MoneyFlowFragment into android.R.id.content on first creation only. When savedInstanceState
 * is present, the restored fragment is already in place.
 */
package com.qualano.android.ui.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Holds the list of the user's money flow records.
 */
public class MyMoneyFlowActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoneyFlowFragment()).commit();
        }
    }
}
