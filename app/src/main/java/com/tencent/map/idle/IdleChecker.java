/*
 * Runs as IdleTimer's main-thread check: while the last recorded activity is under 300000 ms old
 * it re-posts itself 40000 ms later, otherwise it reports idle once and stops checking.
 */
package com.tencent.map.idle;

class IdleChecker implements Runnable {
    final IdleTimer timer;
    IdleChecker(IdleTimer idleTimer) {
        this.timer = idleTimer;
    }
    
    @Override
    public void run() {
        if (System.currentTimeMillis() - timer.lastActiveTime < 300000) {
            timer.mHandler.postDelayed(timer.mRunnable, 40000);
        } else if (timer.mCallback != null) {
            timer.mCallback.onIdle();
            // Restarting the activity clock and setting idleNotified lets a later resetTimer
            // deliver exactly one onResume for this idle report.
            timer.lastActiveTime = System.currentTimeMillis();
            timer.idleNotified = true;
            timer.timerStarted = false;
        }
    }
}
