/*
 * Implements NaviOverlayMarker around a BaseNaviManager reference and declares no methods of its
 * own.
 */
package com.tencent.map.navi;

import com.tencent.map.ui.NaviOverlayMarker;

 class MapUiListenerAdapter implements NaviOverlayMarker {
	 final BaseNaviManager manager;

     MapUiListenerAdapter(BaseNaviManager manager) {
         this.manager=manager;
     }

}
