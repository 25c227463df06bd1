package com.pelridor.pump.ppm.solution.ui.docviewer.util;

import android.os.Handler;
import android.os.Message;

/**
 * Slide Show 를 처리하기 위한 Handler 클래스
 * 3초마다 한번씩 메시지가 전달 되도록 구성
 * 
 *
 */
public class SlideShowTimer 
{
    private static final String TAG = "SlideShowTimer";
    private Handler mHandler = new Handler();
    private Handler mResultHandler = null;
        
    private Runnable mRun = null;
    
    private boolean mSlideShow = false;
    
    public static final int SLIDE_SHOW_TIME = 3000;
    public static final int SLIDE_SHOW_EVENT = 301;
    
    public SlideShowTimer(Handler resultHandler)
    {
        mResultHandler = resultHandler;
        
    	mRun = new Runnable() 
    	{
            @Override
            public void run() 
            {
            	sendMessageNotifyHandler(SLIDE_SHOW_EVENT);
            	// Checked after sending, so a run already in progress still delivers one event
            	// after stopSlideTimer, but does not repost.
            	if (mSlideShow) {
                	mHandler.postDelayed(mRun, SLIDE_SHOW_TIME);
            	}
            }
        };
    }
    
    /**
     * Slide Show 상태를 변경한다. 중복 event 가 발생하지 않도록 한번 클릭되면, 기존 이벤트는 지우고 실행함
     * 처음 발생시 3초 뒤부터 메시지 전달 됨.
     */
    public void startSlideShowTimer()
    {
    	// Removing first keeps exactly one pending run, so repeated starts restart the 3000 ms
    	// wait instead of doubling the rate.
    	mHandler.removeCallbacks(mRun);
    	mSlideShow = true;    	
    	mHandler.postDelayed(mRun, SLIDE_SHOW_TIME);
    }
    
    public void stopSlideTimer()
    {
    	// Cleared before removal so a run executing now will not reschedule itself.
    	mSlideShow = false;
    	mHandler.removeCallbacks(mRun);
    }
    
    private void sendMessageNotifyHandler(int messageId) 
    {
        if (mResultHandler != null)
        {
            Message msg = mResultHandler.obtainMessage(messageId, null);
            mResultHandler.sendMessage(msg);
        }
    }
}
