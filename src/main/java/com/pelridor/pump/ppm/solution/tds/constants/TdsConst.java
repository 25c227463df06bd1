/*
 * Groups string constants in nested static classes: Broadcast.Action keys for request, alarm and
 * occurrence events, and UiUpdateCommand.Action.Response keys. It holds no state or methods, and
 * each value is a fully qualified action string to be matched by equality wherever it is used.
 */
package com.pelridor.pump.ppm.solution.tds.constants;

/**
 * 화상회의 메시지 관련 상수
 */
public class TdsConst {
	/**
	 * The nested classes only namespace the constants, so a value is referenced as, for example,
	 * TdsConst.Broadcast.Action.Request.M00000001.
	 */
	public static class Broadcast {
		public static class Action {
			public static class Request {
				public static final String M00000001 = "com.telvetia.tmm.tds.action.request.m00000001";
				public static final String M00000002 = "com.telvetia.tmm.tds.action.request.m00000002";
			}
			
			public static class Alarm {
				public static final String FORCE_DISCONNECT = "com.telvetia.tmm.tds.action.alarm.force.disconnect";
			}
			
			public static class Occur {
				public static final String CHANNEL_DISCONNECTED = "com.telvetia.tmm.tds.action.occur.channel.disconnected";
				public static final String CHANNEL_IDLE = "com.telvetia.tmm.tds.action.occur.channel.idle";
				public static final String EXCEPTION_CAUGHT = "com.telvetia.tmm.tds.action.occur.exception.caught";
			}
		}
	}
	
	public static class UiUpdateCommand {
		public static class Action {
			public static class Response {
				public static final String M00000001 = "com.telvetia.tmm.tds.action.respone.m00000001";
				public static final String M00000002 = "com.telvetia.tmm.tds.action.respone.m00000002";
			}
			
		}
	}
}
