/*
 * Runs push-related work on a background thread. onCreate starts a HandlerThread and builds a
 * ServiceHandler on its looper. onStart records locale changes directly and queues every other
 * intent to that handler along with its start id, and onDestroy quits the looper. The handler
 * either brings the app forward or launches IntroActivity when a notification is tapped,
 * reconnects the push channel when the network becomes connected, and then stops the service for
 * that start id.
 */
package com.pelridor.pump.ppm.solution.push;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.List;

/**
 * Push Service
 */
public class PushService extends IntentService {
    private String TAG = PushService.class.getSimpleName();

    public static final String EXTRA_PPC_PUSH_DATA = "Push_Data";
    private static String mOldDataState = null;
    private final static long THIRTY_SECONDS = 30000;
    private PushData mPushData;
    private long mBootCompleteTime = 0;

    private PushService.ServiceHandler mServiceHandler;
    private Looper mPushLooper;

    public PushService() {
        super("PushService");
    }

    public PushService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        // Background-priority thread whose looper serves ServiceHandler, so queued intents are
        // handled one at a time in arrival order.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mPushLooper = thread.getLooper();
        mServiceHandler = new PushService.ServiceHandler(mPushLooper, getBaseContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent == null)
            return;

        String intentAction = intent.getAction();
        // Locale changes are recorded synchronously here and are not passed to the handler.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intentAction)) {
            AppConfigManager.getInstance().setIsLocaleChanged(true);
        } else {
            Message handleMsg = mServiceHandler.obtainMessage();
            // arg1 carries the start id so the handler can stop the service for exactly this
            // request.
            handleMsg.arg1 = startId;
            handleMsg.obj = intent;
            mServiceHandler.sendMessage(handleMsg);
        }
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the HandlerThread, and messages still queued are dropped.
        mPushLooper.quit();
    }

    /**
     * Handles one queued intent per message on the push thread; mIntentForPush is overwritten by
     * each message.
     */
    private final class ServiceHandler extends Handler {

        private Context mContext;
        private Intent mIntentForPush;

        public ServiceHandler(Looper looper, Context context) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mIntentForPush = (Intent) msg.obj;
            String action = mIntentForPush.getAction();
            LogUtil.d("push", "PushService, handleMessage, action=" + action);

            /** Start - Noti Action 처리 구간 **/
            if ("com.pelridor.pump.ppm.solution.NOTIFICATION.PUSH".compareTo(action) == 0) {

                // Notification tap: scans up to 100 running tasks for one whose top activity
                // belongs to this package, moves the first match to the front, and otherwise
                // starts IntroActivity.
                boolean isForeground = false;

                // 앱이 실행 중인지 여부 체크
                ActivityManager activityManager = (ActivityManager) PushService.this.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
                if (tasks.isEmpty() == false) {

                    int tasksSize = tasks.size();
                    String packageName = PushService.this.getPackageName();

                    LogUtil.d("debug", "noti action, tasksSize=" + tasksSize);

                    for (int i = 0; i < tasksSize; i++) {
                        ActivityManager.RunningTaskInfo info = tasks.get(i);

                        // Only the top activity's package is compared, so a task of this app
                        // counts only while one of its own activities is on top.
                        if (info.topActivity.getPackageName().equals(packageName)) {

                            LogUtil.d("debug", "noti action, package name=" + packageName + ", compare package name=" + info.topActivity.getPackageName());
                            LogUtil.d("debug", "noti action, app, runnaing!");

                            activityManager.moveTaskToFront(info.id, 0);

                            isForeground = true;
                            break;
                        }
                    }
                } else {
                    LogUtil.d("debug", "noti action, tasks is empty");
                }

                LogUtil.d("debug", "noti action, isForeground=" + isForeground);
                if (!isForeground) {
                    LogUtil.d("debug", "noti action, app, begin");

                    Intent i = new Intent(mContext, IntroActivity.class);
                    i.setAction("com.pelridor.pump.ppm.solution.NOTIFICATION.PUSH");
                    // If no task of this app is found, IntroActivity is started in a fresh task
                    // that replaces any existing one.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                } else {
                    LogUtil.d("debug", "noti action, app, background ==> foreground");
                }
            }
            /** End - Noti Action 처리 구간 **/

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                handleConnectionStateChanged(mIntentForPush);
            }

            // stopSelf(startId) stops the service only if this is the latest start request; an
            // older id leaves it running for newer queued intents.
            PushService.this.stopSelf(msg.arg1);
        }

        private void handleConnectionStateChanged(Intent intent) {
            // Reads the NetworkInfo extra of the connectivity broadcast; only the CONNECTED state
            // leads to a reconnect, and every other state is just logged.
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = networkInfo.getState();

            String reason = networkInfo.getReason();
            String apnName = networkInfo.getSubtypeName();
            String apnTypeList = networkInfo.getTypeName();

            LogUtil.d(TAG, "connectionStateChanged(), state: " + state + ", reason: " + reason + ", apnName: " + apnName + ", apnTypeList: " + apnTypeList);

            if (state == NetworkInfo.State.CONNECTED) {

                // Same two calls, in the same order, as the user-present path of PushReceiverTMM.
                PushModuleManager.setTcpConnectionInfo(mContext);
                PushModuleManager.unconditionalConnection(mContext);
            }
        }

    }

}
