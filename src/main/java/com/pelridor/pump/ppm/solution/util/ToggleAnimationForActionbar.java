/*
 * Alternates a menu item's icon between two resources on a background thread until stopped.
 * startAni builds and starts the thread. run flips mToggleFlag, posts setIcon through a Handler
 * bound to the thread that called startAni, then sleeps mDuration milliseconds. stopAni clears
 * mIsAlive, and the loop ends after its current sleep.
 */
package com.pelridor.pump.ppm.solution.util;

import android.os.Handler;
import android.view.MenuItem;

public class ToggleAnimationForActionbar extends Thread {

	private Handler	mHandlerForAni = new Handler();
	private MenuItem 	mMenuItem;
	private boolean		mIsAlive;
	private int			mDuration;
	/**
	 * Reset to 1 in start, so the first flip gives 0 and resId1 shows first, then resId2, and so
	 * on.
	 */
	private int			mToggleFlag = 1;
	private int			mResId_1;
	private int 		mResId_2;
	
	private static Object mLockObjForToggleAnimation = new Object();
	
	private ToggleAnimationForActionbar(int resId1, int resId2, int duration, MenuItem menuItem) {
		mResId_1 	= resId1;
		mResId_2	= resId2;
		mDuration 	= duration;
		mMenuItem 	= menuItem;
	}
	
	public boolean isRunning(){
		return mIsAlive;
	}
	
	/**
	 * @param resId1 상태 1 동작 시 적용 아이콘 리소스 id
	 * @param resId2 상태 2 동작 시 적용 아이콘 리소스 id
	 * @param duration 애니메이션 지속 시간 by 1/1000 sec
	 */
	public static ToggleAnimationForActionbar startAni(int resId1, int resId2, int duration, MenuItem menuItem) {
		synchronized (mLockObjForToggleAnimation) { 
			ToggleAnimationForActionbar toggleAni = new ToggleAnimationForActionbar(resId1, resId2, duration, menuItem);
			toggleAni.start();
			return toggleAni;
		}
	}
	
	public static void stopAni(ToggleAnimationForActionbar toggleAni) {
		synchronized (mLockObjForToggleAnimation) {
			if(toggleAni!=null)
				toggleAni.mIsAlive = false;
		}
	}

	@Override
	public synchronized void start() {
		mIsAlive = true;
		mToggleFlag = 1;
		super.start();
	}
	
	@Override
	public void run() {
		while(mIsAlive) {
			mToggleFlag = 1 - mToggleFlag;
			
			try {
				if(mToggleFlag == 0) {
					mHandlerForAni.post(new Runnable() {
						@Override
						public void run() {
							mMenuItem.setIcon(mResId_1);
						}
					});
				} else {
					mHandlerForAni.post(new Runnable() {
						@Override
						public void run() {
							mMenuItem.setIcon(mResId_2);
						}
					});
					
				}
				// Each icon stays for mDuration ms, so 500 gives one full two-icon cycle per
				// second.
				Thread.sleep(mDuration);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
