package com.zenmezo.traffic.launchstarter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.zenmezo.traffic.launchstarter.task.Task;
import com.zenmezo.traffic.launchstarter.task.TaskCallBack;
import com.zenmezo.traffic.launchstarter.utils.DispatcherLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the startup tasks: each after the tasks it depends on, main-thread tasks on the main
 * thread and the others on their executor; {@link #await()} blocks until the tasks whose
 * {@code needWait()} is true have finished.
 */
public class TaskDispatcher {
    private static final int WAIT_TIME_MS = 10000;

    private static Context sContext;
    private static boolean sIsMainProcess;
    private static volatile boolean sHasInit;

    private final List<Task> mAllTasks = new ArrayList<>();
    private final Map<Class<? extends Task>, Task> mTaskByClass = new HashMap<>();
    private final Map<Class<? extends Task>, List<Task>> mDependents = new HashMap<>();
    private final List<Task> mNeedWaitTasks = new ArrayList<>();
    private CountDownLatch mCountDownLatch;

    private TaskDispatcher() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context;
            sHasInit = true;
            sIsMainProcess = isMainProcess(context);
        }
    }

    public static TaskDispatcher createInstance() {
        if (!sHasInit) {
            throw new IllegalStateException("must call TaskDispatcher.init first");
        }
        return new TaskDispatcher();
    }

    public static Context getContext() {
        return sContext;
    }

    public TaskDispatcher addTask(Task task) {
        if (task != null && !(task.onlyInMainProcess() && !sIsMainProcess)) {
            mAllTasks.add(task);
            mTaskByClass.put(task.getClass(), task);
            if (task.needWait() && !task.runOnMainThread()) {
                mNeedWaitTasks.add(task);
            }
        }
        return this;
    }

    public void start() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("must be called from the main thread");
        }
        List<Task> sorted = sort();
        mCountDownLatch = new CountDownLatch(mNeedWaitTasks.size());
        List<Task> mainTasks = new ArrayList<>();
        for (Task task : sorted) {
            if (task.runOnMainThread()) {
                mainTasks.add(task);
            } else {
                task.runOn().execute(() -> runTask(task));
            }
        }
        for (Task task : mainTasks) {
            runTask(task);
        }
    }

    public void await() {
        if (mCountDownLatch == null) {
            throw new IllegalStateException("start() must be called before await()");
        }
        try {
            DispatcherLog.i("still has " + mCountDownLatch.getCount());
            mCountDownLatch.await(WAIT_TIME_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Orders the tasks so that each comes after those it depends on, and counts their links. */
    private List<Task> sort() {
        Map<Task, Integer> inDegree = new HashMap<>();
        for (Task task : mAllTasks) {
            int count = 0;
            List<Class<? extends Task>> deps = task.dependsOn();
            if (deps != null) {
                for (Class<? extends Task> dep : deps) {
                    if (mTaskByClass.containsKey(dep)) {
                        count++;
                        List<Task> list = mDependents.get(dep);
                        if (list == null) {
                            list = new ArrayList<>();
                            mDependents.put(dep, list);
                        }
                        list.add(task);
                    }
                }
            }
            task.initDepends(count);
            inDegree.put(task, count);
        }
        ArrayDeque<Task> ready = new ArrayDeque<>();
        for (Task task : mAllTasks) {
            if (inDegree.get(task) == 0) {
                ready.add(task);
            }
        }
        List<Task> sorted = new ArrayList<>();
        while (!ready.isEmpty()) {
            Task task = ready.poll();
            sorted.add(task);
            List<Task> dependents = mDependents.get(task.getClass());
            if (dependents != null) {
                for (Task d : dependents) {
                    int left = inDegree.get(d) - 1;
                    inDegree.put(d, left);
                    if (left == 0) {
                        ready.add(d);
                    }
                }
            }
        }
        if (sorted.size() != mAllTasks.size()) {
            throw new IllegalStateException("startup tasks depend on each other in a circle");
        }
        return sorted;
    }

    private void runTask(Task task) {
        task.waitToSatisfy();
        if (!task.runOnMainThread()) {
            Process.setThreadPriority(task.priority());
        }
        long start = System.currentTimeMillis();
        try {
            task.run();
        } finally {
            DispatcherLog.i(task.getClass().getSimpleName() + " finished in "
                    + (System.currentTimeMillis() - start) + " ms on "
                    + Thread.currentThread().getName());
            Runnable tail = task.getTailRunnable();
            if (tail != null) {
                tail.run();
            }
            TaskCallBack callBack = task.getTaskCallBack();
            if (task.needCall() && callBack != null) {
                callBack.call();
            }
            List<Task> dependents = mDependents.get(task.getClass());
            if (dependents != null) {
                for (Task d : dependents) {
                    d.satisfy();
                }
            }
            if (mNeedWaitTasks.contains(task)) {
                mCountDownLatch.countDown();
            }
        }
    }

    private static boolean isMainProcess(Context context) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName == null || processName.equals(context.getPackageName());
    }
}
