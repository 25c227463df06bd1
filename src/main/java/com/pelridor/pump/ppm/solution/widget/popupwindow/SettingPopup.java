/*
 * Keeps one shared object that creates, positions and shows six kinds of settings popups, and can
 * close them all. getInstance creates it on first use. Each show method builds a new popup from
 * the context and the clicked view, places it at that view's bottom-left corner in screen
 * coordinates, and shows it. This replaces the reference to the previous popup of that kind.
 * destroyPopup dismisses whichever popups have been created.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class SettingPopup {
	private static SettingPopup mInstance = null;
	
	/**
	 * Each field holds the latest popup of its kind, or null until its show method first runs. The
	 * fields are public, so callers can reach the popups directly.
	 */
	public ImSettingPopup mSettingPopup;
	public ImProgramInfoPopup mProgramInfoPopup;
	public ImAlarmPopup mAlarmPopup;
	public ImLockScreenOption mLockScreenOption;
	public ImLockScreenPwChangePopup mLockScreenPwChangePopup;
	public ImLockScreenTime mLockScreenTime;
	
	/**
	 * Creates the single instance on the first call; later calls return the same object.
	 */
	public static SettingPopup getInstance() {
		if (mInstance == null) {
			mInstance = new SettingPopup();
		}
		
		return mInstance;
	}
	
	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private SettingPopup() {
		
	}
	
	/*
	 * 특정 뷰를 입력 받으면 화면의 해당 뷰 영역을 Rect 을 얻어서 반환한다.
	 * ret Rect 전달받은 뷰의 화면위 영역 rect
	 */
	private Rect getPositionRect(View v) {
		Rect rect = new Rect(0, 0, 0, 0);
		
		if (v != null) {
			v.getGlobalVisibleRect(rect);
		}
		
		return rect;
	}
	
	/*
	 * 전달 받은 view 에서 팝업이 표시될 위치 X,Y 정보를 얻어서 배열로 반환한다.
	 * ret int[2]
	 * ret[0] : X
	 * ret[1] : Y
	 */
	private int[] getPopupPositionXY(View v) {
		// For example, a clicked view with visible rect left 30 and bottom 120 gives {30, 120}. A
		// null view gives {0, 0}.
		int ret[] = new int[2];
		ret[0] = 0;
		ret[1] = 0;
		
		if (v != null) {
			Rect rect = getPositionRect(v);
			ret[0] = rect.left;
			ret[1] = rect.bottom;
		}
		
		return ret;
	}
	
	public void showSettingPopup(Context context, View clickView) {
		mSettingPopup = new ImSettingPopup(context, clickView);
		int ret[] = getPopupPositionXY(clickView);
		mSettingPopup.setPosition(ret[0], ret[1]);
		mSettingPopup.show();
	}
	
	/**
	 * When isManuallyLockButtonClick is true, the clicked view is not used for placement. The
	 * argument must be non-null, because the if unboxes it.
	 */
	public void showSettingPopup(Context context, View clickView, Boolean isManuallyLockButtonClick) {
		mSettingPopup = new ImSettingPopup(context, clickView, isManuallyLockButtonClick);
		
		// 잠금 버튼으로 호출된 경우 위치를 (0, 0) 으로 지정한다.
		if(isManuallyLockButtonClick) {
			mSettingPopup.setPosition(0, 0);
		} else {
			int ret[] = getPopupPositionXY(clickView);
			mSettingPopup.setPosition(ret[0], ret[1]);
		}
		
		mSettingPopup.show();
	}
	
	/**
	 * Each call builds a new popup and overwrites the field, so destroyPopup only reaches the most
	 * recent one of each kind.
	 */
	public void showLockScreenPwChangePopup(Context context, View clickView) {
		mLockScreenPwChangePopup = new ImLockScreenPwChangePopup(context, clickView);
		int ret[] = getPopupPositionXY(clickView);
		mLockScreenPwChangePopup.setPosition(ret[0], ret[1]);
		mLockScreenPwChangePopup.show();
	}
	
	public void showLockScreenTime(Context context, View clickView) {
		mLockScreenTime = new ImLockScreenTime(context, clickView);
		int ret[] = getPopupPositionXY(clickView);
		mLockScreenTime.setPosition(ret[0], ret[1]);
		mLockScreenTime.show();
	}
	
	public void showAlarmPopup(Context context, View clickView) {
		mAlarmPopup = new ImAlarmPopup(context, clickView);
		int ret[] = getPopupPositionXY(clickView);
		mAlarmPopup.setPosition(ret[0], ret[1]);
		mAlarmPopup.show();
	}
	
	public void showProgramInfoPopup(Context context, View clickView) {
		mProgramInfoPopup = new ImProgramInfoPopup(context, clickView);
		int ret[] = getPopupPositionXY(clickView);
		mProgramInfoPopup.setPosition(ret[0], ret[1]);
		mProgramInfoPopup.show();
	}
	
	public void showLockPopup(Context context, View clickView) {
		mLockScreenOption = new ImLockScreenOption(context, clickView);
		int ret[] = getPopupPositionXY(clickView);
		mLockScreenOption.setPosition(ret[0], ret[1]);
		mLockScreenOption.show();
	}
	
	/**
	 * Dismisses each popup that has been created. The fields are not reset to null, so a later
	 * call dismisses the same objects again.
	 */
	public void destroyPopup() {
		if (mSettingPopup != null) {
			mSettingPopup.dismiss();
		}
		
		if (mProgramInfoPopup != null) {
			mProgramInfoPopup.dismiss();
		}
		
		if (mAlarmPopup != null) {
			mAlarmPopup.dismiss();
		}
		
		if (mLockScreenOption != null) {
			mLockScreenOption.dismiss();
		}
		
		if (mLockScreenPwChangePopup != null) {
			mLockScreenPwChangePopup.dismiss();
		}
		
		if (mLockScreenTime != null) {
			mLockScreenTime.dismiss();
		}
	}
}
