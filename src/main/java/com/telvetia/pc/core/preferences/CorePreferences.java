/*
 * Stores and reads the core connection and logging settings in one private SharedPreferences file
 * named by TPC_CORE_PREFERENCES, so the values survive process restarts. A single shared instance,
 * created on the first getInstance call, holds the Context that opens that file on every call.
 * Each setting has a save method that writes one key and commits at once. It also has a load or is
 * method that reads the key back, falling back to an empty string, 0, false or a fixed file name
 * when the key was never written. Most accessors also log the value through LogUtil.
 */
package com.telvetia.pc.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetia.pc.core.utils.LogUtil;
import com.telvetia.pc.core.utils.StringUtil;

public class CorePreferences {
    /**
     * Name of the preference file, public so other code can open the same file directly. Changing
     * it leaves every value stored under the old name unread, so each loader returns its default.
     */
    public static final String TPC_CORE_PREFERENCES = "PC_CORE_PREFERENCES";
    private static final String TAG = CorePreferences.class.getSimpleName();

    /**
     * Keys inside the file; renaming one makes its loader return the default for values saved
     * under the old key.
     */
    private static final String IP = "IP";
    private static final String PORT = "PORT";
    private static final String SERVICE_ID = "SERVICE_ID";
    private static final String AUTH_KEY = "AUTH_KEY";
    private static final String PROTOCOL_FILENAME = "PROTOCOL_FILENAME";
    private static final String IS_TLS = "IS_TLS";
    private static final String IS_HANDSHAKE = "IS_HANDSHAKE";
    private static final String BKS_FILENAME = "BKS_FILENAME";
    private static final String UUID = "UUID";
    private static final String IS_GCM = "IS_GCM";
    private static final String GCM_SENDER_ID = "GCM_SENDER_ID";
    private static final String PUSH_KEY = "PUSH_KEY";

    private static final String UNCONDITIONAL_DISCONNECT = "UNCONDITIONAL_DISCONNECT";

    private static final String IS_PRINT_LOG = "IS_PRINT_LOG";
    private static final String IS_SAVE_FILE_LOG = "IS_SAVE_FILE_LOG";
    private static final String IS_PARTIAL_SAVE_FILE_LOG = "IS_PARTIAL_SAVE_FILE_LOG";

    /**
     * Context from the first getInstance call, used for every file access and every LogUtil call.
     */
    private Context mContext;
    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static CorePreferences mInstance = null;

