/*
 * Drives full-screen state by posting FULL_SCREEN_ON or FULL_SCREEN_OFF to a caller's handler.
 * Leaving full screen sends OFF and then queues a shared runnable that sends ON after 3000 ms.
 * Entering full screen, or leaving it again, cancels that pending run first. mIsNeedSendingMessage
 * gates every send, and the runnable sets it to true before sending.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.util;

import android.os.Handler;
import android.os.Message;

/**
 * Full Screen 을 처리하기 위한 Handler 클래스
 * 
 * 
 */
public class FullScreenTimer 
{
	private static final String TAG = "FullScreenTimer";
	/**
	 * The no-argument Handler binds to the creating thread's Looper, so this object must be built
	 * on a Looper thread.
	 */
	private Handler mHandler = new Handler();
	private Handler mResultHandler = null;
	
	private Runnable mRun = null;
	
	private boolean mIsNeedSendingMessage = true;
	
	public static final int FULL_SCREEN_ON = 201;
	public static final int FULL_SCREEN_OFF = 202;
	
	public FullScreenTimer(Handler resultHandler)
	{
		mResultHandler = resultHandler;
		
		mRun = new Runnable() {
			
			@Override
			public void run() {
				// This lets the delayed ON go out even if the last setFullScreenTimer call turned
				// messages off.
				mIsNeedSendingMessage = true;
				sendMessageNotifyHandler(FULL_SCREEN_ON);
			}
		};
	}
	
	/**
	 * FullScreen 상태를 변경한다.
	 * @param isFullscreen : full Screen 상태 (true or false)
	 * @param isNeedSendingMessage
	 */
	public void setFullScreenTimer(boolean isFullscreen, boolean isNeedSendingMessage)
	{
		mIsNeedSendingMessage = isNeedSendingMessage;
		
		mHandler.removeCallbacks(mRun);

		if (isFullscreen)
		{
			sendMessageNotifyHandler(FULL_SCREEN_ON);
		}
		else
		{
			sendMessageNotifyHandler(FULL_SCREEN_OFF);
			// For example, with false at t=0, OFF is sent at once and ON follows at t=3000 unless
			// another call cancels it first.
			mHandler.postDelayed(mRun, 3000);
		}
	}

	private void sendMessageNotifyHandler(int messageId)
	{
		if (mIsNeedSendingMessage == true && mResultHandler != null)
		{
			Message msg = mResultHandler.obtainMessage(messageId, null);
	    	mResultHandler.sendMessage(msg);			
		}
	}
	
	public void setFullScreenOffTimer() {
		// This does not remove an already queued run, so both will fire.
		mHandler.post(mRun);
	}
	
	public void setFullScreenOffTimer(long delay) {
		mHandler.postDelayed(mRun, delay);
	}
}
