/*
 * Wraps an Android GestureDetector so that one listener gets the usual gesture callbacks and also
 * onFinished on every ACTION_UP. onFinished runs after the detector has handled the same event.
 */
package com.pelridor.pump.ppm.solution.widget.docview.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class AdvancedGestureDetectorWrapper {

    private AdvancedOnGestureListener mListener;
    private GestureDetector mDetector;

    public AdvancedGestureDetectorWrapper(Context context, AdvancedOnGestureListener listener) {
        mListener = listener;
        mDetector = new GestureDetector(context, mListener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean result = mDetector.onTouchEvent(event);
        // Only ACTION_UP triggers onFinished; ACTION_CANCEL does not, so a cancelled gesture never
        // reports finishing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mListener.onFinished(event);
        }
        return result;
    }

    public static class AdvancedOnGestureListener extends GestureDetector.SimpleOnGestureListener implements OnFinishedListener {
        public void onFinished(MotionEvent e) {}
    }

    public interface OnFinishedListener {
        public void onFinished(MotionEvent e);
    }
}
