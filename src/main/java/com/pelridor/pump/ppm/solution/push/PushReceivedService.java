/*
 * Receives push messages from the base listener service, acknowledges each one by its message id,
 * and routes it by type. procPush parses the JSON payload into the mPushData field and picks one
 * handler class per messageId, passing that handler the raw JSON. For some types it first calls
 * showNoti, which reads the same mPushData field, so a message must be parsed before showNoti
 * runs. noti builds the status-bar notification and chooses a channel from the ringer mode, while
 * isRunningThisApp decides whether some types are shown at all. onTcpPushKey stores a new push key
 * and reports it to the server.
 */
package com.pelridor.pump.ppm.solution.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.pelridor.pump.ppm.solution.push.notify.PushData_Common;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_0305;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_11;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_17;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_18;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_27;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_28;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_29;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_01;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_03;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_05;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_07;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.google.gson.Gson;
import com.tion.solution.tmm.R;
import com.telvetia.pc.core.service.TpcListenerService;

import java.util.List;

public class PushReceivedService extends TpcListenerService {

    private static final String TAG = PushReceivedService.class.getSimpleName();

    /**
     * Notification id used on Android O and later; because noti cancels all notifications before
     * posting under this id, at most one notification from this path stays in the status bar.
     */
    public static final int notiId = 19811124;

    /**
     * Last parsed payload, overwritten by each procPush call and read by showNoti for the
     * notification title and text.
     */
    private PushData mPushData;

    /**
     * Kept as a field but rebuilt from scratch on each O-and-later noti call, so no settings carry
     * over between notifications.
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Callback of the base listener service; errors are logged and otherwise ignored.
     */
    @Override
    protected void onError(int errorCode, String message, Intent intent) {
        Log.e(TAG, "onError statusCode: " + errorCode + ", errorMessage: " + message);
    }

    /**
     * The device token is only logged here, not stored, unlike the key handled in onTcpPushKey.
     */
    @Override
    protected void onGcmToken(String deviceToken) {
        Log.d(TAG, "onGcmToken: " + deviceToken);
    }

    /**
     * Acknowledges the message id with sendAck before any processing, so the ack goes out even
     * when procPush later drops the message as empty or for lack of an account.
     */
    @Override
    protected void onMessage(Intent intent) {
        Log.d(TAG, "onMessage Call");
        String messageId = intent.getStringExtra("deviceMessageUuid");
        String summaryYn = intent.getStringExtra("summaryYn");
        int summaryCnt = intent.getIntExtra("summaryCnt", 0);
        String lastSummaryYn = intent.getStringExtra("lastSummaryYn");

        String pushData = intent.getStringExtra("data");
        sendAck(messageId);
        procPush(pushData);
    }

    /**
     * Stores the key in PushModuleManager.mPushKey first and then asks TasClientManager to send
     * the update, the same call PushReceiverTMM makes on registration when mPushKey is non-empty.
     */
    @Override
    protected void onTcpPushKey(String pushKey) {
        Log.d(TAG, "onTcpPushKey: " + pushKey);
        //mPushKey 갱신
        PushModuleManager.mPushKey = pushKey;
        TasClientManager.getInstance().sendUpdatePushKey();
    }


