package com.pelridor.pump.ppm.solution.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 *  키보드 관련 유틸리티 클래스
 */
public class KeypadUtil 
{

	/**
	 * 키보드 숨김
	 *
	 * @param context 컨텍스트
	 * @param edit 특정 EditText
	 */
	public static void hideKeypad(Context context, EditText edit) 
	{
		// HIDE_NOT_ALWAYS does not hide a keyboard that the user opened explicitly.
		final InputMethodManager managerInputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		managerInputMethod.hideSoftInputFromWindow(edit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 키보드 나타냄
	 *
	 * @param context 컨텍스트
	 * @param edit 특정 EditText
	 */
	public static void showKeypad(Context context, EditText edit) 
	{
		final InputMethodManager managerInputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view normally needs focus for the keyboard to appear; this method does not request
		// focus.
		managerInputMethod.showSoftInput(edit, 0);
	}
}
