/*
 * Computes the app.apk path in the public Downloads directory once, when the class loads.
 */
package com.qualano.android;

import android.os.Environment;

public final class DownloadPaths
{

    public static final String apkPath;

    static 
    {
        apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/app.apk";
    }
}
