/*
 * Applies a chosen navigation mode to the view: chosenMode becomes naviMode and chosenMode is
 * reset to MODE_BOUNCE. The camera proportion is then refitted, the camera recentred on the last
 * position if one is known, and the mode callback notified.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.NaviMode;

class NaviModeSwitcher implements Runnable {

	final CarNaviView carNaviView;

	NaviModeSwitcher(CarNaviView carNaviView) {
		this.carNaviView = carNaviView;
	}

	@Override
	public void run() {
		this.carNaviView.naviMode = this.carNaviView.chosenMode;
		this.carNaviView.chosenMode = NaviMode.MODE_BOUNCE;
		this.carNaviView.updateCameraProportion();
		if (this.carNaviView.lastPosition != null) {
			CarNaviView.callMoveCameraToPosition(this.carNaviView,
					this.carNaviView.lastPosition,
					this.carNaviView.navigating,
					this.carNaviView.naviMode,
					this.carNaviView.naviMode);
		}

		if (this.carNaviView.naviModeCallback != null) {
			this.carNaviView.naviModeCallback.onNaviModeChanged(this.carNaviView.naviMode);
		}
	}
}
