/*
 * Stands for the real servers' HTTP file endpoint: page images (/page/<file>/<n>.png, or
 * /image?attcFileId=<file>&page=<n> as the document box viewer asks; a plain PNG drawn in code),
 * the pages zip (/zip/<file>/<group>.zip, ten pages per zip as the viewer groups them; the client
 * encrypts it itself when it stores it), the minutes web page (/minutes/<id>) and the meetings'
 * files (/file/<file>.pdf, a small PDF made in code), and the app's upgrade package of the
 * published version (/upgrade/<version>.apk). JDK HttpServer on 127.0.0.1.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Every request is answered on a daemon thread from a cached pool, and its body is built fresh
 * from the Store on each call. A path or query that matches no branch, names an unknown file or
 * page, or carries a non-numeric number gets a 404 with no body.
 */
final class HttpEndpoint {

	static final int WIDTH = 600;
	static final int HEIGHT = 800;

	private final Store store;
	private final HttpServer server;

	HttpEndpoint(Store store) throws IOException {
		this.store = store;
		// Port 0 lets the system pick a free port, which getPort then reports; a backlog of 0
		// takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		// Daemon threads so a stub left running does not keep the test JVM alive.
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-http");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	int getPort() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		// The leading slash yields an empty first element, so "/page/F1/3.png" splits into ["",
		// "page", "F1", "3.png"] with length 4.
		String[] p = ex.getRequestURI().getPath().split("/");
		byte[] body = null;
		String type = "application/octet-stream";
		try {
			String query = ex.getRequestURI().getQuery();
			// The viewer's query form is rewritten into the /page form. "attcFileId=F1&page=3"
			// splits into [attcFileId, F1, page, 3], so q[1] is the file and q[3] the page; the
			// regex admits only that order and no other parameters.
			if (p.length == 2 && "image".equals(p[1]) && query != null && query.matches("attcFileId=[^&]+&page=\\d+")) {
				String[] q = query.split("[=&]");
				p = new String[] {"", "page", q[1], q[3]};
			}
			if (p.length == 4 && "page".equals(p[1]) && store.files.containsKey(p[2])) {
				int page = Integer.parseInt(p[3].replace(".png", ""));
				// A page outside 1..totalPages leaves body null, which gives a 404.
				if (page >= 1 && page <= store.totalPages(p[2])) {
					body = png(page);
					type = "image/png";
				}
			} else if (p.length == 4 && "zip".equals(p[1]) && store.files.containsKey(p[2])) {
				// Zip groups count from 1 and hold ten pages: group 1 is pages 1-10 and group 2 is
				// pages 11-20. zip clips at the last page, so a group past the end answers 200
				// with an empty zip rather than 404.
				int group = Integer.parseInt(p[3].replace(".zip", ""));
				body = zip(p[2], (group - 1) * 10 + 1, 10);
				type = "application/zip";
			} else if (p.length == 3 && "file".equals(p[1]) && store.files.containsKey(p[2].replace(".pdf", ""))) {
				JsonObject f = store.files.get(p[2].replace(".pdf", ""));
				body = pdf(Store.str(f, "attcFileName"), f.get("totalPage").getAsInt());
				type = "application/pdf";
			} else if (p.length == 3 && "upgrade".equals(p[1]) && p[2].equals(Store.str(store.seed, "appVer") + ".apk")) {
				body = ("package " + p[2]).getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else if (p.length == 3 && "minutes".equals(p[1])) {
				// The loop does not break, so if several minutes share an id the last one wins.
				for (JsonObject m : store.minutes) {
					if (Store.str(m, "minutesId").equals(p[2])) {
						JsonObject mt = store.meetings.get(Store.str(m, "mtngId"));
						body = ("<html><head><meta charset=\"utf-8\"><title>Minutes</title></head><body><h1>"
								+ esc(Store.str(mt, "mtngTitl")) + "</h1><p>" + esc(Store.str(m, "minutesContent"))
								+ "</p><p>" + esc(Store.str(m, "regUserName")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
						type = "text/html; charset=utf-8";
					}
				}
			}
		} catch (NumberFormatException e) {
			body = null;
		}
		if (body == null) {
			// A length of -1 tells HttpServer there is no response body.
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * "&" is replaced first so the entities added for "<" and ">" are not escaped again.
	 */
	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The pages from..from+count-1 (within the file) as PNG entries "<page>.png", in page order. */
	byte[] zip(String fileId, int from, int count) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		int last = Math.min(store.totalPages(fileId), from + count - 1);
		for (int page = from; page <= last; page++) {
			zos.putNextEntry(new ZipEntry(page + ".png"));
			zos.write(png(page));
			zos.closeEntry();
		}
		zos.close();
		return bos.toByteArray();
	}

	/**
	 * A WIDTH x HEIGHT RGB page: a light background whose tint depends on the page, a dark frame
	 * and one dark bar per page number (page 3 shows three bars).
	 */
	static byte[] png(int page) {
		return png(page, WIDTH, HEIGHT);
	}

	static byte[] png(int page, int WIDTH, int HEIGHT) {
		// At HEIGHT 800 the scale is 4: an 8-pixel frame, and bars 24 pixels tall every 40 pixels
		// starting at y = 60.
		int scale = Math.max(1, HEIGHT / 200);
		// Each byte of page * 0x102030 is masked to at most 0x3F, so the subtraction never borrows
		// between channels. Page 1 gives 0xE0D0C0 and page 2 gives 0xF0F0F0 - 0x200020 = 0xD0F0D0.
		int bg = 0xF0F0F0 - ((page * 0x102030) & 0x3F3F3F);
		// Each scanline is one filter byte (0, no filter) followed by WIDTH RGB triples.
		byte[] raw = new byte[HEIGHT * (1 + WIDTH * 3)];
		int i = 0;
		for (int y = 0; y < HEIGHT; y++) {
			raw[i++] = 0;
			for (int x = 0; x < WIDTH; x++) {
				boolean frame = x < 2 * scale || y < 2 * scale || x >= WIDTH - 2 * scale || y >= HEIGHT - 2 * scale;
				// Bar k covers rows 15s+10sk through 15s+10sk+6s-1, between 10% side margins. Only
				// bars with k below the page number are drawn.
				int barIndex = (y - 15 * scale) / (10 * scale);
				boolean bar = y >= 15 * scale && (y - 15 * scale) % (10 * scale) < 6 * scale && barIndex < page
						&& x >= WIDTH / 10 && x < WIDTH - WIDTH / 10;
				int c = frame || bar ? 0x303040 : bg;
				raw[i++] = (byte) (c >> 16);
				raw[i++] = (byte) (c >> 8);
				raw[i++] = (byte) c;
			}
		}
		// Deflater writes a zlib stream, the form IDAT requires; deflate is called until
		// finished() because one call may not drain the output.
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[65536];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		d.end();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream dh = new DataOutputStream(ihdr);
			dh.writeInt(WIDTH);
			dh.writeInt(HEIGHT);
			// Bit depth 8, colour type 2 (truecolour RGB), then compression, filter and interlace
			// methods all 0.
			dh.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Each PNG chunk is its data length, type, data, then a CRC-32 over type and data; the int
	 * cast keeps the CRC's low 32 bits.
	 */
	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** A minimal PDF with one page per document page, each showing the title and page number. */
	static byte[] pdf(String title, int pages) {
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		java.util.List<Integer> offsets = new java.util.ArrayList<Integer>();
		int objects = 3 + pages * 2;
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages; i++) {
			// Page i is object 4+2i and its content stream is object 5+2i; objects 1-3 are the
			// catalog, the page tree and the shared font.
			kids.append(4 + i * 2).append(" 0 R ");
		}
		// Every character outside this set, including parentheses and backslashes, becomes '?', so
		// the title cannot end the (...) Tj string early.
		String safe = title.replaceAll("[^A-Za-z0-9 .,_-]", "?");
		offsets.add(sb.length());
		sb.append("1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n");
		offsets.add(sb.length());
		sb.append("2 0 obj <</Type /Pages /Kids [").append(kids).append("] /Count ").append(pages).append(">> endobj\n");
		offsets.add(sb.length());
		sb.append("3 0 obj <</Type /Font /Subtype /Type1 /BaseFont /Helvetica>> endobj\n");
		for (int i = 0; i < pages; i++) {
			String text = "BT /F1 24 Tf 72 720 Td (" + safe + " - page " + (i + 1) + ") Tj ET";
			offsets.add(sb.length());
			sb.append(4 + i * 2).append(" 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents ")
					.append(5 + i * 2).append(" 0 R /Resources <</Font <</F1 3 0 R>>>>>> endobj\n");
			offsets.add(sb.length());
			sb.append(5 + i * 2).append(" 0 obj <</Length ").append(text.length()).append(">> stream\n").append(text)
					.append("\nendstream endobj\n");
		}
		// Every character written is ASCII, so StringBuilder lengths equal byte offsets, both for
		// the xref entries and for startxref.
		int xref = sb.length();
		sb.append("xref\n0 ").append(objects).append("\n0000000000 65535 f \n");
		for (int off : offsets) {
			sb.append(String.format("%010d 00000 n \n", off));
		}
		sb.append("trailer <</Size ").append(objects).append(" /Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