    private CorePreferences(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument. Synchronized so two threads racing on the first call cannot create two instances.
     */
    public synchronized static CorePreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CorePreferences(context);
        }
        return mInstance;
    }

    public void savePushKey(String pushKey) {
        // The file is opened by name on every call rather than held in a field; MODE_PRIVATE
        // limits it to this app.
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save PUSH-KEY ==> " + pushKey);
        editor.putString(PUSH_KEY, pushKey);
        // commit writes to storage synchronously before returning, so a following load sees the
        // new value, at the cost of blocking the calling thread for the write.
        editor.commit();
    }

    public String loadPushKey() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no push key has been saved.
        String pushKey = pref.getString(PUSH_KEY, "");
        LogUtil.d(mContext, TAG, "load PUSH-KEY ==> " + pushKey);
        return pushKey;
    }

    public void saveUuid(String uuid) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save UUID ==> " + uuid);
        editor.putString(UUID, uuid);
        editor.commit();
    }

    public String loadUuid() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        String uuid = pref.getString(UUID, "");
        LogUtil.d(mContext, TAG, "load UUID ==> " + uuid);
        return uuid;
    }

    public void saveIp(String ip) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save IP ==> " + ip);
        editor.putString(IP, ip);
        editor.commit();
    }

    public String loadIp() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        String ip = pref.getString(IP, "");
        LogUtil.d(mContext, TAG, "load IP ==> " + ip);
        return ip;
    }

    public void savePort(int port) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save PORT ==> " + port);
        // Stored as an int, so it must be read back with getInt as loadPort does; reading this key
        // as another type would throw ClassCastException.
        editor.putInt(PORT, port);
        editor.commit();
    }

    public int loadPort() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        // A result of 0 means no port has been saved.
        int port = pref.getInt(PORT, 0);
        LogUtil.d(mContext, TAG, "load PORT ==> " + port);
        return port;
    }

    public void saveServiceId(String serviceId) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save Service ID ==> " + serviceId);
        editor.putString(SERVICE_ID, serviceId);
        editor.commit();
    }

    public String loadServiceId() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        String serviceId = pref.getString(SERVICE_ID, "");
        LogUtil.d(mContext, TAG, "load Service ID ==> " + serviceId);
        return serviceId;
    }

    public void saveAuthKey(String authKey) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Logs a fixed mask instead of the key, unlike the other savers, which log the value
        // itself.
        LogUtil.d(mContext, TAG, "save Auth Key ==> ****");
        editor.putString(AUTH_KEY, authKey);
        editor.commit();
    }

    public String loadAuthKey() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        String authKey = pref.getString(AUTH_KEY, "");
        // Loading masks the key in the log the same way saving does.
        LogUtil.d(mContext, TAG, "load Auth Key ==> ****");
        return authKey;
    }

    public void saveProtocolFileName(String protocolFileName) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // A value that StringUtil.isBlank reports as blank is replaced by the same default
        // loadProtocolFileName falls back to. Saving a blank name and never saving one therefore
        // load the same file name.
        if (StringUtil.isBlank(protocolFileName)) {
            protocolFileName = "tpc-protocol.xml";
        }

        LogUtil.d(mContext, TAG, "save Protocol File Name ==> " + protocolFileName);
        editor.putString(PROTOCOL_FILENAME, protocolFileName);
        editor.commit();
    }

    public String loadProtocolFileName() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        // This default must stay equal to the one in saveProtocolFileName so a missing key and a
        // blank save agree.
        String protocolFileName = pref.getString(PROTOCOL_FILENAME, "tpc-protocol.xml");
        LogUtil.d(mContext, TAG, "load Protocol File Name ==> " + protocolFileName);
        return protocolFileName;
    }

    public void saveIsTLS(boolean isTLS) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save Is TLS ==> " + isTLS);
        editor.putBoolean(IS_TLS, isTLS);
        editor.commit();
    }

    public boolean isTLS() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        // Returns false when the flag was never saved.
        boolean isTLS = pref.getBoolean(IS_TLS, false);
        LogUtil.d(mContext, TAG, "load Is TLS ==> " + isTLS);
        return isTLS;
    }

    public void saveIsHandshake(boolean isHandshake) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save Is HandShaking ==> " + isHandshake);
        editor.putBoolean(IS_HANDSHAKE, isHandshake);
        editor.commit();
    }

    public boolean isHandshake() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        boolean isHandshake = pref.getBoolean(IS_HANDSHAKE, false);
        LogUtil.d(mContext, TAG, "load Is HandShaking ==> " + isHandshake);
        return isHandshake;
    }

    public void saveTLSFileName(String tlsFileName) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Same blank-to-default rule as saveProtocolFileName, using the name loadTLSFileName falls
        // back to.
        if (StringUtil.isBlank(tlsFileName)) {
            tlsFileName = "mas.bks";
        }

        LogUtil.d(mContext, TAG, "save BKS File Name ==> " + tlsFileName);
        editor.putString(BKS_FILENAME, tlsFileName);
        editor.commit();
    }

    public String loadTLSFileName() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        // The method names say TLS while the key and the log say BKS; both refer to this one
        // stored value.
        String tlsFileName = pref.getString(BKS_FILENAME, "mas.bks");
        LogUtil.d(mContext, TAG, "load BKS File Name ==> " + tlsFileName);
        return tlsFileName;
    }

    public void saveIsUnconditionalDisconnect(boolean isUnconditionalDisconnect) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        LogUtil.d(mContext, TAG, "save Is Unconditional Disconnection ==> " + isUnconditionalDisconnect);
        editor.putBoolean(UNCONDITIONAL_DISCONNECT, isUnconditionalDisconnect);
        editor.commit();
    }

    public boolean isUnconditionalDisconnect() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        boolean isUnconditionalDisconnect = pref.getBoolean(UNCONDITIONAL_DISCONNECT, false);
        LogUtil.d(mContext, TAG, "load Is Unconditional Disconnection ==> " + isUnconditionalDisconnect);
        // Writes a second log line under a fixed literal tag in addition to the usual TAG line.
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[CorePreferences] isUnconditionalDisconnect() : isUnconditionalDisconnect = " + isUnconditionalDisconnect);
        return isUnconditionalDisconnect;
    }

    public void saveIsGCM(boolean isGCM) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save Is GCM ==> " + isGCM);
        editor.putBoolean(IS_GCM, isGCM);
        editor.commit();
    }

    public boolean isGCM() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        boolean isGCM = pref.getBoolean(IS_GCM, false);
        LogUtil.d(mContext, TAG, "load Is GCM ==> " + isGCM);
        return isGCM;
    }

    public void saveSenderId(String senderId) {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        LogUtil.d(mContext, TAG, "save GCM senderId(projectId) ==> " + senderId);
        editor.putString(GCM_SENDER_ID, senderId);
        editor.commit();
    }

    public String loadSenderId() {
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        // Empty string when never saved; the local name starts with "is" but holds the string id.
        String isSenderId = pref.getString(GCM_SENDER_ID, "");
        LogUtil.d(mContext, TAG, "load GCM senderId(projectId) ==> " + isSenderId);
        return isSenderId;
    }

    /**
     * This setter and the five log-flag methods after it save and read without any LogUtil call,
     * unlike the other settings.
     */
    public void saveIsPrintLog(boolean isPrint){
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_PRINT_LOG, isPrint);
        editor.commit();
    }

    public boolean isPrintLog(){
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        // Defaults to false when the flag was never saved, as do the two flags below.
        boolean isPrint = pref.getBoolean(IS_PRINT_LOG, false);
        return isPrint;
    }

    public void saveIsSaveFileLog(boolean isSave){
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_SAVE_FILE_LOG, isSave);
        editor.commit();
    }

    public boolean isSaveFileLog(){
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        boolean isSave = pref.getBoolean(IS_SAVE_FILE_LOG, false);
        return isSave;
    }

    public void saveIsPartialSaveFileLog(boolean isSave){
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_PARTIAL_SAVE_FILE_LOG, isSave);
        editor.commit();
    }

    public boolean isPartialSaveFileLog(){
        SharedPreferences pref = mContext.getSharedPreferences(TPC_CORE_PREFERENCES, Context.MODE_PRIVATE);
        boolean isSave = pref.getBoolean(IS_PARTIAL_SAVE_FILE_LOG, false);
        return isSave;
    }

}
