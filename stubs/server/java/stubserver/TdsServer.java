/*
 * Stands for the TDS sync server: login (TD01/M00000001, PHV106, issues the session in SESSION_ID
 * and keepAliveTime), keep-alive answers (PHV101 PFAP/M00000000), logout (TD01/M00000002), and the
 * relayed page/meta/zoom/pointer messages (TD01/M00000006/04/05/07) sent to attendees.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class TdsServer implements StubServers.Handler {

	static final short KEEP_ALIVE_SECONDS = 10;

	private final Store store;
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();

	TdsServer(Store store) {
		this.store = store;
	}

	/** Device ids are compared on the 20 bytes the TMM platform header carries, without its padding. */
	static String deviceKey(String device) {
		byte[] b = device == null ? new byte[0] : device.getBytes();
		return (b.length <= 20 ? (device == null ? "" : device) : new String(b, 0, 20)).trim();
	}

	@Override
	public void onFrame(Conn conn, Wire.Frame f) {
		String key = f.app() + "/" + f.msg();
		if ("PFAP/M00000000".equals(key)) {
			TasBean header = new TasBean();
			header.setValue("status", Short.valueOf((short) 0));
			conn.send(Wire.replyHeader(f.version(), "PFAP", "M00000000", f.session(), (short) 0, f), header, new TasBean());
			return;
		}
		JsonObject req = new JsonObject();
		String bodyText = f.body.getValue("BODY", String.class);
		if (bodyText != null && bodyText.length() > 0) {
			req = JsonParser.parseString(bodyText).getAsJsonObject();
		}
		JsonObject res = new JsonObject();
		long session = f.session();
		short status = 0;
		if ("TD01/M00000001".equals(key)) {
			conn.device = deviceKey(Store.str(req, "WIFI_MAC"));
			conn.tdsSession = store.counter.getAndIncrement();
			session = conn.tdsSession;
			if (!conns.contains(conn)) {
				conns.add(conn);
			}
			res.addProperty("keepAliveTime", KEEP_ALIVE_SECONDS);
		} else if ("TD01/M00000002".equals(key)) {
			conns.remove(conn);
		} else {
			status = 1;
		}
		TasBean body = new TasBean();
		body.setValue("BODY", res.toString());
		conn.send(Wire.replyHeader("PHV106", "TD01", f.msg(), session, status, f), new TasBean(), body);
	}

	@Override
	public void onClose(Conn conn) {
		conns.remove(conn);
	}

	/** True when the user has a TDS connection open. */
	boolean isConnected(int user) {
		for (Conn c : conns) {
			if (userOf(c) == user && c.isOpen()) {
				return true;
			}
		}
		return false;
	}

	private int userOf(Conn c) {
		Integer u = store.devices.get(c.device);
		return u == null ? 0 : u.intValue();
	}

	/** Sends TD01/msgId with BODY {"data": data} to every TDS connection of the user. */
	void send(int user, String msgId, JsonObject data) {
		JsonObject wrap = new JsonObject();
		wrap.addProperty("data", data.toString());
		for (Conn c : conns) {
			if (userOf(c) == user && c.isOpen()) {
				TasBean body = new TasBean();
				body.setValue("BODY", wrap.toString());
				c.send(Wire.replyHeader("PHV106", "TD01", msgId, c.tdsSession, (short) 0, null), new TasBean(), body);
			}
		}
	}
}
