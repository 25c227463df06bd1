/*
 * String constants for Android broadcast intents: two action names, the extra names that carry a
 * message type or token, the type values, the extras for an error report and the keys read from
 * GCM messages. PushManager uses Action.RECEIVE, ExtraName.TYPE and the PUSH_DATA and ACK_TIMEOUT
 * values when it builds its intents.
 */
package com.telvetia.pc.core.constants;

public class BroadcastConst {
	public static class Action {
		/**
		 * Action strings carry the package prefix so they don't clash with actions broadcast by
		 * other apps.
		 */
		public static final String REGISTRATION = "com.telvetia.pc.intent.action.REGISTRATION";
		public static final String RECEIVE = "com.telvetia.pc.intent.action.RECEIVE";
	}
	
	public static class ExtraName {
		/**
		 * Both intents built in PushManager store one ExtraValue string under this key, so a
		 * receiver can branch on the kind of message.
		 */
		public static final String TYPE = "TYPE";
		public static final String GCM_TOKEN_KEY = "GCM_TOKEN_KEY";
	}
	
	public static class ExtraValue {
		public static final String GCM_TOKEN = "GCM_TOKEN";
		public static final String PUSH_DATA = "PUSH_DATA";
		public static final String ACK = "ACK";
		public static final String ACK_TIMEOUT = "ACK_TIMEOUT";
		public static final String REQUEST_CONNECT_GCM = "REQUEST_CONNECT_GCM";
		public static final String CONNECTIVITY_ACTION_CONNECT = "CONNECTIVITY_ACTION_CONNECT";
		public static final String TYPE_ERROR = "TYPE_ERROR";
		public static final String REQUEST_PUSHKEY = "REQUEST_PUSHKEY";
		public static final String KEEP_ALIVE = "KEEP_ALIVE";
		public static final String REQUEST_AUTH = "REQUEST_AUTH";
		public static final String UNREGIST = "UNREGIST";
	}

	public static class ErrorExtra {
		public static class Name {
			public static final String STATUS_CODE = "STATUS_CODE";
			public static final String MESSAGE = "MESSAGE";
		}

		public static class Value {
			public static final int INIT_MISSING_REQUIRED_FIELD = 0x90000;
		}
	}
	
	public static class GCMMessage {
		public static class ExtraName {
			public static final String MESSAGE = "message";
			public static final String MESSAGE_TYPE = "messagetype";
		}
		
		public static class Type {
			public static final String MESSAGE_TYPE_ALIVE = "alive";
		}
	}
}
