package navi.walk.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.navi.NaviMode;
import com.tencent.map.navi.walk.WalkNaviView;

public class WalkTouchListener implements View.OnTouchListener {

    public final WalkNaviView walkNaviView;

    public WalkTouchListener(WalkNaviView walkNaviView) {
        this.walkNaviView = walkNaviView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() is compared without masking, so pointer down and pointer up events from a
        // second finger match none of these branches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            WalkNaviView.b(walkNaviView, 0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            WalkNaviView.n(walkNaviView);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Calling performClick() on ACTION_UP keeps click handling and accessibility events
            // working for the view.
            v.performClick();
        }

        if (WalkNaviView.m(walkNaviView) > 2) {
            if (WalkNaviView.a(walkNaviView) == NaviMode.MODE_BOUNCE && WalkNaviView.g(walkNaviView) != null && WalkNaviView.h(walkNaviView) != null) {
                WalkNaviView.g(walkNaviView).removeCallbacks(WalkNaviView.h(walkNaviView));
                WalkNaviView.g(walkNaviView).postDelayed(WalkNaviView.h(walkNaviView), WalkNaviView.i(walkNaviView));
            } else {
                WalkNaviView.c(walkNaviView, WalkNaviView.a(walkNaviView));
            }

        }
        // Returning false leaves the event unconsumed, so the map still receives its gestures.
        return false;
    }
}
