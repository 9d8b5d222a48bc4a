/*
 * Stand-in for the map SDK's own background task class (not rebuilt), shaped like the platform's
 * AsyncTask: onPreExecute on the calling thread, doInBackground on a worker (tasks run one after
 * another), then onPostExecute, or onCancelled after cancel, on the main thread.
 */
package com.tencent.map.lib.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    private static final ExecutorService THREADS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "map-async-task-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private static final Executor SERIAL = new SerialExecutor();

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
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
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
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        onPreExecute();
        this.params = params;
        SERIAL.execute(future);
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

    private static final class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private Runnable active;

        @Override
        public synchronized void execute(final Runnable runnable) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                THREADS.execute(active);
            }
        }
    }
}
