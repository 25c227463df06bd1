/*
 * Wraps the first element of an update's data list as a string-keyed map and offers typed lookups
 * that take a caller-supplied default. setData, also called by the list constructor, picks the
 * map. Each getter checks hasItem, logs, and then either returns the default or casts the stored
 * value to the requested type. LicenseManager uses it to read "status" and "error_msg".
 */
package com.pelridor.pump.ppm.solution.common.notify;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/********************************
 * UpdateData.java UI업데이트 후 데이터 핸들링.
 * 
 * 
 *
 *********************************/
public class UpdateData {

	private static final String		TAG = UpdateData.class.getSimpleName();
	/**
	 * Null until setData receives a non-null list; while it is null, every getter returns its
	 * default.
	 */
	private Map<String, Object>     mMapData;
	
	/**
	 * Leaves the map null, so all lookups return their defaults until setData is called.
	 */
	public UpdateData() {
		
	}
	
	public UpdateData(ArrayList<Object> data) {
		this.setData(data);
	}
	
	/**
	 * Only index 0 is read, and it must be a HashMap<String, Object>. A null list returns false
	 * and keeps any earlier map. An empty list throws IndexOutOfBoundsException, and a non-map
	 * element throws ClassCastException.
	 */
	public boolean setData(ArrayList<Object> data) {
		if(data == null)
		{
			LogUtil.d("update_data_util", "["+TAG+"] data is null, return false");
			return false;
		}
		LogUtil.d("update_data_util", "["+TAG+"] data size="+data.size());
		this.mMapData = new HashMap<String, Object>();
		this.mMapData = (HashMap<String, Object>)data.get(0);
		return true;
	}
	
	public boolean                  hasItem(String strObjectName) {
		// A key that is present with a null value counts as present. The getters then cast that
		// null instead of using the default, and the primitive getters throw NullPointerException
		// on unboxing.
		if (this.mMapData != null && this.mMapData.containsKey(strObjectName)) return true;
		else return false;
	}
	
	public String                   getStringItem(String strStringName, String strInitialValue) {
		if(!hasItem(strStringName))
		{
			LogUtil.d("update_data_util", "["+TAG+"] getStringItem, hasItem is false, return defaultValue="+strInitialValue);
			return strInitialValue;
		}
		LogUtil.d("update_data_util", "["+TAG+"] getStringItem, return="+(String)this.mMapData.get(strStringName));
		return (String)this.mMapData.get(strStringName);
	}
	
	public boolean                  getBooleanItem(String strBoolName, boolean boolInitialValue) {
		if(!hasItem(strBoolName))
		{
			LogUtil.d("update_data_util", "["+TAG+"] getBooleanItem, hasItem is false, return defaultValue="+boolInitialValue);
			return boolInitialValue;
		}
		LogUtil.d("update_data_util", "["+TAG+"] getBooleanItem, return="+(Boolean)this.mMapData.get(strBoolName));
		return (Boolean)this.mMapData.get(strBoolName);
	}
	
	public int                      getIntItem(String strIntName, int iInitialValue) {
		if(!hasItem(strIntName))
		{
			LogUtil.d("update_data_util", "["+TAG+"] getIntItem, hasItem is false, return defaultValue="+iInitialValue);
			return iInitialValue;
		}
		LogUtil.d("update_data_util", "["+TAG+"] getIntItem, return="+(Integer)this.mMapData.get(strIntName));
		// The stored value must be an Integer. For example, a status stored as the Long 15000L
		// throws ClassCastException here instead of returning 15000.
		return (Integer)this.mMapData.get(strIntName);
	}
	
	public short                    getShortItem(String strShortName, short iInitialValue) {
		if(!hasItem(strShortName))
		{
			LogUtil.d("update_data_util", "["+TAG+"] getShortItem, hasItem is false, return defaultValue="+iInitialValue);
			return iInitialValue;
		}
		LogUtil.d("update_data_util", "["+TAG+"] getShortItem, return="+(Short)this.mMapData.get(strShortName));
		return (Short)this.mMapData.get(strShortName);
	}
	
	public long                     getLongItem(String strLongName, long lInitialValue)  {
		if(!hasItem(strLongName))
		{
			LogUtil.d("update_data_util", "["+TAG+"] getLongItem, hasItem is false, return defaultValue="+lInitialValue);
			return lInitialValue;
		}
		LogUtil.d("update_data_util", "["+TAG+"] getLongItem, return="+(Long)this.mMapData.get(strLongName));
		return (Long)this.mMapData.get(strLongName);
	}
	
	/**
	 * Returns the stored object uncast, so the caller chooses its type.
	 */
	public Object                   getObjectItem(String strObjectName, Object OInitialValue)  {
		if(!hasItem(strObjectName))
		{
			LogUtil.d("update_data_util", "["+TAG+"] getObjectItem, hasItem is false, return defaultValue=");
			return OInitialValue;
		}
		LogUtil.d("update_data_util", "["+TAG+"] getObjectItem, return=");
		return this.mMapData.get(strObjectName);
	}

}
