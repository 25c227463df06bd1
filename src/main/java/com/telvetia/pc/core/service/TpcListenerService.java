/*
 * Runs a background push-connection service that keeps a socket session to a server alive and
 * reacts to intents that PushReceiver and alarms deliver. onStartCommand queues each incoming
 * intent onto ServiceHandler, which runs on its own background thread and turns each action/TYPE
 * pair into an auth, push-key, keep-alive, ACK or token request. Requesters report their outcome
 * to TpcNetworkHandler by message code, and that handler re-arms the keep-alive alarm or schedules
 * a backed-off reconnect. The restart, keep-alive and connectivity alarms all fire broadcasts to
 * PushReceiver, which start this loop again. Subclasses receive push keys, tokens, messages and
 * errors through the abstract hooks.
 */
package com.telvetia.pc.core.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.gcm.GCMRegistrar;
import com.telvetia.pc.core.manager.PushManager;
import com.telvetia.pc.core.net.TpcTasClient;
import com.telvetia.pc.core.preferences.CorePreferences;
import com.telvetia.pc.core.protocol.BaseTasRequester;
import com.telvetia.pc.core.protocol.pfap.M00000000Requester;
import com.telvetia.pc.core.protocol.pfap.M00000002Requester;
import com.telvetia.pc.core.protocol.ppse.M00000001Requester;
import com.telvetia.pc.core.protocol.ppse.M00000004Requester;
import com.telvetia.pc.core.protocol.ppse.M00000005Requester;
import com.telvetia.pc.core.receiver.PushReceiver;
import com.telvetia.pc.core.service.update.ExcutePushDataListener;
import com.telvetia.pc.core.service.update.PushDataListener;
import com.telvetia.pc.core.utils.LogUtil;
import com.telvetia.pc.core.utils.NetworkStateUtil;
import com.telvetia.pc.core.utils.StringUtil;

public abstract class TpcListenerService extends Service implements PushDataListener {

    private static final String TAG = "TpcListenerService";

    protected Context mContext;

    private HandlerThread mHandlerThread;
    private ServiceHandler mServiceHandler;
    private TpcNetworkHandler mTpcNetworkHandler;
    private CorePreferences mCorePreferences;

    /** Constants */
    private static final int MIN_KEEPALIVE_TIME = 60;
    /**
     * Delay in milliseconds before the debounced connectivity alarm fires, so a burst of CONNECTED
     * broadcasts leads to a single connect attempt.
     */
    private static final int CONNECTIVITY_ACTION_TERM_TIME = 500;
    private static final int RECONNECT_TERM_TIME = 60*1000;
    /**
     * Cap on the reconnect counter; with getWaitTime this limits the restart delay to 5 * 2 * 1000
     * = 10000 ms.
     */
    private static final int MAX_CONNECTIONTIME = 5;

    /**
     * Shared dispatcher that forwards push data to onPushData; this service registers itself in
     * onCreate and removes itself in onDestroy.
     */
    private ExcutePushDataListener mListener;

    /** Variables */
    private long mKeepAliveTime = 0l;
    /**
     * Static, so the last computed backoff survives a destroy and re-create of the service within
     * the same process; onDestroy and reconnect use it as the restart-alarm delay, and it is 0
     * (immediate) before any failure.
     */
    private static long mReconnectTime = 0l;
    /**
     * Static count of consecutive failed attempts; case 30 raises it, and any keep-alive, auth,
     * push-key or success result resets it to 0.
     */
    private static int mDirectReconnectTimes = 0;

    /**
     * Linear backoff of two seconds per retry, e.g. retryCount 3 gives 3 * 2 * 1000 = 6000 ms.
     * Widening to long before multiplying keeps large counts from overflowing int.
     */
    public static long getWaitTime(int retryCount){
        long waitTime = retryCount;
        return waitTime*2*1000;
    }

