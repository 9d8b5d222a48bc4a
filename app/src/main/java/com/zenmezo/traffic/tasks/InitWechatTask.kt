/*
 * Startup task that creates the WeChat API handle, registers APP_ID with it, and registers it
 * again each time WeChat sends its refresh broadcast. The handle lives in the companion object so
 * other code can reach it, but reading it before this task runs throws because it is lateinit.
 */
package com.zenmezo.traffic.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.launchstarter.task.Task
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class InitWechatTask : Task() {

    override fun run() {
        api = WXAPIFactory.createWXAPI(BaseApp.mApplication, APP_ID, true)

        api.registerApp(APP_ID)

        // The receiver is registered on the application and never unregistered here, so it stays
        // active for the process lifetime.
        BaseApp.mApplication.registerReceiver(object :BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                api.registerApp(APP_ID)
            }
        }, IntentFilter().apply {
            addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        })

    }

    companion object {
        /** Also sent by WXEntryActivity when it trades the sign-in code. */
        const val APP_ID = "YOUR_WECHAT_APP_ID"

        lateinit var api: IWXAPI
    }
}
