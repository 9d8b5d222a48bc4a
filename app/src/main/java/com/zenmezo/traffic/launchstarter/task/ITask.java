/*
 * Describes a startup task to a scheduler: where and in what order it runs, which task classes
 * must finish before it, and what runs or gets notified after it.
 */
package com.zenmezo.traffic.launchstarter.task;

import java.util.List;
import java.util.concurrent.Executor;

public interface ITask {

    //主线程执行的任务
    boolean runOnMainThread();

    //仅在主进程运行
    boolean onlyInMainProcess();

    //运行的线程池
    Executor runOn();

    //任务优先级
    int priority();

    //等待完成后执行
    boolean needWait();

    //自己执行完成后  需要执行的尾部任务
    Runnable getTailRunnable();

    //依赖的任务
    List<Class<? extends Task>> dependsOn();

    boolean needCall();

    void setTaskCallBack(TaskCallBack callBack);
    void run();

}
