package com.zenmezo.traffic.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.data.model.Err
import com.zenmezo.traffic.data.model.UserData
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.tasks.InitWechatTask
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Callback
import java.io.IOException

/**
 * Receives WeChat's answer to the sign-in request. With a code it gets the user: the access token
 * names the user's openid and unionid, the user info gives nickname and picture, and the backend
 * gives the app's user id for the unionid. It then signs the user in (BaseApp.userId, userData,
 * isWeachLogin) and closes; the welcome screen behind it goes on to the home screen. A refused or
 * failed sign-in is told in a toast and the user stays signed out.
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private val client = OkHttpClient()
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!InitWechatTask.api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!InitWechatTask.api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            getAccessToken(resp.code)
        } else {
            Logger.e("wechat login refused: ${resp?.errCode} ${resp?.errStr}")
            fail()
        }
    }

    private fun getAccessToken(code: String) {
        get(
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=${InitWechatTask.APP_ID}" +
                    "&secret=$APP_SECRET&code=$code&grant_type=authorization_code"
        ) { json ->
            val token = gson.fromJson(json, AccessToken::class.java)
            if (token?.access_token.isNullOrEmpty() || token.openid.isNullOrEmpty() || token.unionid.isNullOrEmpty()) {
                Logger.e("wechat access token refused: $json")
                fail()
            } else {
                getUserInfo(token)
            }
        }
    }

    private fun getUserInfo(token: AccessToken) {
        get("https://api.weixin.qq.com/sns/userinfo?access_token=${token.access_token}&openid=${token.openid}") { json ->
            val info = gson.fromJson(json, UserInfo::class.java)
            if (info == null || info.openid != token.openid) {
                Logger.e("wechat user info refused: $json")
                fail()
            } else {
                getUserId(token.unionid!!, info)
            }
        }
    }

    private fun getUserId(unionid: String, info: UserInfo) {
        Network.remote().getAndroidWeachtId(unionid).enqueue(object : Callback<Err> {
            override fun onFailure(call: retrofit2.Call<Err>, t: Throwable) {
                Logger.e("login failed: ${t.message}")
                fail()
            }

            override fun onResponse(call: retrofit2.Call<Err>, response: retrofit2.Response<Err>) {
                // The backend answers the app's user id in err.
                val userId = response.body()?.err
                if (userId.isNullOrEmpty()) {
                    fail()
                } else {
                    BaseApp.userId = userId
                    BaseApp.userData = UserData(userId, info.headimgurl ?: "", info.nickname ?: "", unionid)
                    BaseApp.isWeachLogin = true
                    finish()
                }
            }
        })
    }

    /** GETs url and hands the body of a successful answer to onBody, on the main thread. */
    private fun get(url: String, onBody: (String) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e("wechat request failed: ${e.message}")
                runOnUiThread { fail() }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body()?.string() else null }
                runOnUiThread { if (body == null) fail() else onBody(body) }
            }
        })
    }

    private fun fail() {
        Toast.makeText(applicationContext, "微信登录失败", Toast.LENGTH_SHORT).show()
        finish()
    }

    private class AccessToken(val access_token: String?, val openid: String?, val unionid: String?)

    private class UserInfo(val openid: String?, val nickname: String?, val headimgurl: String?)

    companion object {
        /** The app's secret at WeChat (none is given here). */
        private const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    }
}