    /**
     * The {@link Handler} that receives messages from the thread
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always a non-null Intent because onStartCommand only posts messages for
            // non-null intents.
            Intent intent = (Intent) msg.obj;

            String action = intent.getAction();

            try {
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] ServiceHandler() : action = " + action);

                if ("android.intent.action.USER_PRESENT".equals(action)) {
                    // Connects only when ip, a positive port, serviceId and authKey are all
                    // stored; otherwise reports error 589824 to the subclass without touching the
                    // connection.
                    if (!(StringUtil.isBlank(mCorePreferences.loadIp())) && mCorePreferences.loadPort() > 0
                            && !(StringUtil.isBlank(mCorePreferences.loadServiceId())) && !(StringUtil.isBlank(mCorePreferences.loadAuthKey()))) {
                        // 연결되어 있지 않으면 인증(접속)을 요청한다.
                        if((!mCorePreferences.isUnconditionalDisconnect()) && (!TpcTasClient.getInstance(mContext).IsTasConnect())) {
                            requestConnectAction();
                        }
                    } else {
                        // authKey 값은 노출하지 않고 설정 여부만 표시한다.
                        String errorMsg = "Missing Required Field: ip: " +  StringUtil.nullToBlank(mCorePreferences.loadIp())
                                + ", port: " + mCorePreferences.loadPort() + ", serviceId: "
                                + StringUtil.nullToBlank(mCorePreferences.loadServiceId()) + ", authKey: "
                                + (StringUtil.isBlank(mCorePreferences.loadAuthKey()) ? "" : "****");

                        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] ServiceHandler() : Action.REGISTRATION, errorMsg = " + errorMsg);
                        onError(589824, errorMsg, intent);
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // The extra can be absent, in which case the broadcast is ignored.
                    NetworkInfo netInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if(netInfo != null) {
                        NetworkInfo.State state = netInfo.getState();
                        String reason = netInfo.getReason();
                        String apnName = netInfo.getSubtypeName();
                        String apnTypeList = netInfo.getTypeName();
                        LogUtil.d(mContext, TAG,
                                "connectionStateChanged() Action: " + action
                                        + ", state: " + state
                                        + ", reason: " + reason
                                        + ", apnName: " + apnName
                                        + ", apnTypeList: " + apnTypeList
                        );

                        // Only the CONNECTED state arms the alarm; other states such as
                        // DISCONNECTED are logged and otherwise ignored here.
                        if (state == NetworkInfo.State.CONNECTED && (!mCorePreferences.isUnconditionalDisconnect())) {
                            // 서비스에서 CONNECTIVITY_ACTION 이 발생할때 재접속을 시도하기위해 알람을 등록한다
                            // 여러번의 Alarm 등록을 방지하기 위해 기존 Alarm 을 취소한다.
                            unregisterConnectivityActionAlarm();
                            // Because the old alarm is cancelled first, repeated CONNECTED
                            // broadcasts keep pushing the single attempt 500 ms later instead of
                            // stacking attempts.
                            registerConnectivityActionAlarm();
                        }
                    }
                } else if ("com.telvetia.pc.intent.action.REGISTRATION".equals(action)) {
                    String type = intent.getStringExtra("TYPE");
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] ServiceHandler() : Action.REGISTRATION, type = " + type);
                    if ("REQUEST_AUTH".equals(type)) {
                        requestConnectAction();
                    } else if ("REQUEST_PUSHKEY".equals(type)) {
                        requestPushKeyAction();
                    } else if ("UNREGIST".equals(type)) {
                        // Cancels both alarms before stopping so no keep-alive or restart
                        // broadcast restarts the service right away; onDestroy still arms a new
                        // restart alarm unless the unconditional-disconnect flag is set.
                        unregisterRestartAlarm();
                        unregisterKeepAliveAlarm();
                        // msg.arg1 holds the startId saved in onStartCommand, so the service stops
                        // only if no newer start request has arrived since this intent.
                        stopSelfResult(msg.arg1);
                    } else if ("GCM_TOKEN".equals(type)) {
                        String token = intent.getStringExtra("GCM_TOKEN_KEY");
                        if(!StringUtil.isBlank(token)) {
                            // The subclass gets the token first, then it is registered with the
                            // server through M00000004Requester.
                            onGcmToken(token);
                            requestGCMRegistAction(token);
                        }
                    } else if ("TYPE_ERROR".equals(type)) {
                        // A missing STATUS_CODE extra is reported as 0.
                        int statusCode = intent.getIntExtra("STATUS_CODE", 0);
                        String curMsg = intent.getStringExtra("MESSAGE");
                        onError(statusCode, curMsg, intent);
                    } else if("REQUEST_CONNECT_GCM".equals(type)) {
                        // 연결되어 있으면 인증을 요청하고, 아니면 연결을 해제한다.
                        TpcTasClient client = TpcTasClient.getInstance(mContext);
                        // With a live socket this re-authenticates; without one it calls
                        // disconnect on the client to clear any half-open state.
                        if(client.IsTasConnect()) {
                            requestConnectAction();
                        } else {
                            client.disconnect();
                        }
                    }
                } else if ("com.telvetia.pc.intent.action.RECEIVE".equals(action)) {
                    String type = intent.getStringExtra("TYPE");

                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] ServiceHandler() : Action.RECEIVE, type = " + type);

                    if ("KEEP_ALIVE".equals(type)) {
                        requestKeepAliveAction();
                    } else if ("ACK".equals(type)) {
                        String messageUuid = intent.getStringExtra("deviceMessageUuid");
                        if(!StringUtil.isBlank(messageUuid)) {
                            // Cancels the pending ACK-timeout alarm for this message before
                            // sending a normal ACK with code 0.
                            PushManager.getInstance(mContext).cancelAlarm(messageUuid);
                            requestAckAction(messageUuid, 0);
                        }
                    } else if ("ACK_TIMEOUT".equals(type)) {
                        String messageUuid = intent.getStringExtra("deviceMessageUuid");
                        if(!StringUtil.isBlank(messageUuid)) {
                            // Sent when the timeout alarm fires, with code 1002 instead of 0 and
                            // without cancelling any alarm, since that alarm has already fired.
                            requestAckAction(messageUuid, 1002);
                        }
                    } else if ("CONNECTIVITY_ACTION_CONNECT".equals(type)) {
                        // Handles the alarm armed on CONNECTED: it is cancelled in case this
                        // intent came from elsewhere, then authentication starts.
                        unregisterConnectivityActionAlarm();
                        requestConnectAction();
                    }
                }
            } finally {
                // Runs in finally so every handled intent is handed back to PushReceiver even when
                // a branch throws.
                PushReceiver.completeWakefulIntent(intent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A background-priority thread whose looper serves ServiceHandler; its looper is quit in
        // onDestroy.
        mHandlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();

        mServiceHandler = new ServiceHandler(mHandlerThread.getLooper());
        // Created with no looper argument, so it binds to the thread running onCreate (the main
        // thread); network results are therefore handled there, not on mHandlerThread.
        mTpcNetworkHandler = new TpcNetworkHandler();
        mContext = this;
        mCorePreferences = CorePreferences.getInstance(mContext);

        mListener = ExcutePushDataListener.getInstance();

        // TpcListenerService Listener add 처리
        mListener.addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this ;

        LogUtil.d(this, TAG, "===================== CALL onStartCommand() ==============================");

        // 강제 연결 해제 상태이면 재시작하지 않는다.
        if (mCorePreferences.isUnconditionalDisconnect()) {
            // A forced disconnect returns early: the intent is not queued and the system is told
            // not to recreate the service after it is killed.
            return START_NOT_STICKY;
        }

        if (intent != null) {
            LogUtil.d(mContext, TAG, "onStartCommand action : " + intent.getAction());
            LogUtil.d(mContext, TAG, "onStartCommand action type : " + intent.getStringExtra("TYPE"));

            // Stores startId in arg1 so the UNREGIST branch can pass it to stopSelfResult.
            Message msg = mServiceHandler.obtainMessage();
            msg.arg1 = startId;
            msg.obj = intent;
            mServiceHandler.sendMessage(msg);
        } else {
            LogUtil.d(mContext, TAG, "onStartCommand() Broadcast Intent is NULL");
            // A null intent means the system restarted the sticky service, so it reconnects
            // directly on the calling thread instead of going through ServiceHandler.
            requestConnectAction();
        }

        // Sticky, so the system recreates the service with a null intent after killing it, which
        // leads to the reconnect above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtil.d(mContext, TAG, "===================== CALL onDestroy() ==============================");

        // TpcListenerService Listener remove 처리
        if(mListener != null) {
            mListener.removeListener(this);
            mListener = null;
        }

        if(mHandlerThread != null) {
            if(mHandlerThread.getLooper() != null) {
                // Quitting safely lets intents already queued run first, so their wakeful
                // completion in handleMessage still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mHandlerThread.getLooper().quitSafely();
                } else {
                    mHandlerThread.getLooper().quit();
                }
            }
            mHandlerThread = null;
            mServiceHandler = null;
        }

        // Unless the user forced a disconnect, schedules a REQUEST_AUTH broadcast after the last
        // backoff delay, so a destroyed service brings itself back.
        if (!mCorePreferences.isUnconditionalDisconnect()) {
            long reConnectTime = mReconnectTime;
            registerRestartAlarm(reConnectTime);
        }
    }

    /**
     * Arms a one-shot wake-up alarm that broadcasts REGISTRATION with TYPE REQUEST_AUTH to
     * PushReceiver, the same pair that ServiceHandler turns into an auth request.
     */
    private void registerRestartAlarm(long reConnectTime) {
        Intent intent = new Intent(mContext, PushReceiver.class);
        intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
        intent.putExtra("TYPE", "REQUEST_AUTH");
        intent.addCategory(mContext.getPackageName());

        // Request code 0 with the REGISTRATION action; PendingIntent matching ignores extras, so
        // the action alone keeps this separate from the keep-alive alarm, which also uses code 0.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // From API 23 the exact allow-while-idle call is used so the alarm can still fire in Doze;
        // older versions use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + reConnectTime, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + reConnectTime, sender);
        }

