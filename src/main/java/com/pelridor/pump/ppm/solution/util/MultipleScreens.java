package com.pelridor.pump.ppm.solution.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 
 * smallestScreenWidthDp 400dp 이하 : SCREEN_TYPE_400
 * smallestScreenWidthDp 600dp 이하 : SCREEN_TYPE_600
 * 그 외 : SCREEN_TYPE_720
 */
public class MultipleScreens
{
	/**
	 * 400type dp
	 */
	public final static int SCREEN_TYPE_400 = 400;
	
	/**
	 * 600type dp
	 */
	public final static int SCREEN_TYPE_600 = 600;
	
	/**
	 * 720type dp
	 */
	public final static int SCREEN_TYPE_720 = 720;
		
	/**
	 * 스크린의 스몰 타입을 반환
	 * 
	 * @param context 컨택스트
	 * @return 스크린의 스몰 타입
	 */
	public static int getSmallestScreenWidthDp(Context context)
	{		
		Configuration config = context.getResources().getConfiguration();
		int sswDp = config.smallestScreenWidthDp;
		LogUtil.d("MultipleScreens", "sswDp="+sswDp);
		int rtn = SCREEN_TYPE_720;
		// The boundaries are inclusive: 400 dp counts as the 400 type and 600 dp as the 600 type.
		if(sswDp <= SCREEN_TYPE_400)
		{
			rtn = SCREEN_TYPE_400;
		}
		else if(sswDp <= SCREEN_TYPE_600)
		{
			rtn = SCREEN_TYPE_600;
		}
		LogUtil.d("MultipleScreens", "rtn="+rtn);
		return rtn;
	}
}
