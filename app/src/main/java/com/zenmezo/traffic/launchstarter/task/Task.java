package com.zenmezo.traffic.launchstarter.task;

import android.content.Context;
import android.os.Process;

import com.zenmezo.traffic.launchstarter.TaskDispatcher;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A startup task with the defaults of {@link ITask}: it runs in the background, in the main
 * process only, is not waited for and depends on nothing. The dispatcher starts it once every
 * task it depends on has finished.
 */
public abstract class Task implements ITask {

    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newFixedThreadPool(
            Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));

    protected Context mContext = TaskDispatcher.getContext();

    private CountDownLatch mDepends;
    private TaskCallBack mTaskCallBack;

    /** Sets the number of tasks this one waits for; done by the dispatcher before it starts. */
    public void initDepends(int count) {
        mDepends = new CountDownLatch(count);
    }

    /** Blocks until every task this one depends on has finished. */
    public void waitToSatisfy() {
        if (mDepends == null) {
            return;
        }
        try {
            mDepends.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Called when one of the tasks this one depends on has finished. */
    public void satisfy() {
        if (mDepends != null) {
            mDepends.countDown();
        }
    }

    @Override
    public int priority() {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public Executor runOn() {
        return DEFAULT_EXECUTOR;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public List<Class<? extends Task>> dependsOn() {
        return null;
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public Runnable getTailRunnable() {
        return null;
    }

    @Override
    public void setTaskCallBack(TaskCallBack callBack) {
        mTaskCallBack = callBack;
    }

    @Override
    public boolean needCall() {
        return false;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    public TaskCallBack getTaskCallBack() {
        return mTaskCallBack;
    }
}
