/*
 * Registers the app's notification channels on Android 8.0 and later. createChannel first deletes
 * the group and all three channels by id. It then recreates the group and three channels inside
 * it: one that vibrates without sound, one that keeps its sound but does not vibrate, and one at
 * low importance. setBadge only writes the count to the log.
 */
package com.pelridor.pump.ppm.solution.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public class PushUtil {
	private static final String TAG = PushUtil.class.getSimpleName();
	
	/**
	 * Only logs the count; no badge is changed here.
	 */
	public static void setBadge(Context context, int count) {
		Log.d("PushUtil", "setBadge:"+count);
	}

	public final static String FCM_GROUP_CHANNEL_ID = "tmm_group_channel_id";
	public final static String FCM_SILENT_CHANNEL_ID = "tmm_silent_channel_id";
	public final static String FCM_BEEP_CHANNEL_ID = "tmm_beep_channel_id";
	public final static String FCM_SOUND_CHANNEL_ID = "tmm_sound_channel_id";

	/**
	 * These names appear in the system notification settings; the Korean suffixes read silent,
	 * vibration and sound alert.
	 */
	public final static String FCM_GROUP_CHANNEL_NAME = "  ";
	public final static String FCM_SILENT_CHANNEL_NAME = " - 무음 알림";
	public final static String FCM_BEEP_CHANNEL_NAME = " - 진동 알림";
	public final static String FCM_SOUND_CHANNEL_NAME = " - 소리 알림";

	public final static String FCM_CHANNEL_DESCRIPTION = "tmm_normal_channel_description";

	/**
	 * Holds the group made by the latest createChannel call; it stays null before that call or
	 * below API 26.
	 */
	static NotificationChannelGroup group1;

	/**
	 * Each call deletes and recreates the same ids, so repeated calls end with one group and the
	 * same three channels. Below API 26 only the log line runs.
	 */
	public static void createChannel(Context mCon) {
		NotificationManager notificationManager = (NotificationManager) mCon.getSystemService(Context.NOTIFICATION_SERVICE);
		LogUtil.d(TAG, "PumpBaseApplication createChannel");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (null != notificationManager) {
				notificationManager.deleteNotificationChannelGroup(FCM_GROUP_CHANNEL_ID);
				notificationManager.deleteNotificationChannel(FCM_SILENT_CHANNEL_ID);
				notificationManager.deleteNotificationChannel(FCM_BEEP_CHANNEL_ID);
				notificationManager.deleteNotificationChannel(FCM_SOUND_CHANNEL_ID);
			}

			String channel1Name = FCM_BEEP_CHANNEL_NAME;
			group1 = new NotificationChannelGroup(FCM_GROUP_CHANNEL_ID,
					FCM_GROUP_CHANNEL_NAME);
			notificationManager.createNotificationChannelGroup(group1);

			NotificationChannel push_ch_01 = new NotificationChannel(FCM_BEEP_CHANNEL_ID, channel1Name, NotificationManager.IMPORTANCE_HIGH);
			push_ch_01.setDescription(PushUtil.FCM_CHANNEL_DESCRIPTION);
			push_ch_01.setGroup(PushUtil.FCM_GROUP_CHANNEL_ID);
			// A null sound and null attributes leave this channel with vibration as its only
			// alert.
			push_ch_01.setSound(null, null);
			push_ch_01.enableVibration(true);
			push_ch_01.setLightColor(Color.GREEN);
			push_ch_01.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(push_ch_01);

			NotificationChannel push_ch_02 = new NotificationChannel(FCM_SOUND_CHANNEL_ID, FCM_SOUND_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
			push_ch_02.setDescription(PushUtil.FCM_CHANNEL_DESCRIPTION);
			push_ch_02.setGroup(PushUtil.FCM_GROUP_CHANNEL_ID);
			// No setSound call here, so this channel keeps its default sound but does not vibrate.
			push_ch_02.enableVibration(false);
			push_ch_02.setLightColor(Color.GREEN);
			push_ch_02.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(push_ch_02);

			// IMPORTANCE_LOW lets notifications on this channel appear without making a sound.
			NotificationChannel push_ch_03 = new NotificationChannel(FCM_SILENT_CHANNEL_ID, FCM_SILENT_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
			push_ch_03.setDescription(PushUtil.FCM_CHANNEL_DESCRIPTION);
			push_ch_03.setGroup(PushUtil.FCM_GROUP_CHANNEL_ID);
			push_ch_03.setLightColor(Color.GREEN);
			push_ch_03.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(push_ch_03);
		}
	}
}
