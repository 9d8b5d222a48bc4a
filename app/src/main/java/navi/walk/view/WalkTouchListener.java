/*
 * Counts move events in each touch gesture; down resets the count, move raises it and up performs
 * a click. Once a gesture has moved more than twice, bounce mode restarts the delayed bounce task
 * by removing and reposting it, and any other mode calls callSetNoneMode.
 */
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            WalkNaviView.assignEventCount(walkNaviView, 0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            WalkNaviView.incrementEventCount(walkNaviView);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }

        // Example: down then three moves gives a count of 3, so the third move and every later
        // event until the next down take this branch, pushing the bounce back each time.
        if (WalkNaviView.eventCountOf(walkNaviView) > 2) {
            if (WalkNaviView.naviModeOf(walkNaviView) == NaviMode.MODE_BOUNCE && WalkNaviView.handlerOf(walkNaviView) != null && WalkNaviView.bounceRunnableOf(walkNaviView) != null) {
                WalkNaviView.handlerOf(walkNaviView).removeCallbacks(WalkNaviView.bounceRunnableOf(walkNaviView));
                WalkNaviView.handlerOf(walkNaviView).postDelayed(WalkNaviView.bounceRunnableOf(walkNaviView), WalkNaviView.bounceTimeOf(walkNaviView));
            } else {
                WalkNaviView.callSetNoneMode(walkNaviView, WalkNaviView.naviModeOf(walkNaviView));
            }

        }
        // Returning false leaves the event unconsumed so the view still handles it.
        return false;
    }
}
