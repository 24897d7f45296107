/*
 * Application subclass that publishes the running instance through a static accessor and holds the
 * signed-in account, where a null account means nobody is logged in.
 */
package com.qualano.android;

import android.app.Application;

import com.qualano.android.model.UserAccount;

public class AjfApp extends Application {

    private static AjfApp   instance;

    public UserAccount accountInfo;

    public static AjfApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set here, so getInstance returns null until the framework has run onCreate.
        instance = this;
    }

    public final boolean hasAccount() {
        return this.accountInfo != null;
    }
}
