/*
 * Base for push handlers: each subclass implements procSend to turn a raw JSON push into an update
 * for UpdateMain and setValues to read that update back into fields, and uses the helpers here for
 * logging and for splitting dash-separated titles.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SimplePushData {
	private static final String TAG = "SimplePushData";

	public SimplePushData() {
	}

	public abstract void procSend(String query, String pushData);

	public abstract void setValues(ArrayList<Object> updateDatas);
	
	protected void printMap(HashMap<String, Object> updateData){
		// A null map logs nothing; otherwise each entry is logged between two separator lines, in
		// HashMap iteration order.
		if( updateData == null ) return;
		
		LogUtil.i(TAG, "PUSH_ACTION, ---------------------------------------------");
		for( String key : updateData.keySet() ) {
			LogUtil.i(TAG, String.format("PUSH_ACTION, %s : %s", key, updateData.get(key)));
		}
		LogUtil.i(TAG, "PUSH_ACTION, ---------------------------------------------");
	}
	
	protected String getPopupTitle(String title, String mtngTdId)
	{
		String pushTitle = "";
		try{
			if( title != null ){
				// 메시지에 "-"가 있으면 그 오른편 문자열을 팝업 제목으로 사용
				int dashIndex = title.indexOf("-");
				if( dashIndex == -1 ){
					pushTitle = title;
				}else{
					// Only the first dash splits: "A-B-C" yields "B-C", and a trailing dash yields
					// an empty title.
					pushTitle = title.substring(dashIndex + 1);
				}
				LogUtil.d(TAG, "getPopupTitle, call, msg=" + title + ", pushTitle=" + pushTitle );
			}else{
				LogUtil.d(TAG, "getPopupTitle, call, msg is null" );
			}
		}catch(Exception e){
			LogUtil.d(TAG, "getPopupTitle, exception=" + e.toString());
		}
		return pushTitle.trim();
	}

	
	protected String getMeetingTime(String title, String mtngTdId)
	{
		String meetingTime = "";
		if( title != null ){
			// "-"로 나뉜 경우에만 첫번째 값을 시간으로 사용
			String[] parts = title.split("-");
			// split drops trailing empty strings, so "10:30-" gives one part and no time, and "-x"
			// gives an empty first part.
			if( parts.length > 1 ) meetingTime = parts[0];
		}

		return meetingTime.trim();
	}
}
