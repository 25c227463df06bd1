/*
 * Wraps Android's GestureDetector so that one listener gets the usual gesture callbacks, plus an
 * onFinished call when the finger lifts. Each touch event goes through onTouchEvent. It feeds the
 * detector first and then reports ACTION_UP, so every gesture callback for that event has already
 * fired when onFinished runs.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * gesture 처리 완료(ACTION_UP) 감지를 지원하는 gesture 처리 클래스
 * */
public class AdvancedGestureDetectorWrapper {
    
    /**
     * gesture 이벤트 수신 리스너
     * */
    public static class AdvancedOnGestureListener extends GestureDetector.SimpleOnGestureListener implements OnFinishedListener {
        /**
         * This is an empty default, so a subclass overrides only the callbacks it needs.
         */
        @Override
        public void onFinished(MotionEvent e) {
        }
    }

    /**
     * gesture 종료 이벤트 수신 리스너 인터페이스
     * */
    public interface OnFinishedListener {
        void onFinished(MotionEvent e);
    }


    // gesture 이벤트 수신 리스너
    private AdvancedOnGestureListener mListener;
    
    // gesture 이벤트 처리 객체
    private GestureDetector mDetector;



    /**
     * gesture 이벤트를 처리할 리스너 설정
     * 
     * @param context 앱 컨텍스트
     * @param listener 리스너
     * */
    public AdvancedGestureDetectorWrapper(Context context, AdvancedOnGestureListener listener) {
        this.mListener = listener;
        // The same listener serves the detector and onFinished, so any gesture state it keeps is
        // shared between them.
        this.mDetector = new GestureDetector(context, this.mListener);
    }


    /**
     * 터치 이벤트 처리
     * <p>gesture 처리 후 ACTION_UP 이벤트이면 리스너에 종료를 알린다.</p>
     * 
     * @param event 이벤트
     * 
     * @return GestureDetector의 이벤트 처리 결과
     * */
    public boolean onTouchEvent(MotionEvent event) {
        boolean retVal = false;

        retVal = this.mDetector.onTouchEvent(event);

        // Only ACTION_UP triggers onFinished; ACTION_CANCEL does not. The detector's own result is
        // returned unchanged either way.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            this.mListener.onFinished(event);
        }
        
        return retVal;
    }

}
