package com.pelridor.pump.ppm.solution.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log 메세지 관련 유틸리티 클래스
 */
public class LogUtil
{
	private static boolean sSaveLogToFile = false;
	private static boolean sShowLog = true;
	private static String sLogFileName = "log.txt";
	
	/**
	 * The log folder is made directly under the external storage root.
	 */
	private static final String LOG_FOLDER_NAME = "/silvy";

	/**
	 * 로그 확인 여부 지정
	 * 
	 * @param bEnable 로그 확인 여부
	 */
	public static void showLog(boolean bEnable)
	{
		sShowLog = bEnable;
	}
	
	/**
	 * 로그 확인 여부 반환
	 * 
	 * @return 로그 확인 여부
	 */
	public static boolean isShowLog()
	{
		return sShowLog;
	}
	
	/**
	 * 로그를 파일에 저장할 지 여부 지정
	 * 
	 * @param bEnable 로그 저장 여부
	 */
	public static void saveLogToFile(boolean bEnable)
	{
		sSaveLogToFile = bEnable;
	}
	
	/**
	 * 로그를 파일에 저장하는 지 여부를 반환
	 * 
	 * @return 로그 저장 여부
	 */
	public static boolean isSaveLog()
	{
		return sSaveLogToFile;
	}
	
	/**
	 * 로그 파일 명 지정 (로그를 파일로도 기록할 경우)
	 * @param name 로그 파일 명
	 */
	public static void setLogFileName(String name)
	{
		sLogFileName = name;
	}
	
	/**
	 * 디버그 메세지 출력
	 *
	 * @param tag Log의 Tag
	 * @param message Log의 Message 
	 */
	public static void d(String tag, String message)
	{
		if (sShowLog)
		{
			Log.d(tag, message);
		}

		if (sSaveLogToFile)
		{
			saveLog(tag, message);
		}
	}

	/**
	 * Information 메세지 출력
	 *
	 * @param tag Log의 Tag
	 * @param message Log의 Message
	 */
	public static void i(String tag, String message)
	{
		if (sShowLog)
		{
			Log.i(tag, message);
		}

		if (sSaveLogToFile)
		{
			saveLog(tag, message);
		}
	}
	
	/**
	 * Verbose 메세지 출력
	 * 
	 * @param tag Log의 Tag
	 * @param message Log의 Message
	 */
	public static void v(String tag, String message)
	{
		if (sShowLog)
		{
			Log.v(tag, message);
		}

		if (sSaveLogToFile)
		{
			saveLog(tag, message);
		}
	}
	
	/**
	 * 경고 메세지 출력
	 * 
	 * @param tag Log의 Tag
	 * @param message Log의 Message
	 */
	public static void w(String tag, String message)
	{
		if (sShowLog)
		{
			Log.w(tag, message);
		}

		if (sSaveLogToFile)
		{
			saveLog(tag, message);
		}
	}

	/**
	 * 에러 메세지 출력
	 * 
	 * @param tag Log의 Tag
	 * @param message Log의 Message
	 */
	public static void e(String tag, String message)
	{
		if (sShowLog)
		{
			Log.e(tag, message);
		}

		if (sSaveLogToFile)
		{
			saveLog(tag, message);
		}
	}


	/**
	 * 해당 로그의 Exception 메세지 출력
	 *
	 * @param tag Log의 Tag
	 * @param e 출력할 Exception
	 */
	public static void ex(String tag, Exception e)
	{
		// This always writes to Logcat and ignores both sShowLog and sSaveLogToFile.
		Log.e("[" + tag + "] ", "exception : [" + e.getClass().getName() + " , " + e.getMessage() + "]");
		e.printStackTrace();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	////										Function
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 로그를 기록하는 파일의 경로+파일명을 반환 
	 * 
	 * @return 로그 파일 경로 (외부 저장소를 사용할 수 없으면 빈 문자열)
	 */
	public static String getLogFilePath()
	{
		// Returns an empty string when external storage is not mounted, and saveLog then writes
		// nothing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String sPath = Environment.getExternalStorageDirectory().getAbsolutePath();

			if (TextUtils.isEmpty(sPath) == false)
			{
				sPath = sPath + LOG_FOLDER_NAME;
				File dir = new File(sPath);
				
				if (!dir.exists())
				{
					// Creating the folder is attempted on every log write; a failure is not
					// checked and surfaces later as an IOException when the file is written.
					dir.mkdirs();
				}
				
				sPath = sPath + "/" + sLogFileName;
				return sPath;
			}
		}
		
		return "";
	}
	
	/**
	 * 로그를 실제 파일에 기록
	 * 
	 * @param tag Log의 Tag
	 * @param message Log의 Message 
	 */
	private static void saveLog(String tag, String message)
	{
		String logPath = getLogFilePath();
		
		if (TextUtils.isEmpty(logPath) == false)
		{
			Date now = new Date(System.currentTimeMillis());
			// Only the time of day is written, so entries from different days cannot be told
			// apart.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
			String formattedDate = formatter.format(now);

			// Each line ends with "\r\n".
			String strSaveLog = String.format("%s : [%s] %s\r\n", formattedDate, tag, message);

			BufferedWriter bufWriter = null;
			
			try 
			{
				File logfile = new File(logPath);
				// The file is opened in append mode on every call and closed afterwards, so each
				// message costs one open and one close.
				bufWriter = new BufferedWriter(new FileWriter(logfile, true), 1024); // 1024 buffer size
				bufWriter.write(strSaveLog);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (bufWriter != null)
					try 
					{
						bufWriter.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}
	}
}
