/*
 * Stands for one client connection held by a stub server (TMM, push or TDS): the socket, a
 * serialised writer, and what the server learned about the peer (user, push key, TDS session).
 */
package stubserver;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

final class Conn {

	final Socket socket;
	private final OutputStream out;
	private final Wire wire;

	/** userIdnfr of the peer once known, else 0. */
	volatile int userIdnfr;
	/** Push connections: the push key given in the auth request. */
	volatile String pushKey = "";
	/** TDS connections: the device id given at login. */
	volatile String device = "";
	/** TDS connections: the session issued at login. */
	volatile long tdsSession;

	Conn(Socket socket, Wire wire) throws IOException {
		this.socket = socket;
		this.out = socket.getOutputStream();
		this.wire = wire;
	}

	synchronized void send(PlatformHeader ph, TasBean header, TasBean body) {
		try {
			wire.write(out, ph, header, body);
		} catch (Exception e) {
			close();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	boolean isOpen() {
		return !socket.isClosed();
	}
}
