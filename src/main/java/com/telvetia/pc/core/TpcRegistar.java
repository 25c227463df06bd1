/*
 * Static entry point that configures the TpcTasClient instance from an options Hashtable, then
 * asks PushReceiver to authenticate, fetch a push key or unregister. It does this through explicit
 * broadcasts on the REGISTRATION action, with the app's package name as category. The register
 * methods check the connection fields, parse the map, pick one of three client init overloads,
 * apply GCM and debug settings and an optional UUID, and may end with a REQUEST_AUTH broadcast.
 * CorePreferences carries shared state: register clears the unconditional-disconnect flag that
 * unRegist sets, and a non-blank UUID always empties the stored push key. Every method is void, so
 * results reach the app only through broadcasts.
 */
package com.telvetia.pc.core;

import android.content.Context;
import android.content.Intent;

import com.telvetia.pc.core.gcm.GCMRegistrar;
import com.telvetia.pc.core.net.TpcTasClient;
import com.telvetia.pc.core.preferences.CorePreferences;
import com.telvetia.pc.core.receiver.PushReceiver;
import com.telvetia.pc.core.utils.LogUtil;
import com.telvetia.pc.core.utils.StringUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds no instance state; the private constructor keeps callers on the static methods.
 */
public class TpcRegistar {
    private static final String TAG = TpcRegistar.class.getSimpleName();

    private TpcRegistar() {

    }

    /**
     * Full setup: rejects missing fields with an error broadcast, otherwise reinitialises the
     * client, clears the unconditional-disconnect flag and always ends by broadcasting
     * REQUEST_AUTH. Map keys are matched exactly and case-sensitively; unknown keys are ignored
     * and absent ones keep the defaults below, so an empty map gives a plain non-TLS init. A value
     * of the wrong type, such as the String "true" under isUseTLS, throws ClassCastException, and
     * a null map throws NullPointerException at keySet().
     */
    public static void register(final Context context, final String ip, final int port, final String serviceId, 
    						final String authKey, final Hashtable map) {

    	LogUtil.d(context, TAG, "register() Call");
    	// Blank strings and a port of zero or below fail fast; for example a valid ip with port 0
    	// sends TYPE_ERROR, and neither the client nor the preferences are changed.
    	if(StringUtil.isBlank(ip) || port <= 0 || StringUtil.isBlank(serviceId) || StringUtil.isBlank(authKey)) {
    		Intent broadcastIntent = new Intent(context, PushReceiver.class);
        	broadcastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
            broadcastIntent.putExtra("TYPE", "TYPE_ERROR");
            broadcastIntent.putExtra("STATUS_CODE", 589824);
            // nullToBlank keeps the message readable when a field is null, so the concatenation
            // never prints the word null.
            broadcastIntent.putExtra("MESSAGE", "Missing Required Field: ip: " + StringUtil.nullToBlank(ip) + ", port: " + port + ", serviceId: " + StringUtil.nullToBlank(serviceId) + ", authKey: " + StringUtil.nullToBlank(authKey));
            broadcastIntent.addCategory(context.getPackageName());
            context.sendBroadcast(broadcastIntent);			
            // Returning here skips all configuration, so a rejected call leaves the previous
            // client setup in place.
            return;
    	}
    	
    	// Defaults used when a key is absent: empty strings and false flags.
    	String protocolFileName = "";
    	String bksFileName = "";
    	String strUUID = "";
    	String senderId = "";
    	boolean isUseTLS = false;
    	boolean isUseHandShake = false;
    	boolean isUseGCM = false;
    	boolean isDDMSLog = false;
    	boolean isFileLog = false;
    	boolean isPartialFileLog = false;
    	
    	// Each key is compared against every known name, so each recognised key is read once; a
    	// Hashtable cannot hold null values, so the Boolean casts never unbox null.
    	Set param = map.keySet();
    	Iterator it=param.iterator();
        while(it.hasNext()){
            Object o = it.next();
            if("protocolFileName".equals(o)) {
            	protocolFileName = (String) map.get((String)o);
            }
            if("isUseTLS".equals(o)) {
            	isUseTLS = (Boolean) map.get((String)o);
            }
            if("isUseHandShake".equals(o)) {
            	isUseHandShake = (Boolean) map.get((String)o);
            }
            if("bksFileName".equals(o)) {
            	bksFileName = (String) map.get((String)o);
            }
            if("UUID".equals(o)) {
            	strUUID = (String) map.get((String)o);
            }
            if("isUseGCM".equals(o)) {
            	isUseGCM = (Boolean) map.get((String)o);
            }
            if("senderId".equals(o)) {
            	senderId = (String) map.get((String)o);
            }
            if("isDDMSLog".equals(o)) {
            	isDDMSLog = (Boolean) map.get((String)o);
            }
            if("isFileLog".equals(o)) {
            	isFileLog = (Boolean) map.get((String)o);
            }
            if("isPartialFileLog".equals(o)) {
            	isPartialFileLog = (Boolean) map.get((String)o);
            }
        }

        CorePreferences prefs = CorePreferences.getInstance(context);
        // Resets the flag that unRegist sets to true, so registering again undoes an earlier
        // unregister before the client is reinitialised.
        prefs.saveIsUnconditionalDisconnect(false);

        TpcTasClient client = TpcTasClient.getInstance(context);
        // Overload choice: with isUseTLS true the eight-argument init is used even when
        // protocolFileName or bksFileName are still empty strings; otherwise a blank
        // protocolFileName selects the four-argument init and a non-blank one the five-argument
        // init. For example {isUseTLS=false, protocolFileName="p"} goes to the five-argument call,
        // and {isUseTLS=true} passes "" for both file names.
        if(isUseTLS) {
			client.init(ip, port, protocolFileName, true, isUseHandShake, bksFileName, serviceId, authKey);        	
        } else {
        	if(StringUtil.isBlank(protocolFileName)) {
        		client.init(ip, port, serviceId, authKey);
        	} else {
        		client.init(ip, port, protocolFileName, serviceId, authKey);        		
        	}
        }
        
        // A blank or absent UUID leaves the client's UUID untouched; a non-blank one replaces it
        // and empties the saved push key.
        if(!StringUtil.isBlank(strUUID)) {
        	client.setUuid(strUUID);
        	// clear the stored push key for the new UUID
            String strPushKey = "";
            CorePreferences prefs2 = CorePreferences.getInstance(context);
            prefs2.savePushKey(strPushKey);
        }
        // These setters run after init on every path; here they follow the UUID step, while both
        // registerChange methods call them before it.
        client.setGCM(isUseGCM, senderId);
        client.setDebugMode(isDDMSLog, isFileLog);
        client.setDebugModePartialSave(isPartialFileLog);
		// authKey is written as **** in this success log, never as its value.
		LogUtil.d(context, TAG, "TpcTasClient init success: ip: " + ip + ", port: " + port + ", serviceId: " + serviceId + ", authKey: ****" + ", protocolFileName: " + protocolFileName + ", isUseTLS: " + isUseTLS + ", isUseHandShake: " + isUseHandShake + ", bksFileName: " + bksFileName + ", uuid: " + strUUID + ", isUseGCM: " + isUseGCM + ", gcmSenderId: " + senderId + ", isDDMSLog: " + isDDMSLog + ", isFileLog: " + isFileLog + ", isPartialFileLog: " + isPartialFileLog);
        

    	// broadcast data
        Intent broacastIntent = new Intent(context, PushReceiver.class);
        broacastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");

        // REQUEST_AUTH is sent unconditionally here, unlike registerChange, which sends it only
        // when a UUID is supplied.
        broacastIntent.putExtra("TYPE", "REQUEST_AUTH");
        broacastIntent.addCategory(context.getPackageName());
        context.sendBroadcast(broacastIntent);
    }
	
