package stubserver;

import com.google.gson.JsonObject;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands for another device of a user: a raw TMM client on its own socket that speaks the app's
 * wire format (PHV102 platform header, JSON HEADER and BODY strings) to the stub TMM server.
 */
public final class SecondDevice {

	private SecondDevice() {
	}

	/** A TMM ID/password login (PP01/M00000001) from this device id; returns the reply status. */
	public static short login(StubServers s, String device, String sawonNo, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(StubServers.findRoot(), "stubs/server/resources/stub-server.p12"))) {
			ks.load(in, StubServers.KEY_STORE_PASSWORD.toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		Field f = StubServers.class.getDeclaredField("wire");
		f.setAccessible(true);
		Wire wire = (Wire) f.get(s);

		PlatformHeader ph = Wire.replyHeader("PHV102", "PP01", "M00000001", 0L, (short) 0, null);
		ph.setValue("WIFI_MAC", device);
		TasBean header = new TasBean();
		header.setValue("HEADER", "{}");
		JsonObject q = new JsonObject();
		q.addProperty("sawonNo", sawonNo);
		q.addProperty("userPwd", password);
		TasBean body = new TasBean();
		body.setValue("BODY", q.toString());
		try (Socket socket = ssl.getSocketFactory().createSocket("127.0.0.1", s.getTmmPort())) {
			socket.getOutputStream().write(wire.encode(ph, header, body, false));
			socket.getOutputStream().flush();
			return wire.read(socket.getInputStream(), false).ph.getValue("STATUS_CODE", Short.class).shortValue();
		}
	}
}
