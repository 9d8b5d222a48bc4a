/*
 * Counts move events within each touch gesture on the car navigation view and, once a gesture has
 * moved more than twice, treats it as a map drag. In bounce mode it pushes back the pending bounce
 * task; otherwise it calls setNoneMode with the current mode. All state it reads and writes lives
 * on the shared CarNaviView: touchState, naviMode, handler, naviModeBounceRunnable and
 * bouncePeriod.
 */
package com.tencent.map.navi.car;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.navi.NaviMode;

class CarNaviTouchListener implements View.OnTouchListener {

    final CarNaviView carNaviView;

    CarNaviTouchListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 按下时清零计数，移动时累加计数
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Reset on every new press so the count only covers the current gesture.
            carNaviView.touchState = 0;
        } else if (event.getAction()== MotionEvent.ACTION_MOVE) {
            carNaviView.touchState++;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 处理点击事件
            v.performClick();
        }

        // 移动超过两次视为拖动地图
        if (carNaviView.touchState > 2) {
            // Removing before reposting keeps only one bounce queued. For example, once touchState
            // reaches 3, every further move delays the bounce by another bouncePeriod.
            if (carNaviView.naviMode == NaviMode.MODE_BOUNCE && carNaviView.handler !=null && carNaviView.naviModeBounceRunnable!=null) {
                // 取消已排队的回弹任务
                carNaviView.handler.removeCallbacks(carNaviView.naviModeBounceRunnable);
                // 重新延时回弹
                carNaviView.handler.postDelayed(carNaviView.naviModeBounceRunnable, carNaviView.bouncePeriod);
            } else {
                carNaviView.setNoneMode(carNaviView.naviMode);
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
