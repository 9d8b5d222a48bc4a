package com.zenmezo.traffic.data.model

//路径规划节点信息
class RouteBean(routeType: String, durName: String, disName: String, distance: Int ) {

    //路线类型
    val routeType: String = routeType
    //路线规划时长
    val durName: String = durName
    //路线规划距离
    val disName: String = disName
    //路线规划距离
    val distance: Int = distance
}