	/**
	 * Same validation and init as register, but it leaves the unconditional-disconnect flag as it
	 * is, so a client stopped with unRegist stays flagged. Authentication is requested only when
	 * the map carries a non-blank UUID; for example a map changing only isDDMSLog reinitialises
	 * the client and broadcasts nothing.
	 */
	public static void registerChange(final Context context, final String ip, final int port, final String serviceId, 
			final String authKey, final Hashtable map) {
		
		LogUtil.d(context, TAG, "registerChange() Call");
		// Rejection matches register: same action, TYPE_ERROR type, status code and message
		// format.
		if(StringUtil.isBlank(ip) || port <= 0 || StringUtil.isBlank(serviceId) || StringUtil.isBlank(authKey)) {
    		Intent broadcastIntent = new Intent(context, PushReceiver.class);
        	broadcastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
            broadcastIntent.putExtra("TYPE", "TYPE_ERROR");
            broadcastIntent.putExtra("STATUS_CODE", 589824);
            broadcastIntent.putExtra("MESSAGE", "Missing Required Field: ip: " + StringUtil.nullToBlank(ip) + ", port: " + port + ", serviceId: " + StringUtil.nullToBlank(serviceId) + ", authKey: " + StringUtil.nullToBlank(authKey));
            broadcastIntent.addCategory(context.getPackageName());
            context.sendBroadcast(broadcastIntent);			
            return;
    	}

        boolean isUseGCM = false;
        String senderId = "";
        
    	String protocolFileName = "";
    	String bksFileName = "";
    	String strUUID = "";
    	boolean isUseTLS = false;
    	boolean isUseHandShake = false;
    	boolean isDDMSLog = false;
    	boolean isFileLog = false;
    	boolean isPartialFileLog = false;
    	
    	// Parsing follows the same rules as in register, including ClassCastException on a value
    	// of the wrong type.
    	Set param = map.keySet();
    	Iterator it=param.iterator();
        while(it.hasNext()){
            Object o = it.next();
            if("protocolFileName".equals(o)) {
            	protocolFileName = (String) map.get((String)o);
            }
            if("isUseTLS".equals(o)) {
            	isUseTLS = (Boolean) map.get((String)o);
            }
            if("isUseHandShake".equals(o)) {
            	isUseHandShake = (Boolean) map.get((String)o);
            }
            if("bksFileName".equals(o)) {
            	bksFileName = (String) map.get((String)o);
            }
            if("UUID".equals(o)) {
            	strUUID = (String) map.get((String)o);
            }
            if("isUseGCM".equals(o)) {
            	isUseGCM = (Boolean) map.get((String)o);
            }
            if("senderId".equals(o)) {
            	senderId = (String) map.get((String)o);
            }
            if("isDDMSLog".equals(o)) {
            	isDDMSLog = (Boolean) map.get((String)o);
            }
            if("isFileLog".equals(o)) {
            	isFileLog = (Boolean) map.get((String)o);
            }
            if("isPartialFileLog".equals(o)) {
            	isPartialFileLog = (Boolean) map.get((String)o);
            }
        }

        TpcTasClient client = TpcTasClient.getInstance(context);
        if(isUseTLS) {
        	client.init(ip, port, protocolFileName, true, isUseHandShake, bksFileName, serviceId, authKey);        	
        } else {
        	if(StringUtil.isBlank(protocolFileName)) {
        		client.init(ip, port, serviceId, authKey);
        	} else {
        		client.init(ip, port, protocolFileName, serviceId, authKey);        		
        	}
        }
        client.setGCM(isUseGCM, senderId);
        client.setDebugMode(isDDMSLog, isFileLog);
        client.setDebugModePartialSave(isPartialFileLog);
        
        // Both the push key reset and the REQUEST_AUTH broadcast sit inside this branch, so
        // authentication is requested only after the client already holds the new UUID.
        if(!StringUtil.isBlank(strUUID)) {
        	client.setUuid(strUUID);
    		// clear the stored push key for the new UUID
            String strPushKey = "";
            CorePreferences prefs = CorePreferences.getInstance(context);
            prefs.savePushKey(strPushKey);
            
            // broadcast data
            Intent broacastIntent = new Intent(context, PushReceiver.class);
            broacastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
            
            broacastIntent.putExtra("TYPE", "REQUEST_AUTH");
            broacastIntent.addCategory(context.getPackageName());
            context.sendBroadcast(broacastIntent);
        }
		// Logged whether or not authentication was requested.
		LogUtil.d(context, TAG, "TpcTasClient init success: ip: " + ip + ", port: " + port + ", serviceId: " + serviceId + ", authKey: ****" + ", protocolFileName: " + protocolFileName + ", isUseTLS: " + isUseTLS + ", isUseHandShake: " + isUseHandShake + ", bksFileName: " + bksFileName + ", uuid: " + strUUID + ", isUseGCM: " + isUseGCM + ", gcmSenderId: " + senderId + ", isDDMSLog: " + isDDMSLog + ", isFileLog: " + isFileLog + ", isPartialFileLog: " + isPartialFileLog);
	}
	/**
	 * 서버 접속 정보를 다시 설정하지 않고 GCM, 디버그 모드, UUID 정보만 갱신한다.
	 * UUID가 주어지면 push key를 비우고 인증을 다시 요청한다.
	 */
	public static void registerChange(final Context context, final Hashtable map) {

		// There is no field check here because ip, port, serviceId and authKey are not passed in.
		LogUtil.d(context, TAG, "registerChange() Call");

        boolean isUseGCM = false;
        String senderId = "";
        
    	String protocolFileName = "";
    	String bksFileName = "";
    	String strUUID = "";
    	boolean isUseTLS = false;
    	boolean isUseHandShake = false;
    	boolean isDDMSLog = false;
    	boolean isFileLog = false;
    	boolean isPartialFileLog = false;
    	
    	// Parsing follows the same rules as the other register methods, so the same casting
    	// behaviour applies.
    	Set param = map.keySet();
    	Iterator it = param.iterator();
        while(it.hasNext()){
            Object o = it.next();
            if("protocolFileName".equals(o)) {
            	protocolFileName = (String) map.get((String)o);
            }
            if("isUseTLS".equals(o)) {
            	isUseTLS = (Boolean) map.get((String)o);
            }
            if("isUseHandShake".equals(o)) {
            	isUseHandShake = (Boolean) map.get((String)o);
            }
            if("bksFileName".equals(o)) {
            	bksFileName = (String) map.get((String)o);
            }
            if("UUID".equals(o)) {
            	strUUID = (String) map.get((String)o);
            }
            if("isUseGCM".equals(o)) {
            	isUseGCM = (Boolean) map.get((String)o);
            }
            if("senderId".equals(o)) {
            	senderId = (String) map.get((String)o);
            }
            if("isDDMSLog".equals(o)) {
            	isDDMSLog = (Boolean) map.get((String)o);
            }
            if("isFileLog".equals(o)) {
            	isFileLog = (Boolean) map.get((String)o);
            }
            if("isPartialFileLog".equals(o)) {
            	isPartialFileLog = (Boolean) map.get((String)o);
            }
        }

        TpcTasClient client = TpcTasClient.getInstance(context);
        
        // init 호출하지 않고, 기존 client 객체를 유지하기 위해 내부 멤버값만 셋팅함
        client.setGCM(isUseGCM, senderId);
        client.setDebugMode(isDDMSLog, isFileLog);
        client.setDebugModePartialSave(isPartialFileLog);

        // With a blank UUID this method only updates the GCM and debug settings and sends no
        // broadcast.
        if(!StringUtil.isBlank(strUUID)) {
        	client.setUuid(strUUID);
        	
    		// clear the stored push key for the new UUID
            String strPushKey = "";
            CorePreferences prefs = CorePreferences.getInstance(context);
            prefs.savePushKey(strPushKey);
            
            // broadcast data
            Intent broacastIntent = new Intent(context, PushReceiver.class);
            broacastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
            
            broacastIntent.putExtra("TYPE", "REQUEST_AUTH");
            broacastIntent.addCategory(context.getPackageName());
            context.sendBroadcast(broacastIntent);
        }
		// Without connection fields, this log has no ip, port, serviceId or authKey part.
		LogUtil.d(context, TAG, "TpcTasClient init success: " +  ", protocolFileName: " + protocolFileName + ", isUseTLS: " + isUseTLS + ", isUseHandShake: " + isUseHandShake + ", bksFileName: " + bksFileName + ", uuid: " + strUUID + ", isUseGCM: " + isUseGCM + ", gcmSenderId: " + senderId + ", isDDMSLog: " + isDDMSLog + ", isFileLog: " + isFileLog + ", isPartialFileLog: " + isPartialFileLog);
	}	
    
