/*
 * Stands for the real servers' database: the in-memory data of the stub servers, seeded from
 * stubs/server/data/seed.json (users with password and PIN, meetings with attendees, files and
 * pages, reports, minutes, document box, EDM tree, rooms) and changed by the requests.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

	final JsonObject seed;
	final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
	final Map<String, JsonObject> files = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> meetings = new LinkedHashMap<String, JsonObject>();
	final List<JsonObject> minutes = new ArrayList<JsonObject>();

	/** userSessionId -> userIdnfr. */
	final Map<String, Integer> sessions = new ConcurrentHashMap<String, Integer>();
	/** Device id (WIFI_MAC of the platform header) -> userIdnfr, learnt from TMM requests. */
	final Map<String, Integer> devices = new ConcurrentHashMap<String, Integer>();
	/** Push key -> userIdnfr, bound by M00000034. */
	final Map<String, Integer> pushKeyUsers = new ConcurrentHashMap<String, Integer>();
	/** Push key -> device id (WIFI_MAC) of the TMM session that bound it. */
	final Map<String, String> pushKeyDevices = new ConcurrentHashMap<String, String>();
	/** Device UUID -> push key issued by PPSE/M00000005. */
	final Map<String, String> pushKeys = new ConcurrentHashMap<String, String>();
	/** Push alarm settings per user. */
	final Map<Integer, JsonObject> alarms = new ConcurrentHashMap<Integer, JsonObject>();
	/** "mtng|file|page" -> {meta, list} saved by M00000010. */
	final Map<String, JsonObject> pageMeta = new ConcurrentHashMap<String, JsonObject>();
	/** "mtng|file|page" -> shared strokes (M00000030 lines). */
	final Map<String, JsonArray> strokes = new ConcurrentHashMap<String, JsonArray>();
	/** "user|mtng|file|doc" -> page -> {page, meta, message, regDate} saved by M00000064. */
	final Map<String, Map<Integer, JsonObject>> memos = new ConcurrentHashMap<String, Map<Integer, JsonObject>>();
	/** Chat history per meeting. */
	final Map<String, JsonArray> chats = new ConcurrentHashMap<String, JsonArray>();
	/** Favourite documents and pages per user ("file" or "mtng|file|page"). */
	final Map<Integer, Set<String>> favourites = new ConcurrentHashMap<Integer, Set<String>>();
	/** Docbox files shared to a user. */
	final Map<Integer, Set<String>> shared = new ConcurrentHashMap<Integer, Set<String>>();
	/** Sign meta per "mtng|file|user". */
	final Map<String, JsonObject> signs = new ConcurrentHashMap<String, JsonObject>();

	final AtomicLong counter = new AtomicLong(1);
	volatile String httpBase = "";
	volatile int tdsPort;

	Store(File seedFile) throws Exception {
		Reader r = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8);
		try {
			seed = JsonParser.parseReader(r).getAsJsonObject();
		} finally {
			r.close();
		}
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			users.put(u.get("userIdnfr").getAsInt(), u);
		}
		for (JsonElement e : seed.getAsJsonArray("files")) {
			JsonObject f = e.getAsJsonObject();
			files.put(f.get("attcFileId").getAsString(), f);
		}
		for (JsonElement e : seed.getAsJsonArray("meetings")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, m.get("day").getAsInt());
			m.addProperty("ymd", new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
			m.add("present", new JsonArray());
			m.addProperty("presenterId", String.valueOf(m.get("mainUser").getAsInt()));
			m.addProperty("syncPage", 1);
			m.addProperty("syncFile", m.getAsJsonArray("files").size() > 0 ? m.getAsJsonArray("files").get(0).getAsString() : "");
			m.addProperty("keepingYn", false);
			m.addProperty("chattingYn", "Y");
			m.addProperty("voicePermitYn", "N");
			meetings.put(m.get("mtngId").getAsString(), m);
		}
		for (JsonElement e : seed.getAsJsonArray("minutes")) {
			minutes.add(e.getAsJsonObject().deepCopy());
		}
	}

	String newId(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + counter.getAndIncrement();
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	JsonObject userBySawon(String sawonNo) {
		for (JsonObject u : users.values()) {
			if (u.get("sawonNo").getAsString().equals(sawonNo)) {
				return u;
			}
		}
		return null;
	}

	JsonObject user(int id) {
		return users.get(id);
	}

	static int toInt(JsonElement e, int dflt) {
		if (e == null || e.isJsonNull()) {
			return dflt;
		}
		try {
			return e.getAsInt();
		} catch (Exception ex) {
			try {
				return (int) Double.parseDouble(e.getAsString().trim());
			} catch (Exception ex2) {
				return dflt;
			}
		}
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static boolean yes(JsonObject o, String key) {
		String v = str(o, key);
		return "Y".equalsIgnoreCase(v) || "true".equalsIgnoreCase(v) || "1".equals(v);
	}

	List<Integer> attendees(JsonObject m) {
		List<Integer> out = new ArrayList<Integer>();
		for (JsonElement e : m.getAsJsonArray("attendees")) {
			out.add(e.getAsInt());
		}
		return out;
	}

	boolean isPresent(JsonObject m, int user) {
		for (JsonElement e : m.getAsJsonArray("present")) {
			if (e.getAsInt() == user) {
				return true;
			}
		}
		return false;
	}

	int totalPages(String fileId) {
		JsonObject f = files.get(fileId);
		return f == null ? 0 : f.get("totalPage").getAsInt();
	}

	Set<String> favs(int user) {
		Set<String> s = favourites.get(user);
		if (s == null) {
			s = java.util.Collections.synchronizedSet(new HashSet<String>());
			favourites.put(user, s);
		}
		return s;
	}

	JsonArray chat(String mtngId) {
		JsonArray a = chats.get(mtngId);
		if (a == null) {
			a = new JsonArray();
			chats.put(mtngId, a);
		}
		return a;
	}

	JsonObject alarm(int user) {
		JsonObject a = alarms.get(user);
		if (a == null) {
			a = new JsonObject();
			a.addProperty("applyYn", true);
			for (String d : new String[] {"monYn", "tueYn", "wedYn", "thurYn", "friYn", "satYn", "sunYn"}) {
				a.addProperty(d, !d.startsWith("s"));
			}
			a.addProperty("starttime", "0900");
			a.addProperty("endtime", "1800");
			alarms.put(user, a);
		}
		return a;
	}

	/** The page image URL of the HTTP endpoint. */
	String pageUrl(String fileId, int page) {
		return httpBase + "/page/" + fileId + "/" + page + ".png";
	}

	String fileUrl(String fileId) {
		return httpBase + "/file/" + fileId + ".pdf";
	}
}
