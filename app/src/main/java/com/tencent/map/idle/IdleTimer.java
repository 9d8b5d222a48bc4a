/*
 * Tracks inactivity with a main-looper Handler that runs an IdleChecker 40000 ms after each
 * arming, and the checker reads and writes this object's lastActiveTime, timerStarted and
 * idleNotified. resetTimer re-arms the check, first calling onResume if idle had been reported.
 * setState arms or disarms by state value, and stop cancels everything and returns to state 0.
 */
package com.tencent.map.idle;

import android.os.Handler;
import android.os.Looper;

public class IdleTimer {
    private int     state         = 0;
    public interface IdleCallback {
        void onResume();
        void onIdle();
    }
    
    IdleCallback mCallback;
    long         lastActiveTime = 0;
    
    boolean      timerStarted   = false;
    boolean      idleNotified   = false;
    Handler  mHandler = new Handler(Looper.getMainLooper());
    Runnable mRunnable = new IdleChecker(this);
    
    public IdleTimer(IdleCallback callback) {
        mCallback = callback;
    }
    
    public void resetTimer() {
        // Removing the pending check first keeps at most one queued at a time.
        mHandler.removeCallbacks(mRunnable);
        if (mCallback != null && idleNotified) {
            mCallback.onResume();
            idleNotified = false;
        }
        mHandler.postDelayed(mRunnable, 40000);
    }
    
    public void stop() {
        mHandler.removeCallbacks(mRunnable);
        idleNotified = false;
        timerStarted = false;
        state = 0;
    }
    
    public void setState(int newState) {
        if (newState == 1) {
            // State 1 re-arms only when coming from state 2 or when not yet started, so repeated
            // calls with 1 keep the existing deadline.
            if (state == 2 || !timerStarted) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 40000);
                timerStarted = true;
            }
        } else {
            // Any value other than 1 cancels the check; state 2 then posts a fresh one below while
            // timerStarted stays false.
            mHandler.removeCallbacks(mRunnable);
            timerStarted = false;
        }
        
        if (newState == 2) {
            mHandler.postDelayed(mRunnable, 40000);
        }
        this.state = newState;
    }
}
