/*
 * Single no-argument callback a task can be given through setTaskCallBack.
 */
package com.zenmezo.traffic.launchstarter.task;

public interface TaskCallBack {
    void call();
}
