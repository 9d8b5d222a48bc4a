package com.zenmezo.traffic.data.model

/**
 * name:网页名，hidebar：是否隐藏顶部导航栏
 */
class WebViewBean(var name:String,var hidebar:Boolean){
}
