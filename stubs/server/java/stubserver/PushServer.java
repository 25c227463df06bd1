/*
 * Stands for the push server (PPS): push key issue (PPSE/M00000005), auth (PPSE/M00000001, with
 * the pending pushes), GCM key (PPSE/M00000004), keep-alive (PFAP/M00000000), acks
 * (PFAP/M00000002) and server-sent pushes (PFAP/M00000001 with a pushItemList). A push stays
 * pending for its user until acked and is sent again on the next auth.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class PushServer implements StubServers.Handler {

	/** serviceId and auth key the app's PushModuleManager sends. */
	static final String SERVICE_ID = "TMM";
	static final String AUTH_KEY = "TMM";
	static final String APP_PACKAGE = "com.tion.solution.tmm.wemeets";

	private final Store store;
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	/** userIdnfr -> pushes not yet acked (deviceMessageUuid -> item). */
	private final Map<Integer, Map<String, TasBean>> pending = new ConcurrentHashMap<Integer, Map<String, TasBean>>();

	PushServer(Store store) {
		this.store = store;
	}

	@Override
	public void onFrame(Conn conn, Wire.Frame f) {
		String key = f.app() + "/" + f.msg();
		TasBean body = new TasBean();
		short status = 0;
		if ("PPSE/M00000005".equals(key)) {
			if (!credentialsOk(f.body)) {
				status = 1;
			} else {
				String uuid = f.body.getValue("deviceUuid", String.class);
				String pushKey = store.pushKeys.get(uuid);
				if (pushKey == null) {
					pushKey = store.newId("PK_");
					store.pushKeys.put(uuid, pushKey);
				}
				body.setValue("pushKey", pushKey);
			}
		} else if ("PPSE/M00000001".equals(key)) {
			String pushKey = f.body.getValue("pushKey", String.class);
			if (!credentialsOk(f.body)) {
				status = 1;
			} else if (pushKey == null || pushKey.length() == 0 || !store.pushKeys.containsValue(pushKey)) {
				status = 1001;
			} else {
				conn.pushKey = pushKey;
				if (!conns.contains(conn)) {
					conns.add(conn);
				}
				body.setValue("keepAliveInterval", Integer.valueOf(600));
				Integer user = store.pushKeyUsers.get(pushKey);
				body.setValue("pushItemList", user == null ? new ArrayList<TasBean>() : new ArrayList<TasBean>(pendingOf(user).values()));
			}
		} else if ("PPSE/M00000004".equals(key)) {
			status = credentialsOk(f.body) ? (short) 0 : (short) 1;
		} else if ("PFAP/M00000002".equals(key)) {
			Collection<?> results = f.body.getValue("pushItemResultList", Collection.class);
			if (results != null) {
				for (Object o : results) {
					String uuid = ((TasBean) o).getValue("deviceMessageUuid", String.class);
					for (Map<String, TasBean> m : pending.values()) {
						m.remove(uuid);
					}
				}
			}
			return;
		} else if (!"PFAP/M00000000".equals(key)) {
			status = 1;
		}
		TasBean header = new TasBean();
		header.setValue("status", Short.valueOf(status));
		conn.send(Wire.replyHeader(f.version(), f.app(), f.msg(), f.session(), (short) 0, f), header, body);
	}

	@Override
	public void onClose(Conn conn) {
		conns.remove(conn);
	}

	private static boolean credentialsOk(TasBean body) {
		return SERVICE_ID.equals(body.getValue("serviceId", String.class)) && AUTH_KEY.equals(body.getValue("auth", String.class));
	}

	private Map<String, TasBean> pendingOf(int user) {
		Map<String, TasBean> m = pending.get(user);
		if (m == null) {
			m = new ConcurrentHashMap<String, TasBean>();
			pending.put(user, m);
		}
		return m;
	}

	/** Queues a push for a user and sends it to the user's open push connections. */
	void push(int user, JsonObject data) {
		TasBean item = item(data);
		pendingOf(user).put(item.getValue("deviceMessageUuid", String.class), item);
		for (Conn c : conns) {
			Integer bound = store.pushKeyUsers.get(c.pushKey);
			if (bound != null && bound.intValue() == user && c.isOpen()) {
				send(c, item);
			}
		}
	}

	/**
	 * The multi-login limit: a new login of the user on this device ends the user's session on
	 * every other device, whose push connections get broadcasting:16 (not kept pending: a device
	 * that is not connected has no session to end).
	 */
	void endOtherDevices(int user, String device, String name) {
		JsonObject data = new JsonObject();
		data.addProperty("messageId", "broadcasting:16");
		data.addProperty("userIdnfr", String.valueOf(user));
		data.addProperty("message", name);
		data.addProperty("content", Store.now("yyyy.MM.dd HH:mm") + "-" + device);
		for (Conn c : conns) {
			Integer bound = store.pushKeyUsers.get(c.pushKey);
			if (bound != null && bound.intValue() == user && c.isOpen() && !device.equals(store.pushKeyDevices.get(c.pushKey))) {
				send(c, item(data));
			}
		}
	}

	private TasBean item(JsonObject data) {
		TasBean item = new TasBean();
		item.setValue("deviceMessageUuid", store.newId("DMU_"));
		item.setValue("broadcastAction", APP_PACKAGE + ".PUSH");
		item.setValue("applicationPackageName", APP_PACKAGE);
		item.setValue("applicationName", "TMM");
		item.setValue("summaryYn", "N");
		item.setValue("summaryCnt", Integer.valueOf(0));
		item.setValue("data", data.toString());
		return item;
	}

	private static void send(Conn c, TasBean item) {
		TasBean header = new TasBean();
		header.setValue("status", Short.valueOf((short) 0));
		TasBean body = new TasBean();
		List<TasBean> list = new ArrayList<TasBean>();
		list.add(item);
		body.setValue("pushItemList", list);
		c.send(Wire.replyHeader("PHV102", "PFAP", "M00000001", 0L, (short) 0, null), header, body);
	}
}
