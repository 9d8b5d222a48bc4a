/*
 * Stand-in for the map SDK's own background task class (not rebuilt), shaped like the platform's
 * AsyncTask: onPreExecute on the calling thread, doInBackground on a worker (tasks run one after
 * another), then onPostExecute, or onCancelled after cancel, on the main thread.
 */
package com.tencent.map.lib.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "map-async-task");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean started = new AtomicBoolean();
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean invoked = new AtomicBoolean();
    private volatile Params[] params;
    private final FutureTask<Result> future;

    public AsyncTask() {
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                invoked.set(true);
                Result result = doInBackground(params);
                postResult(result);
                return result;
            }
        }) {
            @Override
            protected void done() {
                try {
                    get();
                } catch (InterruptedException | CancellationException e) {
                    // Cancelled before doInBackground ran: onCancelled(null) follows. A running
                    // doInBackground posts its own result, which then goes to onCancelled.
                    if (!invoked.get()) {
                        postResult(null);
                    }
                } catch (ExecutionException e) {
                    throw new RuntimeException("doInBackground failed", e.getCause());
                }
            }
        };
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    /** Runs the task once; a second call throws IllegalStateException. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("this task has run already");
        }
        onPreExecute();
        this.params = params;
        WORKER.execute(future);
        return this;
    }

    /** After this, onCancelled(result) is called instead of onPostExecute. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    private void postResult(final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled.get()) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
