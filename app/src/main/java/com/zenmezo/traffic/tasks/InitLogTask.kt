/*
 * Startup task that adds an AndroidLogAdapter to Logger so later Logger calls produce Android log
 * output.
 */
package com.zenmezo.traffic.tasks

import com.zenmezo.traffic.launchstarter.task.Task
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

class InitLogTask : Task() {
    override fun run() {
        Logger.e("initlog")
        Logger.addLogAdapter(AndroidLogAdapter())
    }
}
