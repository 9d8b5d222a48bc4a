/*
 * Draws navigation results on a map: markers for the start, destination and waypoints, a polyline
 * for the first route of a planning result, and a camera move that frames one route inside margins
 * read from dimension resources. The walk and general route variants run identical steps and
 * differ only in the route data type they accept. Every call adds new overlays and none removes
 * any, so repeated calls stack markers and lines on top of earlier ones.
 */
package com.zenmezo.traffic.utils

import android.content.res.Resources
import android.graphics.Color

import com.zenmezo.traffic.R
import com.tencent.map.navi.data.NaviPoi
import com.tencent.map.navi.data.RouteData
import com.tencent.map.navi.data.WalkRouteData
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions

import java.util.ArrayList

class TencentMapUtil {
    /**
     * Used only to read the four route margin dimensions.
     */
    var resouces: Resources
    /**
     * Receives every marker, polyline and camera move made by this class.
     */
    var tencentMap: TencentMap

    constructor(resouces: Resources, tencentMap: TencentMap) {
        this.resouces = resouces
        this.tencentMap = tencentMap
    }

    //添加起点标志物
    fun addMarkerStart(latitude: Double, longitude: Double) {
        val point = LatLng(latitude, longitude)
        // Anchor (0.5, 1) puts the bottom centre of the icon on the point, so the image sits above
        // the location.
        val markerOptions = MarkerOptions(point)
            .icon(BitmapDescriptorFactory.fromAsset("navi_marker_start.png"))
            .anchor(0.5f, 1f)
        tencentMap.addMarker(markerOptions)
    }

    //终点标志物
    fun addMarkerDestination(latitude: Double, longitude: Double) {
        val point = LatLng(latitude, longitude)
        val markerOptions = MarkerOptions(point)
            .icon(BitmapDescriptorFactory.fromAsset("navi_marker_end.png"))
            .anchor(0.5f, 1f)
        tencentMap.addMarker(markerOptions)
    }

    //途径点
    fun addMarkerPass(wayPoints: ArrayList<NaviPoi>) {
        // An empty list adds no markers.
        for (poi in wayPoints) {
            val latitude = poi.latitude
            val longitude = poi.longitude
            val point = LatLng(latitude, longitude)
            // Anchor (0.5, 0.5) centres the waypoint icon on the point, unlike the start and end
            // markers.
            val markerOptions: MarkerOptions = MarkerOptions(point)
                .icon(BitmapDescriptorFactory.fromAsset("navi_marker_pass.png"))
                .anchor(0.5f, 0.5f)
            tencentMap.addMarker(markerOptions)
        }
    }

    fun addWalkRoutes(mRouteDatas: ArrayList<WalkRouteData>) {
        // Only the first route is drawn; an empty list throws IndexOutOfBoundsException here.
        val data = mRouteDatas[0]
        val options = PolylineOptions().addAll(data.routePoints).arrow(true)
        val color = "#339933"

        // With no alpha given, "#339933" parses to the fully opaque colour 0xFF339933.
        options.color(Color.parseColor(color))
        tencentMap.addPolyline(options)

    }

    fun addRoutes(mRouteDatas: ArrayList<RouteData>) {
        // Same steps as addWalkRoutes: first route only, and an empty list throws.
        val data = mRouteDatas[0]
        val options = PolylineOptions().addAll(data.routePoints).arrow(true)
        val color = "#339933"
        options.color(Color.parseColor(color))
        tencentMap.addPolyline(options)

    }

    fun zoomWalkToRoute(routeData: WalkRouteData) {
        // getDimensionPixelSize converts each dimension resource to a whole number of pixels for
        // the current screen density.
        val leftMargin = resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_left)
        val topMargin = resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_top)
        val rightMargin =
            resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_right)
        val bottomMargin =
            resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_bottom)
        // The bounds cover every route point, and the margins keep the line clear of the screen
        // edges. The right margin is read third but passed second.
        val builder = LatLngBounds.Builder()
        builder.include(routeData.routePoints)
        // The bounds are the smallest box holding all points, so a single point gives a box with
        // no area.
        val bounds = builder.build()
        // left, right, top, bottom
        tencentMap.moveCamera(
            CameraUpdateFactory.newLatLngBoundsRect(
                bounds,
                leftMargin,
                rightMargin,
                topMargin,
                bottomMargin
            )
        )
    }

    /**
     * Frames a general route exactly as zoomWalkToRoute frames a walking route, with the same
     * margins and argument order.
     */
    fun zoomToRoute(routeData: RouteData) {
        val leftMargin = resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_left)
        val topMargin = resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_top)
        val rightMargin =
            resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_right)
        val bottomMargin =
            resouces.getDimensionPixelSize(R.dimen.navigation_line_margin_bottom)
        // The bounds cover every route point, and the margins keep the line clear of the screen
        // edges. The right margin is read third but passed second.
        val builder = LatLngBounds.Builder()
        builder.include(routeData.routePoints)
        val bounds = builder.build()
        // left, right, top, bottom
        tencentMap.moveCamera(
            CameraUpdateFactory.newLatLngBoundsRect(
                bounds,
                leftMargin,
                rightMargin,
                topMargin,
                bottomMargin
            )
        )
    }
}
