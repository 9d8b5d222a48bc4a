/*
 * Declares a Retrofit interface in which each method describes one GET request: its arguments
 * become query parameters, and the response body is converted into the named model type. Relative
 * paths resolve against the base URL of the Retrofit instance that creates this interface, while
 * methods given a full URL bypass that base. Each method returns an unstarted Call, so nothing is
 * sent until the caller executes or enqueues it. Some default arguments read BaseApp state at the
 * moment the call is built.
 */
package com.zenmezo.traffic.data.net

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.data.model.Config
import com.zenmezo.traffic.data.model.Drive
import com.zenmezo.traffic.data.model.Err
import com.zenmezo.traffic.data.model.Parking
import com.zenmezo.traffic.data.model.ParkingDrive
import com.zenmezo.traffic.data.model.ReserveDrive
import com.zenmezo.traffic.data.model.Shuttle
import com.zenmezo.traffic.data.model.ShuttlePoint
import com.zenmezo.traffic.data.model.Taxi
import com.zenmezo.traffic.data.model.Transit
import com.zenmezo.traffic.data.model.UserParkInfo
import com.zenmezo.traffic.data.model.Walk

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RemoteService {

    /**
     * Both defaults are built as "lat,lng" when the call is made, and `!!` throws
     * NullPointerException if BaseApp.yuelai_qidian or yuelai_zhongdian is still null. Callers
     * relying on the defaults must set those first.
     */
    @GET("shuttle")
    fun shuttle(@Query("origin") origin: String =
                        BaseApp.yuelai_qidian!!.let {
                            "${it.lat},${it.lng}"
                        }, @Query("destination") destination: String = BaseApp.yuelai_zhongdian!!.let {
        "${it.lat},${it.lng}"
    }
    ): Call<Shuttle>

    /**
     * Both strings go to the server unchanged, and nothing here checks their format.
     */
    @GET("drive")
    fun drive(@Query("origin") origin: String, @Query("destination") destination: String): Call<Drive>

    @GET("walk")
    fun walk(@Query("origin") origin: String, @Query("destination") destination: String): Call<Walk>

    @GET("transit")
    fun transit(@Query("origin") origin: String, @Query("destination") destination: String): Call<Transit>

    @GET("taxiInfo")
    fun searchTaxi(@Query("origin") origin: String): Call<Taxi>

    @GET("shuttlePoint")
    fun shuttlePoint(@Query("origin") origin: String): Call<ShuttlePoint>

    /**
     * The key is the lowercase "parkinglotid", and the parameter name matches it exactly.
     */
    @GET("parkingDrive")
    fun parkingDrive(@Query("origin") origin: String, @Query("parkinglotid") parkinglotid: String): Call<ParkingDrive>

    /**
     * The query key is "destination" while the parameter is named origin and defaults to
     * yuelai_qidian. Renaming either changes what the server receives.
     */
    @GET("config")
    fun config(@Query("destination") origin: String =
                       BaseApp.yuelai_qidian!!.let {
                           "${it.lat},${it.lng}"
                       }
    ): Call<Config>

    /**
     * The absolute URL sends this request to a different host than the relative paths. The userId
     * default is read from BaseApp each time the call is built.
     */
    @GET("https://service.example/reservedCar")
    fun getUserParkInfo(@Query("userId") userId: String = BaseApp.userId): Call<UserParkInfo>

    @GET("reserveDrive")
    fun reserveDrive(@Query("userId") userId: String, @Query("origin") origin: String): Call<ReserveDrive>


    /**
     * The Int type is sent as its decimal text, and uid goes out under the key userId.
     */
    @GET("https://gateway.example/px/data/parking/list")
    fun searchParking(@Query("type") type: Int, @Query("userId") uid: String): Call<Parking>

    @GET("https://gateway.example/px/func/welogin/androidWechatlogin")
    fun getAndroidWeachtId(@Query("unionid") unionid: String): Call<Err>

    /**
     * The six values become separate query parameters. Retrofit URL-encodes them, so address and
     * detail may contain spaces or non-ASCII text.
     */
    @GET("https://gateway.example/px/func/map/event")
    fun accidentReport(
        @Query("type") type: String,
        @Query("coordinate") coordinate: String,
        @Query("userId") userId: String,
        @Query("address") address: String,
        @Query("detail") detail: String,
        @Query("date") date: String
    ): Call<Err>

}
