/*
 * Holds the isNew, isPwChange and pwChangePrompts strings parsed from a response map, with static
 * helpers that read map entries as non-null Strings.
 */
package com.pelridor.pump.ppm.solution.ui.security;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.HashMap;

public class PomsProcData {

	public String mIsNew;
	public String mIsPwChange;
	public String mPwChangePrompts;
	

	
	public PomsProcData() {
		;
	}
	
	public boolean setProcData(HashMap<String, Object> _map) {
		if (_map == null) return false;
		
		mIsNew = getKeyString(_map, "isNew");
		mIsPwChange = getKeyString(_map, "isPwChange");
		mPwChangePrompts = getKeyString(_map, "pwChangePrompts");
		
		LogUtil.d("poms", "setProcData, mIsNew=" + mIsNew);
		LogUtil.d("poms", "setProcData, mIsPwChange=" + mIsPwChange);
		
		return true;
	}
	
	/**
	 * A null map, an empty key, a missing key, a null value or an empty string all give "", so
	 * callers can compare against "Y" or "N" without null checks. A non-String value throws
	 * ClassCastException at the cast.
	 */
	public static String getKeyString(HashMap<String, Object> _map, String _key) {
		String val = "";
		
		if (_map != null && !isEmpty(_key)) {
			val = _map.containsKey(_key) ? (String) _map.get(_key) : "";
			val = isEmpty(val) ? "" : val;
		}
		
		return val;
	}
	
	public static boolean isEmpty(CharSequence str) {
        return null == str || 0 == str.length();
    }


}
