package com.example.xtmpsdemo.utils

import com.google.gson.Gson

//T是reified，与inline修饰混合使用，调用时不必再传入Class
//如果不加的话这个方法只能 gson.fromJson(json, Request::class.java)
inline fun <reified T : Any> Gson.fromJson(json: String) = this.fromJson(json, T::class.java)