        LogUtil.d(mContext, TAG, "registerRestartAlarm() Call");
    }

    /**
     * Builds an intent identical in action, component, category and request code to
     * registerRestartAlarm's, which is what lets cancel find that alarm; changing either side
     * alone would leave the alarm live.
     */
    public void unregisterRestartAlarm() {
        Intent intent = new Intent(mContext, PushReceiver.class);
        intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
        intent.putExtra("TYPE", "REQUEST_AUTH");
        intent.addCategory(mContext.getPackageName());

        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);

        LogUtil.d(mContext, TAG, "unregisterRestartAlarm() Call");
    }

    /**
     * Arms a one-shot alarm mKeepAliveTime ms ahead that sends RECEIVE with TYPE KEEP_ALIVE; each
     * keep-alive result re-arms it, which makes the keep-alive a repeating cycle.
     */
    private void registerKeepAliveAlarm() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] registerKeepAliveAlarm() : Action.RECEIVE, ExtraValue.KEEP_ALIVE");
        // keepalive 알람을 등록한다.
        Intent intent = new Intent(mContext, PushReceiver.class);
        intent.setAction("com.telvetia.pc.intent.action.RECEIVE");
        intent.putExtra("TYPE", "KEEP_ALIVE");
        intent.addCategory(mContext.getPackageName());

        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mKeepAliveTime, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mKeepAliveTime, sender);
        }

        LogUtil.d(mContext, TAG, "registerKeepAliveAlarm() Call");
    }

    /**
     * Must stay in step with registerKeepAliveAlarm's intent and request code 0, or the cancel
     * will not match the pending alarm.
     */
    public void unregisterKeepAliveAlarm() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] unregisterKeepAliveAlarm() : Action.RECEIVE, ExtraValue.KEEP_ALIVE");
        Intent intent = new Intent(mContext, PushReceiver.class);
        intent.setAction("com.telvetia.pc.intent.action.RECEIVE");
        intent.putExtra("TYPE", "KEEP_ALIVE");
        intent.addCategory(mContext.getPackageName());

        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);

        LogUtil.d(mContext, TAG, "unregisterKeepAliveAlarm() Call");
    }

    private void registerConnectivityActionAlarm() {
        Intent intent = new Intent(mContext, PushReceiver.class);
        intent.setAction("com.telvetia.pc.intent.action.RECEIVE");
        intent.putExtra("TYPE", "CONNECTIVITY_ACTION_CONNECT");
        intent.addCategory(mContext.getPackageName());

        // Request code 1 is what separates this alarm from the keep-alive one: both use the
        // RECEIVE action and differ only in extras, which PendingIntent matching ignores, so
        // sharing a code would let one replace or cancel the other.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CONNECTIVITY_ACTION_TERM_TIME, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CONNECTIVITY_ACTION_TERM_TIME, sender);
        }

        LogUtil.d(mContext, TAG, "registerConnectivityActionAlarm() Call");
    }

    /**
     * Mirrors registerConnectivityActionAlarm, including request code 1, so the cancel matches.
     */
    public void unregisterConnectivityActionAlarm() {
        Intent intent = new Intent(mContext, PushReceiver.class);
        intent.setAction("com.telvetia.pc.intent.action.RECEIVE");
        intent.putExtra("TYPE", "CONNECTIVITY_ACTION_CONNECT");
        intent.addCategory(mContext.getPackageName());

        PendingIntent sender = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);

        LogUtil.d(mContext, TAG, "unregisterConnectivityActionAlarm() Call");
    }

    /**
     * Closes the current session, then replaces any pending restart or keep-alive alarm with one
     * restart alarm after mReconnectTime; a forced disconnect only closes.
     */
    private void reconnect() {

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] reconnect() : mCorePreferences.isUnconditionalDisconnect() = " + mCorePreferences.isUnconditionalDisconnect());
        LogUtil.d(mContext, TAG, "reconnect() Call");

        TpcTasClient client = TpcTasClient.getInstance(mContext);
        client.requestClose();

        if (!mCorePreferences.isUnconditionalDisconnect()) {
            unregisterRestartAlarm();
            unregisterKeepAliveAlarm();
            LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] reconnect() : mReconnectTime = " + mReconnectTime);
            registerRestartAlarm(mReconnectTime);
        }
    }

    /**
     * Tears down a dead or session-less connection, then posts message 30 so the backoff is
     * computed and applied on TpcNetworkHandler.
     */
    private void requestReconnect() {
        TpcTasClient mClient =  TpcTasClient.getInstance(mContext);
        // 연결이나 세션이 유효하지 않으면 연결을 끊는다
        if (!mClient.IsTasConnect() || !mClient.isTasClientSessionAvailable()) {
            mClient.requestClose();
        }

        if(mTpcNetworkHandler != null) {
            mTpcNetworkHandler.sendEmptyMessage(30);
        }
    }

    /**
     * Receives requester results keyed by msg.what; typed results (1000, 2001, 2005) carry their
     * requester in msg.obj, and a wrong type is logged and dropped without resetting the counter.
     */
    public class TpcNetworkHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // keep Alive
                case 1000: {
                    if (!(msg.obj instanceof M00000000Requester)) {
                        LogUtil.e(mContext, TAG, "....KeepAlive requester is error!!!");
                        return;
                    }
                    // Reaching the server counts as contact, so the backoff counter restarts even
                    // if the header then reports failure.
                    mDirectReconnectTimes = 0;

                    M00000000Requester req = (M00000000Requester) msg.obj;

                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : M00000000Requester, req.isHeaderSuccess() = " + req.isHeaderSuccess());

                    if (!req.isHeaderSuccess()) {
                        onError(req.getStatus(), "KeepAlive requester is error", null);
                        requestReconnect();
                        return;
                    }

                    // mKeepAliveTime is already in milliseconds here, so this fallback only
                    // applies while it is still below 60, e.g. 0 before any auth succeeded.
                    if (mKeepAliveTime < MIN_KEEPALIVE_TIME) {
                        mKeepAliveTime = 600000L;
                    }
                    registerKeepAliveAlarm();

                    LogUtil.d(mContext, TAG, "keepAliveTime = " + mKeepAliveTime);
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : M00000000Requester, mKeepAliveTime = " + mKeepAliveTime);

                    break;
                }

                // auth
                case 2001: {
                    if (!(msg.obj instanceof M00000001Requester)) {
                        LogUtil.e(mContext, TAG, "....Auth check requester is error!!!");
                        return;
                    }
                    mDirectReconnectTimes = 0;

                    M00000001Requester req = (M00000001Requester) msg.obj;

                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : M00000001Requester, req.getStatus() = " + req.getStatus());

                    if (req.isSuccess()) {
                        try {
                            // On success the restart alarm is no longer needed; the keep-alive
                            // alarm takes over.
                            unregisterRestartAlarm();
                            // Pushkey 확인 및 처리
                            setPushKey();

                            // pushList 할 사항
                            TasResponse res = req.getResponse();

                            // 서버에서 받은 keepAliveInterval 값을 ms 단위로 변환한다
                            mKeepAliveTime = res.getBody().getValue("keepAliveInterval", Integer.class);
                            LogUtil.d(mContext, TAG, "Authentication OK! : keepAliveTime = " + mKeepAliveTime);
                            if (mKeepAliveTime < MIN_KEEPALIVE_TIME) {
                                mKeepAliveTime = 600000L;
                            } else {
                                mKeepAliveTime = mKeepAliveTime * 1000l;
                            }
                            registerKeepAliveAlarm();

                            LogUtil.d(mContext, TAG, "keepAliveTime = " + mKeepAliveTime);

                            // push 리스트를 확인
                            PushManager manager = PushManager.getInstance(mContext);
                            manager.pushList(res);
                        } catch (Exception e) {
                            LogUtil.e(mContext, TAG, e.getMessage(), e);
                            requestReconnect();
                        }
                    } else {
                        // Status 1001 drops both alarms and asks for a push key; a successful
                        // push-key result (case 2005) then authenticates again.
                        if (req.getStatus() == 1001) {
                            unregisterRestartAlarm();
                            unregisterKeepAliveAlarm();

                            requestPushKeyAction();
                        } else if(req.getStatus() == 1002){
                            requestReconnect();
                        } else {
                            onError(req.getStatus(), "Auth check requester is error", null);
                            requestReconnect();
                        }
                    }

                    break;
                }

                // push key
                case 2005: {
                    if (!(msg.obj instanceof M00000005Requester)) {
                        LogUtil.e(mContext, TAG, "....push key requester is error!!!");
                        return;
                    }
                    mDirectReconnectTimes = 0;

                    M00000005Requester req = (M00000005Requester) msg.obj;

                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : M00000005Requester, req.getStatus() = " + req.getStatus());

                    if (req.isSuccess()) {
                        // Both a successful push key and status 1001 lead to a new auth request,
                        // closing the loop started by auth status 1001.
                        requestConnectAction();
                    } else {
                        if (req.getStatus() == 1001) {
                            unregisterRestartAlarm();
                            unregisterKeepAliveAlarm();

                            requestConnectAction();
                        } else if(req.getStatus() == 1002){
                            requestReconnect();
                        } else {
                            onError(req.getStatus(), "push key requester is error", null);
                            requestReconnect();
                        }
                    }

                    break;
                }

                // 성공
                case 0: {
                    // A generic success result: the keep-alive alarm is cancelled and re-armed so
                    // the next probe is a full interval after this exchange.
                    mDirectReconnectTimes = 0;
                    unregisterKeepAliveAlarm();
                    if (mKeepAliveTime < MIN_KEEPALIVE_TIME) {
                        mKeepAliveTime = 600000L;
                    }
                    registerKeepAliveAlarm();

                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : PMASResultCode.RESULT_SUCCESS, keepAliveTime = " + mKeepAliveTime);
                    LogUtil.d(mContext, TAG, "keepAliveTime = " + mKeepAliveTime);

                    break;
                }

                // 연결 실패
                case -1:
                case 9998: {
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : RESULT_CONNECTION_FAIL., CLEAR_SOCKET");
                    requestReconnect();
                    break;
                }

                // 네트워크 사용 불가
                case -9999: {
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : NETWORK_NOT_AVAILABLE");
                    requestReconnect();
                    break;
                }

                // request 실패 및 header에 recode 값이 성공이 아닐때
                // 재시작 구현
                case 30: {
                    // Example backoff: counts 1 to 4 give 2000, 4000, 6000 and 8000 ms; from 5 on
                    // the count is pinned at 5 and the delay stays at 10000 ms.
                    ++mDirectReconnectTimes;

                    LogUtil.e(mContext, TAG, "mDirectReconnectTimes => " + mDirectReconnectTimes);

                    if(mDirectReconnectTimes < MAX_CONNECTIONTIME) {
                        mReconnectTime = getWaitTime(mDirectReconnectTimes);
                    } else {
                        mDirectReconnectTimes = MAX_CONNECTIONTIME;
                        mReconnectTime = getWaitTime(MAX_CONNECTIONTIME);
                    }

                    LogUtil.d(mContext, TAG, "RetryCount : " + mDirectReconnectTimes);
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : TPS_RECONNECTION, mDirectReconnectTimes = " + mDirectReconnectTimes + ", ReconnectionTime : " + mReconnectTime);

                    // reconnect arms the restart alarm with the mReconnectTime just computed, so
                    // the next auth attempt happens after that delay.
                    reconnect();

                    LogUtil.d(mContext, TAG, "ReconnectionTime : " + mReconnectTime);
                    break;
                }

                // All of these result codes close the session if needed and go through the same
                // backoff reconnect.
                case -9994:
                case -9998:
                case -9997:
                case -9996:
                case 9997:
                case 9999:
                case 14600:
                case 14610:
                case -2:
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] TpcNetworkHandler : ETC. what = " + msg.what);
                    LogUtil.e(mContext, TAG, "Request, Result failure => " + msg.what);
                    requestReconnect();
                    break;

                // 그 외의 결과는 무시한다
                default:
                    break;
            }
        }
    }

    /**
     * Lets subclasses acknowledge a message directly, doing the same as the RECEIVE/ACK intent:
     * cancel its timeout alarm, then ACK with code 0.
     */
    protected void sendAck(String messageUuid) {
        if(!StringUtil.isBlank(messageUuid)) {
            // 해당 메시지의 알람을 취소하고 ACK 를 전송
            PushManager mManager = PushManager.getInstance(mContext);
            mManager.cancelAlarm(messageUuid);

            requestAckAction(messageUuid, 0);
        }
    }

    private void requestConnectAction() {

        // Without a stored uuid no auth request is built, and nothing else is scheduled here.
        if(StringUtil.isBlank(mCorePreferences.loadUuid())) {
            return;
        }
        // No keep-alive may fire during auth; the 2001 result re-arms it with the new interval or
        // a reconnect replaces it.
        unregisterKeepAliveAlarm();

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] requestConnectAction() : M00000001Requester");

        M00000001Requester requester = new M00000001Requester(mContext, mTpcNetworkHandler);
        requester.makeTasRequest();
        requestToServer(requester);

    }

    private void requestPushKeyAction() {
        // Like auth, the keep-alive is paused until the 2005 result leads to the next auth.
        unregisterKeepAliveAlarm();

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] requestPushKeyAction() : M00000005Requester");

        M00000005Requester requester = new M00000005Requester(mContext, mTpcNetworkHandler);
        requester.makeTasRequest();
        requestToServer(requester);
    }

    private void requestAckAction(final String messageUuid , final int ec) {
        unregisterKeepAliveAlarm();

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] requestAckAction() : M00000002Requester");

        // Built with a null handler, unlike the other requesters, so the keep-alive alarm is
        // re-armed right after sending rather than from a result.
        M00000002Requester requester = new M00000002Requester(mContext, messageUuid, ec, null);
        requester.makeTasRequest();
        requestToServer(requester);

        registerKeepAliveAlarm();

    }

    private void requestKeepAliveAction() {
        // The alarm that triggered this has already fired; cancelling keeps exactly one pending
        // until the 1000 result re-arms it.
        unregisterKeepAliveAlarm();

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] requestKeepAliveAction() : M00000000Requester");

        M00000000Requester requester = new M00000000Requester(mContext, mTpcNetworkHandler);
        requester.makeTasRequest();
        requestToServer(requester);

    }

    private void requestGCMRegistAction(final String token) {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcListenerService] requestGCMRegistAction() : M00000004Requester");

        // Its result is posted to TpcNetworkHandler, which has no case for it beyond the shared
        // codes.
        M00000004Requester requester = new M00000004Requester(mContext, token, mTpcNetworkHandler);
        requester.makeTasRequest();
        requestToServer(requester);
    }

    private void requestToServer(BaseTasRequester requester) {
        // When offline the request is dropped without a result message; recovery then depends on
        // the connectivity broadcast arming the reconnect alarm.
        if(!NetworkStateUtil.isOnline(mContext)) {
            return;
        }

        TpcTasClient client = TpcTasClient.getInstance(mContext);
        client.sendRequest(requester);
    }

    /**
     * Called on every successful auth: passes the stored TCP push key to the subclass, then, if
     * GCM is enabled, unregisters any existing registration id before registering again with the
     * stored sender id, so each login triggers a new registration.
     */
    private void setPushKey() {

        String pushKey = mCorePreferences.loadPushKey();
        onTcpPushKey(pushKey);

        if (mCorePreferences.isGCM()) {

            GCMRegistrar.checkDevice(mContext);
            GCMRegistrar.checkManifest(mContext);

            String GcmId = GCMRegistrar.getRegistrationId(mContext);

            if (StringUtil.isBlank(GcmId)) {
                GCMRegistrar.register(mContext, mCorePreferences.loadSenderId());
            } else {
                GCMRegistrar.unregister(mContext);
                GCMRegistrar.register(mContext, mCorePreferences.loadSenderId());
            }
        }
    }

    @Override
    public void onPushData(Intent intent) {
        onMessage(intent);
    }

    /**
     * Receives the stored push key each time authentication succeeds; it may be blank.
     */
    protected abstract void onTcpPushKey(final String pushKey) ;

    /**
     * Receives a non-blank token before it is registered with the server.
     */
    protected abstract void onGcmToken(final String token) ;

    protected abstract void onMessage(Intent intent);

    /**
     * Receives server status codes, 589824 for missing connection settings, or an intent's
     * STATUS_CODE; intent is null for errors that come from network results.
     */
    protected abstract void onError(int errorId, String errorMessage, Intent intent);
}
