/*
 * Stands for the wire side of the real TAS servers: reads request frames from a socket and writes
 * reply or push frames, using the app's own codec (PlatformHeader PHnnn layouts, ByteBufferDecoder
 * with isServer=true, ChannelBufferEncoder with isServer=true) and the app's protocol.xml.
 * The read and encode forms with server=false are the client side, for a test's second attendee.
 */
package stubserver;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.protocol.codec.decoder.ByteBufferDecoder;
import com.telvetia.meap.mas.tas.common.protocol.codec.encoder.ChannelBufferEncoder;
import com.telvetia.meap.mas.tas.common.protocol.definition.DefinitionFinder;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

final class Wire {

	/** One decoded message: platform header, header section, body section. */
	static final class Frame {
		final PlatformHeader ph;
		final TasBean header;
		final TasBean body;

		Frame(PlatformHeader ph, TasBean header, TasBean body) {
			this.ph = ph;
			this.header = header;
			this.body = body;
		}

		String app() {
			return ph.getValue("APPLICATION_ID", String.class);
		}

		String msg() {
			return ph.getValue("MESSAGE_ID", String.class);
		}

		String version() {
			String v = ph.getValue("VERSION", String.class);
			return v == null ? "PHV100" : v;
		}

		long session() {
			Long s = ph.getValue("SESSION_ID", Long.class);
			return s == null ? 0L : s.longValue();
		}

		String str(String name) {
			Object v = ph.getValue(name);
			return v == null ? "" : String.valueOf(v);
		}
	}

	private final XMLConfiguration config;

	Wire(File protocolXml) throws Exception {
		config = new XMLConfiguration();
		config.load(protocolXml);
		config.setExpressionEngine(new XPathExpressionEngine());
	}

	/** A new empty platform header of the given layout, e.g. "PHV102"; "PHV100" for none. */
	static PlatformHeader newHeader(String version) {
		try {
			String name = PlatformHeader.class.getPackage().getName() + ".PH" + version.substring(3);
			return (PlatformHeader) Class.forName(name).getConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads one frame; null at a clean end of stream. */
	Frame read(InputStream in) throws IOException {
		return read(in, true);
	}

	/** Reads one request frame (server side) or reply frame (client side); null at a clean end of stream. */
	Frame read(InputStream in, boolean server) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] first = new byte[6];
		int n = 0;
		while (n < 6) {
			int r = din.read(first, n, 6 - n);
			if (r < 0) {
				if (n == 0) {
					return null;
				}
				throw new EOFException();
			}
			n += r;
		}
		String tag = new String(first);
		PlatformHeader ph = newHeader(tag.startsWith("PHV") ? tag : "PHV100");
		byte[] phBytes = new byte[ph.getLength()];
		System.arraycopy(first, 0, phBytes, 0, 6);
		din.readFully(phBytes, 6, phBytes.length - 6);
		ph.decode(ByteBuffer.wrap(phBytes));
		int headerLength = ph.getValue("HEADER_LENGTH", Integer.class).intValue();
		int bodyLength = ph.getValue("BODY_LENGTH", Integer.class).intValue();
		if (headerLength < 0 || bodyLength < 0 || (long) headerLength + bodyLength > 64L * 1024 * 1024) {
			throw new IOException("bad frame lengths " + headerLength + "/" + bodyLength);
		}
		byte[] rest = new byte[headerLength + bodyLength];
		din.readFully(rest);
		TasBean[] beans = new ByteBufferDecoder(ByteBuffer.wrap(rest), new DefinitionFinder(config, ph), server).decode();
		return new Frame(ph, beans[0], beans[1]);
	}

	/**
	 * A reply header of the given layout with every field the encoder reads filled in; the
	 * device fields are copied from the request when there is one.
	 */
	static PlatformHeader replyHeader(String version, String app, String msg, long session, short status, Frame request) {
		PlatformHeader ph = newHeader(version);
		ph.setValue("APPLICATION_ID", app);
		ph.setValue("MESSAGE_ID", msg);
		ph.setValue("SESSION_ID", Long.valueOf(session));
		ph.setValue("TRANSACTION_ID", Long.valueOf(request != null && request.ph.getValue("TRANSACTION_ID") != null
				? request.ph.getValue("TRANSACTION_ID", Long.class).longValue() : System.currentTimeMillis()));
		ph.setValue("SERVICE_ID", Integer.valueOf(request != null && request.ph.getValue("SERVICE_ID") != null
				? request.ph.getValue("SERVICE_ID", Integer.class).intValue() : 0));
		for (String f : new String[] {"IMEI", "WIFI_MAC", "MSISDN", "MODEL_NO", "ISP_NAME", "OS_TYPE", "OS_VERSION", "UUID"}) {
			ph.setValue(f, request != null ? request.str(f) : "");
		}
		ph.setValue("BODY_TYPE", Short.valueOf((short) 1));
		ph.setValue("STATUS_CODE", Short.valueOf(status));
		return ph;
	}

	/** Encodes a server-side frame (response sections of protocol.xml). */
	byte[] encode(PlatformHeader ph, TasBean header, TasBean body) {
		return encode(ph, header, body, true);
	}

	/** Encodes a server-side frame, or a client-side one (request sections) when server is false. */
	byte[] encode(PlatformHeader ph, TasBean header, TasBean body, boolean server) {
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer(1024);
		new ChannelBufferEncoder(buffer, ph, header, body, new DefinitionFinder(config, ph), server).encode();
		byte[] bytes = new byte[buffer.readableBytes()];
		buffer.readBytes(bytes);
		return bytes;
	}

	void write(OutputStream out, PlatformHeader ph, TasBean header, TasBean body) throws IOException {
		out.write(encode(ph, header, body));
		out.flush();
	}
}
