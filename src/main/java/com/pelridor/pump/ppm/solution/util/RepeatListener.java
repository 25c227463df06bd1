/*
 * Turns press-and-hold on a view into repeated onMove calls on an OnNaviControlListener. A down
 * event calls onMove at once and schedules handlerRunnable after initialInterval. The runnable
 * then reposts itself every normalInterval, so holding for initialInterval plus two
 * normalIntervals yields three further calls. Up or cancel removes the pending runnable and
 * reports onFinish with the view from the down event. The Handler is bound to the thread that
 * constructs the listener.
 */
package com.pelridor.pump.ppm.solution.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.pelridor.pump.ppm.solution.widget.docview.listener.OnNaviControlListener;

public class RepeatListener implements View.OnTouchListener{
	private Handler handler = new Handler();

    private int initialInterval;
    private final int normalInterval;
    private final OnNaviControlListener naviListener;
    /**
     * View from the latest ACTION_DOWN, reused by the runnable and by onFinish.
     */
    private View downView;

    private Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts before calling onMove, so the next tick is timed from the start of this one.
            handler.postDelayed(this, normalInterval);
            if(naviListener != null)
            	naviListener.onMove(downView, 0);
        }
    };

    /**
     * @param initialInterval The interval after first click event
     * @param normalInterval The interval after second and subsequent click
     *       events
     * @param naviListener The listener that will be called
     *       periodically
     */
    public RepeatListener(int initialInterval, int normalInterval,
	    OnNaviControlListener naviListener) {
		if (naviListener == null)
		    throw new IllegalArgumentException("null runnable");
		if (initialInterval < 0 || normalInterval < 0)
		    throw new IllegalArgumentException("negative interval");
	
		this.initialInterval = initialInterval;
		this.normalInterval = normalInterval;
		this.naviListener = naviListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	LogUtil.d(getClass().getSimpleName(), "event = "+event.getAction());
    	switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			    // Removing any pending callback first keeps a second down event from starting a
			    // parallel repeat chain.
			    handler.removeCallbacks(handlerRunnable);
			    handler.postDelayed(handlerRunnable, initialInterval);
			    downView = view;
			    if(naviListener != null)
	            	naviListener.onMove(view, 0);
			    return true;
			case MotionEvent.ACTION_UP:
			    handler.removeCallbacks(handlerRunnable);
			    naviListener.onFinish(downView, 1);
			    return true;
			case MotionEvent.ACTION_CANCEL:
			    handler.removeCallbacks(handlerRunnable);
			    naviListener.onFinish(downView, 1);
			    return true;
			default:
			    break;
    	}
    	// Other actions, such as ACTION_MOVE, return false and leave the repetition running.
    	return false;
    }

}
