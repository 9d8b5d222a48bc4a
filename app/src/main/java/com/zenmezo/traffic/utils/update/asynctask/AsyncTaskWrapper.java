package com.zenmezo.traffic.utils.update.asynctask;

import android.os.AsyncTask;

/**
 * The background task of the update download: work in doInBackground, progress and result on the
 * main thread, as AsyncTask does.
 */
public abstract class AsyncTaskWrapper<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
