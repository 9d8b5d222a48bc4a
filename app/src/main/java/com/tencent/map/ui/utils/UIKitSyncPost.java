/*
 * Wraps a Runnable so that one thread runs it once while other threads can block until it has
 * finished. run() executes it under the object's monitor, marks it ended and wakes all waiters,
 * and both waitRun() variants wait on that same monitor; the first check outside the lock only
 * skips locking once the post has ended.
 */
package com.tencent.map.ui.utils;

/**
 * Sync Handler Call
 */

final class UIKitSyncPost {
    private Runnable mRunnable;
    /**
     * Set once the runnable has run, or when a forced timed wait gives up; after that, run() and
     * both waits return at once.
     */
    private boolean isEnd = false;
    
    UIKitSyncPost(Runnable r){
        mRunnable = r;
    }
    
    void run() {
        if(!isEnd){
            synchronized (this) {
                if(!isEnd){
                    mRunnable.run();
                    isEnd = true;
                    try {
                        notifyAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    void waitRun() {
        if(!isEnd){
            synchronized (this) {
                if(!isEnd){
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    /** 
     * 等待执行
     * @param timeout 最长等待时间（毫秒）
     * @param force true:如果run方法还没执行，那么强制结束，之后不再执行
     *              false:如果run方法还没执行，那么之后仍可能被执行
     */
    void waitRun(int timeout,boolean force) {
        if(!isEnd){
            synchronized (this) {
                if(!isEnd){
                    try {
                        wait(timeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // isEnd still false here means run() had not happened within the timeout;
                        // with force it is marked ended, so a later run() skips the runnable.
                        if(!isEnd && force){
                            isEnd = true;
                        }
                    }
                }
            }
        }
    }
}
