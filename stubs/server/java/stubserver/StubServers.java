/*
 * Stands for the servers the app talks to: the main TMM server, the push server (PPS), the TDS
 * sync server and the HTTP file/image endpoint. One in-process program, bound to free ports on
 * 127.0.0.1 only, with its data in memory (seeded from stubs/server/data/seed.json). Tests call
 * StubServers.start() and stop(); the command line runs main and prints the ports.
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {

	/** Receives the frames of one listener. */
	interface Handler {
		void onFrame(Conn conn, Wire.Frame frame) throws Exception;

		void onClose(Conn conn);
	}

	static final String KEY_STORE_PASSWORD = "stubserver";

	final Store store;
	/** The push and TDS servers, for tests that send pushes and sync messages through them. */
	PushServer push;
	TdsServer tds;
	private final Wire wire;
	private final boolean tls;
	private final List<ServerSocket> listeners = new ArrayList<ServerSocket>();
	private final List<Conn> conns = new ArrayList<Conn>();
	private HttpEndpoint http;
	private int tmmPort;
	private int pushPort;
	private int tdsPort;
	private volatile boolean stopped;

	private StubServers(File root, boolean tls) throws Exception {
		this.tls = tls;
		this.wire = new Wire(new File(root, "src/main/assets/protocol.xml"));
		this.store = new Store(new File(root, "stubs/server/data/seed.json"));
	}

	/** Starts all four servers with TLS on the TMM, push and TDS ports (as the app connects). */
	public static StubServers start() throws Exception {
		return start(true);
	}

	/** Starts all four servers; tls=false gives plain TCP listeners. */
	public static StubServers start(boolean tls) throws Exception {
		StubServers s = new StubServers(findRoot(), tls);
		s.run();
		return s;
	}

	private void run() throws Exception {
		SSLContext ssl = tls ? sslContext() : null;
		http = new HttpEndpoint(store);
		store.httpBase = "http://127.0.0.1:" + http.getPort();
		push = new PushServer(store);
		tds = new TdsServer(store);
		TmmServer tmm = new TmmServer(store, push, tds);
		tmmPort = listen(ssl, tmm, "tmm");
		pushPort = listen(ssl, push, "push");
		tdsPort = listen(ssl, tds, "tds");
		store.tdsPort = tdsPort;
	}

	public int getTmmPort() {
		return tmmPort;
	}

	public int getPushPort() {
		return pushPort;
	}

	public int getTdsPort() {
		return tdsPort;
	}

	public int getHttpPort() {
		return http.getPort();
	}

	/** Closes every listener and connection. */
	public void stop() {
		stopped = true;
		synchronized (listeners) {
			for (ServerSocket ss : listeners) {
				try {
					ss.close();
				} catch (Exception e) {
					// closing anyway
				}
			}
		}
		synchronized (conns) {
			for (Conn c : conns) {
				c.close();
			}
		}
		http.stop();
	}

	private int listen(SSLContext ssl, final Handler handler, String name) throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		final ServerSocket ss = ssl != null
				? ssl.getServerSocketFactory().createServerSocket(0, 50, loopback)
				: new ServerSocket();
		if (ssl == null) {
			ss.bind(new InetSocketAddress(loopback, 0));
		}
		synchronized (listeners) {
			listeners.add(ss);
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!stopped) {
					try {
						Socket s = ss.accept();
						s.setTcpNoDelay(true);
						serve(s, handler);
					} catch (Exception e) {
						if (ss.isClosed()) {
							return;
						}
					}
				}
			}
		}, "stub-" + name + "-accept");
		t.setDaemon(true);
		t.start();
		return ss.getLocalPort();
	}

	private void serve(final Socket socket, final Handler handler) throws Exception {
		final Conn conn = new Conn(socket, wire);
		synchronized (conns) {
			conns.add(conn);
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = socket.getInputStream();
					Wire.Frame f;
					while ((f = wire.read(in)) != null) {
						handler.onFrame(conn, f);
					}
				} catch (Exception e) {
					// peer gone or bad frame: drop the connection
				} finally {
					conn.close();
					handler.onClose(conn);
					synchronized (conns) {
						conns.remove(conn);
					}
				}
			}
		}, "stub-conn-" + socket.getPort());
		t.setDaemon(true);
		t.start();
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(findRoot(), "stubs/server/resources/stub-server.p12"));
		try {
			ks.load(in, KEY_STORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, KEY_STORE_PASSWORD.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	/** The project root: -Dstubserver.root, else the nearest parent of the working directory holding stubs/server. */
	static File findRoot() {
		String prop = System.getProperty("stubserver.root");
		if (prop != null) {
			return new File(prop);
		}
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (dir != null) {
			if (new File(dir, "stubs/server/data/seed.json").isFile()) {
				return dir;
			}
			dir = dir.getParentFile();
		}
		throw new IllegalStateException("stubs/server/data/seed.json not found above " + System.getProperty("user.dir"));
	}

	/** Command line: starts the servers, prints the ports, runs until killed. Argument --plain turns TLS off. */
	public static void main(String[] args) throws Exception {
		boolean useTls = !(args.length > 0 && "--plain".equals(args[0]));
		StubServers s = start(useTls);
		System.out.println("READY tmm=" + s.getTmmPort() + " push=" + s.getPushPort() + " tds=" + s.getTdsPort()
				+ " http=" + s.getHttpPort() + " tls=" + useTls);
		System.out.flush();
		Thread.currentThread().join();
	}
}
