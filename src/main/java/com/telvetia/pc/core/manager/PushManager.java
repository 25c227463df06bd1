/*
 * Turns a server response holding a list of push items into intents passed to
 * ExcutePushDataListener, one per item that has data. For each such item it also arms a wake-up
 * alarm that later broadcasts an ACK_TIMEOUT intent to PushReceiver, unless cancelAlarm runs
 * first. The static mPushAlarmMap links each message UUID to the request code of its alarm. push
 * consults it to drop UUIDs that already have an entry, and cancelAlarm removes the entry and
 * rebuilds the matching PendingIntent in order to cancel it. The single instance is created lazily
 * and keeps the first Context it receives.
 */
package com.telvetia.pc.core.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.constants.BroadcastConst;
import com.telvetia.pc.core.constants.BroadcastConst.ExtraName;
import com.telvetia.pc.core.constants.BroadcastConst.ExtraValue;
import com.telvetia.pc.core.constants.Const;
import com.telvetia.pc.core.receiver.PushReceiver;
import com.telvetia.pc.core.service.update.ExcutePushDataListener;
import com.telvetia.pc.core.utils.LogUtil;
import com.telvetia.pc.core.utils.StringUtil;

import java.util.Collection;
import java.util.Hashtable;

/**
 * PushManager는 서버로부터 수신한 Push 데이터를 처리
 * 
 */
public class PushManager {
	private static final String TAG = PushManager.class.getSimpleName();
	
	/**
	 * Maps a message UUID to its alarm request code. It is static, so it is shared beyond any one
	 * instance, and as a Hashtable each single call is synchronized.
	 */
	public static Hashtable<String, Integer> mPushAlarmMap = new Hashtable<String, Integer>();
	/**
	 * removeMap deletes one key from this map, or clears the whole map when the key is blank.
	 */
	public static Hashtable<String, Object> mPushAlarmMapExt = new Hashtable<String, Object>();
	
	private Context mContext;
	private AlarmManager mAlarmManager = null;
	private static PushManager mInstance = null;
	
	/**
	 * 생성자
	 * 
	 * @param context
	 *            : Context
	 */
	private PushManager(Context context) {
		mContext = context;
		mAlarmManager = (AlarmManager)context.getSystemService(context.ALARM_SERVICE);
	}
	
	/**
	 * PushManager 객체를 생성한다.
	 * 
	 * @param context
	 *            : Context
	 * @return PushManager : PushManager Instance
	 */
	public static PushManager getInstance(Context context) {
		// Later calls return the first instance and ignore their context argument.
		if (mInstance == null) {
			mInstance = new PushManager(context);
		}

		return mInstance;
	}
	
	/**
	 * PushList를 처리하면서 Push데이터를 하나씩 전달한다.
	 * 
	 * @param tasRsp
	 *            : push 목록이 담긴 서버 응답
	 */
	public void pushList(TasResponse tasRsp) {
		Collection<TasBean> pushItemList = tasRsp.getBody().getValue(Const.PushProtocol.PUSH_ITEM_LIST_INT, Collection.class);
		
		// A null or empty list is only logged, and nothing is delivered.
		if (pushItemList != null && pushItemList.size() > 0) {
			LogUtil.d(mContext, TAG, "received data list size = " + pushItemList.size());
			int size = 0;
			for (TasBean pushBean : pushItemList) {
				// size counts the items already handled, so it equals size()-1 only on the last
				// one; for three items the flags are N, N, Y.
				if( size == pushItemList.size()-1 ) { //마지막전문이면 Y
					push(pushBean, Const.IS_TRUE);
				} else {
					push(pushBean, Const.IS_FALSE);
				}
				size++;
			}
		} else {
			LogUtil.d(mContext, TAG, "push data list is null");
		}
	}

