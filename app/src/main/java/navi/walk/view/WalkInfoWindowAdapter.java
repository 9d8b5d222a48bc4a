/*
 * Builds the info window for map markers as a text label inside a bubble layout pointing down. The
 * route's real start and end markers get a grey fill with white text, and other markers a white
 * fill with route-colored text; a door marker in the view's current building but on another floor
 * is switched to the grey style. Each call creates a new layout and label.
 */
package navi.walk.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.navi.walk.WalkNaviView;
import com.tencent.map.ui.DoorMarker;
import com.tencent.map.ui.InfoWindowRelativeLayout;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;


public class WalkInfoWindowAdapter implements TencentMap.InfoWindowAdapter {

    public final WalkNaviView walkNaviView;

    public WalkInfoWindowAdapter(WalkNaviView walkNaviView) {
        this.walkNaviView = walkNaviView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        InfoWindowRelativeLayout infoWindowDView = new InfoWindowRelativeLayout(WalkNaviView.contextOf(walkNaviView));
        // Color value 0 is fully transparent, so only the bubble's fill color shows behind the
        // text.
        infoWindowDView.setBackgroundColor(0);
        TextView nearlyLabelText = new TextView(WalkNaviView.contextOf(walkNaviView));
        nearlyLabelText.setBackgroundColor(0);
        nearlyLabelText.setText(marker.getTitle());
        nearlyLabelText.setPadding(10, 0, 10, 0);

        if (marker == WalkNaviView.realToMarkerOf(walkNaviView) || marker == WalkNaviView.realFromMarkerOf(walkNaviView)) {
            infoWindowDView.setFillColor(WalkNaviView.greyColor);
            nearlyLabelText.setTextColor(WalkNaviView.whiteColor);
        } else {
            infoWindowDView.setFillColor(WalkNaviView.whiteColor);
            nearlyLabelText.setTextColor(WalkNaviView.routeColor);
        }

        // Door markers on another floor of the current building are shown like the highlighted markers
        for (DoorMarker door : WalkNaviView.doorMarkersOf(walkNaviView)) {
            if (marker == door.getMarker()) {
                // All four ids must be non-empty before comparing, so a door marker lacking
                // building or floor data keeps its default style.
                if (!TextUtils.isEmpty(WalkNaviView.buildingIdOf(walkNaviView))
                        && !TextUtils.isEmpty(WalkNaviView.floorNameOf(walkNaviView))
                        && !TextUtils.isEmpty(door.getBuildingId())
                        && !TextUtils.isEmpty(door.getFloorName())) {
                    if (WalkNaviView.buildingIdOf(walkNaviView).equals(door.getBuildingId()) && !WalkNaviView.floorNameOf(walkNaviView).equals(door.getFloorName())) {
                        infoWindowDView.setFillColor(WalkNaviView.greyColor);
                        nearlyLabelText.setTextColor(WalkNaviView.whiteColor);
                    }
                }
            }
        }

        infoWindowDView.addView(nearlyLabelText);

        infoWindowDView.measure(-2, -2);

        // Measuring first gives the width used to center the bubble's pointer, e.g. a 120 px wide
        // window puts it at 60.
        infoWindowDView.setBubbleParams(InfoWindowRelativeLayout.BubbleOrientation.BOTTOM, (float) infoWindowDView.getMeasuredWidth() / 2.0F);
        return infoWindowDView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
