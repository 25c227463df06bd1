/*
 * Collects device, build, memory, process and user details for a crash report and converts them to
 * and from JSON with Gson. makeJson fills the public fields from the Android Build constants, this
 * app's package info, CrashReportUtil, Util and the current user id. It then serializes the whole
 * object and saves the pid, package name and a date string in PUMPPreferences.
 * parsingEnvironmentInfo turns such JSON back into an object. getContent and toString render the
 * fields as readable text. The fields are public and their names are the JSON keys.
 */
package com.pelridor.pump.ppm.solution.util.crash.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.util.crash.CrashReportUtil;
import com.google.gson.Gson;

import java.util.Date;

public class EnvironmentInfo {
	
	public String appVersion;
	public String phoneModel;
	public String androidVersion;
	public String board;
	public String brand;
	public String device;
	public String display;
	public String fingerPrint;
	public String buildHost;
	public String buildID;
	public String product;
	public String tags;
	public String time;
	public String type;
	public String user;
	public String totalInternalMemory;
	public String availableInternalMemory;
	public String pid;
	public String packageName;
	public String crashDate;
	public String userId;
	public String buildInfo;
	
	/**
	 * Only the one-argument constructor or a JSON parse sets this, because makeJson never touches
	 * it; default Gson leaves a null field out of the JSON.
	 */
	public String stackTrace;
	
	public EnvironmentInfo(){}
	
	public EnvironmentInfo(String stackTrace){
		this.stackTrace = stackTrace;
	}
	
	/**
	 * Overwrites every field on this instance except stackTrace. Returns an empty string, with
	 * nothing saved to preferences, if the app's own package lookup fails.
	 */
	public String makeJson(Context ctx){
		
		String result = "";
		PackageManager pm = ctx.getPackageManager();
		PackageInfo packageInfo = null;
		
		try {
			packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
			
			String userId = UserAccountInfoManager.getInstance().getUserId();
			// Keeps a null user id from reaching the concatenation below, which would otherwise
			// store the four-letter text "null".
			if(TextUtils.isEmpty(userId)){
				userId = "";
			}
			
			// Prefixing with "" turns each value into a String, so a null source becomes the text
			// "null" and not a missing field. For example, a null versionName is stored as "null".
			appVersion    = "" + packageInfo.versionName;
			phoneModel    = "" + android.os.Build.MODEL; // 모델명
			androidVersion = "" + android.os.Build.VERSION.RELEASE;// OS버전 
			board         = "" + android.os.Build.BOARD;
			brand         = "" + android.os.Build.BRAND;
			device        = "" + android.os.Build.DEVICE;
			display       = "" + android.os.Build.DISPLAY;
			fingerPrint   = "" + android.os.Build.FINGERPRINT;
			buildHost     = "" + android.os.Build.HOST; 
			buildID       = "" + android.os.Build.ID;
			product       = "" + android.os.Build.PRODUCT; 
			tags          = "" + android.os.Build.TAGS;
			// Build.TIME is a long count of milliseconds, so it is stored as its decimal digits.
			time          = "" + android.os.Build.TIME;
			type          = "" + android.os.Build.TYPE;
			user          = "" + android.os.Build.USER;
			totalInternalMemory     = "" + CrashReportUtil.getTotalInternalMemorySize(); // 총 내부 용량.
			availableInternalMemory = "" + CrashReportUtil.getAvailableInternalMemorySize(); // 가용 용량.
			pid         = "" + android.os.Process.myPid();
			packageName = "" + packageInfo.packageName;
			crashDate   = "" + CrashReportUtil.getDateTimeStr(new Date());
			this.userId = "" + userId;
			buildInfo   = "" + Util.getBuildInfo(ctx);
			
			// Runs only after every field above is assigned, so the JSON carries the fresh values
			// plus any stackTrace given at construction.
			result = new Gson().toJson(this);
			
			PUMPPreferences.getInstance().saveProcessId(ctx, String.valueOf(android.os.Process.myPid()));
			PUMPPreferences.getInstance().savePackageName(ctx, packageInfo.packageName);
			// Calls new Date() a second time, so the saved date can differ slightly from
			// crashDate.
			PUMPPreferences.getInstance().saveLogDate(ctx, CrashReportUtil.getDateTimeStr(new Date()));
			
		} catch (NameNotFoundException e) {
			// On failure the fields set so far stay as they were and result remains "".
			e.printStackTrace();
		}
		
        
        
		return result;
	}
	
