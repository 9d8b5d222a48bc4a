/*
 * Task variant that always reports it must run on the main thread.
 */
package com.zenmezo.traffic.launchstarter.task;

/**
 * 主线程中执行
 */
public abstract class MainTask extends Task {
    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
