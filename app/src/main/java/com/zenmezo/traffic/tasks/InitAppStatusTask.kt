/*
 * Startup task that passes the application instance to AppStatusTracker when the task runner calls
 * run.
 */
package com.zenmezo.traffic.tasks

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.launchstarter.task.Task
import com.zenmezo.traffic.utils.AppStatusTracker

class InitAppStatusTask : Task() {
    override fun run() {
        AppStatusTracker.init(BaseApp.mApplication)
    }
}