	/**
	 * Returns null only for a null argument. For malformed JSON it returns an empty instance whose
	 * fields are all null.
	 */
	public static EnvironmentInfo parsingEnvironmentInfo(String json){
		
		if(json == null) return null;
		
		Gson gson = new Gson();
		// Created before the try so that a parse exception still returns a non-null object.
		EnvironmentInfo entity = new EnvironmentInfo();
		
		try{
			entity = gson.fromJson(json, EnvironmentInfo.class);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return entity;
	}
	
	/**
	 * Produces one "name = value" line per field in declaration order, each ending with a newline.
	 * A null field prints as "null".
	 */
	public String getContent(){
		StringBuffer sb = new StringBuffer();
		sb.append("appVersion = " + appVersion + "\n");
		sb.append("phoneModel = " + phoneModel + "\n");
		sb.append("androidVersion = " + androidVersion + "\n");
		sb.append("board = " + board + "\n");
		sb.append("brand = " + brand + "\n");
		sb.append("device = " + device + "\n");
		sb.append("display = " + display + "\n");
		sb.append("fingerPrint = " + fingerPrint + "\n");
		sb.append("buildHost = " + buildHost + "\n");
		sb.append("buildID = " + buildID + "\n");
		sb.append("product = " + product + "\n");
		sb.append("tags = " + tags + "\n");
		sb.append("time = " + time + "\n");
		sb.append("type = " + type + "\n");
		sb.append("user = " + user + "\n");
		sb.append("totalInternalMemory = " + totalInternalMemory + "\n");
		sb.append("availableInternalMemory = " + availableInternalMemory + "\n");
		sb.append("pid = " + pid + "\n");
		sb.append("packageName = " + packageName + "\n");
		sb.append("crashDate = " + crashDate + "\n");
		sb.append("userId = " + userId + "\n");
		sb.append("buildInfo = " + buildInfo + "\n");
		sb.append("stackTrace = " + stackTrace + "\n");
		return sb.toString();
	}

	@Override
	public String toString() {
		final String TAB = "    ";
		// Builds a single line that starts with Object.toString and separates fields with four
		// spaces.
		return "EnvironmentInfo ( "
				+ super.toString() + TAB
				+ "appVersion = " + this.appVersion + TAB
				+ "phoneModel = " + this.phoneModel + TAB
				+ "androidVersion = " + this.androidVersion + TAB
				+ "board = " + this.board + TAB
				+ "brand = " + this.brand + TAB
				+ "device = " + this.device + TAB
				+ "display = " + this.display + TAB
				+ "fingerPrint = " + this.fingerPrint + TAB
				+ "buildHost = " + this.buildHost + TAB
				+ "buildID = " + this.buildID + TAB
				+ "product = " + this.product + TAB
				+ "tags = " + this.tags + TAB
				+ "time = " + this.time + TAB
				+ "type = " + this.type + TAB
				+ "user = " + this.user + TAB
				+ "totalInternalMemory = " + this.totalInternalMemory + TAB
				+ "availableInternalMemory = " + this.availableInternalMemory + TAB
				+ "pid = " + this.pid + TAB
				+ "packageName = " + this.packageName + TAB
				+ "crashDate = " + this.crashDate + TAB
				+ "userId = " + this.userId + TAB
				+ "buildInfo = " + this.buildInfo + TAB
				+ "stackTrace = " + this.stackTrace + TAB
				+ " )";
	}
	
}