    /**
     * True only when both the stored employee number and the stored password are non-empty; a null
     * or empty value for either gives false.
     */
    private boolean hasAccount() {
        String id = PUMPPreferences.getInstance().loadLoginEmployeeNum(this);
        String password = PUMPPreferences.getInstance().loadLoginEmployeePw(this);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(password)) {
            return false;
        }
        return true;
    }

    /**
     * 설  명 : 푸시데이터 처리 메소드
     *
     * @param pushData 푸시 JSON 문자열
     */
    private void procPush(String pushData) {

        // Holds the same value as the TAG field and is passed to every handler as its log tag.
        String TAG = PushReceivedService.class.getSimpleName();

        LogUtil.i(TAG, "PUSH_ACTION, --------------------------------");

        if (pushData == null || "".equals(pushData)) {
            LogUtil.e(TAG, "PUSH_ACTION, pushData is empty!");
            return;
        }

        LogUtil.i(TAG, "PUSH_ACTION, pushData : " + pushData);

        // 저장된 계정 정보가 없고 로그인 상태도 아니라면 처리하지 않음.
        if (!hasAccount() && !PPMBaseActivity.isLogin) {
            // A message goes on when credentials are stored or a session is logged in; it is
            // dropped only when both are absent.
            LogUtil.e(TAG, "hasAccount is false");
            return;
        }

        Gson gson = new Gson();
        // Gson maps the JSON fields onto PushData; only messageId, mtngId, message and content are
        // read here, and each handler receives the raw string again rather than this object.
        mPushData = gson.fromJson(pushData, PushData.class);

        // Ids below are compared exactly. A messageId not listed in this chain, such as
        // broadcasting:16 or broadcasting:24, falls to the final else, which calls showNoti and
        // then PushData_Common.
        LogUtil.i(TAG, "PUSH_ACTION, mPushData.messageId : " + mPushData.messageId);

        /*
         * ☆★☆★☆★☆★☆★☆★☆★
         * 처리 로직은 모두 클래스 별도 구성
         * 여기서는 참조만 해줌.
         * ☆★☆★☆★☆★☆★☆★☆★
         */

        if ("synchronization:03".equals(mPushData.messageId)) {
            // showNoti has no branch for synchronization:03, so this call only logs and no
            // notification is posted.
            showNoti(mPushData.messageId);

            new PushData_synchronization_03().procSend(TAG, pushData);

        }
        else if ("synchronization:01".equals(mPushData.messageId)) {
            // Synchronization 01, 05 and 07 are skipped entirely while AppDefine.isSyncZoomInOut()
            // returns true; showNoti is never called for them.
            if(!AppDefine.isSyncZoomInOut()){
                new PushData_synchronization_01().procSend(TAG, pushData);
            }

        }
        else if ("synchronization:05".equals(mPushData.messageId)) {
            if(!AppDefine.isSyncZoomInOut()) {
                new PushData_synchronization_05().procSend(TAG, pushData);
            }

        }
        else if ("synchronization:07".equals(mPushData.messageId)) {
            if(!AppDefine.isSyncZoomInOut()) {
                new PushData_synchronization_07().procSend(TAG, pushData);
            }

        }
        else if ("broadcasting:03".equals(mPushData.messageId) || "broadcasting:05".equals(mPushData.messageId)) {
            // Both ids share one handler; showNoti posts for either only while isRunningThisApp
            // returns false, meaning no foreground process of this package was found.
            showNoti(mPushData.messageId);
            new PushData_broadcasting_0305().procSend(TAG, pushData);

        }
        else if ("broadcasting:11".equals(mPushData.messageId)) {

            // Broadcast 11 is handled only for the meeting currently open: a null current id ends
            // processing, and a different mtngId is just logged. showNoti has no branch for
            // broadcasting:11, so even the matching case posts no notification.
            String currentMeetingId = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID();
            LogUtil.d("push", "broadcasting:11, ori, receive : "+currentMeetingId+", "+mPushData.mtngId);
            if (null == currentMeetingId) {
                return;
            }

            if (currentMeetingId.equals(mPushData.mtngId)) {
                LogUtil.d("push", "broadcasting:11, same meeting");
                showNoti(mPushData.messageId);
                new PushData_broadcasting_11().procSend(TAG, pushData);
            }
            else {
                LogUtil.d("push", "broadcasting:11, not same meeting");
            }

        }
        else if ("broadcasting:17".equals(mPushData.messageId)) {
            showNoti(mPushData.messageId);
            new PushData_broadcasting_17().procSend(TAG, pushData);

        }
        else if ("broadcasting:18".equals(mPushData.messageId)) {
            // Ids 18, 27, 28 and 29 go straight to their handlers with no showNoti call.
            new PushData_broadcasting_18().procSend(TAG, pushData);

            //27.broadcast
        }
        else if ("broadcasting:27".equals(mPushData.messageId)) {
            new PushData_broadcasting_27().procSend(TAG, pushData);

            //28.broadcast
        }
        else if ("broadcasting:28".equals(mPushData.messageId)) {
            new PushData_broadcasting_28().procSend(TAG, pushData);

            //29.broadcast
        }
        else if ("broadcasting:29".equals(mPushData.messageId)) {
            new PushData_broadcasting_29().procSend(TAG, pushData);

            //Common
        }
        else {
            // showNoti decides from its own list whether to post, while PushData_Common processes
            // every message that reaches here, including ids showNoti ignores.
            showNoti(mPushData.messageId);
            new PushData_Common().procSend(TAG, pushData);
        }

    }

    /**
     * 설  명 : 메시지 별 상태바 노티 표시
     *
     * @param _mesaageId 푸시 메시지 ID
     */
    private void showNoti(String _mesaageId) {
        // Reads title and text from mPushData, so it relies on procPush having parsed the current
        // message. Ids absent from this chain, and broadcasting:04, post nothing. Broadcasting 03,
        // 05, 06 and synchronization:02 post only when isRunningThisApp returns false; the others
        // listed post unconditionally.
        LogUtil.d(TAG, "[" + TAG + "] showNoti, call, message=" + _mesaageId);

        if ("broadcasting:01".equals(_mesaageId) || "broadcasting:10".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);
        }
        else if ("broadcasting:02".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:03".equals(_mesaageId)) {
            if (!isRunningThisApp()) {
                noti(mPushData.message, mPushData.content);
            }

        }
        else if ("broadcasting:04".equals(_mesaageId)) {
            // 04 는 노티하지 않음

        }
        else if ("broadcasting:05".equals(_mesaageId)) {
            if (!isRunningThisApp()) {
                noti(mPushData.message, mPushData.content);
            }

        }
        else if ("broadcasting:06".equals(_mesaageId)) {
            if (!isRunningThisApp()) {
                noti(mPushData.message, mPushData.content);
            }

        }
        else if ("broadcasting:07".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:08".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:09".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:12".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("synchronization:02".equals(_mesaageId)) {
            if (!isRunningThisApp()) {
                noti(mPushData.message, mPushData.content);
            }

        }
        else if ("broadcasting:13".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:14".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:15".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:16".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

            // After posting, broadcast 16 also ends the session when no app activity is in the
            // foreground: stored account data is cleared, a logout is sent, and the app jumps to
            // its root logout screen. With an activity in front, only the notification is shown.
            if (!PPMBaseActivity.isForeground) {
                LogUtil.d(TAG, "isForeground:" + PPMBaseActivity.isForeground);

                AppConfigManager.initAccountAll(getApplicationContext());
                TasClientManager.getInstance().sendLogout();

                TionTaskManager.jumpRootLogout(getApplicationContext());
            }

        }
        else if ("broadcasting:17".equals(_mesaageId)) {
            noti(mPushData.message, mPushData.content);

        }
        else if ("broadcasting:24".equals(_mesaageId)) {
            // Broadcast 24 shows the message as a short toast in addition to the notification.
            Toast.makeText(getApplicationContext(), mPushData.message, Toast.LENGTH_SHORT).show();
            noti(mPushData.message, mPushData.content);
        }
    }

    /**
     * 설  명 : 상태바에 노티 메소드
     *
     * @param title 노티 제목
     * @param contents 노티 내용
     */
    private void noti(String title, String contents) {

        // Builds one notification whose tap opens the app through PushService. On O and later the
        // channel follows the ringer mode; older versions post under id 1001 with the default
        // sound and do not cancel other notifications.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService("notification");

        // setPackage limits the broadcast to receivers inside this app's package.
        Intent myIntent = new Intent("com.pelridor.pump.ppm.solution.NOTIFICATION.PUSH").setPackage(mContext.getPackageName());

        // Tapping the notification sends the NOTIFICATION.PUSH broadcast, which PushService
        // handles by bringing the app forward or starting IntroActivity.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);

        int smallIconResId;
        // The resource chosen here serves as the small icon and, on O and later, is also decoded
        // as the large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            smallIconResId = R.drawable.ic_push_white;
        }
        else {
            smallIconResId = R.drawable.ic_push;
        }

        // Silent mode and any unlisted ringer mode use the silent channel. Vibrate mode uses the
        // beep channel plus a manual vibration, and normal mode uses the sound channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioManager myAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Log.d("showNotification", "tmm_silent_channel_id");
                notificationBuilder = new NotificationCompat.Builder(mContext, "tmm_silent_channel_id");
            }
            else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                Log.d("showNotification", "tmm_beep_channel_id");
                notificationBuilder = new NotificationCompat.Builder(mContext, "tmm_beep_channel_id");

                // 진동 ON
                long[] pattern = { 0, 300, 300, 300 };
                // Pattern {0, 300, 300, 300} means start at once, vibrate 300 ms, pause 300 ms,
                // then vibrate 300 ms; repeat index -1 plays it once. VibrationEffect needs API
                // 26, which this branch guarantees.
                Vibrator vVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vVibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));

            }
            else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                Log.d("showNotification", "tmm_sound_channel_id");
                notificationBuilder = new NotificationCompat.Builder(mContext, "tmm_sound_channel_id");

            }
            else {
                Log.d("showNotification", "else tmm_silent_channel_id");
                notificationBuilder = new NotificationCompat.Builder(mContext, "tmm_silent_channel_id");
            }

            notificationBuilder.setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(contents)
                    .setTicker(title)
                    .setContentIntent(pendingIntent);

            notificationBuilder.setSmallIcon(smallIconResId);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), smallIconResId));

            // Clearing all notifications first leaves only this one showing, under the fixed
            // notiId.
            mNotificationManager.cancelAll();
            mNotificationManager.notify(notiId, notificationBuilder.build());
        }
        else {
            // Before O no channel is needed, and sound comes from DEFAULT_SOUND; reusing id 1001
            // replaces the previous notification posted here.
            mNotificationManager.notify(1001,
                    new NotificationCompat.Builder(mContext).setContentIntent(pendingIntent).setSmallIcon(smallIconResId)
                            .setContentTitle(title).setContentText(contents).setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setTicker(title).build());
        }

    }


    /**
     * 설  명 : 현재 자신의 앱이 포그라운드에서 실행되고 있는지 확인
     *
     * @return 실행 중이면 true
     */
    private boolean isRunningThisApp() {
        // Example: if this package's process is listed with IMPORTANCE_VISIBLE rather than
        // IMPORTANCE_FOREGROUND, the loop skips it and the method returns false.
        boolean found = false;

        // 현재 돌고있는 앱중에 우리게 존재하는지 체크(for push)
        ActivityManager activityManager = (ActivityManager) this
                .getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();

        // Only processes with IMPORTANCE_FOREGROUND importance count, and they are matched by the
        // app's own process name, its package name.
        for (int i = 0; i < procInfos.size(); i++) {
            String ai = procInfos.get(i).processName;
            if (procInfos.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                LogUtil.d(TAG, "running app : " + ai);
                if (getPackageName().equals(ai)) {
                    LogUtil.d(TAG, "running app, it's me.");
                    found = true;
                    break;
                }
            }

        }
        return found;
    }

}
