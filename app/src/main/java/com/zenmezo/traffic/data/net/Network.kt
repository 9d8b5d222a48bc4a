package com.zenmezo.traffic.data.net

import android.os.Handler
import android.os.Looper
import com.zenmezo.traffic.BaseApp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend: RemoteService on BaseApp.API_URL, JSON read with Gson. Answers are handed to the
 * callbacks on the main thread.
 */
object Network {
    private val mainHandler = Handler(Looper.getMainLooper())

    private val remoteService: RemoteService by lazy {
        Retrofit.Builder()
            .baseUrl(BaseApp.API_URL)
            .client(OkHttpClient())
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RemoteService::class.java)
    }

    @JvmStatic
    fun remote(): RemoteService = remoteService
}
