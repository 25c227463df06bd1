/*
 * Keeps a connection to the TDS server open through TasManager while the app is running and the
 * device is in use. Each start intent, and each connect or disconnect result delivered through
 * update(), becomes an Intent posted to ServiceHandler. ServiceHandler handles these one at a time
 * on a background HandlerThread, where it connects, reconnects with a growing delay, disconnects
 * or stops the service. A lock-guarded session id is the login state, and -1 means not logged in.
 * Turning the screen off schedules a ten-minute alarm; when it fires, the service stops only if no
 * push arrived in the last ten minutes and the screen is off.
 */
package com.pelridor.pump.ppm.solution.tds;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_01;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_05;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_07;
import com.pelridor.pump.ppm.solution.tds.protocol.Phv106M00000001;
import com.pelridor.pump.ppm.solution.tds.protocol.Phv106M00000002;
import com.pelridor.pump.ppm.solution.tds.tas.TasManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.PhoneStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Registered with UpdateMain as an observer. For connect and disconnect results, update() does not
 * change connection state itself. It posts an intent, so those results are handled in the same
 * queue as start intents.
 */
public class TdsService extends Service implements ObserverForUpdate {
    private static final String TAG = TdsService.class.getSimpleName();
    // TAS를 TLS통신 여부, 
    private static final boolean IS_CONNECT_TLS = true;
    // TDS Force Disconnect 시간, 10분
    private static final long FORCE_DISCONNECT_TIME = 10 * 60 * 1000;
    // 세션값 초기값
    private static final long SESSION_ID_INIT_VALUE = -1;

    // TDS 접속 재접속 시도 시간 시작값
    private static final int CONNECTION_DELAY_TIME = 500;
    // TDS 접속 재접속 시도 시간 시작값 최대값
    private static final int CONNECTION_DELAY_TIME_MAX = 10000; // max 10sec


    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    /**
     * Counts connect attempts since the last reset and drives the reconnect delay.
     * initConnectionValue resets it on login success, on stop and in onCreate and onDestroy.
     */
    private int mConnectionCount = 0;
    private int mConnectionDelayTime = CONNECTION_DELAY_TIME;
    /**
     * Read and written only through getSessionId and setSessionId under lockObjForSessionId. Any
     * value other than -1 makes isLogin true.
     */
    private long mSessionId = SESSION_ID_INIT_VALUE;
    private Object lockObjForSessionId = new Object();
    /**
     * Wall-clock millis of the last push from the server. It starts at 0, so before any push the
     * force-disconnect check sees a very large interval and moves on to the screen checks.
     */
    private long mTdsReceiveTime = 0;

