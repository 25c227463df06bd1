package com.pelridor.pump.ppm.solution;

import android.content.Context;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.push.PushReceiverTMM;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.telvetia.pc.core.net.TpcTasClient;
import com.telvetia.pc.core.preferences.CorePreferences;
import com.telvetia.pc.core.receiver.PushReceiver;
import com.telvetia.pc.core.utils.StringUtil;

import java.util.Hashtable;
import java.util.Set;

/**
 * Static entry points that configure the shared TpcTasClient and drive registration by
 * broadcasting REGISTRATION intents. The private constructor keeps the class from being
 * instantiated.
 */
public class TpcRegistar_new {
	
	private static final String TAG = "TpcRegistar_new";

	private TpcRegistar_new() {

	}

	/**
	 * TAS 시
	 * 
	 * @param context Context
	 * @param ip 접속할 TDP Ip
	 * @param port 접속할 TDP Port
	 * @param serviceId 접속할 TDP 별로 고유하게 부여 받은 serviceID
	 * @param authKey 접속할 TDP 별로 고유하게 부여 받은 authKey
	 * @param params 별도 TPC Sdk 초기화 시 필요한 인자 값
	 * 	   -String protocolFileName : 기본값 사용 시 
	 * 	   -boolean isUseTLS : 기본값 false, 인증서 사용 여부
	 * 	   -boolean isUseHandShake : 기본값 false, 인증서 , isUseTLS가 true 일때만 적용
	 *	   -String bksFileName : isUseTLS 사용 시 필요한 인자
	 *	   -String UUID : 기본값, 요청시 변경 요청을 위한 temp UUID
	 *	   -boolean isUseGCM : true : Push, false : 롱 Polling 
	 *	   -String senderId : PUSH 사용시 필요한 senderId
	 *	   -boolean isDDMSLog : ddms 로그 기본값 false
	 *	   -boolean isFileLog : exdcard 로그 저장 기본값 false
	 *	   -boolean isPartialFileLog : 특정 번들 데이터 로컬 파일 저장 기본값 false
	 */
	public static void register(Context context, String ip, int port, String serviceId, String authKey, Hashtable params) {
		LogUtil.d(TAG, "register() Call");
		// The four connection fields are required. A blank ip, serviceId or authKey, or a port of
		// 0 or below, is reported as a TYPE_ERROR broadcast rather than an exception. The method
		// then returns before touching preferences or the client.
		if(StringUtil.isBlank(ip) || port <= 0 || StringUtil.isBlank(serviceId) ||  StringUtil.isBlank(authKey)) {
			// In register the error broadcast targets PushReceiver. All other broadcasts in this
			// class target PushReceiverTMM.
			Intent intent = new Intent(context, PushReceiver.class);
			intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
			intent.putExtra("TYPE", "TYPE_ERROR");
			intent.putExtra("STATUS_CODE", 589824);
			intent.putExtra("MESSAGE", "Missing Required Field: ip: " + StringUtil.nullToBlank(ip) + ", port: " + port + ", serviceId: " + StringUtil.nullToBlank(serviceId) + ", authKey: " + StringUtil.nullToBlank(authKey));
			// The category is the app's own package name, and the intent names an explicit
			// receiver class, so only this app's receiver handles it.
			intent.addCategory(context.getPackageName());
			context.sendBroadcast(intent);
			return;
		}
		
		String protocolFileName = "", bksFileName = "", uuid = "", senderId = "";
		boolean isUseTLS = false, isUseHandShake = false, isUseGCM = false, isDDMSLog = false, isFileLog = false, isPartialFileLog = false;
		// Unknown keys are ignored, and absent keys keep the defaults declared above. A null
		// params throws NullPointerException. A Boolean key mapped to null throws
		// NullPointerException on unboxing. A value of the wrong type throws ClassCastException.
		for (String key : (Set<String>) params.keySet()) {
			if("protocolFileName".equals(key)){
				protocolFileName = (String) params.get(key);
			}
			if("isUseTLS".equals(key)){
				isUseTLS = (Boolean) params.get(key);
			}
			if("isUseHandShake".equals(key)){
				isUseHandShake = (Boolean) params.get(key);
			}
			if("bksFileName".equals(key)){
				bksFileName = (String) params.get(key);
			}
			if("UUID".equals(key)){
				uuid = (String) params.get(key);
			}
			if("isUseGCM".equals(key)){
				isUseGCM = (Boolean) params.get(key);
			}
			if("senderId".equals(key)){
				senderId = (String) params.get(key);
			}
			if("isDDMSLog".equals(key)){
				isDDMSLog = (Boolean) params.get(key);
			}
			if("isFileLog".equals(key)){
				isFileLog = (Boolean) params.get(key);
			}
			if("isPartialFileLog".equals(key)){
				isPartialFileLog = (Boolean) params.get(key);
			}
		}
		
		CorePreferences preference = CorePreferences.getInstance(context);
		// The unconditional-disconnect flag is cleared before init. unRegist sets it to true, so
		// registering again lifts that state.
		preference.saveIsUnconditionalDisconnect(false);
		
		TpcTasClient tpcTas = TpcTasClient.getInstance(context);
		
		// Only the TLS branch passes isUseHandShake and bksFileName. Without TLS those two values
		// are read but not used. This branch also passes protocolFileName even when it is blank.
		if(isUseTLS) {
			tpcTas.init(ip, port, protocolFileName, isUseTLS, isUseHandShake, bksFileName, serviceId, authKey);
		} else {
			// A blank protocolFileName selects the overload without a protocol file name.
			if(StringUtil.isBlank(protocolFileName)) {
				tpcTas.init(ip, port, serviceId, authKey);
			} else {
				tpcTas.init(ip, port, protocolFileName, serviceId, authKey);
			}
		}
		
		// A non-blank UUID is set on the client, and the stored push key is saved as an empty
		// string. A blank UUID leaves both unchanged.
		if(!StringUtil.isBlank(uuid)) {
			tpcTas.setUuid(uuid);
			preference.savePushKey("");
		}
		
		// setGCM is always called, so an absent isUseGCM key passes false.
		tpcTas.setGCM(isUseGCM, senderId);
		
		//논리적 로그 TCP Packet 
		tpcTas.setDebugMode(isDDMSLog, isFileLog);
				
		//특정 번들, 폴더 저장 ( Contact, Message ) tpcBundle 폴더
		tpcTas.setDebugModePartialSave(isPartialFileLog);
		
		// The authKey is logged only as "****". The other fields, including the UUID, are logged
		// as given.
		LogUtil.d(TAG, "TpcTasClient init success: "
				+"ip: "+ip+", port: "+port+", serviceId: "+serviceId+", authKey: "+"****"+", protocolFileName: "+protocolFileName
				+", isUseTLS: "+isUseTLS+", isUseHandShake: "+isUseHandShake+", bksFileName: "+bksFileName
				+", uuid: "+uuid+", isUseGCM: "+isUseGCM+", gcmSenderId: "+senderId
				+", isDDMSLog: "+isDDMSLog+", isFileLog: "+isFileLog+", isPartialFileLog: "+isPartialFileLog);
		
		// A successful register always ends by requesting authentication, even when no UUID was
		// given.
		Intent intent = new Intent(context, PushReceiverTMM.class);
		intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
		intent.putExtra("TYPE", "REQUEST_AUTH");
		intent.addCategory(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * TAS 시
	 * 
	 * @param context Context
	 * @param ip 접속할 TDP Ip
	 * @param port 접속할 TDP Port
	 * @param serviceId 접속할 TDP 별로 고유하게 부여 받은 serviceID
	 * @param authKey 접속할 TDP 별로 고유하게 부여 받은 authKey
	 * @param params 별도 TPC Sdk 초기화 시 필요한 인자 값
	 * 	   -String protocolFileName : 기본값 사용 시
	 * 	   -boolean isUseTLS : 기본값 false, 인증서 사용 여부
	 * 	   -boolean isUseHandShake : 기본값 false, 인증서 , isUseTLS가 true 일때만 적용
	 *	   -String bksFileName : isUseTLS 사용 시 필요한 인자
	 *	   -String UUID : 기본값, 요청시 변경 요청을 위한 temp UUID
	 *	   -boolean isUseGCM : true : Push, false : 롱 Polling
	 *	   -String senderId : PUSH 사용시 필요한 senderId
	 *	   -boolean isDDMSLog : ddms 로그 기본값 false
	 *	   -boolean isFileLog : exdcard 로그 저장 기본값 false
	 *	   -boolean isPartialFileLog : 특정 번들 데이터 로컬 파일 저장 기본값 false
	 */
	public static void registerChange(Context context, String ip, int port, String serviceId, String authKey, Hashtable params) {
		// This uses the same validation and init sequence as register, with three differences. It
		// does not clear the unconditional-disconnect flag. It applies the debug settings before
		// the UUID. It requests authentication only when a UUID is supplied.
		LogUtil.d(TAG, "registerChange() Call");
		if(StringUtil.isBlank(ip) || port <= 0 || StringUtil.isBlank(serviceId) ||  StringUtil.isBlank(authKey)) {
			Intent intent = new Intent(context, PushReceiverTMM.class);
			intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
			intent.putExtra("TYPE", "TYPE_ERROR");
			intent.putExtra("STATUS_CODE", 589824);
			intent.putExtra("MESSAGE", "Missing Required Field: ip: " + StringUtil.nullToBlank(ip) + ", port: " + port + ", serviceId: " + StringUtil.nullToBlank(serviceId) + ", authKey: " + StringUtil.nullToBlank(authKey));
			intent.addCategory(context.getPackageName());
			context.sendBroadcast(intent);
			return;
		}
		
		String protocolFileName = "", bksFileName = "", uuid = "", senderId = "";
		boolean isUseTLS = false, isUseHandShake = false, isUseGCM = false, isDDMSLog = false, isFileLog = false, isPartialFileLog = false;
		for (String key : (Set<String>) params.keySet()) {
			if("protocolFileName".equals(key)){
				protocolFileName = (String) params.get(key);
			}
			if("isUseTLS".equals(key)){
				isUseTLS = (Boolean) params.get(key);
			}
			if("isUseHandShake".equals(key)){
				isUseHandShake = (Boolean) params.get(key);
			}
			if("bksFileName".equals(key)){
				bksFileName = (String) params.get(key);
			}
			if("UUID".equals(key)){
				uuid = (String) params.get(key);
			}
			if("isUseGCM".equals(key)){
				isUseGCM = (Boolean) params.get(key);
			}
			if("senderId".equals(key)){
				senderId = (String) params.get(key);
			}
			if("isDDMSLog".equals(key)){
				isDDMSLog = (Boolean) params.get(key);
			}
			if("isFileLog".equals(key)){
				isFileLog = (Boolean) params.get(key);
			}
			if("isPartialFileLog".equals(key)){
				isPartialFileLog = (Boolean) params.get(key);
			}
		}
		
		TpcTasClient tpcTas = TpcTasClient.getInstance(context);
		
		if(isUseTLS) {
			tpcTas.init(ip, port, protocolFileName, isUseTLS, isUseHandShake, bksFileName, serviceId, authKey);
		} else {
			if(StringUtil.isBlank(protocolFileName)) {
				tpcTas.init(ip, port, serviceId, authKey);
			} else {
				tpcTas.init(ip, port, protocolFileName, serviceId, authKey);
			}
		}
		
		tpcTas.setGCM(isUseGCM, senderId);
		
		//논리적 로그 TCP Packet 
		tpcTas.setDebugMode(isDDMSLog, isFileLog);
				
		//특정 번들, 폴더 저장 ( Contact, Message ) tpcBundle 폴더
		tpcTas.setDebugModePartialSave(isPartialFileLog);
		
		// The UUID, the push-key reset and the REQUEST_AUTH broadcast go together. Without a UUID
		// the client is re-initialised, but no authentication request is sent.
		if(!StringUtil.isBlank(uuid)) {
			tpcTas.setUuid(uuid);
			CorePreferences preference = CorePreferences.getInstance(context);
			preference.savePushKey("");
			
			Intent intent = new Intent(context, PushReceiverTMM.class);
			intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
			intent.putExtra("TYPE", "REQUEST_AUTH");
			intent.addCategory(context.getPackageName());
			context.sendBroadcast(intent);
		}
		
		LogUtil.d(TAG, "TpcTasClient init success: "
				+"ip: "+ip+", port: "+port+", serviceId: "+serviceId+", authKey: "+"****"+", protocolFileName: "+protocolFileName
				+", isUseTLS: "+isUseTLS+", isUseHandShake: "+isUseHandShake+", bksFileName: "+bksFileName
				+", uuid: "+uuid+", isUseGCM: "+isUseGCM+", gcmSenderId: "+senderId
				+", isDDMSLog: "+isDDMSLog+", isFileLog: "+isFileLog+", isPartialFileLog: "+isPartialFileLog);
	}

	/**
	 * TSS 모드
	 * 
	 * @param context Context
	 * @param params
	 * 	   -String protocolFileName : 기본값 사용 시
	 * 	   -boolean isUseTLS : 기본값 false, 인증서 사용 여부
	 * 	   -boolean isUseHandShake : 기본값 false, 인증서 , isUseTLS가 true 일때만 적용
	 *	   -String bksFileName : isUseTLS 사용 시 필요한 인자
	 *	   -String UUID : 기본값, 요청시 변경 요청을 위한 temp UUID
	 *	   -boolean isUseGCM : true : Push, false : 롱 Polling
	 *	   -String senderId : PUSH 사용시 필요한 senderId
	 *	   -boolean isDDMSLog : ddms 로그 기본값 false
	 *	   -boolean isFileLog : exdcard 로그 저장 기본값 false
	 *	   -boolean isPartialFileLog : 특정 번들 데이터 로컬 파일 저장 기본값 false
	 */
	public static void registerChange(Context context, Hashtable params) {
		// This variant takes no connection fields, does no validation and never calls init. It
		// only updates push mode, debug settings and the UUID on the existing client instance.
		// protocolFileName, isUseTLS, isUseHandShake and bksFileName are parsed here but only
		// appear in the log.
		LogUtil.d(TAG, "registerChange() Call");
		
		String protocolFileName = "", bksFileName = "", uuid = "", senderId = "";
		boolean isUseTLS = false, isUseHandShake = false, isUseGCM = false, isDDMSLog = false, isFileLog = false, isPartialFileLog = false;
		for (String key : (Set<String>) params.keySet()) {
			if("protocolFileName".equals(key)){
				protocolFileName = (String) params.get(key);
			}
			if("isUseTLS".equals(key)){
				isUseTLS = (Boolean) params.get(key);
			}
			if("isUseHandShake".equals(key)){
				isUseHandShake = (Boolean) params.get(key);
			}
			if("bksFileName".equals(key)){
				bksFileName = (String) params.get(key);
			}
			if("UUID".equals(key)){
				uuid = (String) params.get(key);
			}
			if("isUseGCM".equals(key)){
				isUseGCM = (Boolean) params.get(key);
			}
			if("senderId".equals(key)){
				senderId = (String) params.get(key);
			}
			if("isDDMSLog".equals(key)){
				isDDMSLog = (Boolean) params.get(key);
			}
			if("isFileLog".equals(key)){
				isFileLog = (Boolean) params.get(key);
			}
			if("isPartialFileLog".equals(key)){
				isPartialFileLog = (Boolean) params.get(key);
			}
		}
		
		TpcTasClient tpcTas = TpcTasClient.getInstance(context);
		
		tpcTas.setGCM(isUseGCM, senderId);
		
		//논리적 로그 TCP Packet 
		tpcTas.setDebugMode(isDDMSLog, isFileLog);
				
		//특정 번들, 폴더 저장 ( Contact, Message ) tpcBundle 폴더
		tpcTas.setDebugModePartialSave(isPartialFileLog);
		
		// As in the other registerChange, only a non-blank UUID clears the push key and triggers
		// REQUEST_AUTH.
		if(!StringUtil.isBlank(uuid)) {
			tpcTas.setUuid(uuid);
			CorePreferences preference = CorePreferences.getInstance(context);
			preference.savePushKey("");
			
			Intent intent = new Intent(context, PushReceiverTMM.class);
			intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
			intent.putExtra("TYPE", "REQUEST_AUTH");
			intent.addCategory(context.getPackageName());
			context.sendBroadcast(intent);
		}
		
		LogUtil.d(TAG, "TpcTasClient init success: "
				+", protocolFileName: "+protocolFileName
				+", isUseTLS: "+isUseTLS+", isUseHandShake: "+isUseHandShake+", bksFileName: "+bksFileName
				+", uuid: "+uuid+", isUseGCM: "+isUseGCM+", gcmSenderId: "+senderId
				+", isDDMSLog: "+isDDMSLog+", isFileLog: "+isFileLog+", isPartialFileLog: "+isPartialFileLog);
	}
	
	/**
	 * This sends REQUEST_AUTH with no configuration step. It relies on the client having been set
	 * up by register or registerChange.
	 */
	public static void connect(Context context) {
		Intent intent = new Intent(context, PushReceiverTMM.class);
		intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
		intent.putExtra("TYPE", "REQUEST_AUTH");
		intent.addCategory(context.getPackageName());
		context.sendBroadcast(intent);
		
		LogUtil.d(TAG, "connet Call");
	}

	/**
	 * This only broadcasts REQUEST_PUSHKEY. The key itself is not returned here.
	 */
	public static void getPushKey(Context context) {
		Intent intent = new Intent(context, PushReceiverTMM.class);
		intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
		intent.putExtra("TYPE", "REQUEST_PUSHKEY");
		intent.addCategory(context.getPackageName());
		context.sendBroadcast(intent);
		
		LogUtil.d(TAG, "getPushKey Call");
	}

	/**
	 * 초기화
	 * 
	 * @param context
	 */
	public static void unRegist(Context context) {
		LogUtil.d(TAG, "unRegist() Call");
		CorePreferences pref = CorePreferences.getInstance(context);
		// The flag is saved before disconnect(), so it is already set when the disconnect takes
		// effect. register clears it again.
		pref.saveIsUnconditionalDisconnect(true);
		TpcTasClient tasClient = TpcTasClient.getInstance(context);
		tasClient.disconnect();
		
		pref.isGCM();
		
		// UNREGIST is broadcast after the client has been disconnected.
		Intent intent = new Intent(context, PushReceiverTMM.class);
		intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
		intent.putExtra("TYPE", "UNREGIST");
		intent.addCategory(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