    /**
     * Requests authentication with whatever configuration the client already holds, without
     * reading or changing any settings; the log line is written only after the broadcast is sent.
     */
    public static void connect(final Context context) {
		// broadcast data
		Intent broacastIntent = new Intent(context, PushReceiver.class);
		broacastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
		broacastIntent.putExtra("TYPE", "REQUEST_AUTH");
		broacastIntent.addCategory(context.getPackageName());
		context.sendBroadcast(broacastIntent);
		LogUtil.d(context, TAG, "connet Call");
	}
		
	/**
	 * The caller gets no value from this method; the request is handed to PushReceiver as
	 * REQUEST_PUSHKEY.
	 */
	public static void getPushKey(final Context context) {
		// broadcast data
		Intent broacastIntent = new Intent(context, PushReceiver.class);
		broacastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
		broacastIntent.putExtra("TYPE", "REQUEST_PUSHKEY");
		broacastIntent.addCategory(context.getPackageName());
		context.sendBroadcast(broacastIntent);
		LogUtil.d(context, TAG, "getPushKey Call");
	}

	/**
	 * The unconditional-disconnect flag is saved as true before disconnect() runs, so it is
	 * already stored while the client shuts down; a later register call resets it to false.
	 */
	public static void unRegist(final Context context) {
		
		LogUtil.d(context, TAG, "unRegist() Call");
		CorePreferences prefs = CorePreferences.getInstance(context);
		prefs.saveIsUnconditionalDisconnect(true);
        TpcTasClient client = TpcTasClient.getInstance(context);
        client.disconnect();

        // Whether GCM is unregistered depends on the stored preference read here, not on a flag
        // passed to this method.
        if(prefs.isGCM()) {
			GCMRegistrar.unregister(context);
        }

        // broadcast data
        Intent broacastIntent = new Intent(context, PushReceiver.class);
        broacastIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
        // UNREGIST is broadcast in every case, after the disconnect and any GCM unregistration.
        broacastIntent.putExtra("TYPE", "UNREGIST");
        broacastIntent.addCategory(context.getPackageName());
        context.sendBroadcast(broacastIntent);
	}    
}
