/*
 * Startup task that initializes MMKV with the application instance when run.
 */
package com.zenmezo.traffic.tasks

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.launchstarter.task.Task
import com.tencent.mmkv.MMKV

class InitMmkvTask : Task() {
    override fun run() {

        MMKV.initialize(BaseApp.mApplication)

    }
}
