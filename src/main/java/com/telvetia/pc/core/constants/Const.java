/*
 * Configuration constants grouped by use: timing settings in milliseconds, keys for an option map,
 * TLS keystore settings and the field names of push protocol messages. PushManager reads each push
 * item by the PushProtocol names and schedules its acknowledgement alarm with
 * Settings.ACK_TIMEOUT.
 */
package com.telvetia.pc.core.constants;

public class Const {

	public static class Settings {
		/**
		 * 600000 ms is ten minutes.
		 */
		public static final int KEEP_ALIVE_TIME = 600000;
		public static final int TAS_TIMEOUT = 15000;
		public static final int TAS_CONNECTION_CLOSE_TIMEOUT = -1;
		/**
		 * PushManager.setAlarm adds this to the current time, so an acknowledgement alarm fires 15
		 * seconds after a push is handed on.
		 */
		public static final long ACK_TIMEOUT = 15000;
		/**
		 * 20000 ms, five seconds longer than ACK_TIMEOUT.
		 */
		public static final long ACK_OVER_TIMEOUT = 20000;
	}
	
	public static class MapKeys {
		public static final String GCM_SENDER_ID = "senderId";
		public static final String UUID = "UUID";
		public static final String IS_USE_GCM = "isUseGCM";
		public static final String IS_FILE_LOG = "isFileLog";
		public static final String IS_PARTIAL_FILE_LOG = "isPartialFileLog";
		public static final String IS_DDMS_LOG = "isDDMSLog";
		public static final String IS_USE_TLS = "isUseTLS";
		public static final String BKS_FILENAME = "bksFileName";
		public static final String PROTOCOL_FILENAME = "protocolFileName";
		public static final String IS_USE_HANDSHAKE = "isUseHandShake";
	}
	
	public static class Tls {
		/**
		 * Standard JSSE names: the SSLContext protocol, the Bouncy Castle keystore type and the
		 * X509 key manager algorithm.
		 */
		public static final String TLS_PROTOCOL_NAME = "TLS";
		public static final String TLS_CERT_TYPE = "BKS";
		public static final String TLS_KEY_MANAGER = "X509";
		public static final String TLS_PASSWORD = "CHANGE_ME_KEYSTORE_PASSWORD";
	}
	
	public static class PushProtocol {
		public static final String TYPE_VALUE = "PPC";
		public static final String DATA = "data";
		public static final String TYPE = "type";
		public static final String STATUS = "status";
		public static final String ACTION = "broadcastAction";
		public static final String APP_PACKAGE_NAME = "applicationPackageName";
		public static final String APP_NAME = "applicationName";
		public static final String DEVICE_MESSAGE_UUID = "deviceMessageUuid";
		public static final String LAST_SUMMARY_YN = "lastSummaryYn";
		public static final String SUMMARY_CNT = "summaryCnt";
		public static final String SUMMARY_YN = "summaryYn";
		/**
		 * Key of the collection of push item beans in a response body, read by
		 * PushManager.pushList.
		 */
		public static final String PUSH_ITEM_LIST_INT = "pushItemList";
		public static final String KEEP_ALIVE_INTERVAL = "keepAliveInterval";
		public static final String PUSH_ITEM_RESULT_LIST = "pushItemResultList";
		
		public static final int SUCCESS = 0;
		public static final int TIMEOUT = 1002;
	}

	/**
	 * Tag string kept apart from the nested groups.
	 */
	public static final String PARTIAL_SAVE_LOG_TAG = "PARTIAL_SAVE_LOG_TAG";

	/**
	 * PushManager passes IS_TRUE as lastSummaryYn for the final item of a push list only, and
	 * IS_FALSE for every earlier item.
	 */
	public static final String IS_TRUE = "Y";
	public static final String IS_FALSE = "N";

	/**
	 * 단말의 UUID저장여부
	 *
	 */
	public static final boolean IS_DEVICEMESSAGEUUID_FIELD = false;

}
