package com.qualano.android.api;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: parameters, progress and result are plain objects.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> {
}
