package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * A second attendee on another device, for the sync tests: its own TLS connections to the stub's
 * TMM server (login, then requests with its session) and TDS server (login with its device id,
 * then the sync messages the server relays to it), in the stub's wire format.
 */
public final class StubAttendee {

	private final Wire wire;
	private final String device;
	private final Socket tmm;
	private final Socket tds;
	private final Queue<Wire.Frame> relayed = new ConcurrentLinkedQueue<Wire.Frame>();
	private String session = "";

	private StubAttendee(StubServers s, String device) throws Exception {
		this.wire = new Wire(new File(StubServers.findRoot(), "src/main/assets/protocol.xml"));
		this.device = device;
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, new TrustManager[] {new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String type) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String type) {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		}}, null);
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		tmm = ssl.getSocketFactory().createSocket(loopback, s.getTmmPort());
		tds = ssl.getSocketFactory().createSocket(loopback, s.getTdsPort());
	}

	/** A TMM ID/password login from this device id alone (another device of the user); returns the reply status. */
	public static short loginFrom(StubServers s, String device, String sawonNo, String password) throws Exception {
		StubAttendee a = new StubAttendee(s, device);
		try {
			return a.send("M00000001", credentials(sawonNo, password)).ph.getValue("STATUS_CODE", Short.class).shortValue();
		} finally {
			a.close();
		}
	}

	private static JsonObject credentials(String sawonNo, String password) {
		JsonObject q = new JsonObject();
		q.addProperty("sawonNo", sawonNo);
		q.addProperty("userPwd", password);
		return q;
	}

	/** Logs the user in on its own device: TMM login, then TDS login with that device id. */
	public static StubAttendee login(StubServers s, String sawonNo, String password) throws Exception {
		StubAttendee a = new StubAttendee(s, "DEV-" + sawonNo);
		a.session = a.tmm("M00000001", credentials(sawonNo, password)).get("userSessionId").getAsString();
		JsonObject t = new JsonObject();
		t.addProperty("WIFI_MAC", a.device);
		TasBean body = new TasBean();
		body.setValue("BODY", t.toString());
		a.tds.getOutputStream().write(a.wire.encode(Wire.replyHeader("PHV106", "TD01", "M00000001", 0, (short) 0, null), new TasBean(), body, false));
		if (!"M00000001".equals(a.wire.read(a.tds.getInputStream(), false).msg())) {
			throw new IllegalStateException("no TDS login reply");
		}
		Thread reader = new Thread(() -> {
			try {
				Wire.Frame f;
				while ((f = a.wire.read(a.tds.getInputStream(), false)) != null) {
					a.relayed.add(f);
				}
			} catch (Exception e) {
				// closed
			}
		}, "attendee-tds-" + sawonNo);
		reader.setDaemon(true);
		reader.start();
		return a;
	}

	/** Sends PP01/msgId with this body under the attendee's session; returns the reply body. */
	public JsonObject tmm(String msgId, JsonObject body) throws Exception {
		Wire.Frame f = send(msgId, body);
		return JsonParser.parseString(f.body.getValue("BODY", String.class)).getAsJsonObject();
	}

	/** Checks in to the meeting from this device, as the app's check-in (M00000047, attendanceYn Y) does. */
	public JsonObject checkIn(String mtngId) throws Exception {
		JsonObject q = new JsonObject();
		q.addProperty("mtngId", mtngId);
		q.addProperty("attendanceYn", "Y");
		return tmm("M00000047", q);
	}

	private Wire.Frame send(String msgId, JsonObject body) throws Exception {
		PlatformHeader ph = Wire.replyHeader("PHV102", "PP01", msgId, 0, (short) 0, null);
		ph.setValue("WIFI_MAC", device);
		JsonObject head = new JsonObject();
		head.addProperty("userSessionId", session);
		TasBean h = new TasBean();
		h.setValue("HEADER", head.toString());
		TasBean b = new TasBean();
		b.setValue("BODY", body.toString());
		tmm.getOutputStream().write(wire.encode(ph, h, b, false));
		return wire.read(tmm.getInputStream(), false);
	}

	/** The data of the first TD01/msgId the server relayed to this attendee and not yet taken, or null. */
	public JsonObject relayed(String msgId) {
		for (Wire.Frame f : relayed) {
			if (msgId.equals(f.msg()) && relayed.remove(f)) {
				JsonObject wrap = JsonParser.parseString(f.body.getValue("BODY", String.class)).getAsJsonObject();
				return JsonParser.parseString(wrap.get("data").getAsString()).getAsJsonObject();
			}
		}
		return null;
	}

	public void close() throws Exception {
		tmm.close();
		tds.close();
	}
}
