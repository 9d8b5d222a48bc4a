/*
 * Stand-in for the map SDK's map view (the map is a renderer, not rebuilt): a FrameLayout holding
 * a SurfaceView, on which nothing is drawn; a tap on it reaches the map's line click listener.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMapImpl map;

    public MapView(Context context) {
        super(context);
        map = new TencentMapImpl(this);
        addView(new MapSurface(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TencentMap getMap() {
        return map;
    }

    // Nothing is drawn, so there is no drawing to start, pause, resume or stop.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    /** Forgets the map's overlays and listeners. */
    public void onDestroy() {
        map.clear();
    }

    private final class MapSurface extends SurfaceView {
        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean moved;

        MapSurface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        map.onTap(event.getX(), event.getY());
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
