package stubserver;

import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** What the stub servers hold, and their push / TDS send calls, for the background-job tests. */
public final class StubPeek {

	private StubPeek() {
	}

	/** The user the server bound to a push key through M00000034, or null. */
	public static Integer pushKeyUser(StubServers s, String pushKey) {
		return s.store.pushKeyUsers.get(pushKey);
	}

	/** Sends a push with this data JSON to the user's push connections, as the server's fan-out does. */
	public static void push(StubServers s, int user, String data) {
		s.push.push(user, JsonParser.parseString(data).getAsJsonObject());
	}

	/** Adds a user to a meeting's attendees, as the server does for M00000038. */
	public static void addAttendee(StubServers s, String mtngId, int user) {
		s.store.meetings.get(mtngId).getAsJsonArray("attendees").add(user);
	}

	/** The pushes of the user the server still waits an ack for. */
	public static int pendingPushes(StubServers s, int user) {
		Map<Integer, Map<String, ?>> pending = field(s.push, "pending");
		Map<String, ?> m = pending.get(user);
		return m == null ? 0 : m.size();
	}

	/** The open authenticated push connections, by identity. */
	public static List<Object> pushConnections(StubServers s) {
		return field(s.push, "conns");
	}

	public static boolean isOpen(Object conn) {
		return ((Conn) conn).isOpen();
	}

	/** Sends TD01/msgId with this data JSON to the user's TDS connections. */
	public static void tdsSend(StubServers s, int user, String msgId, String data) {
		s.tds.send(user, msgId, JsonParser.parseString(data).getAsJsonObject());
	}

	/** Drops the user's TDS connections from the server side, as a network break does. */
	public static void closeTds(StubServers s, int user) {
		List<Conn> conns = field(s.tds, "conns");
		for (Conn c : conns) {
			if (Integer.valueOf(user).equals(s.store.devices.get(c.device))) {
				c.close();
			}
		}
	}

	public static boolean tdsConnected(StubServers s, int user) {
		return s.tds.isConnected(user);
	}

	/** A value the server keeps for a meeting or report (e.g. its mtngStatus), or "" if none. */
	public static String meetingValue(StubServers s, String mtngId, String key) {
		return Store.str(s.store.meetings.get(mtngId), key);
	}

	/** The signature the server stored for the user on the meeting through M00000076 (its meta and confirmDate), or null. */
	public static String sign(StubServers s, String mtngId, int user) {
		Object sign = s.store.signs.get(mtngId + "|" + user);
		return sign == null ? null : sign.toString();
	}

	/** The memo page the server stored for the user on a file through M00000064 (its JSON), or null. */
	public static String memoPage(StubServers s, int user, String mtngId, String attcFileId, String docGubnCd, int page) {
		Map<Integer, ?> pages = s.store.memos.get(user + "|" + mtngId + "|" + attcFileId + "|" + docGubnCd);
		return pages == null || pages.get(page) == null ? null : pages.get(page).toString();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