    @Override
    public void onCreate() {
        LogUtil.d(TAG, "@--> ### onCreate, call");
        // All ServiceHandler work runs on this thread, including the Thread.sleep backoff in
        // requestConnect, so that waiting stays off the main thread.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper, getBaseContext());
        
        // Backoff starts from 500 ms for the first connect attempt.
        initConnectionValue();
        registerUiUpdater();
        // The screen-off receiver stays registered for the service's whole lifetime and is removed
        // in onDestroy.
        registerReceiverScreenOff();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.d(TAG, "@--> ### onStart, call");
        // A null intent has no action to dispatch, so nothing is posted.
        if(intent == null) {
            return;
        }
        
        // The intent itself is the message payload. handleMessage casts msg.obj back to Intent, so
        // every message posted to this handler must carry one.
        Message msg = mServiceHandler.obtainMessage();
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }
    
    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "@--> ### onDestroy, call");
        // quit() drops any messages still queued, so no pending action runs after this point.
        mServiceLooper.quit();
        initConnectionValue();
        unregisterUiUpdater();
        unregisterReceiverScreenOff();
        // Cancelling here keeps a scheduled force-disconnect broadcast from being delivered after
        // the service is gone.
        unregisterForceDisconnectAlarm();
    }

    /**
     * Desc   : UpdateMain의 정의된 메세지 update(int code, ArrayList<Object> data) 수신 등록
     * Method : registerUiUpdater
     */
    private void registerUiUpdater() {
        UpdateMain.getInstance().updateDel(this);
        UpdateMain.getInstance().updateAdd(this);
    }

    /**
     * Desc   : UpdateMain의 정의된 메세지 update(int code, ArrayList<Object> data) 수신 해제
     * Method : unregisterUiUpdater
     */
    private void unregisterUiUpdater() {
        UpdateMain.getInstance().updateDel(this);
    }
    
    /**
     * Desc   : TDS 접속 해제 예약
     * Method : registerForceDisconnectAlarm
     */
    private void registerForceDisconnectAlarm() {
        LogUtil.d(TAG, "@--> registerForceDisconnectAlarm, call");
        // This uses the same action, package, request code 0 and flags as
        // unregisterForceDisconnectAlarm, so both build matching PendingIntents. That match is
        // what lets cancel() remove the alarm set here, and registering again replaces the earlier
        // alarm.
        Intent intent = new Intent("com.telvetia.tmm.tds.action.alarm.force.disconnect").setPackage(getPackageName());
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // From API 23, setExactAndAllowWhileIdle fires on time even in Doze; older versions fall
        // back to set(). RTC_WAKEUP wakes the device ten minutes from now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + FORCE_DISCONNECT_TIME, alarmIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + FORCE_DISCONNECT_TIME, alarmIntent);
        }
    }
    
    /**
     * Desc   : TDS 접속 해제 예약 취소
     * Method : unregisterForceDisconnectAlarm
     */
    private void unregisterForceDisconnectAlarm() {
        LogUtil.d(TAG, "@--> unregisterForceDisconnectAlarm, call");
        Intent intent = new Intent("com.telvetia.tmm.tds.action.alarm.force.disconnect").setPackage(getPackageName());
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(alarmIntent);
    }

    private void registerReceiverScreenOff() {
        LogUtil.d(TAG, "@--> registerReceiverScreenOff, call");
        IntentFilter screenOffIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Screen off does not disconnect by itself. The receiver only starts the ten-minute
        // countdown.
        registerReceiver(mBroadcastReceiverForceDisconnect, screenOffIntentFilter);
    }

    private void unregisterReceiverScreenOff() {
        LogUtil.d(TAG, "@--> unregisterReceiverScreenOff, call");
        unregisterReceiver(mBroadcastReceiverForceDisconnect);
    }

    /**
     * Desc   : TDS접속 관련 통신과 TdsService해제
     * Method : disconnectTasClientAndStopService
     */
    private void disconnectTasClientAndStopService() {
        // Clearing the session first makes isLogin false, then the TAS channel is closed and the
        // service asks to stop, which leads to onDestroy cleanup.
        initConnectionValue();
        setSessionId(SESSION_ID_INIT_VALUE);
        TasManager.getInstance().disconnect();
        stopSelf();
    }
    
    /**
     * Desc   : 내부 변수 초기화
     * Method : initConnectionValue
     */
    private void initConnectionValue() {
        LogUtil.d(TAG, "@--> initConnectionValue, call");
        mConnectionCount = 0;
        mConnectionDelayTime = CONNECTION_DELAY_TIME;
    }

    /**
     * Handles one message at a time. The sleep inside requestConnect therefore delays every
     * message queued behind it.
     */
    private final class ServiceHandler extends Handler {
        private Intent mIntent;
        private Context mContext;

        public ServiceHandler(Looper looper, Context ctx) {
            super(looper);
            this.mContext = ctx;
        }

        @Override
        public void handleMessage(Message msg) {
            
            super.handleMessage(msg);
            
            // Overwritten for each message. Every sender in this class posts an Intent, so the
            // cast holds.
            mIntent = (Intent)msg.obj;
            String action = mIntent.getAction();
            LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, action=" + action);

            // This check runs before any action is matched. Any action, including a server
            // response, stops the service when no running task has one of this app's activities on
            // top.
            if(isAppRunning() == false) {
                LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, TMM is not running.");
                disconnectTasClientAndStopService();

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // On unlock, a new connection is made only if TasManager reports no open channel.
                if(TasManager.getInstance().isConnected() == true) {
                    LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, Already connected to the TDS.");
                } else {
                    requestConnect();
                }
                
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // If the NetworkInfo extra is missing, the null dereference is caught and logged,
                // and nothing else happens.
                try {
                    NetworkInfo netInfo = mIntent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    // Any state other than CONNECTED, such as CONNECTING or DISCONNECTED, stops
                    // the service rather than waiting.
                    if(netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, CONNECTIVITY_ACTION, network connected");
                        requestConnect();
                    } else {
                        LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, CONNECTIVITY_ACTION, network not connected, TdsService stop!");
                        disconnectTasClientAndStopService();
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, CONNECTIVITY_ACTION, exception : " + e.toString());
                }
                
            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.request.m00000001", action)) {
                requestConnect();

            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.request.m00000002", action)) {
                // This passes the current session id, which may be -1. requestDisconnect then
                // stops the service without sending anything.
                requestDisconnect(getSessionId());

            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.occur.channel.disconnected", action)) {
                // A dropped channel is reconnected only while a session exists. After logout the
                // drop is ignored.
                if(isLogin() == true) {
                    LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, CHANNEL_DISCONNECTED, login, auto connection!");
                    requestConnect();
                } else {
                    LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, CHANNEL_DISCONNECTED, logout, nothing!");
                }
                            
            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.occur.channel.idle", action)) {
                requestConnect();

            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.occur.exception.caught", action)) {
                requestConnect();

            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.alarm.force.disconnect", action)) {
                // For example, if the last push came 4 minutes ago, 240000 <= 600000, so the alarm
                // is pushed back another ten minutes. If no push has ever arrived (time 0), the
                // interval is huge and the screen state decides.
                long timeInterval = System.currentTimeMillis() - mTdsReceiveTime;
                LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, FORCE_DISCONNECT, timeInterval : " + timeInterval + ", FORCE_DISCONNECT_TIME : " + FORCE_DISCONNECT_TIME);
                if(timeInterval <= FORCE_DISCONNECT_TIME) {
                    LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, FORCE_DISCONNECT, check time interval, register force disconnect Alarm");
                    registerForceDisconnectAlarm();

                } else {
                    // Screen on and locked: check again in ten minutes. Screen on and unlocked:
                    // cancel the alarm and keep the connection. Screen off: disconnect and stop.
                    if(isScreenOn() == true) {
                        if(isSystemLockScreen() == true) {
                            // register force alarm
                            LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, FORCE_DISCONNECT, lockscreen, register force disconnect alarm");
                            registerForceDisconnectAlarm();
                        } else {
                            // cancel force alarm
                            LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, FORCE_DISCONNECT, not lockscreen, cancel force disconnect alarm!");
                            unregisterForceDisconnectAlarm();
                        }
                    } else {
                        LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, FORCE_DISCONNECT, TDS force disconnect!");
                        disconnectTasClientAndStopService();
                    }
                }

            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.respone.m00000001", action)) {
                LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, Response.M00000001");
                // Defaults of 10 seconds and -1 apply when update() could not read these values. A
                // -1 session then counts as a failed login.
                short keepAliveTime = mIntent.getShortExtra("keepAliveTime", (short) 10);
                long sessionId = mIntent.getLongExtra("sessionId", SESSION_ID_INIT_VALUE);
                setSessionId(sessionId);

                // A session id other than -1 means login succeeded. Otherwise requestConnect
                // retries, and each retry raises the delay through getConnectionDelayTime.
                if(isLogin() == true) {
                    LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, Response.M00000001, login success");

                    try {
                        // Login success resets the backoff, so the next reconnect waits only 500
                        // ms again.
                        initConnectionValue();

                        // Converts seconds to milliseconds. For example, 10 becomes 10000 ms, used
                        // as both the first delay and the period of keep-alive messages.
                        long keepAliveMessageInterval = (long)keepAliveTime * 1000;
                        TasManager.getInstance().setKeepAliveMessageValueSessionId(getSessionId());
                        TasManager.getInstance().startSendKeepAliveMessage(keepAliveMessageInterval, keepAliveMessageInterval);
                    } catch(Exception e) {
                        // If keep-alive setup fails, the session is cleared so isLogin is false.
                        // No reconnect is started from here.
                        initConnectionValue();
                        setSessionId(SESSION_ID_INIT_VALUE);
                        LogUtil.e(TAG, "@--> ServiceHandler, handleMessage, Response.M00000001, login success, exception : " + e.toString());
                    }
                } else {
                    // 세션 ID가 없는 경우 재접속함
                    LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, Response.M00000001, login fail. reconnect!");
                    requestConnect();
                }

            } else if(StringUtils.equals("com.telvetia.tmm.tds.action.respone.m00000002", action)) {
                LogUtil.d(TAG, "@--> ServiceHandler, handleMessage, Response.M00000002");
                disconnectTasClientAndStopService();
            }
        }

        /**
         * Desc   : TDS 접속
         * Method : requestConnect
         */
        private void requestConnect() {
            LogUtil.d(TAG, "@--> requestConnect, call");
            
            // With no network the service stops instead of retrying.
            if (!NetworkUtil.isOnline(mContext)) {
                LogUtil.d(TAG, "@--> requestConnect, not online, TdsService stop!");
                disconnectTasClientAndStopService();
                return;
            }

            String ip = "";
            int port = -1;
            try {
                ip = UserAccountInfoManager.getInstance().getTdsConnectionIp();
                // A non-numeric port throws before the assignment, so port stays -1 and the check
                // below stops the service.
                port = Integer.valueOf(UserAccountInfoManager.getInstance().getTdsconnectionPort());
                LogUtil.d(TAG, "@--> requestConnect, TDS, ip : " + ip + ", port : " + port);
            } catch (Exception e) {
                e.printStackTrace(); // 정상 적인 경우 되는 않되는 수행 되어야 함
            }

            if(StringUtils.isEmpty(ip) || port == -1) {
                LogUtil.d(TAG, "@--> requestConnect, ip/port invalid, TdsService stop!");
                disconnectTasClientAndStopService();
                return;
            }

            // The session is cleared before the new channel is made. isLogin stays false until the
            // M00000001 response sets a new id.
            setSessionId(SESSION_ID_INIT_VALUE);
            TasManager.getInstance().disconnect(); // 혹시 모를 네트워크 끊김 대비
            // After init, this thread sleeps for the backoff delay before sending the connect
            // request built from the device's Wi-Fi MAC address.
            TasManager.getInstance().init(mContext, ip, port, IS_CONNECT_TLS);

            // 접속 시도 시간 Delay 시간(10초까지)
            try { Thread.sleep(getConnectionDelayTime()); } catch (Exception ignore) {}

            // 디바이스의 mac address 조회
            String deviceUuid = PhoneStateUtil.getWifiMacAddress(mContext);
            // The MAC address fetched above is the device id carried in the connect request.
            Phv106M00000001 request = new Phv106M00000001(deviceUuid);
            TasManager.getInstance().request(request);
        }

        /**
         * Desc   : TDS 접속 해제
         * Method : requestDisconnect
         * @param sessionId TDS 접속 세션 ID
         */
        private void requestDisconnect(long sessionId) {
            LogUtil.d(TAG, "@--> requestDisconnect, call");

            // Without a session or an open channel, no request can be sent, so the service stops
            // at once. Otherwise it stops later, when the M00000002 response comes back through
            // update().
            if(isLogin() == false) {
                disconnectTasClientAndStopService();
                return;
            }

            if(TasManager.getInstance().isConnected() == false) {
                disconnectTasClientAndStopService();
                return;
            }

            // 디바이스의 mac address 조회
            String deviceUuid = PhoneStateUtil.getWifiMacAddress(mContext);
            Phv106M00000002 request = new Phv106M00000002(sessionId, deviceUuid);
            TasManager.getInstance().request(request);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null: the service is only started, never bound.
        return null;
    }

    @Override
    public void update(int code, ArrayList<Object> data){
        // Null data is ignored for every code, including M00000007, which would otherwise refresh
        // the receive time.
        if(data == null) {
            return;
        }

        switch(code) {
        case Const.UiUpdateCommand.PHV106_M00000001:
            try {
                // Values are read from the observer data and copied into intent extras. The login
                // decision is then made on the handler thread. If reading fails, the exception is
                // caught and nothing is posted.
                UpdateData updateData = new UpdateData(data);
                short keepAliveTime = updateData.getShortItem("keepAliveTime", (short)10);
                long sessionId = updateData.getLongItem("sessionId", SESSION_ID_INIT_VALUE);

                Intent intent = new Intent("com.telvetia.tmm.tds.action.respone.m00000001");
                intent.putExtra("keepAliveTime", keepAliveTime);
                intent.putExtra("sessionId", sessionId);

                Message msg = mServiceHandler.obtainMessage();
                msg.obj = intent;
                mServiceHandler.sendMessage(msg);
            } catch (Exception e) {
                LogUtil.d(TAG, "@--> update, PHV106_M00000001, exception : " + e.toString());
            }
            break;

        case Const.UiUpdateCommand.PHV106_M00000002:
            try {
                // No payload is needed. The response action alone makes the handler disconnect and
                // stop.
                Intent intent = new Intent("com.telvetia.tmm.tds.action.respone.m00000002");
                Message msg = mServiceHandler.obtainMessage();
                msg.obj = intent;
                mServiceHandler.sendMessage(msg);
            } catch (Exception e) {
                LogUtil.d(TAG, "@--> update, PHV106_M00000002, exception : " + e.toString());
            }
            break;

        case Const.UiUpdateCommand.PHV106_M00000004:
            // Every server push (M00000004 to M00000007) refreshes mTdsReceiveTime, which
            // postpones a force disconnect while the screen is off.
            setTdsReceiveTimeToCurrentTime();
            // The "data" string, or "" when absent, goes to the matching push sync handler with
            // TAG as its first argument.
            String imObjectStr05 = new UpdateData(data).getStringItem("data", "");
            new PushData_synchronization_05().procSend(TAG, imObjectStr05);
            break;

        case Const.UiUpdateCommand.PHV106_M00000005:
            setTdsReceiveTimeToCurrentTime();
            String imObjectStr07 = new UpdateData(data).getStringItem("data", "");
            // Same handling as M00000004; only the push handler class differs.
            new PushData_synchronization_07().procSend(TAG, imObjectStr07);
            break;

        case Const.UiUpdateCommand.PHV106_M00000006:
            setTdsReceiveTimeToCurrentTime();
            String imObjectStr01 = new UpdateData(data).getStringItem("data", "");
            // Same handling again, with the synchronization_01 handler.
            new PushData_synchronization_01().procSend(TAG, imObjectStr01);
            break;
            
        case Const.UiUpdateCommand.PHV106_M00000007:
            setTdsReceiveTimeToCurrentTime();
            // This code only refreshes the receive time and carries no payload.
            break;

        default:
            break;
        }
    }


    /**
     * Desc   : Force Disconnect Time 변수 현재 시간으로 갱신
     * Method : setTdsReceiveTimeToCurrentTime
     */
    private void setTdsReceiveTimeToCurrentTime() {
        mTdsReceiveTime = System.currentTimeMillis();
    }

    /**
     * Desc   : TMM App is Running
     * Method : isAppRunning
     * @return boolean
     */
    private boolean isAppRunning() {
        boolean result = false;
        try {
            String packageName = getPackageName();
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to 100 running tasks. The app counts as running if any task's top
            // activity belongs to this package. Any exception while checking gives false, which
            // stops the service.
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);

            LogUtil.d(TAG, "taskList:" + taskList.size());
            for (int i = 0; i < taskList.size(); i++) {
                String topPackageName = taskList.get(i).topActivity.getPackageName();
                if(StringUtils.equals(packageName, topPackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Desc   : Screen ON/OFF
     * Method : isScreenOn
     * @return boolean true(ON)/false(OFF)
     */
    private boolean isScreenOn() {
        boolean result = false;
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // The screen is treated as on or off from PowerManager's interactive-screen flag alone.
        result = mPowerManager.isScreenOn();
        
        return result;
    }
    
    /**
     * Desc   : Lock Screen 상태 여부 체크
     * Method : isSystemLockScreen
     * @return boolean true(Lock)/false(Unlock)
     */
    private boolean isSystemLockScreen() {
        boolean result = false;
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is shown. The force-disconnect handler then waits another ten
        // minutes instead of cancelling the alarm.
        result = mKeyguardManager.inKeyguardRestrictedInputMode();
        
        return result;
    }

    /**
     * Desc   : TDS Login 여부 체크
     * Method : isLogin
     * @return boolean true(Login)/false(Logout)
     */
    private boolean isLogin() {
        boolean result = false;
        
        // Any id other than -1, including 0, counts as logged in.
        if(getSessionId() != SESSION_ID_INIT_VALUE) {
            result = true;
        }
        
        return result;
    }
    
    
    /**
     * Desc   : 세션 ID 설정
     * Method : setSessionId
     */
    private void setSessionId(long sessionId) {
        // The session id is set and read only under this lock.
        synchronized (lockObjForSessionId) {
            mSessionId = sessionId;
        }
    }
    
    /**
     * Desc   : 세션 ID 조회
     * Method : getSessionId
     */
    private long getSessionId() {
        synchronized (lockObjForSessionId) {
            return mSessionId;
        }
    }
    
    /**
     * Desc   : TDS 접속 간격 Delay시간 지정
     * Method : getConnectionDelayTime
     */
    private int getConnectionDelayTime() {
        // 접속 시 최대 Delay 시간 설정
        mConnectionCount++;
        // The delay grows by 500 ms per attempt and is capped at 10 s. Attempt 1 waits 500 ms,
        // attempt 3 waits 1500 ms, and attempt 20 and later wait 10000 ms. The count keeps rising
        // until initConnectionValue resets it.
        mConnectionDelayTime = (mConnectionCount * CONNECTION_DELAY_TIME);
        if(CONNECTION_DELAY_TIME_MAX < mConnectionDelayTime) {
            mConnectionDelayTime = CONNECTION_DELAY_TIME_MAX;
        }

        LogUtil.d(TAG, "@--> getConnectionDelayTime, mConnectionCount : " + mConnectionCount + ", mConnectionDelayTime : " + mConnectionDelayTime);
        
        return mConnectionDelayTime;
    }
    
    /**
     * Registered only for ACTION_SCREEN_OFF. Each screen-off re-arms the ten-minute
     * force-disconnect alarm, replacing any earlier one.
     */
    private BroadcastReceiver mBroadcastReceiverForceDisconnect = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            registerForceDisconnectAlarm();
        }
    };
}
