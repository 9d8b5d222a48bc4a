/*
 * Runs a once-per-second polling loop on message code 1 that reads and updates the timestamps and
 * callback held by its GpsRestartManager. After each restart it writes lastResetTime back to the
 * manager, so the next poll's checkLastResetTime sees the new reset.
 */
package com.tencent.map.navi;

import android.os.Handler;
import android.os.Message;

import com.tencent.map.log.TLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

 /**
  * On message 1, restarts GPS only when both manager checks pass and a callback is set. Either way
  * it polls again after 1000 ms, until the manager's stop removes the message.
  */
 class GpsRestartHandler extends Handler {
/**
 * Shared state: the handler reads the manager's check methods, timestamps and callback, and writes
 * lastResetTime.
 */
final GpsRestartManager manager;
    GpsRestartHandler(GpsRestartManager manager) {
        this.manager=manager;
    }
     @Override
     public void handleMessage(Message msg) {
         if (msg.what == 1) {
             // The callback null test comes last, so both time checks still run on every poll even
             // when no callback is set.
             if (manager.checkLocationTime() && manager.checkLastResetTime() && manager.onGpsManagerCallback != null) {
                 try {
                     manager.onGpsManagerCallback.restart();
                     SimpleDateFormat timeFormat=new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US);
                     TLog.d("GpsRestartManager",1,timeFormat.format(new Date())+"   this : "+this+"重启gps "+
                             "lastLocationTime : "+manager.lastLocationTime+" lastResetTime："+manager.lastResetTime);
                     long time=System.currentTimeMillis();
                     TLog.d("GpsRestartManager",1,timeFormat.format(new Date())+"   this : "+this+
                             "checkLocationTime"+(time-manager.lastLocationTime)+" ---checkLastResetTime:"+(time-manager.lastResetTime));
                     // Runs only if restart() and the logging did not throw, so a failed restart
                     // leaves the previous reset time in place.
                     manager.lastResetTime = System.currentTimeMillis();
                 }catch(Exception e){
                     e.printStackTrace();
                 }
             }
             // Sits outside the condition and the try block, so polling continues whether the
             // restart ran, was skipped or threw.
             manager.handler.sendEmptyMessageDelayed(1, 1000L);
         }
     }
 }
