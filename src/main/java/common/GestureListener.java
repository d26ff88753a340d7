/*
 * Wraps a GestureDetector in a touch listener. onTouch feeds each event first to the detector and
 * then to handleTouch, and consumes it. The detector's callbacks turn a drag into at most one
 * onSwipe and a held press into onLongPress. The swiped flag is reset on each down event, so there
 * is one swipe per gesture.
 */
package common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch event to handleTouch, and reports the first scroll of a gesture as a swipe
 * and a held press as a long press.
 */
public abstract class GestureListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public boolean swiped;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                swiped = false;
                // Returning true on down is what lets the detector go on to report scrolls and
                // long presses for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll fires many times during one drag; the flag lets only the first call
                // reach onSwipe.
                if (!swiped) {
                    swiped = true;
                    onSwipe();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureListener.this.onLongPress();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        handleTouch(v, event);
        // Every event is consumed, so the view never sees the touch itself.
        return true;
    }

    public abstract void handleTouch(View v, MotionEvent event);

    public abstract void onSwipe();

    public abstract void onLongPress();
}
