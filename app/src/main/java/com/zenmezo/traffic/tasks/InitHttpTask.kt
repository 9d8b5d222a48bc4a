/*
 * Startup task that initializes EasyHttp with the application, then turns on debug logging under
 * the "EasyHttp" tag and sets a retry count of 3 with a retry delay of 500.
 */
package com.zenmezo.traffic.tasks

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.launchstarter.task.Task
import com.orhanobut.logger.Logger
import com.zhouyou.http.EasyHttp

class InitHttpTask : Task() {
    private val url = "http://traffic.example"

    override fun run() {
        Logger.e("inithttp")
        EasyHttp.init(BaseApp.mApplication)
        // The shared instance is configured only after init has been given the application.
        EasyHttp.getInstance()
            .debug("EasyHttp", true)
            .setRetryCount(3)
            .setRetryDelay(500)
    }
}
