/*
 * Stands for the main TMM server: answers every PP01 / SSO1 / TM01 message the app sends (JSON in
 * the HEADER and BODY strings) from the request and the in-memory Store, checks the session of
 * the JSON header (status 2 when unknown), and fans sync, drawing, chat and meeting-state changes
 * out to the other attendees through the TDS server and the push server.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class TmmServer implements StubServers.Handler {

	static final int LOGIN_FAIL_MAX = 5;
	/** Messages answered without a session. */
	static final Set<String> NO_SESSION = new HashSet<String>(Arrays.asList(
			"M00000001", "M00000094", "M00000095", "M00000093", "S00000001", "T00000002", "M00000072", "M00000084"));

	private final Store store;
	private final PushServer push;
	private final TdsServer tds;
	private final Map<String, Integer> loginFails = new ConcurrentHashMap<String, Integer>();

	/** One answer: status, JSON body, and the binary field when the message has one. */
	static final class Reply {
		short status;
		JsonObject body = new JsonObject();
		byte[] bin = new byte[0];
	}

	TmmServer(Store store, PushServer push, TdsServer tds) {
		this.store = store;
		this.push = push;
		this.tds = tds;
	}

	@Override
	public void onClose(Conn conn) {
	}

	@Override
	public void onFrame(Conn conn, Wire.Frame f) throws Exception {
		String msg = f.msg();
		if ("PFAP".equals(f.app())) {
			TasBean h = new TasBean();
			h.setValue("status", Short.valueOf((short) 0));
			conn.send(Wire.replyHeader(f.version(), f.app(), msg, f.session(), (short) 0, f), h, new TasBean());
			return;
		}
		JsonObject header = parse(f.header.getValue("HEADER", String.class));
		JsonObject req = parse(f.body.getValue("BODY", String.class));
		Integer user = store.sessions.get(Store.str(header, "userSessionId"));
		Reply r = new Reply();
		if (user == null && !NO_SESSION.contains(msg)) {
			r.status = 2;
		} else {
			if (user != null) {
				store.devices.put(TdsServer.deviceKey(f.str("WIFI_MAC")), user);
			}
			handle(msg, req, user == null ? 0 : user.intValue(), f, r);
		}
		TasBean h = new TasBean();
		h.setValue("HEADER", "{}");
		TasBean body = new TasBean();
		body.setValue("BODY", r.body.toString());
		if ("M00000006".equals(msg)) {
			body.setValue("image", r.bin);
		} else if ("M00000011".equals(msg) || "M00000051".equals(msg) || "M00000054".equals(msg) || "M00000067".equals(msg)) {
			body.setValue("data", r.bin);
		}
		conn.send(Wire.replyHeader("PHV102", f.app(), msg, 0L, r.status, f), h, body);
	}

	private static JsonObject parse(String s) {
		if (s == null || s.trim().length() == 0) {
			return new JsonObject();
		}
		JsonElement e = JsonParser.parseString(s);
		return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	private static String str(JsonObject o, String k) {
		return Store.str(o, k);
	}

	private static int num(JsonObject o, String k, int d) {
		return Store.toInt(o.get(k), d);
	}

	private void handle(String msg, JsonObject q, int me, Wire.Frame f, Reply r) throws IOException {
		JsonObject b = r.body;
		JsonObject m = store.meetings.get(str(q, "mtngId"));
		switch (msg) {
		// ---- A. session, account, settings
		case "M00000001":
		case "S00000001":
			login(q, q.has("userPwd") ? str(q, "userPwd") : "", false, f, r);
			break;
		case "M00000094":
			login(q, str(q, "userPwd"), true, f, r);
			break;
		case "T00000002":
			b.addProperty("status", 0);
			break;
		case "M00000023":
			store.sessions.values().removeIf(v -> v.intValue() == me);
			break;
		case "M00000044": {
			JsonObject u = store.userBySawon(str(q, "sawonNo"));
			if (u != null && str(u, "password").equals(str(q, "passwordOld")) && str(q, "passwordNew").length() > 0) {
				u.addProperty("password", str(q, "passwordNew"));
				u.remove("isPwChange");
				b.addProperty("returnCode", "0000");
				b.addProperty("returnMsg", "The password has been changed.");
			} else {
				b.addProperty("returnCode", "0001");
				b.addProperty("returnMsg", "The current password is wrong.");
			}
			break;
		}
		case "M00000073":
			b.addProperty("result", store.userBySawon(str(q, "sawonNo")) != null);
			break;
		case "M00000072":
			for (String k : new String[] {"requestCode", "mac", "ip", "ssid"}) {
				b.addProperty(k, str(q, k));
			}
			b.addProperty("result", true);
			break;
		case "M00000084":
			b.addProperty("status", str(q, "securityToken").length() > 0 ? "0" : "1");
			b.addProperty("errType", "");
			b.addProperty("errMsg", "");
			break;
		case "M00000093": {
			// The published version against the app's: older gets the upgrade, an unknown newer one is a version error.
			String ver = str(store.seed, "appVer");
			int cmp = Integer.compare(version(str(q, "appVer")), version(ver));
			b.addProperty("status", cmp == 0 ? "0" : cmp < 0 ? "1" : "2");
			b.addProperty("APP_VER", ver);
			b.addProperty("UPGRADE_URL", cmp < 0 ? store.httpBase + "/upgrade/" + ver + ".apk" : "");
			break;
		}
		case "M00000095": {
			JsonObject n = store.seed.getAsJsonObject("notice");
			b.add("noticeYn", n.get("noticeYn"));
			b.add("noticeId", n.get("noticeId"));
			b.add("content", n.get("content"));
			break;
		}
		case "M00000034":
			for (String k : new String[] {"pcPushKey", "gcmPushKey", "apnsPushKey"}) {
				if (str(q, k).length() > 0) {
					store.pushKeyUsers.put(str(q, k), me);
					store.pushKeyDevices.put(str(q, k), TdsServer.deviceKey(f.str("WIFI_MAC")));
				}
			}
			break;
		case "M00000019": {
			JsonObject a = store.alarm(me);
			for (Map.Entry<String, JsonElement> e : q.entrySet()) {
				if (!"userIdnfr".equals(e.getKey())) {
					a.add(e.getKey(), e.getValue());
				}
			}
			b.addProperty("status", 0);
			break;
		}
		case "M00000020":
			b = r.body = store.alarm(me).deepCopy();
			break;
		case "M00000022":
			b.add("applyYn", store.alarm(me).get("applyYn"));
			break;

		// ---- B. meeting lists, calendar, home
		case "M00000002": {
			int n = 0;
			for (JsonObject mt : myMeetings(me, str(q, "mtngType"))) {
				if (str(mt, "ymd").equals(str(q, "date"))) {
					n++;
				}
			}
			b.addProperty("mtngType", str(q, "mtngType"));
			b.addProperty("mtngcnt", n);
			break;
		}
		case "M00000003": {
			List<JsonObject> hits = new ArrayList<JsonObject>();
			String from = str(q, "startDate");
			String to = str(q, "endDate");
			String search = str(q, "searchString");
			int sub = num(q, "sub", 0);
			// A day's meeting list holds that day's documents (type 20) too: the app opens their detail from it.
			for (JsonObject mt : myMeetings(me, "10".equals(str(q, "mtngType")) ? null : str(q, "mtngType"))) {
				if ("10".equals(str(q, "mtngType")) && "30".equals(str(mt, "mtngType"))) {
					continue;
				}
				if (from.length() > 0 && str(mt, "ymd").compareTo(from) < 0 || to.length() > 0 && str(mt, "ymd").compareTo(to) > 0) {
					continue;
				}
				if (search.length() > 0 && !str(mt, "mtngTitl").contains(search)) {
					continue;
				}
				if (sub >= 11 && sub <= 14 && reportSub(mt) != sub) {
					continue;
				}
				hits.add(mt);
			}
			int per = Math.max(1, num(q, "pageNum", 20));
			int page = Math.max(1, num(q, "startPage", 1));
			int total = Math.max(1, (hits.size() + per - 1) / per);
			JsonArray list = new JsonArray();
			for (int k = (page - 1) * per; k < Math.min(hits.size(), page * per); k++) {
				JsonObject it = meetingItem(hits.get(k), me);
				if ("30".equals(str(hits.get(k), "mtngType"))) {
					it.addProperty("mtngStatus", String.valueOf(reportSub(hits.get(k))));
				}
				it.addProperty("curPage", page);
				it.addProperty("totalPage", total);
				list.add(it);
			}
			b.add("list", list);
			b.addProperty("listGubn", num(q, "main", 0));
			break;
		}
		case "M00000013": {
			JsonArray list = new JsonArray();
			for (JsonObject mt : myMeetings(me, str(q, "mtngType"))) {
				if (str(mt, "ymd").startsWith(str(q, "month"))) {
					JsonObject it = new JsonObject();
					it.addProperty("mtngId", str(mt, "mtngId"));
					it.addProperty("date", str(mt, "ymd"));
					it.addProperty("mtngType", str(mt, "mtngType"));
					list.add(it);
				}
			}
			b.add("list", list);
			break;
		}
		case "M00000062": {
			JsonArray all = new JsonArray();
			String search = str(q, "searchString");
			for (JsonObject mt : myMeetings(me, null)) {
				if (mt.getAsJsonArray("files").size() > 0 && (search.length() == 0 || str(mt, "mtngTitl").contains(search))) {
					JsonObject it = meetingItem(mt, me);
					it.addProperty("mainUserName", str(store.user(mt.get("mainUser").getAsInt()), "name"));
					it.addProperty("isUpdate", false);
					all.add(it);
				}
			}
			page(b, all, num(q, "startPage", 1), num(q, "listPerPage", 20), "curPage", "totalPage");
			break;
		}
		case "M00000077": {
			int today = 0;
			int reports = 0;
			for (JsonObject mt : myMeetings(me, null)) {
				if ("10".equals(str(mt, "mtngType")) && str(mt, "ymd").equals(Store.now("yyyyMMdd"))) {
					today++;
				}
				if ("30".equals(str(mt, "mtngType")) && reportSub(mt) == 11) {
					reports++;
				}
			}
			b.addProperty("badgeTeamDoc", docboxCount("TEAM"));
			b.addProperty("badgeDeptDoc", 0);
			b.addProperty("badgeShareDoc", store.shared.containsKey(me) ? store.shared.get(me).size() : 0);
			b.addProperty("badgeFavoriteDoc", store.favs(me).size());
			b.addProperty("badgeMyDoc", docboxCount("MY"));
			b.addProperty("badgeMeeting", String.valueOf(today));
			b.addProperty("badgeMustReadDoc", "0");
			b.addProperty("badgeReport", String.valueOf(reports));
			b.addProperty("badgeMeetFile", String.valueOf(today));
			b.addProperty("status", 0);
			b.addProperty("status_message", "");
			b.addProperty("companyCarbon", "12.5");
			b.addProperty("userCarbon", "0.8");
			b.addProperty("carbonUnit", "KG");
			b.addProperty("companyPageCnt", "1200");
			b.addProperty("userPageCnt", "85");
			break;
		}
		case "M00000087": {
			JsonObject mt = new JsonObject();
			String id = store.newId("MTNG_");
			mt.addProperty("mtngId", id);
			mt.addProperty("mtngTitl", str(q, "mtngTitl"));
			mt.addProperty("mtngSmmrCntn", str(q, "mtngSmmrCntn"));
			mt.addProperty("mtngRoomTilt", roomName(str(q, "mtngRoomId")));
			mt.addProperty("mtngType", "10");
			mt.addProperty("mtngMeetingType", str(q, "mtngMeetingType").length() > 0 ? str(q, "mtngMeetingType") : "11");
			mt.addProperty("mtngStatus", "01");
			mt.addProperty("ymd", str(q, "mtngStrtYmd").replaceAll("[^0-9]", ""));
			mt.addProperty("startHour", num(q, "mtngStrtHour", 9));
			mt.addProperty("endHour", num(q, "mtngEndHour", 10));
			int host = num(q, "mainUserIdnfr", me);
			mt.addProperty("mainUser", host);
			JsonArray att = new JsonArray();
			att.add(host);
			for (String t : str(q, "userIdnfr").split("[^0-9]+")) {
				if (t.length() > 0 && store.users.containsKey(Integer.parseInt(t)) && Integer.parseInt(t) != host) {
					att.add(Integer.parseInt(t));
				}
			}
			if (me != host && !att.contains(new com.google.gson.JsonPrimitive(me))) {
				att.add(me);
			}
			mt.add("attendees", att);
			JsonArray fl = new JsonArray();
			for (String t : str(q, "attcFileIds").split("[,;|\\s]+")) {
				if (store.files.containsKey(t)) {
					fl.add(t);
				}
			}
			mt.add("files", fl);
			mt.add("present", new JsonArray());
			mt.addProperty("presenterId", String.valueOf(host));
			mt.addProperty("syncPage", 1);
			mt.addProperty("syncFile", fl.size() > 0 ? fl.get(0).getAsString() : "");
			mt.addProperty("keepingYn", false);
			mt.addProperty("chattingYn", "Y");
			mt.addProperty("voicePermitYn", "N");
			store.meetings.put(id, mt);
			b.addProperty("status", 0);
			b.addProperty("status_message", "");
			b.addProperty("result", id);
			broadcast(mt, me, "broadcasting:03", str(mt, "mtngTitl"));
			break;
		}
		case "M00000080": {
			// Adds the document-box files (ids joined by ";") that the meeting does not have yet.
			int added = 0;
			for (String fid : str(q, "attcFileId").split(";")) {
				JsonArray files = m == null ? null : m.getAsJsonArray("files");
				if (files != null && store.files.containsKey(fid) && !files.contains(new com.google.gson.JsonPrimitive(fid))) {
					files.add(fid);
					added++;
				}
			}
			b.addProperty("status", added > 0 ? 0 : 1);
			b.addProperty("status_message", added > 0 ? "" : "No file to add");
			break;
		}
		case "M00000082": {
			boolean ok = m != null && m.getAsJsonArray("files").remove(new com.google.gson.JsonPrimitive(str(q, "attcFileId")));
			b.addProperty("status", ok ? 0 : 1);
			b.addProperty("status_message", ok ? "" : "No such file in the meeting");
			break;
		}
		case "M00000088": {
			JsonArray list = new JsonArray();
			for (JsonElement e : store.seed.getAsJsonArray("attendeeGroups")) {
				JsonObject g = e.getAsJsonObject();
				if (g.get("owner").getAsInt() == me) {
					JsonObject it = new JsonObject();
					it.addProperty("ATTENDEE_GROUP_ID", str(g, "ATTENDEE_GROUP_ID"));
					it.addProperty("ATTENDEE_GROUP_NAME", str(g, "ATTENDEE_GROUP_NAME"));
					it.addProperty("USER_IDNFR", String.valueOf(me));
					list.add(it);
				}
			}
			b.addProperty("userIdnfr", String.valueOf(me));
			b.add("list", list);
			break;
		}
		case "M00000089": {
			JsonArray list = new JsonArray();
			for (JsonElement e : store.seed.getAsJsonArray("attendeeGroups")) {
				JsonObject g = e.getAsJsonObject();
				if (str(g, "ATTENDEE_GROUP_ID").equals(str(q, "attendeeGroupId"))) {
					for (JsonElement id : g.getAsJsonArray("members")) {
						JsonObject u = store.user(id.getAsInt());
						JsonObject it = new JsonObject();
						it.addProperty("userIdnfr", str(u, "userIdnfr"));
						it.addProperty("part", str(u, "deptName"));
						it.addProperty("name", str(u, "name"));
						it.addProperty("grpName", str(u, "deptName"));
						it.addProperty("position", str(u, "position"));
						list.add(it);
					}
				}
			}
			b.add("list", list);
			break;
		}
		case "M00000090": {
			JsonArray list = new JsonArray();
			Set<String> groups = new HashSet<String>();
			for (JsonElement e : store.seed.getAsJsonArray("rooms")) {
				JsonObject room = e.getAsJsonObject();
				// No group id asks for the room groups (one entry each), a group id for its rooms.
				if (str(q, "groupId").length() == 0 ? groups.add(str(room, "mtngRoomGroupId")) : str(room, "mtngRoomGroupId").equals(str(q, "groupId"))) {
					JsonObject it = room.deepCopy();
					it.addProperty("isChecked", false);
					list.add(it);
				}
			}
			b.addProperty("groupId", str(q, "groupId"));
			b.add("list", list);
			break;
		}

		// ---- C. meeting detail, attendees, control, attendance
		case "M00000004": {
			if (m == null) {
				r.status = 5;
				break;
			}
			JsonArray list = new JsonArray();
			int turn = 1;
			for (int id : store.attendees(m)) {
				JsonObject u = store.user(id);
				JsonObject it = new JsonObject();
				it.addProperty("userIdnfr", id);
				for (String k : new String[] {"sawonNo", "name", "email", "position", "phoneNumber", "officeTel", "deptName"}) {
					it.addProperty(k, str(u, k));
				}
				it.addProperty("processYn", String.valueOf(id).equals(str(m, "presenterId")));
				it.addProperty("mainYn", id == m.get("mainUser").getAsInt());
				it.addProperty("ncryPtptYn", m.has("approver") && id == m.get("approver").getAsInt());
				it.addProperty("presenceYn", store.isPresent(m, id));
				it.addProperty("remarkTurn", turn++);
				it.addProperty("secretaryYn", m.has("secretary") && id == m.get("secretary").getAsInt());
				it.addProperty("meetingModifyYn", id == m.get("mainUser").getAsInt());
				it.addProperty("hiddenUserYn", "N");
				it.addProperty("confirmYn", store.signs.containsKey(str(m, "mtngId") + "|" + id) ? "Y" : "N");
				it.addProperty("confirmDate", "");
				list.add(it);
			}
			b.add("list", list);
			b.add("keepingYn", m.get("keepingYn"));
			b.addProperty("mtngStatus", status(m));
			b.addProperty("presenceTotal", m.getAsJsonArray("present").size() + "/" + list.size());
			break;
		}
		case "M00000005": {
			if (m == null) {
				r.status = 5;
				break;
			}
			JsonObject it = meetingItem(m, me);
			for (Map.Entry<String, JsonElement> e : it.entrySet()) {
				b.add(e.getKey(), e.getValue());
			}
			b.addProperty("mtngSmmrCntn", str(m, "mtngSmmrCntn"));
			b.addProperty("endRemainPeriod", "0");
			b.addProperty("minutesId", str(m, "minutesId"));
			b.addProperty("openYn", "Y");
			b.addProperty("feedbackYn", m.has("feedbackYn") ? str(m, "feedbackYn") : "N");
			b.addProperty("refDocYn", "N");
			b.addProperty("favoriteYn", "N");
			// The approver may update the opinion left on a report.
			b.addProperty("isUpdate", m.has("approver") && me == m.get("approver").getAsInt() && Store.yes(m, "feedbackYn"));
			b.addProperty("mtngOpenMode", "2");
			b.addProperty("presenceYn", store.isPresent(m, me));
			b.addProperty("mtngOpinion", "");
			b.addProperty("chattingYn", str(m, "chattingYn"));
			b.addProperty("voicePermitYn", str(m, "voicePermitYn"));
			b.addProperty("fileType", "1");
			b.add("list", fileList(m, me));
			break;
		}
		case "M00000006": {
			JsonObject u = store.user(num(q, "userIdnfr", 0));
			if (u == null) {
				r.status = 12;
				break;
			}
			b.addProperty("userIdnfr", u.get("userIdnfr").getAsInt());
			for (String k : new String[] {"name", "deptName", "email", "position", "sawonNo", "phoneNumber", "officeTel"}) {
				b.addProperty(k, str(u, k));
			}
			r.bin = HttpEndpoint.png(u.get("userIdnfr").getAsInt() % 7 + 1, 96, 96);
			break;
		}
		case "M00000007":
			b.addProperty("attchCnt", m == null ? 0 : m.getAsJsonArray("files").size());
			break;
		case "M00000008":
			if (m == null) {
				r.status = 5;
				break;
			}
			b.addProperty("fileType", str(q, "fileType"));
			b.add("list", withBoards(m, me));
			break;
		case "M00000017": {
			if (m == null) {
				r.status = 5;
				break;
			}
			String st = str(q, "mtngStatus");
			if ("30".equals(str(m, "mtngType"))) {
				// A report: "16" updates the opinion on a completed report, which stays completed;
				// the request to report ("12") carries the report's date and whether it is on paper.
				st = "16".equals(st) ? status(m) : st;
				if (q.has("feedbackYn")) {
					m.addProperty("feedbackYn", str(q, "feedbackYn"));
				}
				if (q.has("isPaper")) {
					m.addProperty("isPaper", Store.yes(q, "isPaper"));
					m.addProperty("reportDate", str(q, "dateTime"));
				}
			}
			m.addProperty("mtngStatus", st);
			if ("02".equals(st)) {
				JsonArray p = m.getAsJsonArray("present");
				if (!store.isPresent(m, me)) {
					p.add(me);
				}
			}
			b.addProperty("status", 0);
			String id = "02".equals(st) ? "broadcasting:01" : "04".equals(st) || "06".equals(st) ? "broadcasting:02"
					: "05".equals(st) ? "broadcasting:11" : "broadcasting:04";
			broadcast(m, me, id, str(m, "mtngTitl"));
			break;
		}
		case "M00000018": {
			if (m == null) {
				r.status = 5;
				break;
			}
			if (String.valueOf(num(q, "userIdnfr", 0)).equals(str(m, "presenterId"))) {
				r.status = 10;
				break;
			}
			m.addProperty("presenterId", String.valueOf(num(q, "userIdnfr", 0)));
			if (str(q, "attcFileId").length() > 0) {
				m.addProperty("syncFile", str(q, "attcFileId"));
			}
			JsonObject d = pushData(m, "broadcasting:17");
			d.addProperty("userIdnfr", str(m, "presenterId"));
			d.addProperty("page", m.get("syncPage").getAsInt());
			d.addProperty("attachId", str(m, "syncFile"));
			for (int u : store.attendees(m)) {
				if (u != me) {
					push.push(u, d);
				}
			}
			break;
		}
		case "M00000021": {
			if (m == null) {
				r.status = 5;
				break;
			}
			String fid = str(m, "syncFile");
			b.addProperty("status", 0);
			b.addProperty("mainId", str(m, "mainUser"));
			b.addProperty("page", m.get("syncPage").getAsInt());
			b.addProperty("attcFileId", fid);
			b.addProperty("attcFileName", str(store.files.get(fid), "attcFileName"));
			b.addProperty("attcFileAbstPath", store.fileUrl(fid));
			b.addProperty("originX", m.has("originX") ? str(m, "originX") : "0");
			b.addProperty("originY", m.has("originY") ? str(m, "originY") : "0");
			b.addProperty("zoomFactor", m.has("zoomFactor") ? str(m, "zoomFactor") : "1.0");
			b.addProperty("securityYn", false);
			b.addProperty("presenterId", str(m, "presenterId"));
			b.addProperty("mtngStatus", str(m, "mtngStatus"));
			break;
		}
		case "M00000035":
			b.addProperty("applyYn", m != null && store.isPresent(m, num(q, "userIdnfr", me)));
			break;
		case "M00000036":
			if (m != null) {
				m.addProperty("keepingYn", true);
			}
			b.addProperty("applyYn", m != null);
			break;
		case "M00000037": {
			JsonArray all = new JsonArray();
			String search = str(q, "searchString");
			for (JsonObject u : store.users.values()) {
				if (search.length() == 0 || str(u, "name").contains(search) || str(u, "sawonNo").contains(search)) {
					JsonObject it = new JsonObject();
					for (String k : new String[] {"userIdnfr", "sawonNo", "name", "email", "position"}) {
						it.addProperty(k, str(u, k));
					}
					it.addProperty("grpName", str(u, "deptName"));
					it.addProperty("concatName", str(u, "name") + " " + str(u, "position") + " (" + str(u, "deptName") + ")");
					it.addProperty("isAttendees", m != null && store.attendees(m).contains(u.get("userIdnfr").getAsInt()));
					all.add(it);
				}
			}
			int per = Math.max(1, num(q, "pageSize", 20));
			int cur = Math.max(1, num(q, "currentPage", 1));
			page(b, all, cur, per, "currentPage", "totalPage");
			b.addProperty("totalRows", all.size());
			break;
		}
		case "M00000038": {
			int u = num(q, "userIdnfr", 0);
			boolean ok = m != null && store.users.containsKey(u) && !store.attendees(m).contains(u);
			if (ok) {
				m.getAsJsonArray("attendees").add(u);
				push.push(u, pushData(m, "broadcasting:03"));
			}
			b.addProperty("applyYn", ok);
			break;
		}
		case "M00000047": {
			int u = num(q, "userIdnfr", me);
			boolean ok = m != null && store.attendees(m).contains(u);
			if (ok) {
				JsonArray p = m.getAsJsonArray("present");
				p.remove(new com.google.gson.JsonPrimitive(u));
				if (Store.yes(q, "attendanceYn")) {
					p.add(u);
				}
			}
			b.addProperty("applyYn", ok);
			break;
		}
		case "M00000068":
			if (m != null) {
				m.addProperty("voicePermitYn", str(q, "voicePermitYn"));
			}
			b.addProperty("mtngId", str(q, "mtngId"));
			b.addProperty("attcFileId", str(q, "attcFileId"));
			b.addProperty("status", 2);
			b.addProperty("voicePermitYn", str(q, "voicePermitYn"));
			break;
		case "M00000071": {
			if (m == null) {
				r.status = 5;
				break;
			}
			String ymd = str(m, "ymd");
			b.addProperty("mtngId", str(m, "mtngId"));
			b.addProperty("mtngStartDate", ymd + String.format("%02d", m.get("startHour").getAsInt()) + "0000");
			b.addProperty("mtngEndDate", ymd + String.format("%02d", m.get("endHour").getAsInt()) + "0000");
			b.addProperty("mtngRestartDate", "");
			b.addProperty("mtngStatus", str(m, "mtngStatus"));
			b.addProperty("serverNowDate", Store.now("yyyyMMddHHmmss"));
			b.addProperty("startLapsePeriod", "0");
			b.addProperty("endRemainPeriod", "0");
			b.addProperty("restartLapsePeriod", "0");
			break;
		}
		case "M00000091":
			if (m == null) {
				r.status = 5;
			}
			break;
		case "M00000074":
			if (q.has("chattingYn")) {
				if (m != null) {
					m.addProperty("chattingYn", str(q, "chattingYn"));
				}
				b.addProperty("status", m != null ? 0 : 1);
			} else {
				minutesList(q, me, b);
			}
			break;

		// ---- D. documents and pages
		case "M00000011": {
			String fid = str(q, "attcFileId");
			int total = store.totalPages(fid);
			int start = Math.max(1, num(q, "startIdx", 1));
			int cnt = Math.max(1, num(q, "reqPerCnt", 10));
			if (total == 0 || start > total) {
				r.status = 14;
				break;
			}
			r.bin = zipPages(fid, start, cnt);
			b.addProperty("startIdx", start);
			b.addProperty("zipListCnt", Math.min(total, start + cnt - 1) - start + 1);
			b.addProperty("totalPage", total);
			b.addProperty("attcType", num(q, "attcType", 0));
			b.addProperty("attcFileId", fid);
			b.addProperty("errMsg", "");
			b.addProperty("appUpgradeUrl", "");
			break;
		}
		case "M00000024": {
			String fid = str(q, "attcFileId");
			int total = store.totalPages(fid);
			int page = num(q, "page", 1);
			if (total == 0) {
				r.status = 14;
				break;
			}
			JsonObject saved = store.pageMeta.get(str(q, "mtngId") + "|" + fid + "|" + page);
			b.addProperty("page", page);
			b.addProperty("totalPage", total);
			b.addProperty("attcFileId", fid);
			b.addProperty("mtngId", str(q, "mtngId"));
			b.addProperty("userMtngId", str(q, "mtngId"));
			b.addProperty("imageUrl", page >= 1 && page <= total ? store.pageUrl(fid, page) : "");
			b.addProperty("prefixUrl", store.httpBase + "/page/" + fid + "/");
			b.addProperty("aesKey", str(q, "mtngId") + fid);
			b.addProperty("meta", saved != null ? str(saved, "meta") : "");
			b.add("list", saved != null && saved.has("list") ? saved.get("list") : new JsonArray());
			b.add("isPIP", q.has("isPIP") ? q.get("isPIP") : new com.google.gson.JsonPrimitive(false));
			break;
		}
		case "M00000067": {
			String fid = str(q, "attcFileId");
			int total = store.totalPages(fid);
			int start = Math.max(1, num(q, "startIdx", 1));
			int cnt = Math.max(1, num(q, "reqPerCnt", 10));
			java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
			JsonArray list = new JsonArray();
			for (int p = start; p <= Math.min(total, start + cnt - 1); p++) {
				byte[] img = HttpEndpoint.png(p, 120, 160);
				all.write(img);
				JsonObject it = new JsonObject();
				it.addProperty("page", String.valueOf(p));
				it.addProperty("size", String.valueOf(img.length));
				it.addProperty("isFavorite", store.favs(me).contains(str(q, "mtngId") + "|" + fid + "|" + p) ? "Y" : "N");
				list.add(it);
			}
			r.bin = all.toByteArray();
			b.addProperty("attcFileId", fid);
			b.addProperty("startIdx", String.valueOf(start));
			b.addProperty("totalPage", total);
			// The viewer adds the file id, then "&page=" and the page number.
			b.addProperty("imageUrl", store.httpBase + "/image?attcFileId=");
			b.add("list", list);
			break;
		}
		case "M00000046":
			b.addProperty("statusCode", store.files.containsKey(str(q, "attcFileId")) ? 1 : -1);
			b.addProperty("attcFileId", str(q, "attcFileId"));
			b.addProperty("errMsg", "");
			break;
		case "M00000078": {
			String key = str(q, "mtngId") + "|" + str(q, "attcFileId") + "|" + str(q, "page");
			if (Store.yes(q, "favoriteYn")) {
				store.favs(me).add(key);
			} else {
				store.favs(me).remove(key);
			}
			b.addProperty("status", 0);
			b.addProperty("favoriteYn", str(q, "favoriteYn"));
			b.addProperty("attcFileId", str(q, "attcFileId"));
			b.addProperty("mtngId", str(q, "mtngId"));
			b.addProperty("page", str(q, "page"));
			break;
		}
		case "M00000096":
			if (Store.yes(q, "favoriteYn")) {
				store.favs(me).add(str(q, "attcFileId"));
			} else {
				store.favs(me).remove(str(q, "attcFileId"));
			}
			b.addProperty("attcFileId", str(q, "attcFileId"));
			break;
		case "M00000081": {
			int n = 0;
			for (String u : str(q, "userIdnfrs").split("[^0-9]+")) {
				if (u.length() > 0 && store.users.containsKey(Integer.parseInt(u))) {
					Set<String> set = store.shared.get(Integer.parseInt(u));
					if (set == null) {
						set = java.util.Collections.synchronizedSet(new HashSet<String>());
						store.shared.put(Integer.parseInt(u), set);
					}
					for (String fid : str(q, "attcFileIds").split("[,;|\\s]+")) {
						if (store.files.containsKey(fid)) {
							set.add(fid);
							n++;
						}
					}
				}
			}
			b.addProperty("status", n > 0 ? 0 : 1);
			b.addProperty("status_message", "");
			break;
		}
		case "M00000100": {
			String fid = str(q, "attcFileId");
			JsonObject file = store.files.get(fid);
			int cmd = num(q, "command", 0);
			int page = num(q, "page", 1);
			int total = file == null ? 0 : file.get("totalPage").getAsInt();
			if (file != null && cmd == 1) {
				file.addProperty("totalPage", ++total);
			} else if (file != null && cmd == 2 && total > 1) {
				file.addProperty("totalPage", --total);
			}
			b.addProperty("command", cmd);
			b.addProperty("status", file == null ? 1 : 0);
			b.addProperty("status_message", "");
			b.addProperty("page", Math.min(Math.max(1, page), Math.max(1, total)));
			b.addProperty("totalPage", total);
			b.addProperty("attcFileId", fid);
			b.addProperty("requestPage", page);
			break;
		}

		// ---- E. drawing, memo, metadata and page sync
		case "M00000010": {
			JsonObject saved = new JsonObject();
			saved.addProperty("meta", str(q, "meta"));
			saved.add("list", q.has("list") && q.get("list").isJsonArray() ? q.get("list") : new JsonArray());
			store.pageMeta.put(str(q, "mtngId") + "|" + str(q, "attcFileId") + "|" + str(q, "page"), saved);
			if (m != null) {
				JsonObject d = pushData(m, "synchronization:05");
				d.addProperty("attachId", str(q, "attcFileId"));
				d.addProperty("page", num(q, "page", 1));
				d.addProperty("metaType", "1");
				d.addProperty("content", str(q, "meta"));
				relay(m, me, "M00000004", d);
			}
			break;
		}
		case "M00000030": {
			String key = str(q, "mtngId") + "|" + str(q, "attcFileId") + "|" + str(q, "page");
			String type = str(q, "metaType");
			if ("3".equals(type)) {
				for (String k : new ArrayList<String>(store.strokes.keySet())) {
					if (k.startsWith(str(q, "mtngId") + "|" + str(q, "attcFileId") + "|")) {
						store.strokes.remove(k);
					}
				}
			} else if ("2".equals(type)) {
				store.strokes.remove(key);
			} else if (q.has("content") && q.get("content").isJsonObject() && q.getAsJsonObject("content").has("line")) {
				JsonArray a = store.strokes.get(key);
				if (a == null) {
					a = new JsonArray();
					store.strokes.put(key, a);
				}
				a.add(q.getAsJsonObject("content").get("line"));
			}
			if (m != null) {
				JsonObject d = pushData(m, "synchronization:05");
				d.addProperty("attachId", str(q, "attcFileId"));
				d.addProperty("page", num(q, "page", 1));
				d.addProperty("metaType", type);
				d.addProperty("content", q.has("content") ? str(q, "content") : "");
				relay(m, me, "M00000004", d);
			}
			break;
		}
		case "M00000039": {
			String fid = str(q, "attcFileId");
			JsonArray a = store.strokes.get(str(q, "mtngId") + "|" + fid + "|" + str(q, "page"));
			b.addProperty("page", num(q, "page", 1));
			b.addProperty("totalPage", store.totalPages(fid));
			b.addProperty("attcFileId", fid);
			b.addProperty("mtngId", str(q, "mtngId"));
			b.add("content", a == null ? new JsonArray() : a.deepCopy());
			break;
		}
		case "M00000045": {
			String key = str(q, "mtngId") + "|" + str(q, "attcFileId") + "|" + str(q, "page");
			boolean had = store.pageMeta.remove(key) != null;
			store.strokes.remove(key);
			if (m != null && Store.yes(q, "syncYn")) {
				JsonObject d = pushData(m, "synchronization:05");
				d.addProperty("attachId", str(q, "attcFileId"));
				d.addProperty("page", num(q, "page", 1));
				d.addProperty("metaType", "2");
				d.addProperty("content", "");
				relay(m, me, "M00000004", d);
			}
			b.addProperty("applyYn", had || m != null);
			break;
		}
		case "M00000014":
			if (m != null) {
				broadcast(m, me, "broadcasting:01", str(m, "mtngTitl"));
			}
			break;
		case "M00000015": {
			if (m == null) {
				r.status = 5;
				break;
			}
			int page = num(q, "page", m.get("syncPage").getAsInt());
			boolean sync = Store.yes(q, "syncYn");
			if (sync) {
				m.addProperty("syncPage", page);
				if (str(q, "attcFileId").length() > 0) {
					m.addProperty("syncFile", str(q, "attcFileId"));
				}
				JsonObject d = pushData(m, "synchronization:01");
				d.addProperty("attachId", str(m, "syncFile"));
				d.addProperty("page", page);
				d.addProperty("totalPage", store.totalPages(str(m, "syncFile")));
				relay(m, me, "M00000006", d);
			}
			b.addProperty("status", 0);
			b.addProperty("page", page);
			b.addProperty("anotherSyncYn", !String.valueOf(me).equals(str(m, "presenterId")));
			break;
		}
		case "M00000048": {
			if (m != null) {
				m.addProperty("zoomFactor", str(q, "zoomFactor"));
				m.addProperty("originX", str(q, "originX"));
				m.addProperty("originY", str(q, "originY"));
				JsonObject d = new JsonObject();
				d.addProperty("messageId", "synchronization:07");
				d.addProperty("mtngId", str(q, "mtngId"));
				d.addProperty("attachId", str(q, "attcFileId"));
				for (String k : new String[] {"dpi", "originX", "originY", "zoomFactor"}) {
					d.addProperty(k, str(q, k));
				}
				relay(m, me, "M00000005", d);
			}
			b.addProperty("applyYn", m != null);
			break;
		}
		case "M00000049": {
			if (m != null) {
				JsonObject d = new JsonObject();
				for (String k : new String[] {"pointerX", "pointerY", "pointerColor", "pointerShape", "pointerSize", "mtngId"}) {
					d.addProperty(k, str(q, k));
				}
				d.addProperty("messageId", "synchronization:09");
				d.addProperty("attcFileId", str(q, "attcFileId"));
				d.addProperty("page", num(q, "page", 1));
				d.addProperty("userIdnfr", String.valueOf(me));
				for (int u : store.attendees(m)) {
					if (u != me) {
						tds.send(u, "M00000007", d);
					}
				}
			}
			b.addProperty("applyYn", m != null);
			break;
		}
		case "M00000063": {
			Map<Integer, JsonObject> pages = memoPages(me, q);
			String pageStr = str(q, "page");
			JsonArray list = new JsonArray();
			StringBuilder metaAll = new StringBuilder();
			StringBuilder regAll = new StringBuilder();
			StringBuilder msgAll = new StringBuilder();
			for (JsonObject p : pages.values()) {
				if (pageStr.length() == 0 || "0".equals(pageStr) || pageStr.equals(str(p, "page"))) {
					list.add(p.deepCopy());
					metaAll.append(str(p, "meta"));
					regAll.append(str(p, "regDate"));
					msgAll.append(str(p, "message"));
				}
			}
			b.addProperty("attcFileId", str(q, "attcFileId"));
			b.addProperty("mtngId", str(q, "mtngId"));
			b.addProperty("docGubnCd", str(q, "docGubnCd"));
			b.addProperty("page", num(q, "page", 0));
			b.addProperty("metaAll", metaAll.toString());
			b.addProperty("regDateAll", regAll.toString());
			b.addProperty("messageAll", msgAll.toString());
			b.add("list", list);
			break;
		}
		case "M00000064": {
			Map<Integer, JsonObject> pages = memoPages(me, q);
			JsonArray list = new JsonArray();
			String reg = Store.now("yyyy.MM.dd HH:mm");
			if (q.has("list") && q.get("list").isJsonArray()) {
				for (JsonElement e : q.getAsJsonArray("list")) {
					JsonObject in = e.getAsJsonObject();
					JsonObject p = new JsonObject();
					p.addProperty("page", num(in, "page", 1));
					p.addProperty("meta", str(in, "meta"));
					p.addProperty("message", str(in, "message"));
					p.addProperty("regDate", reg);
					pages.put(num(in, "page", 1), p);
					JsonObject out = p.deepCopy();
					out.addProperty("result", true);
					list.add(out);
				}
			}
			if (list.size() == 0) {
				JsonObject out = new JsonObject();
				out.addProperty("page", 0);
				out.addProperty("meta", "");
				out.addProperty("message", "");
				out.addProperty("regDate", reg);
				out.addProperty("result", false);
				list.add(out);
			}
			b.addProperty("status", 0);
			b.addProperty("attcFileId", str(q, "attcFileId"));
			b.addProperty("mtngId", str(q, "mtngId"));
			b.addProperty("docGubnCd", str(q, "docGubnCd"));
			b.addProperty("metaAll", "");
			b.addProperty("regDateAll", reg);
			b.addProperty("messageAll", "");
			b.add("list", list);
			break;
		}
		case "M00000076": {
			JsonObject sign = new JsonObject();
			sign.addProperty("meta", str(q, "meta"));
			sign.addProperty("confirmDate", str(q, "confirmDate"));
			store.signs.put(str(q, "mtngId") + "|" + num(q, "addUserIdnfr", me), sign);
			b.addProperty("status", m != null ? 0 : 1);
			break;
		}
		case "M00000056":
			// A document box file's annotations (types 00, 01) are kept per page, without a meeting,
			// as M00000092 asks for them.
			if ("00".equals(str(q, "type")) || "01".equals(str(q, "type"))) {
				JsonObject saved = new JsonObject();
				saved.addProperty("meta", str(q, "meta"));
				store.pageMeta.put("|" + str(q, "attcFileId") + "|" + str(q, "page"), saved);
			}
			b.addProperty("type", str(q, "type"));
			b.addProperty("status", 0);
			b.addProperty("noteId", str(q, "noteId").length() > 0 ? str(q, "noteId") : store.newId("MEO_"));
			break;
		case "M00000059":
			b.addProperty("attcFileId", str(q, "attcFileId"));
			b.addProperty("noteId", str(q, "noteId"));
			b.add("list", new JsonArray());
			break;

		// ---- F. chat
		case "M00000031": {
			if (m == null) {
				r.status = 5;
				break;
			}
			JsonObject u = store.user(me);
			JsonObject c = new JsonObject();
			c.addProperty("message", str(q, "message"));
			c.addProperty("messageCreatedTime", Store.now("yyyyMMddHHmmss"));
			c.addProperty("messageId", store.newId("CHT_"));
			c.addProperty("receiverId", str(q, "receiverId"));
			JsonObject rcv = str(q, "receiverId").length() > 0 ? store.user(num(q, "receiverId", 0)) : null;
			c.addProperty("receiverName", rcv == null ? "" : str(rcv, "name"));
			c.addProperty("senderDept", str(u, "deptName"));
			c.addProperty("senderId", String.valueOf(me));
			c.addProperty("senderName", str(u, "name"));
			c.addProperty("senderPosition", str(u, "position"));
			JsonArray log = store.chat(str(m, "mtngId"));
			synchronized (log) {
				log.add(c);
			}
			JsonObject d = pushData(m, "synchronization:03");
			d.addProperty("message", str(q, "message"));
			d.addProperty("senderId", String.valueOf(me));
			d.addProperty("receiverId", str(q, "receiverId"));
			d.addProperty("userName", str(u, "name"));
			d.addProperty("sentDate", Store.now("yyyy.MM.dd HH:mm:ss"));
			d.addProperty("content", Store.now("hh:mm") + "-" + str(q, "message"));
			for (int a : store.attendees(m)) {
				if (a != me && (rcv == null || a == rcv.get("userIdnfr").getAsInt())) {
					push.push(a, d);
				}
			}
			b.addProperty("applyYn", true);
			break;
		}
		case "M00000032": {
			JsonArray log = m == null ? new JsonArray() : store.chat(str(m, "mtngId"));
			JsonArray mine = new JsonArray();
			synchronized (log) {
				for (JsonElement e : log) {
					JsonObject c = e.getAsJsonObject();
					String rcv = str(c, "receiverId");
					if (rcv.length() == 0 || rcv.equals(String.valueOf(me)) || str(c, "senderId").equals(String.valueOf(me))) {
						mine.add(c.deepCopy());
					}
				}
			}
			// pageNum messages up to (not including) messageId, the newest when it is empty, newest
			// first (the app puts each at the top); totalPage 2 tells the app that older ones remain.
			int end = mine.size();
			for (int k = 0; k < mine.size(); k++) {
				if (str(mine.get(k).getAsJsonObject(), "messageId").equals(str(q, "messageId"))) {
					end = k;
				}
			}
			int from = Math.max(0, end - Math.max(1, num(q, "pageNum", 10)));
			JsonArray part = new JsonArray();
			for (int k = end - 1; k >= from; k--) {
				part.add(mine.get(k));
			}
			b.add("list", part);
			b.addProperty("curPage", 1);
			b.addProperty("totalPage", from > 0 ? 2 : 1);
			break;
		}

		// ---- G. document box, EDM, minutes
		case "M00000040":
			b.add("list", store.seed.getAsJsonObject("edm").getAsJsonArray("roots").deepCopy());
			break;
		case "M00000041": {
			JsonArray list = new JsonArray();
			String parent = str(q, "nodeKey");
			int depth = 0;
			for (JsonElement e : store.seed.getAsJsonObject("edm").getAsJsonArray("nodes")) {
				JsonObject n = e.getAsJsonObject();
				if (str(n, "parentNodeKey").equals(parent)) {
					JsonObject it = new JsonObject();
					it.addProperty("nodeKey", str(n, "nodeKey"));
					it.addProperty("nodeName", str(n, "nodeName"));
					it.addProperty("orderNo", n.get("orderNo").getAsInt());
					it.addProperty("nodeFullPath", edmPath(str(n, "nodeKey"), "nodeName"));
					it.addProperty("nodeFullKey", edmPath(str(n, "nodeKey"), "nodeKey"));
					list.add(it);
				}
			}
			if (parent.length() > 0) {
				depth = edmPath(parent, "nodeKey").split("/").length;
			}
			b.addProperty("depth", depth);
			b.add("list", list);
			break;
		}
		case "M00000042": {
			JsonArray all = new JsonArray();
			String node = str(q, "objectId").length() > 0 ? str(q, "objectId") : str(q, "nodeKey");
			String search = str(q, "searchValue");
			for (JsonElement e : store.seed.getAsJsonObject("edm").getAsJsonArray("docs")) {
				JsonObject d = e.getAsJsonObject();
				if ((node.length() == 0 || str(d, "nodeKey").equals(node)) && (search.length() == 0 || str(d, "title").contains(search))) {
					JsonObject it = new JsonObject();
					for (String k : new String[] {"objectId", "title", "contentType", "contentSize", "fileName"}) {
						it.addProperty(k, str(d, k));
					}
					it.addProperty("security", "N");
					it.addProperty("createorName", "Admin");
					it.addProperty("modifyDate", Store.now("yyyy.MM.dd"));
					it.addProperty("status", "1");
					it.addProperty("isStatus", "0");
					it.addProperty("drmYn", "N");
					all.add(it);
				}
			}
			int per = Math.max(1, num(q, "rows", 20));
			page(b, all, Math.max(1, num(q, "currentPage", 1)), per, "currentPage", "totalPage");
			b.addProperty("isSearch", Store.yes(q, "isSearch"));
			break;
		}
		case "M00000043": {
			int added = 0;
			if (m != null && q.has("list") && q.get("list").isJsonArray()) {
				List<String> ids = new ArrayList<String>();
				for (JsonElement e : q.getAsJsonArray("list")) {
					// The app sends one object keyed by object id (id -> file name).
					if (e.isJsonObject() && !e.getAsJsonObject().has("objectId")) {
						ids.addAll(e.getAsJsonObject().keySet());
					} else {
						ids.add(e.isJsonObject() ? str(e.getAsJsonObject(), "objectId") : e.getAsString());
					}
				}
				for (String id : ids) {
					JsonObject doc = edmDoc(id);
					if (doc != null) {
						String fid = "EDM_" + id;
						if (!store.files.containsKey(fid)) {
							JsonObject nf = new JsonObject();
							nf.addProperty("attcFileId", fid);
							nf.addProperty("attcFileName", str(doc, "fileName"));
							// Each EDM document added here gets a fixed two pages in this stub,
							// whatever the document holds; the page images are drawn later rather
							// than made from the document.
							nf.addProperty("totalPage", 2);
							store.files.put(fid, nf);
						}
						m.getAsJsonArray("files").add(fid);
						added++;
					}
				}
				if (added > 0) {
					broadcast(m, me, "broadcasting:07", str(m, "mtngTitl"));
				}
			}
			b.addProperty("applyYn", added > 0);
			break;
		}
		case "M00000050": {
			b.addProperty("mtngId", str(q, "mtngId"));
			JsonArray list = new JsonArray();
			if (m != null) {
				for (JsonElement e : fileList(m, me)) {
					JsonObject fo = e.getAsJsonObject();
					JsonObject it = new JsonObject();
					for (String k : new String[] {"attcFileId", "attcFileName", "attcFileMovieYn", "attcFileConvCompYn", "attcFileConvSuccYn"}) {
						it.addProperty(k, str(fo, k));
					}
					it.addProperty("attcFileUrl", str(fo, "attcFileURL"));
					list.add(it);
				}
			}
			b.add("list", list);
			break;
		}
		case "M00000051":
		case "M00000054":
		case "M00000092": {
			String fid = str(q, "attcFileId");
			int total = store.totalPages(fid);
			if (total == 0) {
				r.status = 14;
				break;
			}
			int start = Math.max(1, num(q, "startIdx", 1));
			int cnt = Math.max(1, num(q, "reqPerCnt", 10));
			JsonArray list = new JsonArray();
			for (int p = start; p <= Math.min(total, start + cnt - 1); p++) {
				JsonObject saved = store.pageMeta.get(str(q, "mtngId") + "|" + fid + "|" + p);
				JsonObject it = new JsonObject();
				it.addProperty("page", p);
				it.addProperty("meta", saved == null ? "" : str(saved, "meta"));
				it.add("list", saved == null || !saved.has("list") ? new JsonArray() : saved.get("list"));
				list.add(it);
			}
			if (!"M00000092".equals(msg)) {
				r.bin = zipPages(fid, start, cnt);
			}
			b.addProperty("downloadUuid", store.newId("DL_"));
			b.addProperty("totalPage", total);
			b.addProperty("attcFileId", fid);
			b.addProperty("attcFileName", str(store.files.get(fid), "attcFileName"));
			b.addProperty("mtngId", str(q, "mtngId"));
			b.add("list", list);
			break;
		}
		case "M00000052":
		case "M00000055":
			if (!store.files.containsKey(str(q, "attcFileId"))) {
				r.status = 14;
			}
			break;
		case "M00000053":
			docboxList(q, me, b);
			break;
		case "M00000069": {
			if (m == null) {
				r.status = 5;
				break;
			}
			JsonObject mn = minutesOf(str(m, "mtngId"));
			b.addProperty("mtngId", str(m, "mtngId"));
			b.addProperty("mtngContent", mn == null ? str(m, "mtngSmmrCntn") : str(mn, "minutesContent"));
			b.addProperty("regUserName", mn == null ? str(store.user(m.get("mainUser").getAsInt()), "name") : str(mn, "regUserName"));
			b.addProperty("regDate", str(m, "ymd"));
			b.addProperty("mtngStartDate", str(m, "ymd") + String.format("%02d00", m.get("startHour").getAsInt()));
			b.addProperty("mtngEndDate", str(m, "ymd") + String.format("%02d00", m.get("endHour").getAsInt()));
			b.addProperty("LapsePeriod", "30");
			b.add("list", fileList(m, me));
			break;
		}
		case "M00000070": {
			JsonObject mn = minutesOf(str(q, "mtngId"));
			b.addProperty("mtngId", str(q, "mtngId"));
			b.addProperty("minutesId", mn == null ? str(q, "minutesId") : str(mn, "minutesId"));
			b.addProperty("attcFileId", str(q, "attcFileId"));
			// With a file id it checks that file of the meeting (the viewer's file change), else the minutes.
			b.addProperty("result", str(q, "attcFileId").length() > 0
					? m != null && m.getAsJsonArray("files").contains(new com.google.gson.JsonPrimitive(str(q, "attcFileId")))
					: mn != null && (str(q, "minutesId").length() == 0 || str(q, "minutesId").equals(str(mn, "minutesId"))));
			break;
		}
		default:
			r.status = 1;
			break;
		}
	}

	private void login(JsonObject q, String secret, boolean pin, Wire.Frame f, Reply r) {
		JsonObject u = store.userBySawon(str(q, "sawonNo"));
		String key = str(q, "sawonNo");
		int fails = loginFails.containsKey(key) ? loginFails.get(key) : 0;
		if (u != null && u.has("loginStatus")) {
			r.status = (short) u.get("loginStatus").getAsInt();
			return;
		}
		if (fails >= LOGIN_FAIL_MAX) {
			r.status = 18;
			failBody(r.body, fails);
			return;
		}
		boolean ok;
		if (pin && "update".equals(str(q, "action"))) {
			ok = u != null && secret.length() > 0;
			if (ok) {
				u.addProperty("pin", secret);
			}
		} else {
			ok = u != null && secret.equals(str(u, pin ? "pin" : "password"));
		}
		if (!ok) {
			loginFails.put(key, ++fails);
			r.status = fails >= LOGIN_FAIL_MAX ? (short) 18 : (short) 104;
			failBody(r.body, fails);
			return;
		}
		loginFails.remove(key);
		int id = u.get("userIdnfr").getAsInt();
		String session = store.newId("SES_");
		if (store.sessions.containsValue(id)) {
			push.endOtherDevices(id, TdsServer.deviceKey(f.str("WIFI_MAC")), str(u, "name"));
		}
		store.sessions.put(session, id);
		store.devices.put(TdsServer.deviceKey(f.str("WIFI_MAC")), id);
		JsonObject b = r.body;
		b.addProperty("userId", String.valueOf(id));
		b.addProperty("userName", str(u, "name"));
		b.addProperty("sawonNo", str(u, "sawonNo"));
		b.addProperty("userProfile", "PRF_" + id);
		b.addProperty("userSessionId", session);
		b.addProperty("deptName", str(u, "deptName"));
		b.addProperty("positionName", str(u, "position"));
		b.addProperty("userInfo", str(u, "email"));
		b.addProperty("premium", 0);
		b.addProperty("upgrade", false);
		b.addProperty("upgradeUrl", "");
		b.addProperty("notiTitle", "");
		b.addProperty("notiDesc", "");
		b.addProperty("isNew", "N");
		b.addProperty("isPwChange", u.has("isPwChange") ? str(u, "isPwChange") : "N");
		b.addProperty("pwChangePrompts", u.has("pwChangePrompts") ? str(u, "pwChangePrompts") : "N");
		b.addProperty("authReturnCode", "");
		b.addProperty("authReturnMsg", "");
		b.addProperty("securityCd", "");
		b.addProperty("securityForwardUrl", "");
		b.addProperty("securitySetupUrl", "");
		b.addProperty("isPublicDeviceMode", u.has("publicDevice") && u.get("publicDevice").getAsBoolean());
		b.addProperty("crashUploadUrl", "");
		// The stub always sends the loopback address with its own TDS port, so the app reaches the
		// TDS stub on the same machine; a real deployment's server names the host where its TDS
		// runs.
		b.addProperty("tdsConnectionIp", "127.0.0.1");
		b.addProperty("tdsconnectionPort", String.valueOf(store.tdsPort));
		b.addProperty("recentLoginIP", "127.0.0.1");
		b.addProperty("recentLoginDate", Store.now("yyyy.MM.dd HH:mm"));
		b.addProperty("loginFailCount", 0);
		b.addProperty("loginFailMaxCount", LOGIN_FAIL_MAX);
		b.addProperty("loginFailRetryTime", 0);
		b.addProperty("observerYn", "N");
		b.addProperty("menuUseReport", true);
		b.addProperty("loginSessionTimeout", u.has("sessionTimeout") ? str(u, "sessionTimeout") : "0");
		b.addProperty("fileMngLimitHour", "24");
		b.addProperty("fileListDeleteLimitDay", "30");
		b.addProperty("userPageCnt", 85);
		b.addProperty("companyPageCnt", 1200);
		b.addProperty("userCarbon", "0.8");
		b.addProperty("companyCarbon", "12.5");
	}

	private static int version(String v) {
		try {
			return Integer.parseInt(v.replace(".", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void failBody(JsonObject b, int fails) {
		b.addProperty("loginFailCount", fails);
		b.addProperty("loginFailMaxCount", LOGIN_FAIL_MAX);
		b.addProperty("loginFailRetryTime", 10);
		b.addProperty("observerYn", "N");
	}

	private List<JsonObject> myMeetings(int me, String type) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject mt : store.meetings.values()) {
			if (store.attendees(mt).contains(me) && (type == null || type.length() == 0 || type.equals(str(mt, "mtngType")))) {
				out.add(mt);
			}
		}
		out.sort((a, c) -> (str(a, "ymd") + String.format("%02d", a.get("startHour").getAsInt()))
				.compareTo(str(c, "ymd") + String.format("%02d", c.get("startHour").getAsInt())));
		return out;
	}

	/** Report status as the app's report list shows and filters it: 11 request, 12 confirm, 13 reviewing, 14 completed. */
	private static int reportSub(JsonObject mt) {
		int st = Store.toInt(mt.get("mtngStatus"), 1);
		return st >= 11 && st <= 14 ? st : 10 + Math.max(1, Math.min(4, st));
	}

	/** A meeting's status as the app reads it; a report's in the report codes above. */
	private static String status(JsonObject mt) {
		return "30".equals(str(mt, "mtngType")) ? String.valueOf(reportSub(mt)) : str(mt, "mtngStatus");
	}

	private JsonObject meetingItem(JsonObject mt, int me) {
		JsonObject it = new JsonObject();
		int sh = mt.get("startHour").getAsInt();
		int eh = mt.get("endHour").getAsInt();
		it.addProperty("mtngId", str(mt, "mtngId"));
		it.addProperty("mtngStrtAmPmCd", sh < 12 ? 1 : 2);
		it.addProperty("mtngStrtYmd", str(mt, "ymd"));
		it.addProperty("mtngStrtHour", String.format("%02d", sh));
		it.addProperty("mtngStrtMin", "00");
		it.addProperty("mtngEndAmPmCd", eh < 12 ? 1 : 2);
		it.addProperty("mtngEndYmd", str(mt, "ymd"));
		it.addProperty("mtngEndHour", String.format("%02d", eh));
		it.addProperty("mtngEndMin", "00");
		it.addProperty("mtngTitl", str(mt, "mtngTitl"));
		it.addProperty("mtngRoomTilt", str(mt, "mtngRoomTilt"));
		it.addProperty("attchYn", mt.getAsJsonArray("files").size() > 0);
		it.addProperty("mainYn", mt.get("mainUser").getAsInt() == me);
		it.addProperty("isPaper", Store.yes(mt, "isPaper"));
		it.addProperty("isDelay", "05".equals(str(mt, "mtngStatus")));
		it.addProperty("isUrgent", false);
		it.addProperty("hiddenUserYn", false);
		it.add("keepingYn", mt.get("keepingYn"));
		it.addProperty("mtngAttFileConvCompYn", true);
		it.addProperty("securityYn", "N");
		it.addProperty("userName", str(store.user(mt.get("mainUser").getAsInt()), "name"));
		it.addProperty("viewRemainPeriod", 30);
		it.addProperty("mtngStatus", status(mt));
		it.addProperty("mtngType", str(mt, "mtngType"));
		it.addProperty("mtngMeetingType", str(mt, "mtngMeetingType"));
		it.addProperty("noteYn", "N");
		it.addProperty("reporterInfo", str(store.user(mt.get("mainUser").getAsInt()), "name"));
		it.addProperty("organizersInfo", str(store.user(mt.get("mainUser").getAsInt()), "name"));
		it.addProperty("feedbackYn", "N");
		it.addProperty("reportUserType", mt.has("reportUserType") ? mt.get("reportUserType").getAsInt() : 0);
		return it;
	}

	private JsonArray fileList(JsonObject mt, int me) {
		JsonArray list = new JsonArray();
		for (JsonElement e : mt.getAsJsonArray("files")) {
			JsonObject f = store.files.get(e.getAsString());
			if (f == null) {
				continue;
			}
			String fid = str(f, "attcFileId");
			JsonObject it = new JsonObject();
			it.addProperty("attcFileId", fid);
			it.addProperty("attcFileAbstPath", store.fileUrl(fid));
			// Conversion is always reported finished and successful here, since no file is ever
			// converted; the real server sends each file's actual conversion state.
			it.addProperty("attcFileConvCompYn", "Y");
			it.addProperty("attcFileConvSuccYn", "Y");
			it.addProperty("attcFileMovieYn", "N");
			it.addProperty("attcFileURL", store.fileUrl(fid));
			it.addProperty("attcFileName", str(f, "attcFileName"));
			it.addProperty("attcFileTotalPage", str(f, "totalPage"));
			it.addProperty("pdfDownloadYn", "Y");
			it.addProperty("openYn", "Y");
			// Only a URL document (a web page) has a web address; the viewer opens those in its web view.
			it.addProperty("webUrl", str(f, "webUrl"));
			it.addProperty("feedbackYn", "N");
			it.addProperty("refDocYn", "N");
			it.addProperty("favoriteYn", store.favs(me).contains(fid) ? "Y" : "N");
			it.addProperty("wbType", 0);
			list.add(it);
		}
		return list;
	}

	/** The meeting's files with its shared whiteboard (wbType 2) and the user's own (wbType 1), made on first ask. */
	private JsonArray withBoards(JsonObject mt, int me) {
		JsonArray list = fileList(mt, me);
		String[] ids = {"WB_" + str(mt, "mtngId") + "_S", "WB_" + str(mt, "mtngId") + "_" + me};
		for (int k = 0; k < 2; k++) {
			synchronized (store.files) {
				if (!store.files.containsKey(ids[k])) {
					JsonObject f = new JsonObject();
					f.addProperty("attcFileId", ids[k]);
					f.addProperty("attcFileName", k == 0 ? "Shared whiteboard" : "Personal whiteboard");
					f.addProperty("totalPage", 1);
					store.files.put(ids[k], f);
				}
			}
			JsonObject one = new JsonObject();
			JsonArray only = new JsonArray();
			only.add(ids[k]);
			one.add("files", only);
			JsonObject it = fileList(one, me).get(0).getAsJsonObject();
			it.addProperty("wbType", 2 - k);
			list.add(it);
		}
		return list;
	}

	private JsonObject docboxItem(JsonObject file, JsonObject folder) {
		JsonObject it = new JsonObject();
		String[] keys = {"attcFileConvCompYn", "attcFileConvSuccYn", "attcFileId", "attcFileUrl", "attcFileName", "mtngId",
				"meetingType", "campBoardId", "docId", "docTypeCd", "openYn", "noteYn", "campBoardSubject", "campBoardTypeCd",
				"attcFileRegDate", "attcFileSize", "delProcDate", "attcFileShareYn", "attcFileShare"};
		for (String k : keys) {
			it.addProperty(k, "");
		}
		it.addProperty("openYn", "Y");
		it.addProperty("noteYn", "N");
		it.addProperty("attcFileShareYn", "Y");
		it.addProperty("attcFileShare", "RW");
		if (folder != null) {
			it.addProperty("docId", str(folder, "docId"));
			it.addProperty("campBoardSubject", str(folder, "name"));
			it.addProperty("docTypeCd", "01");
		} else if (file != null) {
			String fid = str(file, "attcFileId");
			it.addProperty("attcFileConvCompYn", "Y");
			it.addProperty("attcFileConvSuccYn", "Y");
			it.addProperty("attcFileId", fid);
			it.addProperty("attcFileUrl", store.fileUrl(fid));
			it.addProperty("attcFileName", str(file, "attcFileName"));
			it.addProperty("docTypeCd", "MOU");
			for (JsonObject mt : store.meetings.values()) {
				if (mt.has("files") && mt.getAsJsonArray("files").contains(new com.google.gson.JsonPrimitive(fid))) {
					it.addProperty("mtngId", str(mt, "mtngId"));
					it.addProperty("meetingType", str(mt, "mtngType"));
					break;
				}
			}
			it.addProperty("attcFileRegDate", Store.now("yyyy.MM.dd"));
			it.addProperty("attcFileSize", String.valueOf(HttpEndpoint.pdf(str(file, "attcFileName"), file.get("totalPage").getAsInt()).length));
		}
		return it;
	}

	/**
	 * The document box list (M00000053): the folders and files under docId ("0", "1" or empty is
	 * the top of the box the app names by its code: 01 my, 08 department, 02 shared with me, 09
	 * favourites), sorted by sortType (02 by name, else in seed order) and sortMethod (01 ascending),
	 * with the parent of the folder and its path as "name::docId" steps.
	 */
	private void docboxList(JsonObject q, int me, JsonObject b) {
		String docId = str(q, "docId");
		boolean top = docId.length() == 0 || "0".equals(docId) || "1".equals(docId);
		String code = str(q, "docGubnCd");
		String gubn = "01".equals(code) ? "MY" : "08".equals(code) ? "TEAM" : code;
		JsonObject box = store.seed.getAsJsonObject("docbox");
		Map<String, JsonObject> folders = new java.util.LinkedHashMap<String, JsonObject>();
		for (JsonElement e : box.getAsJsonArray("folders")) {
			folders.put(str(e.getAsJsonObject(), "docId"), e.getAsJsonObject());
		}
		List<JsonObject> dirs = new ArrayList<JsonObject>();
		List<JsonObject> files = new ArrayList<JsonObject>();
		for (JsonObject fo : folders.values()) {
			if (top ? "1".equals(str(fo, "parentDocId")) && gubn.equals(str(fo, "docGubnCd")) : str(fo, "parentDocId").equals(docId)) {
				dirs.add(docboxItem(null, fo));
			}
		}
		for (JsonElement e : box.getAsJsonArray("files")) {
			if (!top && str(e.getAsJsonObject(), "docId").equals(docId)) {
				files.add(docboxItem(store.files.get(str(e.getAsJsonObject(), "attcFileId")), null));
			}
		}
		Set<String> own = top && "02".equals(code) ? store.shared.get(me) : top && "09".equals(code) ? store.favs(me) : null;
		if (own != null) {
			synchronized (own) {
				for (String fid : own) {
					if (store.files.containsKey(fid)) {
						files.add(docboxItem(store.files.get(fid), null));
					}
				}
			}
		}
		if ("02".equals(str(q, "sortType"))) {
			java.util.Comparator<JsonObject> byName = java.util.Comparator.comparing((JsonObject o) -> str(o, "attcFileName") + str(o, "campBoardSubject"));
			dirs.sort(byName);
			files.sort(byName);
		}
		if (!"01".equals(str(q, "sortMethod"))) {
			// When sortMethod is not "01", the folder and file lists are simply reversed in place,
			// so descending order only mirrors whichever order came before.
			java.util.Collections.reverse(dirs);
			java.util.Collections.reverse(files);
		}
		JsonArray all = new JsonArray();
		for (JsonObject o : dirs) {
			all.add(o);
		}
		for (JsonObject o : files) {
			all.add(o);
		}
		JsonObject folder = top ? null : folders.get(docId);
		JsonObject parent = folder == null ? null : folders.get(str(folder, "parentDocId"));
		String path = "";
		for (JsonObject f = folder; f != null; f = folders.get(str(f, "parentDocId"))) {
			path = "/" + str(f, "name") + "::" + str(f, "docId") + path;
		}
		b.addProperty("parentDocId", folder == null ? "0" : str(folder, "parentDocId"));
		b.addProperty("parentDocName", parent == null ? "" : str(parent, "name"));
		b.addProperty("treePath", path);
		page(b, all, Math.max(1, num(q, "startPage", 1)), Math.max(1, num(q, "listPerPage", 20)), "curPage", "totalPage");
	}

	private int docboxCount(String gubn) {
		Set<String> folders = new HashSet<String>();
		for (JsonElement e : store.seed.getAsJsonObject("docbox").getAsJsonArray("folders")) {
			if (gubn.equals(str(e.getAsJsonObject(), "docGubnCd"))) {
				folders.add(str(e.getAsJsonObject(), "docId"));
			}
		}
		int n = 0;
		for (JsonElement e : store.seed.getAsJsonObject("docbox").getAsJsonArray("files")) {
			if (folders.contains(str(e.getAsJsonObject(), "docId"))) {
				n++;
			}
		}
		return n;
	}

	private String edmPath(String nodeKey, String field) {
		String path = "";
		String key = nodeKey;
		while (key.length() > 0) {
			JsonObject found = null;
			for (JsonElement e : store.seed.getAsJsonObject("edm").getAsJsonArray("nodes")) {
				if (str(e.getAsJsonObject(), "nodeKey").equals(key)) {
					found = e.getAsJsonObject();
				}
			}
			if (found == null) {
				break;
			}
			path = str(found, field) + (path.length() > 0 ? "/" + path : "");
			key = str(found, "parentNodeKey");
		}
		return path;
	}

	private JsonObject edmDoc(String objectId) {
		for (JsonElement e : store.seed.getAsJsonObject("edm").getAsJsonArray("docs")) {
			if (str(e.getAsJsonObject(), "objectId").equals(objectId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private String roomName(String roomId) {
		for (JsonElement e : store.seed.getAsJsonArray("rooms")) {
			if (str(e.getAsJsonObject(), "mtngRoomId").equals(roomId)) {
				return str(e.getAsJsonObject(), "mtngRoomTilt");
			}
		}
		return "";
	}

	private JsonObject minutesOf(String mtngId) {
		for (JsonObject mn : store.minutes) {
			if (str(mn, "mtngId").equals(mtngId)) {
				return mn;
			}
		}
		return null;
	}

	private void minutesList(JsonObject q, int me, JsonObject b) {
		JsonArray all = new JsonArray();
		String search = str(q, "searchString");
		for (JsonObject mn : store.minutes) {
			JsonObject mt = store.meetings.get(str(mn, "mtngId"));
			if (mt == null || !store.attendees(mt).contains(me) || search.length() > 0 && !str(mt, "mtngTitl").contains(search)) {
				continue;
			}
			JsonObject it = new JsonObject();
			it.addProperty("minutesId", str(mn, "minutesId"));
			it.addProperty("mtngId", str(mt, "mtngId"));
			it.addProperty("mtngTitl", str(mt, "mtngTitl"));
			it.addProperty("minutesContent", str(mn, "minutesContent"));
			it.addProperty("minutesRegDate", str(mt, "ymd"));
			it.addProperty("minutesRegUserName", str(mn, "regUserName"));
			all.add(it);
		}
		int per = Math.max(1, num(q, "listPerPage", 20));
		int start = Math.max(1, num(q, "startPage", 1));
		page(b, all, start, per, "startPage", "totalPage");
		b.addProperty("listPerPage", per);
		b.addProperty("totalRow", all.size());
		b.addProperty("sortType", str(q, "sortType"));
		b.addProperty("sortAscDesc", str(q, "sortAscDesc"));
		b.addProperty("searchString", search);
	}

	private Map<Integer, JsonObject> memoPages(int me, JsonObject q) {
		String key = me + "|" + str(q, "mtngId") + "|" + str(q, "attcFileId") + "|" + str(q, "docGubnCd");
		Map<Integer, JsonObject> pages = store.memos.get(key);
		if (pages == null) {
			pages = new TreeMap<Integer, JsonObject>();
			store.memos.put(key, pages);
		}
		return pages;
	}

	/** Puts one page of items into b.list with the page number and page count under the given names. */
	private static void page(JsonObject b, JsonArray all, int page, int per, String curName, String totalName) {
		int total = Math.max(1, (all.size() + per - 1) / per);
		JsonArray list = new JsonArray();
		for (int k = (page - 1) * per; k >= 0 && k < Math.min(all.size(), page * per); k++) {
			list.add(all.get(k));
		}
		b.addProperty(curName, page);
		b.addProperty(totalName, total);
		b.add("list", list);
	}

	private byte[] zipPages(String fid, int start, int cnt) {
		try {
			java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
			java.util.zip.ZipOutputStream zos = new java.util.zip.ZipOutputStream(bos);
			for (int p = start; p <= Math.min(store.totalPages(fid), start + cnt - 1); p++) {
				zos.putNextEntry(new java.util.zip.ZipEntry(p + ".png"));
				zos.write(HttpEndpoint.png(p));
				zos.closeEntry();
			}
			zos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			return new byte[0];
		}
	}

	private static JsonObject pushData(JsonObject mt, String messageId) {
		JsonObject d = new JsonObject();
		d.addProperty("messageId", messageId);
		d.addProperty("mtngId", str(mt, "mtngId"));
		d.addProperty("mtngType", str(mt, "mtngType"));
		d.addProperty("mtngStatusCd", str(mt, "mtngStatus"));
		d.addProperty("attachId", str(mt, "syncFile"));
		d.addProperty("message", str(mt, "mtngTitl"));
		d.addProperty("content", "");
		d.addProperty("mergeDocYn", "N");
		d.addProperty("syncYn", "Y");
		return d;
	}

	/** A meeting-state push to every other attendee. */
	private void broadcast(JsonObject mt, int me, String messageId, String text) {
		JsonObject d = pushData(mt, messageId);
		d.addProperty("content", text);
		for (int u : store.attendees(mt)) {
			if (u != me) {
				d.addProperty("userIdnfr", String.valueOf(u));
				push.push(u, d.deepCopy());
			}
		}
	}

	/** Page/meta/zoom sync to the other attendees: over TDS when connected, else as a push. */
	private void relay(JsonObject mt, int me, String tdsMsgId, JsonObject data) {
		for (int u : store.attendees(mt)) {
			if (u == me) {
				continue;
			}
			if (tds.isConnected(u)) {
				tds.send(u, tdsMsgId, data);
			} else {
				push.push(u, data);
			}
		}
	}
}
