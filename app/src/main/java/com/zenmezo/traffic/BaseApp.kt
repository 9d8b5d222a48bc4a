/*
 * Application subclass that starts app-wide setup and holds shared state. Its companion keeps
 * process-wide mutable globals: the app instance, an API base URL, user id, login and mode flags,
 * user data and four optional addresses. onCreate first publishes the instance, then starts the
 * navigation SDK, then queues six init tasks on a TaskDispatcher, starts them and calls await. Any
 * code can change these globals, and nothing in this class saves them.
 */
package com.zenmezo.traffic

import android.app.Application
import android.os.StrictMode
import com.tencent.map.navi.TencentNavi
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.UserData
import com.zenmezo.traffic.launchstarter.TaskDispatcher
import com.zenmezo.traffic.tasks.InitAppStatusTask
import com.zenmezo.traffic.tasks.InitHttpTask
import com.zenmezo.traffic.tasks.InitLogTask
import com.zenmezo.traffic.tasks.InitMmkvTask
import com.zenmezo.traffic.tasks.InitStethoTask
import com.zenmezo.traffic.tasks.InitWechatTask

class BaseApp : Application() {
    companion object {
        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mApplication: BaseApp
        @JvmStatic
        var API_URL = "https://api.venue.example/"
        @JvmStatic
        var userId = ""
        @JvmStatic
        var isWeachLogin = false

        @JvmStatic
        var mode = false

        /**
         * Nothing in this class assigns it, so reads fail until other code sets it.
         */
        lateinit var userData: UserData

        @JvmStatic
        var yuelai_qidian: Address? = null
        /**
         * The two unset addresses start null, so readers must handle null; the two preset ones
         * below share one coordinate pair and label.
         */
        var yuewang_zhongdian: Address? = null
        @JvmStatic
        var yuelai_zhongdian: Address? = Address(29.718230, 106.542330, "重庆悦来国际博览中心")
        var yuewang_qidian: Address? = Address(29.718230, 106.542330, "重庆悦来国际博览中心")

    }

    private var DEV_MODE = false

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the tasks started below can already reach the application through
        // mApplication.
        mApplication = this
        // The navigation SDK's start (its analytics, the beacon).
        TencentNavi.init(this)
        TaskDispatcher.init(this)
        val dispatcher = TaskDispatcher.createInstance()
        // addTask returns the dispatcher, so all six tasks are queued in this order before start
        // runs.
        dispatcher.addTask(InitHttpTask())
            .addTask(InitLogTask())
            .addTask(InitStethoTask())
            .addTask(InitMmkvTask())
            .addTask(InitAppStatusTask())
            .addTask(InitWechatTask())
            .start()
        // Waits on the same dispatcher before onCreate returns.
        dispatcher.await()
    }

    /**
     * Both policies only log violations to Logcat and never crash the app.
     */
    private fun initStrictMode() {
        //线程策略
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectCustomSlowCalls()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog() //在Logcat 中打印违规异常信息
                .build()
        )
        //VM策略
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .detectActivityLeaks()
                .penaltyLog()
                .build()
        )
    }

    private fun initBlockCanary() {
    }


}
