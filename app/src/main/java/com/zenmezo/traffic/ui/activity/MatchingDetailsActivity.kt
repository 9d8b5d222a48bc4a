/*
 * Shows one matched place passed in as a serialized ToCarBean. Its text fields fill labels, a map
 * fragment is centred on its coordinate with a marker there, and a button opens GPS navigation to
 * it. setUpData does the work: it reads the "matching" extra and parses the comma-separated
 * coordinate.
 */
package com.zenmezo.traffic.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.ToCarBean
import com.zenmezo.traffic.ui.base.BaseActivity
import com.orhanobut.logger.Logger
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class MatchingDetailsActivity : BaseActivity() {

    override fun setUpContentView() {
        setContentView(R.layout.activity_matching_details, R.string.title_matching_details)
    }

    override fun setUpView() {
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun setUpData(savedInstanceState: Bundle?) {
        // Throws if the intent has no extras or if the "matching" value is not a ToCarBean.
        val toCarBean = intent.extras!!.getSerializable("matching") as ToCarBean
        // Splits on commas and drops trailing empty parts, so "30.5,114.3," gives ["30.5",
        // "114.3"]. The first part is used as latitude and the second as longitude, and fewer than
        // two parts makes the indexing below throw.
        val coords: Array<String> =toCarBean.coordinate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val map: TencentMap = (supportFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment).map

        findViewById<TextView>(R.id.deatils_title).text=toCarBean.title
        findViewById<TextView>(R.id.deatils_text).text="详情:"+toCarBean.detail
        findViewById<TextView>(R.id.deatils_tel).text="电话:"+toCarBean.tel
        findViewById<TextView>(R.id.deatils_address).text="地址:"+toCarBean.address


        findViewById<TextView>(R.id.go_btn).onClick {
            Logger.e("toCarBean.coordinate="+toCarBean.coordinate)
            // Passes the raw coordinate string on unparsed, so GPSNaviActivity receives the same
            // text that this screen split.
            startActivity<GPSNaviActivity>(Pair(BaseNavigationActivity.EXTRA, toCarBean.coordinate))
        }

        // Centres the camera on the parsed point at zoom level 18.
        val cameraPosition = CameraPosition(LatLng(coords[0].toDouble(), coords[1].toDouble()), 18f, 0f, 0f);
        // 更改地图可视区域
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Marks the same point with an empty title.
        map.addMarker(MarkerOptions().position(LatLng(coords[0].toDouble(), coords[1].toDouble())).title("").snippet("DefaultMarker"))
    }
}