	/**
	 * push 데이터를 전달한다.
	 * 
	 * @param pushBean
	 *            : Push data
	 * @param lastSummaryYn
	 *            :마직막 전문이면 "Y", 아니면 "N"
	 */
	private void push(TasBean pushBean,  String lastSummaryYn) {

		String deviceMessageUuid = pushBean.getValue(Const.PushProtocol.DEVICE_MESSAGE_UUID, String.class);
		
		// A UUID that still has an entry, added by setAlarm and removed by cancelAlarm, is
		// ignored, so a redelivered item is not handed on twice.
		if( mPushAlarmMap != null && mPushAlarmMap.size() > 0 ) {
			if( mPushAlarmMap.containsKey(deviceMessageUuid)) { 	// 이미 존재하는 매시지 UUID 처리 안하고 return
				return;
			}
		}
		
		
		String action = pushBean.getValue(Const.PushProtocol.ACTION, String.class);
		String appPackgeName = pushBean.getValue(Const.PushProtocol.APP_PACKAGE_NAME, String.class);
		String fSummaryYn = pushBean.getValue(Const.PushProtocol.SUMMARY_YN, String.class);
		String summaryYn = StringUtil.nullToBlankTrim(fSummaryYn);
		int summaryCnt = pushBean.getValue(Const.PushProtocol.SUMMARY_CNT, Integer.class);
		String appName = pushBean.getValue(Const.PushProtocol.APP_NAME, String.class);
		String pushData = pushBean.getValue(Const.PushProtocol.DATA, String.class);
		
		LogUtil.d(mContext, TAG, "push() : deviceMessageUuid=" + deviceMessageUuid
		                                    + ", summaryYn=" + summaryYn
		                                    + ", lastSummaryYn=" + lastSummaryYn
		                                    + ", summaryCnt=" + summaryCnt
		                                    + ", pushData=" + pushData
		                                    + ", action=" + action
		                                    + ", appPackgeName=" + appPackgeName
		                                    + ", appName=" + appName );
		
		// Items without data get no alarm and no intent.
		if (pushData != null) {
			// The alarm is armed before the intent is passed on, so the timeout also covers the
			// time the handling takes.
			setAlarm(deviceMessageUuid);
			
			Intent intent = new Intent();
			intent.putExtra(ExtraName.TYPE, ExtraValue.PUSH_DATA);
			intent.putExtra(Const.PushProtocol.DEVICE_MESSAGE_UUID, deviceMessageUuid);
			intent.putExtra(Const.PushProtocol.ACTION, action);
			intent.putExtra(Const.PushProtocol.APP_PACKAGE_NAME, appPackgeName);
			intent.putExtra(Const.PushProtocol.APP_NAME, appName);
			intent.putExtra(Const.PushProtocol.SUMMARY_YN, summaryYn);
			intent.putExtra(Const.PushProtocol.SUMMARY_CNT, summaryCnt);
			intent.putExtra(Const.PushProtocol.LAST_SUMMARY_YN, lastSummaryYn);
			intent.putExtra(Const.PushProtocol.DATA, pushData);
			// Same category as the timeout intent in makeAlarmIntent.
			intent.addCategory(mContext.getPackageName());
			
			ExcutePushDataListener.getInstance().run(intent);
		}
	}
	
	
	private void setAlarm(String deviceMessageUuid) {
		LogUtil.d(mContext, TAG, "setAlarm(): deviceMessageUuid=" + deviceMessageUuid);
		
		long systemTime = System.currentTimeMillis();
		
		// For example, a systemTime of 1,000,000 gives a trigger time of 1,015,000.
		long triggerTime =  systemTime + Const.Settings.ACK_TIMEOUT;
		
		LogUtil.d(mContext, TAG, "System.currentTimeMillis() : " + systemTime);
		LogUtil.d(mContext, TAG, "triggerAtTime : " + triggerTime );
		
		//UUID와 알람 세팅된 장비의 시간을함께 저장하여 중복처리 되는 불편을 방지한다.
		int requestCode = Math.abs((int)systemTime);
		while (mPushAlarmMap.containsValue(requestCode)) {
			requestCode++;
		}
		// The entry is stored before the alarm is set, so a later cancelAlarm can always find the
		// code.
		mPushAlarmMap.put(deviceMessageUuid,  requestCode);
		
		PendingIntent sender = makeAlarmIntent( requestCode , deviceMessageUuid);
		// setExactAndAllowWhileIdle exists from API 23 onward and lets the alarm fire on time in
		// Doze; older devices use set.
		if (Build.VERSION.SDK_INT >= 23) { //M 버전 부터
			/**
			 * ACK 알람이 Doze 상태에서도 정확한 시간에 동작하도록 한다.
			 */
			mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, sender);
		} else { //API 버전 23미만은 기존 AlarmManager 호출
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
		}
	}

	public void cancelAlarm(String deviceMessageUuid) {
		try {

			if (StringUtil.isBlank(deviceMessageUuid) == false && mPushAlarmMap != null && mPushAlarmMap.isEmpty() == false) {

				// PendingIntent matching compares the request code, action, component and
				// categories but not the extras. Rebuilding the intent with the stored code
				// therefore yields the same PendingIntent that setAlarm registered.
				int requestCode = mPushAlarmMap.get(deviceMessageUuid);
				mPushAlarmMap.remove(deviceMessageUuid);
				PendingIntent sender = makeAlarmIntent(requestCode, deviceMessageUuid);
				mAlarmManager.cancel(sender);
				LogUtil.d(mContext, TAG, "cancelAlarm(): deviceMessageUuid=" + deviceMessageUuid);
			}

		} catch (Exception e) {
		}
	}
	
	public void removeMap(String key) {
		if( mPushAlarmMapExt != null && !mPushAlarmMapExt.isEmpty() ) {
			if( !StringUtil.isBlank(key)) {
				mPushAlarmMapExt.remove(key);
			} else {
				mPushAlarmMapExt.clear();
			}
		}
	}
	
	private PendingIntent makeAlarmIntent(int requestCode, String deviceMessageUuid) {
		/**
		 * ACK가 제 시간 안에 오지 않았을 경우 실행될 Intent를 만든다.
		 */
		Intent ackTimeoutIntent = new Intent(mContext, PushReceiver.class);
		// Action, component and category must stay the same here for every call, or cancelAlarm
		// would no longer match the alarm set earlier.
		ackTimeoutIntent.setAction(BroadcastConst.Action.RECEIVE);
		ackTimeoutIntent.putExtra(ExtraName.TYPE, ExtraValue.ACK_TIMEOUT);
		ackTimeoutIntent.putExtra(Const.PushProtocol.DEVICE_MESSAGE_UUID, deviceMessageUuid);
		ackTimeoutIntent.addCategory(mContext.getPackageName());
		
		// A distinct request code per message keeps one message's PendingIntent from replacing
		// another's. FLAG_IMMUTABLE states the mutability that Android 12 and later require.
		PendingIntent sender = PendingIntent.getBroadcast(mContext, requestCode, ackTimeoutIntent, PendingIntent.FLAG_IMMUTABLE);
		
		LogUtil.d(mContext, TAG, "makeAlarmIntent(): requestCode=" + requestCode  + ", deviceMessageUuid=" + deviceMessageUuid);

		return sender;
	}
	
	
	/**
	 * Pairs an alarm request code with the time it was stored.
	 */
	class MapValue {  
		int requestCode;
		long putTime;
		
		private MapValue(int requestCode, long putTime) {
			this.requestCode = requestCode;
			this.putTime = putTime;
		}
		
		public int getRequestCode() {
			return requestCode;
		}

		public void setRequestCode(int requestCode) {
			this.requestCode = requestCode;
		}

		public long getPutTime() {
			return putTime;
		}

		public void setPutTime(long putTime) {
			this.putTime = putTime;
		}
	}
	
}
