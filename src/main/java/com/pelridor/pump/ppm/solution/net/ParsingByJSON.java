package com.pelridor.pump.ppm.solution.net;

import android.content.Context;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
import com.pelridor.pump.ppm.solution.net.data.CalendarScheduleItem;
import com.pelridor.pump.ppm.solution.net.data.ChatListData;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.EdmDocListItem;
import com.pelridor.pump.ppm.solution.net.data.EdmMenuListItem;
import com.pelridor.pump.ppm.solution.net.data.EdmRootListItem;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.MeetingDetailInfoFile;
import com.pelridor.pump.ppm.solution.net.data.MeetingListItem;
import com.pelridor.pump.ppm.solution.net.data.MemoDataFromRemote;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000001;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000002;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000003;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000004;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000005;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000007;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000008;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000011;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000013;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000015;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000017;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000019;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000020;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000021;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000022;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000024;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000032;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000035;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000036;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000037;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000038;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000039;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000040;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000041;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000042;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000043;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000044;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000045;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000046;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000047;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000048;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000049;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000050;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000051;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000053;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000054;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000056;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000057;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000059;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000061;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000062;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000063;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000064;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000067;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000068;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000069;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000070;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000071;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000072;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000073;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000074;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000075;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000077;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000078;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000080;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000081;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000082;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000084;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000087;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000088;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000089;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000090;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000093;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000095;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000100;
import com.pelridor.pump.ppm.solution.net.data.ResponseT00000002;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeGroup;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingRoomGroup;
import com.pelridor.pump.ppm.solution.net.data.ThumbnailDataInfo;
import com.pelridor.pump.ppm.solution.offline.DocboxDBFactory;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.util.Cipher;
import com.pelridor.pump.ppm.solution.util.FileUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.google.gson.Gson;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParsingByJSON extends ParsingImpl {
	/**
	 * Log tag, also passed as the source name in every updateRun call in this class, so receivers
	 * can tell where an update came from.
	 */
	private static final String TAG = ParsingByJSON.class.getSimpleName();
	/**
	 * Needed for saving preferences in parsingLogin and for resolving the app's private files
	 * directory when a document is downloaded and written to disk.
	 */
	private Context mContext;
	/**
	 * One Gson instance shared by all instance handlers; the static login helpers build their own
	 * because they have no instance to read it from.
	 */
	private Gson mGson;
	
	/**
	 * Reused list used only by parsingMetaData: it is cleared and refilled on each call, so the UI
	 * receives the same list object every time, holding only the latest map.
	 */
	private ArrayList<Object> mData;
	/**
	 * Last parsed reply per message kind. Each handler overwrites its own field with a fresh Gson
	 * result, so a field only ever holds the most recent reply of that kind, and the objects
	 * already handed to the UI are not changed by later calls.
	 */
	private ResponseM00000001 mResponseM00000001;
	private ResponseM00000002 mResponseM00000002;
	private ResponseM00000003 mResponseM00000003;
	private ResponseM00000004 mResponseM00000004;
	private ResponseM00000005 mResponseM00000005;
	private ResponseM00000006 mResponseM00000006;
	private ResponseM00000007 mResponseM00000007;
	private ResponseM00000008 mResponseM00000008;
	private ResponseM00000011 mResponseM00000011;
	private ResponseM00000013 mResponseM00000013;
	private ResponseM00000015 mResponseM00000015;
	private ResponseM00000017 mResponseM00000017;
	private ResponseM00000019 mResponseM00000019;
	private ResponseM00000021 mResponseM00000021;
	private ResponseM00000020 mResponseM00000020;
	private ResponseM00000022 mResponseM00000022;
	private ResponseM00000024 mResponseM00000024;
	private ResponseM00000035 mResponseM00000035;
	private ResponseM00000036 mResponseM00000036;
	private ResponseM00000037 mResponseM00000037;
	private ResponseM00000038 mResponseM00000038;
	private ResponseM00000039 mResponseM00000039;
	private ResponseM00000040 mResponseM00000040;
	private ResponseM00000041 mResponseM00000041;
	private ResponseM00000042 mResponseM00000042;
	private ResponseM00000043 mResponseM00000043;
	private ResponseM00000044 mResponseM00000044;
	private ResponseM00000045 mResponseM00000045;
	private ResponseM00000046 mResponseM00000046;
	private ResponseM00000047 mResponseM00000047;
	private ResponseM00000048 mResponseM00000048;
	private ResponseM00000049 mResponseM00000049;
	private ResponseM00000050 mResponseM00000050;
	private ResponseM00000051 mResponseM00000051;
	private ResponseM00000053 mResponseM00000053;
	private ResponseM00000054 mResponseM00000054;
	private ResponseM00000056 mResponseM00000056;
	private ResponseM00000057 mResponseM00000057;
	private ResponseM00000059 mResponseM00000059;
	private ResponseM00000061 mResponseM00000061;
	private ResponseM00000062 mResponseM00000062;
	private ResponseM00000063 mResponseM00000063;
	private ResponseM00000064 mResponseM00000064;
	private ResponseM00000067 mResponseM00000067;
	private ResponseM00000068 mResponseM00000068;
	private ResponseM00000069 mResponseM00000069;
	private ResponseM00000070 mResponseM00000070;
	private ResponseM00000071 mResponseM00000071;
	private ResponseM00000072 mResponseM00000072;
	private ResponseM00000073 mResponseM00000073;
	private ResponseM00000074 mResponseM00000074;
	private ResponseM00000075 mResponseM00000075;
	private ResponseM00000077 mResponseM00000077;
	private ResponseM00000078 mResponseM00000078;
	private ResponseM00000080 mResponseM00000080;
	private ResponseM00000081 mResponseM00000081;
	private ResponseM00000082 mResponseM00000082;
	private ResponseM00000084 mResponseM00000084;
	private ResponseM00000087 mResponseM00000087;
	private ResponseM00000088 mResponseM00000088;
	private ResponseM00000089 mResponseM00000089;
	private ResponseM00000090 mResponseM00000090;
	private ResponseM00000093 mResponseM00000093;
	private ResponseM00000095 mResponseM00000095;
	private ResponseM00000100 mResponseM00000100;
	
	private ResponseT00000002 mResponseT00000002;

	/**
	 * Preallocates response objects for part of the message set; fields from M00000049 upward stay
	 * null until their handler first runs. Every handler assigns a new Gson result before reading
	 * its field, so these initial objects are replaced and never read.
	 */
	public ParsingByJSON(Context context) {
		this.mContext = context;
		this.mGson = new Gson();
		this.mData = new ArrayList<Object>();
		
		this.mResponseM00000001 = new ResponseM00000001();
		this.mResponseM00000002 = new ResponseM00000002();
		this.mResponseM00000003 = new ResponseM00000003();
		this.mResponseM00000004 = new ResponseM00000004();
		this.mResponseM00000005 = new ResponseM00000005();
		this.mResponseM00000006 = new ResponseM00000006();
		this.mResponseM00000007 = new ResponseM00000007();
		this.mResponseM00000008 = new ResponseM00000008();
		this.mResponseM00000011 = new ResponseM00000011();
		this.mResponseM00000013 = new ResponseM00000013();
		this.mResponseM00000015 = new ResponseM00000015();
		this.mResponseM00000017 = new ResponseM00000017();
		this.mResponseM00000019 = new ResponseM00000019();
		this.mResponseM00000021 = new ResponseM00000021();
		this.mResponseM00000020 = new ResponseM00000020();
		this.mResponseM00000022 = new ResponseM00000022();
		this.mResponseM00000024 = new ResponseM00000024();
		this.mResponseM00000035 = new ResponseM00000035();
		this.mResponseM00000036 = new ResponseM00000036();
		this.mResponseM00000037 = new ResponseM00000037();
		this.mResponseM00000038 = new ResponseM00000038();
		this.mResponseM00000039 = new ResponseM00000039();
		this.mResponseM00000040 = new ResponseM00000040();
		this.mResponseM00000041 = new ResponseM00000041();
		this.mResponseM00000042 = new ResponseM00000042();
		this.mResponseM00000043 = new ResponseM00000043();
		this.mResponseM00000044 = new ResponseM00000044();
		this.mResponseM00000045 = new ResponseM00000045();
		this.mResponseM00000046 = new ResponseM00000046();
		this.mResponseM00000047 = new ResponseM00000047();
		this.mResponseM00000048 = new ResponseM00000048();
		
		this.mResponseT00000002 = new ResponseT00000002();
	}

	@Override
	public void parsingLogin(String json) {
		// An empty body ends the call here with no UI update at all, so a screen waiting for
		// M00000001 hears nothing in that case.
		if (BodyDataCheck("parsingLogin", json)) {
			return;
		}
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Gson builds a new object; the instance created in the constructor is discarded at this
		// point.
		this.mResponseM00000001 = mGson.fromJson(json, ResponseM00000001.class);
		
		// When userName and sawonNo are both empty, the UI still receives login=true and
		// upgrade=false, but none of the other reply fields are sent and neither the account
		// manager nor the meeting manager is updated.
		if (TextUtils.isEmpty(this.mResponseM00000001.userName) && TextUtils.isEmpty(this.mResponseM00000001.sawonNo)) {
			ArrayList<Object> dataList = new ArrayList<Object>();
			dataList.clear();
			map.put("upgrade", false);
			map.put("login", true);
			dataList.add(map);
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000001, dataList);
			return;
		} else {
			// Stores the whole reply as the session's login data and keeps the meeting manager's
			// user id in step; parsingAttendeeQuery later compares attendee ids against that user
			// id.
			UserAccountInfoManager.getInstance().setLoginData(this.mResponseM00000001);
			MeetingUserControlManager.getInstance().setUserId(this.mResponseM00000001.userId);
		}
		
		// Defaults are put first so the branch below can overwrite them; without an upgrade flag
		// the map still carries upgrade=false and no upgradeUrl key.
		map.put("upgrade", false);
		map.put("login", true);
		
		// Only a true flag adds upgradeUrl, and the upgrade value then becomes that same true.
		if(true == this.mResponseM00000001.upgrade) {
			map.put("upgradeUrl", this.mResponseM00000001.upgradeUrl);
			map.put("upgrade", this.mResponseM00000001.upgrade);
		}
		
		// A null flag leaves the saved preference as it was; any other value is written through
		// PUMPPreferences using the context.
		if (this.mResponseM00000001.menuUseReport != null) {
			PUMPPreferences.getInstance().saveIsUseReport(mContext, this.mResponseM00000001.menuUseReport);
		}
		
		// The remaining fields are passed through as parsed, nulls included; the receiver of
		// M00000001 reads them by these exact key strings, so a renamed key breaks it silently.
		map.put("isNew", this.mResponseM00000001.isNew);
		map.put("isPwChange", this.mResponseM00000001.isPwChange);
		map.put("pwChangePrompts", this.mResponseM00000001.pwChangePrompts);
		map.put("authReturnCode", this.mResponseM00000001.authReturnCode);
		map.put("authReturnMsg", this.mResponseM00000001.authReturnMsg);
		map.put("securityCd", this.mResponseM00000001.securityCd);
		map.put("securityForwardUrl", this.mResponseM00000001.securityForwardUrl);
		map.put("securitySetupUrl", this.mResponseM00000001.securitySetupUrl);
		map.put("notiTitle", this.mResponseM00000001.notiTitle);
		map.put("notiDesc", this.mResponseM00000001.notiDesc);
		map.put("recentLoginIP", this.mResponseM00000001.recentLoginIP);
		map.put("recentLoginDate", this.mResponseM00000001.recentLoginDate);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000001, dataList);
	}
	
	/**
	 * Static variant that returns the map instead of posting it, and returns null for an empty
	 * body. It applies no userName or sawonNo check, sets the login data but not the meeting
	 * manager's user id, and leaves out the use-report preference and the notice and recent-login
	 * keys that parsingLogin adds.
	 */
	public static HashMap<String, Object> parsingLoginData(String json) {
		if(TextUtils.isEmpty(json))
			return null;
		Gson mGson = new Gson();
		HashMap<String, Object> map = new HashMap<String, Object>();
		ResponseM00000001 r_m00000001 = mGson.fromJson(json, ResponseM00000001.class);
		UserAccountInfoManager.getInstance().setLoginData(r_m00000001);
		
		map.put("upgrade", false);
		map.put("login", true);
		
		if(true == r_m00000001.upgrade) {
			map.put("upgradeUrl", r_m00000001.upgradeUrl);
			map.put("upgrade", r_m00000001.upgrade);
		}
		
		map.put("isNew", r_m00000001.isNew);
		map.put("isPwChange", r_m00000001.isPwChange);
		map.put("pwChangePrompts", r_m00000001.pwChangePrompts);
		map.put("authReturnCode", r_m00000001.authReturnCode);
		map.put("authReturnMsg", r_m00000001.authReturnMsg);
		map.put("securityCd", r_m00000001.securityCd);
		map.put("securityForwardUrl", r_m00000001.securityForwardUrl);
		map.put("securitySetupUrl", r_m00000001.securitySetupUrl);
		
		return map;
	}
	
	/**
	 * Parses a login body into the raw response object without updating any manager, leaving all
	 * inspection to the caller; an empty body gives null instead of a parse.
	 */
	public static ResponseM00000001 parsingLoginFailData(String json) {
		if(TextUtils.isEmpty(json))
			return null;
		Gson mGson = new Gson();
		return mGson.fromJson(json, ResponseM00000001.class);
	}
	
	@Override
	public void parsingMeetingCount(String json) {
		if (BodyDataCheck("parsingMeetingCount", json)) {
			return;
		}
		this.mResponseM00000002 = mGson.fromJson(json, ResponseM00000002.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The count and mtngType come from the same reply and travel together in one map.
		map.put("mtngcnt", this.mResponseM00000002.mtngcnt);
		map.put("mtngType", this.mResponseM00000002.mtngType);
		// Receivers of these updates get a list whose only element is the map, and read values by
		// key.
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000002, dataList);
	}

	@Override
	public void parsingMeetingList(String json) {
		if (BodyDataCheck("parsingMeetingList", json)) {
			return;
		}
		this.mResponseM00000003 = mGson.fromJson(json, ResponseM00000003.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		// A missing or empty list is reported as a null payload rather than an empty map, so the
		// receiver of M00000003 must handle null.
		if (this.mResponseM00000003.list != null && this.mResponseM00000003.list.length != 0) {
			HashMap<String, ArrayList<MeetingListItem>> map = new HashMap<String, ArrayList<MeetingListItem>>();
			ArrayList<MeetingListItem> list = new ArrayList<MeetingListItem>();
			// Each item goes through its copy constructor, so the list handed on holds new objects
			// rather than the ones kept in mResponseM00000003.
			for (MeetingListItem meetingListItem : this.mResponseM00000003.list) {
				list.add(new MeetingListItem(meetingListItem));
			}

			map.put("meetinglist", list);
			
			ArrayList<Object> dataList = new ArrayList<Object>();
			dataList.clear();
			dataList.add(map);
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000003, dataList);
		} else {
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000003, null);
		}
		
	}

	@Override
	public void parsingAttendeeQuery(String json) {
		if (BodyDataCheck("parsingAttendeeQuery", json)) {
			return;
		}
		this.mResponseM00000004 = mGson.fromJson(json, ResponseM00000004.class);
		
		MeetingUserControlManager meetingManager = MeetingUserControlManager.getInstance();
		ArrayList<MeetingAttendee> personList = new ArrayList<MeetingAttendee>();
		
		String mtngStatus = this.mResponseM00000004.mtngStatus;
		// Statuses "11" through "14" switch how roles are read: in those, a mainYn attendee is
		// recorded as drafter and an ncryPtptYn attendee as approver; for any other status mainYn
		// marks the main attendee.
		Boolean isReport = ("11".equals(mtngStatus) || "12".equals(mtngStatus) || "13".equals(mtngStatus) || "14".equals(mtngStatus))?true:false;
		LogUtil.d(TAG, "# mtStatus:"+mtngStatus+", isReport:"+isReport);
		
		// One pass both builds the visible attendee list and pushes roles into
		// MeetingUserControlManager; hidden attendees are left out of the list but their presenter
		// and role flags are still applied.
		for (MeetingAttendee meetingAttendee : this.mResponseM00000004.list) {
			if(!meetingAttendee.hiddenUserYn)
				personList.add(new MeetingAttendee(meetingAttendee));
			
			// If several attendees have processYn set, each overwrites the previous one, so the
			// last in list order ends up as presenter.
			if (meetingAttendee.processYn) {
				meetingManager.setPresenterId(Integer.toString(meetingAttendee.userIdnfr));
			}
			
			// The branches are exclusive per attendee: in report statuses an attendee with both
			// mainYn and ncryPtptYn is recorded as drafter only, never also as approver.
			if (!isReport && meetingAttendee.mainYn) {
				meetingManager.setMainId(meetingAttendee.userIdnfr);
				meetingManager.setMainName(meetingAttendee.name);
			} else if (isReport && meetingAttendee.mainYn) {
				meetingManager.setDrafterId(meetingAttendee.userIdnfr);
				meetingManager.setDrafterName(meetingAttendee.name);
			} else if (isReport && meetingAttendee.ncryPtptYn) {
				meetingManager.setApprovalId(meetingAttendee.userIdnfr);
				meetingManager.setApprovalName(meetingAttendee.name);
			}
			
			// userIdnfr is an int while the manager keeps the user id as a string, so the match
			// below compares decimal text.
			String attendeeId = Integer.toString(meetingAttendee.userIdnfr);
			String userId = meetingManager.getUserId();
			// If the meeting manager has no user id yet, it is taken from the account manager, so
			// the match still works when parsingLogin did not set it.
			if (userId == null) {
				meetingManager.setUserId(UserAccountInfoManager.getInstance().getUserId());
				userId = meetingManager.getUserId();
			}
			
			// Only the current user's own row sets the main, approval, drafter, hidden and modify
			// flags; if the user is not in the list, these flags keep whatever earlier calls set.
			if (TextUtils.equals(userId, attendeeId)) {
				if (!isReport) {
					meetingManager.setIsUserMain(meetingAttendee.mainYn);
				} else {
					meetingManager.setIsUserApproval(meetingAttendee.ncryPtptYn);
					meetingManager.setIsUserDrafter(meetingAttendee.mainYn);
				}
				meetingManager.setHiddenUser(meetingAttendee.hiddenUserYn);
				LogUtil.d(TAG, "userIdnfr:"+userId +", hiddenUserYn:"+meetingAttendee.hiddenUserYn+", meetingModifyYn:"+meetingAttendee.meetingModifyYn);
				meetingManager.setMeetingModifyYn(meetingAttendee.meetingModifyYn);
			}
		}
		
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// peopleList excludes hidden attendees, while presenceTotal is passed exactly as the
		// server sent it.
		map.put("peopleList", personList);
		map.put("mtngStatus", this.mResponseM00000004.mtngStatus);
		map.put("keepingYn", this.mResponseM00000004.keepingYn);
		map.put("presenceTotal", this.mResponseM00000004.presenceTotal);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000004, dataList);
	}

	@Override
	public void parsingMeetingDetailInfo(String json) {
		LogUtil.d(TAG, "M00000005 parsingMeetingDetailInfo");
		if (BodyDataCheck("parsingMeetingDetailInfo", json)) {
			return;
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList <Object> mlist5 = null;
		mlist5 = new ArrayList<Object>();

		// The same body is parsed twice: here as the detail object and below as a file-list reply,
		// whose list array is read from this same JSON.
		this.mResponseM00000005 = mGson.fromJson(json, ResponseM00000005.class);
		// A copy goes to the UI while the parsed object stays in the field.
		mlist5.add(new ResponseM00000005(mResponseM00000005));
		// Updates the current meeting in MeetingInfoManager; any exception, such as a null field
		// reaching new String, is only logged and the UI update still goes out.
		try {
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingID(new String(this.mResponseM00000005.mtngId));
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setSecurityYn(new String(this.mResponseM00000005.mtngMeetingType));
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMtngMeetingType(new String(this.mResponseM00000005.mtngMeetingType));
			MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMtngType(new String(this.mResponseM00000005.mtngType));
		} catch(Exception e) {
			LogUtil.d(TAG, "parsingMeetingDetailInfo M00000005 exception:"+e.toString());
		}
		map.put("detailInfoList", mlist5);
		
		// Re-reads the body as ResponseM00000008 to pick up the attached files; the instance
		// created on this line is immediately replaced by the parse below.
		ResponseM00000008 responseMeetingFile = new ResponseM00000008();
		responseMeetingFile = mGson.fromJson(json, ResponseM00000008.class);
		ArrayList<MeetingDetailInfoFile> fileList = new ArrayList<MeetingDetailInfoFile>();
		for (MeetingDetailInfoFile meetingFile : responseMeetingFile.list) {
			fileList.add(new MeetingDetailInfoFile(meetingFile));
		}
		
		map.put("detailFileList", fileList);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000005, dataList);

	}

	@Override
	public void parsingAttendeeDetail(String json, byte[] image) {
		if (BodyDataCheck("parsingAttendeeDetail", json)) {
			return;
		}
		this.mResponseM00000006 = mGson.fromJson(json, ResponseM00000006.class);
		// The binary image arrives beside the JSON and is attached to the parsed object, so the UI
		// receives text fields and picture in one object.
		this.mResponseM00000006.image = image;
		ArrayList<ResponseM00000006> res = new ArrayList<ResponseM00000006>();
		// The stored field itself is sent, not a copy; a later call replaces the field with a new
		// object, leaving the one already handed out as it was.
		res.add(mResponseM00000006);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("infoOfSelect", res);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000006, dataList);
	}

	@Override
	public void parsingFileCount(String json) {
		if (BodyDataCheck("parsingFileCount", json)) {
			return;
		}
		this.mResponseM00000007 = mGson.fromJson(json, ResponseM00000007.class);
		ArrayList<ResponseM00000007> res = new ArrayList<ResponseM00000007>();
		// The whole reply object is wrapped in a one-element list under the filecount key.
		res.add(mResponseM00000007);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("filecount", res);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000007, dataList);
	}

	@Override
	public void parsingFileList(String json) {
		// This handler parses without BodyDataCheck; Gson returns null for null or empty input,
		// which the check below turns into a null payload.
		this.mResponseM00000008 = mGson.fromJson(json, ResponseM00000008.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		
		// A null reply and an empty file list both send a null payload for M00000008.
		if (null == mResponseM00000008 || this.mResponseM00000008.list.length == 0) {
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000008, null);
			return;
		}
		
		ArrayList<AttachedFile> fileInfoList = new ArrayList<AttachedFile>();
		for (final MeetingDetailInfoFile file : mResponseM00000008.list) {
			// A missing name or path is only logged; the file is still added with those null
			// values.
			if (file.attcFileName == null || file.attcFileAbstPath == null) {
				LogUtil.e(TAG, "file info is null, file name, file absolute path : " + file.attcFileName + ", " + file.attcFileAbstPath);
			}
			// Maps each server file record onto an AttachedFile by argument position, so the order
			// here must follow the constructor if either side changes.
			fileInfoList.add(new AttachedFile(file.attcFileId, file.attcFileAbstPath, file.attcFileName, file.attcFileConvCompYn, file.attcFileConvSuccYn, file.attcFileMovieYn, file.attcFileURL,
					file.attcFileTotalPage,file.pdfDownloadYn, file.openYn,file.webUrl, file.feedbackYn, file.refDocYn, file.favoriteYn, file.wbType));
		}
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("fileList", fileInfoList);
		map.put("fileType", mResponseM00000008.fileType);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000008, dataList);
	}

	@Override
	public void parsingCommentSave(String json) {
		// The body is only checked and logged; nothing is parsed or sent to the UI whether or not
		// it is empty.
		if (BodyDataCheck("parsingCommentSave", json)) {}
	}

	@Override
	public void parsingMetaSave(String json) {
		if (BodyDataCheck("parsingMetaSave", json)) {
			return;
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		// A non-empty body is not parsed; its arrival alone triggers M00000010 with a null
		// payload.
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000010, null);
	}

	@Override
	public void parsingPDV(String json, byte[] image) {
		if (BodyDataCheck("parsingPDV", json)) {
			return;
		}
		this.mResponseM00000011 = mGson.fromJson(json, ResponseM00000011.class);
		// Packs reply fields and the raw image bytes into a TasBean under string keys and hands it
		// to a new DocImageRequester through onReceive; that requester object is then passed to
		// the UI under imageReqResult.
		TasBean tasBean = new TasBean();
		tasBean.setValue("appUpgradeUrl", mResponseM00000011.appUpgradeUrl);
		tasBean.setValue("errMsg", mResponseM00000011.errMsg);
		tasBean.setValue("attcType", mResponseM00000011.attcType);
		tasBean.setValue("totalPage", mResponseM00000011.totalPage);
		tasBean.setValue("data", image);
		
		tasBean.setValue("zipListCnt", mResponseM00000011.zipListCnt);
		
		DocImageRequester docImageRequester = new DocImageRequester();
		docImageRequester.onReceive(tasBean);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("imageReqResult", docImageRequester);
		map.put("attcFileId", mResponseM00000011.attcFileId);
		// startIdx is boxed as a Short, so the receiver has to cast the map value to Short, not
		// Integer.
		map.put("startIdx", new Short(mResponseM00000011.startIdx));
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000011, dataList);
		

	}

	@Override
	public void parsingMail(String json) {
		// Only checks and logs the body; no parse and no UI update follow.
		if (BodyDataCheck("parsingMail", json)) {}
	}

	@Override
	public void parsingCalendarSchedule(String json) {
		if (BodyDataCheck("parsingCalendarSchedule", json)) {
			return;
		}
		this.mResponseM00000013 = mGson.fromJson(json, ResponseM00000013.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		// Same rule as the meeting list: no list or an empty list sends a null payload instead of
		// a map.
		if (this.mResponseM00000013.list != null && this.mResponseM00000013.list.length != 0) {
			HashMap<String, ArrayList<CalendarScheduleItem>> map = new HashMap<String, ArrayList<CalendarScheduleItem>>();
			ArrayList<CalendarScheduleItem> list = new ArrayList<CalendarScheduleItem>();
			for (CalendarScheduleItem cal : this.mResponseM00000013.list) {
				list.add(new CalendarScheduleItem(cal));
			}

			map.put("calendarschedule", list);
			
			ArrayList<Object> dataList = new ArrayList<Object>();
			dataList.clear();
			dataList.add(map);
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000013, dataList);
		} else {
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000013, null);
		}
	}

	@Override
	public void parsingPDVPageBroadCast(String json) {
		// Only checks and logs the body; no parse and no UI update follow.
		if (BodyDataCheck("parsingPDVPageBroadCast", json)) {}
	}

	@Override
	public void parsingSynchronization(String json) {
		// Here an empty body still notifies the UI, with a null payload under M00000015, instead
		// of returning silently as most handlers do.
		if(BodyDataCheck("parsingSynchronization", json)) {
			UpdateMain updateMain = UpdateMain.getInstance();
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000015, null);
			return;
		}
		this.mResponseM00000015 = mGson.fromJson(json, ResponseM00000015.class);
		
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// status is cast to int before boxing, so the receiver reads an Integer from the map.
		map.put("status", (int) mResponseM00000015.status);
		map.put("page", mResponseM00000015.page);
		map.put("anotherSyncYn", mResponseM00000015.anotherSyncYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000015, dataList);
	}

	@Override
	public void parsingUpdate(String json) {
		// Only checks and logs the body; no parse and no UI update follow.
		if (BodyDataCheck("parsingUpdate", json)) {}
	}

	@Override
	public void parsingMeetingStateChange(String json) {
		if (BodyDataCheck("parsingMeetingStateChange", json)) {
			return;
		}
		this.mResponseM00000017 = mGson.fromJson(json, ResponseM00000017.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// As in the synchronization handler, the int cast makes the map value an Integer.
		map.put("status", (int) mResponseM00000017.status);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000017, dataList);
	}

	@Override
	public void parsingSetPushAlarm(String json) {
		if (BodyDataCheck("parsingSetPushAlarm", json)) {
			return;
		}
		this.mResponseM00000019 = mGson.fromJson(json, ResponseM00000019.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The int cast makes the status an Integer in the map, as with the other status-only
		// replies.
		map.put("status", (int) mResponseM00000019.status);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000019, dataList);
	}

	@Override
	public void parsingGetPushAlarm(String json) {
		if (BodyDataCheck("parsingGetPushAlarm", json)) {
			return;
		}
		this.mResponseM00000020 = mGson.fromJson(json, ResponseM00000020.class);
		ArrayList<ResponseM00000020> res = new ArrayList<ResponseM00000020>();
		// The parsed object itself is sent inside a one-element list under PushAlarmInfo.
		res.add(mResponseM00000020);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("PushAlarmInfo", res);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000020, dataList);
	}

	@Override
	public void parsingMeetingProcess(String json) {
		if (BodyDataCheck("parsingMeetingProcess", json)) {
			return;
		}
		this.mResponseM00000021 = mGson.fromJson(json, ResponseM00000021.class);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mtngStatus",  mResponseM00000021.mtngStatus);
		map.put("attcFileId",  mResponseM00000021.attcFileId);
		// status is boxed as a Short here, unlike the Integer status of other handlers, so
		// receivers of M00000021 must cast accordingly.
		map.put("status", new Short(mResponseM00000021.status));
		map.put("page",  mResponseM00000021.page);
		map.put("presenterId", Integer.valueOf(mResponseM00000021.presenterId));
		map.put("mainId", Integer.valueOf(mResponseM00000021.mainId));
		map.put("securityYn", mResponseM00000021.securityYn);
		
		
		// Empty or null zoom and origin values are replaced with "0" in the response object
		// itself, so the map never holds null or empty strings for these three keys.
		if(TextUtils.isEmpty(mResponseM00000021.zoomFactor))
			mResponseM00000021.zoomFactor = "0";
		if(TextUtils.isEmpty(mResponseM00000021.originX))
			mResponseM00000021.originX = "0";
		if(TextUtils.isEmpty(mResponseM00000021.originY))
			mResponseM00000021.originY = "0";
		
		map.put("zoomFactor", mResponseM00000021.zoomFactor);
		map.put("originX", mResponseM00000021.originX);
		map.put("originY", mResponseM00000021.originY);
		
		// Besides notifying the UI, the reply moves shared state: the presenter, the meeting
		// status, the shared file's id, name and path, and the security flag are written into the
		// managers.
		MeetingUserControlManager.getInstance().setPresenterId(mResponseM00000021.presenterId);
		MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingStatus(mResponseM00000021.mtngStatus);
		MeetingInfoManager.getInstance().getSharedFileInfo().setFileID(mResponseM00000021.attcFileId);
		MeetingInfoManager.getInstance().getSharedFileInfo().setFileName(mResponseM00000021.attcFileName);
		MeetingInfoManager.getInstance().getSharedFileInfo().setFileUrl(mResponseM00000021.attcFileAbstPath);
		MeetingInfoManager.getInstance().getCurrentMeetingInfo().setSecuMeeting(mResponseM00000021.securityYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.M00000021, dataList);
	}

	@Override
	public void parsingPushOnOffInfo(String json) {
		if (BodyDataCheck("parsingPushOnOffInfo", json)) {
			return;
		}
		this.mResponseM00000022 = mGson.fromJson(json, ResponseM00000022.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only applyYn from the reply is passed on.
		map.put("applyYn", mResponseM00000022.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000022, dataList);
	}

	@Override
	public void parsingMetaData(String json) {
		if (BodyDataCheck("parsingMetaData", json)) {
			return;
		}
		this.mResponseM00000024 = mGson.fromJson(json, ResponseM00000024.class);
		
		// Order matters: setSvgLocalDimen registers the page size first, parsingXmlForMemo then
		// reads that page's scale rates, and parsingXmlForLine adds strokes and marks the line
		// page.
		setSvgLocalDimen(this.mResponseM00000024.page, this.mResponseM00000024.meta);
		parsingXmlForMemo(mResponseM00000024.page, this.mResponseM00000024);
		parsingXmlForLine(mResponseM00000024.page, mResponseM00000024.meta);
		UpdateMain instance = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		map.put("page", mResponseM00000024.page);
		map.put("imageUrl", mResponseM00000024.imageUrl);
		map.put("aesKey", mResponseM00000024.aesKey);
		map.put("totalPage", mResponseM00000024.totalPage);
		map.put("attachID", mResponseM00000024.attcFileId);
		map.put("prefixUrl", mResponseM00000024.prefixUrl);
		map.put("isPIP", mResponseM00000024.isPIP);
		
		// mData is cleared so the shared list holds only this reply's map; a receiver that kept
		// the earlier list sees its content change.
		mData.clear();
		mData.add(map);
		
		instance.updateRun(TAG, Const.UiUpdateCommand.M00000024, mData);
	}
	
	/**
	 * Reads the root element's width and height attributes from the page XML and registers them
	 * for that page. Page numbers below 1 and empty XML register nothing; a parse or number
	 * failure is printed and the page is still registered, as 0 by 0.
	 */
	private void setSvgLocalDimen(int page, String xmlStr) {
		if(page <= 0)
			return;
		
		if(TextUtils.isEmpty(xmlStr))
			return;
		
		Element root = null;
		DocumentBuilderFactory dbf = null;
		DocumentBuilder builder = null;
		Document document = null;

		int width = 0;
		int height = 0;
		try {
			// The string is encoded as UTF-8 bytes because the DOM builder parses from a stream.
			InputStream input = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
			dbf = DocumentBuilderFactory.newInstance();
			builder = dbf.newDocumentBuilder();
			document = builder.parse(input);
			root = document.getDocumentElement();
			width = Integer.parseInt(root.getAttribute("width"));
			height = Integer.parseInt(root.getAttribute("height"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ImageInfoListManager.getInstance().addImageInfoItemForLocal(page, width, height);
	}
	
	/**
	 * Adds each remote memo to MemoDataManager with its position scaled by the page's width and
	 * height rates, then records the page even when it has no memos. Example: a memo at x 201 with
	 * a width rate of 0.5 gives 100.5, and the int cast truncates it to 100.
	 */
	private void parsingXmlForMemo(int page, ResponseM00000024 data) {
		if(data.list != null) {
			float rateWidth = ImageInfoListManager.getInstance().getRateWidthForLocal(page);
			float rateHeight = ImageInfoListManager.getInstance().getRateHeightForLocal(page);
			for(MemoDataFromRemote memo : data.list) {
				MemoDataManager.getInstance().addMemo((int)(memo.memoXpoint*rateWidth), (int)(memo.memoYpoint*rateHeight), 
						memo.messageColor, memo.memoBGColor, memo.messageSize, memo.message);
			}
		}
		
		MemoDataManager.getInstance().addMemoPage(page);
	}

	@Override
	public void parsingChatSend(String json) {
		if (BodyDataCheck("parsingChatSend", json)) {
			return;
		}
		// The chat-send reply is read with the ResponseM00000022 class, and only its applyYn is
		// passed on under M00000031.
		ResponseM00000022 r_m00000031 = mGson.fromJson(json, ResponseM00000022.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("applyYn", r_m00000031.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000031, dataList);
	}

	@Override
	public void parsingChatReceive(String json) {
		if (BodyDataCheck("parsingChatReceive", json)) {
			return;
		}
		ResponseM00000032 mResponseM00000032 = new ResponseM00000032();
		mResponseM00000032 = mGson.fromJson(json, ResponseM00000032.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		// Chat items are added as-is, without copies, together with curPage and totalPage; no list
		// or an empty one sends a null payload.
		if (mResponseM00000032.list != null && mResponseM00000032.list.length != 0) {
			ArrayList<ChatListData> arrayList = new ArrayList<ChatListData>();
			for (ChatListData data : mResponseM00000032.list) {
				arrayList.add(data);
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("list", arrayList);
			map.put("curPage", mResponseM00000032.curPage);
			map.put("totalPage", mResponseM00000032.totalPage);
			ArrayList<Object> dataList = new ArrayList<Object>();
			dataList.clear();
			dataList.add(map);
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000032, dataList);
		} else {
			updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000032, null);
		}
	}
	
	/**
	 * Mutable stroke style shared across one pass of parsingXmlForLine: each style call overwrites
	 * the colour, width, type and alpha, and the rate fields scale every coordinate. Both passes
	 * set the rates to 1.0, so coordinates are used as written.
	 */
	private class XML_STYLE {
		int lineType;
		int lineSize;
		int r;
		int g;
		int b;
		int alpha;
		float rateWidth;
		float rateHeight;
	}
	
	
	/**
	 * Rebuilds pen strokes from a page's SVG-like XML in two passes: every g element is classified
	 * by its child shapes and drawn by a shape-specific helper, then every path element is drawn
	 * as a free line. A null XML only marks the page; the three caught parse errors are logged and
	 * the page is then not marked, while other runtime exceptions from the helpers reach the
	 * caller.
	 */
	private void parsingXmlForLine(int page, String xmlStr) {
		if (xmlStr == null) {
			LineDataManager.getInstance().addLinePage(page);
			return;
		}

		InputStream input;
		Element topRoot = null;
		DocumentBuilderFactory dbf = null;
		DocumentBuilder builder = null;
		Document document = null;
		try {
			input = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
			dbf = DocumentBuilderFactory.newInstance();
			builder = dbf.newDocumentBuilder();
			document = builder.parse(input);
			topRoot = document.getDocumentElement();

			// getElementsByTagName finds g elements at any depth, in document order, not only
			// direct children of the root.
			NodeList nodes = topRoot.getElementsByTagName("g");
			int nodeCount = nodes.getLength();
			XML_STYLE xmlStyle = new XML_STYLE();
			xmlStyle.rateWidth = 1.0f; 
			xmlStyle.rateHeight = 1.0f;
			// The style is parsed before the figure type so the helper below draws with this
			// group's colour and width.
			for (int i = 0; i < nodeCount; i++) {
				Node node = nodes.item(i);
				if (node.getNodeType() == Document.ELEMENT_NODE) {
					Element preRootElement = (Element) node;
					parsingXmlForLine_STYLE(preRootElement, xmlStyle);
					
					int figureType = getFiguretype(preRootElement);
					// getFiguretype returns only these six values, so every g element reaches
					// exactly one helper.
					switch (figureType) {
						case LineItem.PEN_SHAPE_0_LINE:
							parsingXmlForLine_LINE(page, preRootElement, xmlStyle, figureType);
							break;
						case LineItem.PEN_SHAPE_1_STRAIGHTLINE:
							parsingXmlForLine_STRAIGHTLINE(page, preRootElement, xmlStyle, figureType);
							break;
						case LineItem.PEN_SHAPE_2_CHECKMARK:
							parsingXmlForLine_CHECKMARK(page, preRootElement, xmlStyle, figureType);
							break;
						case LineItem.PEN_SHAPE_3_RECTANGLE:
							parsingXmlForLine_RECTANGLE(page, preRootElement, xmlStyle, figureType);
							break;
						case LineItem.PEN_SHAPE_4_ROUNDRECT:
							parsingXmlForLine_ROUNDRECT(page, preRootElement, xmlStyle, figureType);
							break;
						case LineItem.PEN_SHAPE_5_OVAL:
							parsingXmlForLine_OVAL(page, preRootElement, xmlStyle, figureType);
							break;
					}
				}
			}
			
			
			// Second pass: path elements keep their style in separate attributes, read by the _Ex
			// helpers, and are always drawn as figure type 0.
			nodes = topRoot.getElementsByTagName("path");
			nodeCount = nodes.getLength();
			// A fresh style object with unit rates is used for the path pass.
			xmlStyle = new XML_STYLE();
			xmlStyle.rateWidth = 1.0f; 
			xmlStyle.rateHeight = 1.0f;
			for (int i = 0; i < nodeCount; i++) {
				Node node = nodes.item(i);
				if (node.getNodeType() == Document.ELEMENT_NODE) {
					Element preRootElement = (Element) node;
					parsingXmlForLine_STYLE_Ex(preRootElement, xmlStyle);
					parsingXmlForLine_LINE_Ex(page, preRootElement, xmlStyle, 0);
				}
			}
			
			// The page is marked only after both passes finish without an exception.
			LineDataManager.getInstance().addLinePage(page);
		} catch (ParserConfigurationException e) {
			LogUtil.d(TAG, "ParserConfigurationException:" + e.toString());
		} catch (SAXException e) {
			LogUtil.d(TAG, "SAXException:" + e.toString());
		} catch (IOException e) {
			LogUtil.d(TAG, "IOException:" + e.toString());
		}
	}
	
	/**
	 * Reads the d attribute as space-separated triples of command, x and y; the first triple
	 * starts the stroke, the last ends and commits it, and those between extend it. Example: "M 10
	 * 20 L 30 40 L 50 60" starts at 10,20, moves to 30,40 and ends at 50,60. With a single triple
	 * only startDrawingLine runs, since index 0 takes the first branch.
	 */
	private void parsingXmlForLine_LINE_Ex(int page, Element root, XML_STYLE xml_style, int figureType) {
			Attr path_Node = root.getAttributeNode("d");
			String path_coord = path_Node.getValue().trim();
			path_coord = path_coord.replaceAll("\n", "");
			String x1 = null, y1 = null;
			float xx1, yy1;
			// The split uses one space, so the d value must have exactly one space between tokens
			// for the triple layout to hold.
			String[] array= path_coord.split(" ");
			// tokens come in groups of three: command, x, y
			for(int i=0; i< array.length ; i=i+3) {
				LogUtil.d(TAG, "array["+i+"] "+array[i]+", "+array[i+1]+", "+array[i+2]);
				x1 = array[i+1];
				y1 = array[i+2];
				xx1 = Float.parseFloat(x1)*xml_style.rateWidth;
				yy1 = Float.parseFloat(y1)*xml_style.rateHeight;
				if(i == 0)
					LineDataManager.getInstance().startDrawingLine(xx1, yy1);
				else if(i == array.length -3) {
					LineDataManager.getInstance().endDrawingLine(xx1, yy1);
					LineDataManager.getInstance().addLine(xml_style.lineType, xml_style.lineSize, xml_style.alpha, xml_style.r, xml_style.g, xml_style.b, figureType);
				} else
					LineDataManager.getInstance().moveDrawingLine(xx1, yy1);
			}
		
	}
	
	/**
	 * Reads stroke-opacity, stroke and stroke-width as separate attributes; each value is split on
	 * a colon and its first part used. The stroke must be written rgb(r,g,b), whose inner text is
	 * taken by dropping the four-character prefix and the closing parenthesis. Example: "rgb(255,
	 * 0, 0)" gives r 255, g 0, b 0. A missing attribute throws, while an unreadable opacity falls
	 * back to 1.0.
	 */
	private void parsingXmlForLine_STYLE_Ex(Element root, XML_STYLE xml_style) {
		Attr attrOpacity = root.getAttributeNode("stroke-opacity");
		String[] opacity = attrOpacity.getValue().trim().split(":");
		
		Attr attrstroke = root.getAttributeNode("stroke");
		String[] stroke = attrstroke.getValue().trim().split(":");
		
		Attr attrStrokeWidth = root.getAttributeNode("stroke-width");
		
		xml_style.lineSize = Integer.parseInt(attrStrokeWidth.getValue().trim().split(":")[0].trim());
		
		String rgb = stroke[0].substring("rgb(".length(), stroke[0].length() - 1);
		String[] colors = rgb.split(",");
		xml_style.r = Integer.parseInt(colors[0].trim());
		xml_style.g = Integer.parseInt(colors[1].trim());
		xml_style.b = Integer.parseInt(colors[2].trim());
		float opacity_float = 1.0f;
		try {
			opacity_float = Float.valueOf(opacity[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Opacity picks the line type, and the alpha is then derived from that type, not from the
		// opacity directly.
		xml_style.lineType = LineDataBase.convertOpacityToLinType(opacity_float);
		xml_style.alpha = LineDataBase.converLineTypeToAlpha(xml_style.lineType);
	}
	
	
	/**
	 * Converts the first ellipse's centre and radii into its bounding box, starting at the
	 * top-left corner and ending at the bottom-right. Example: cx 50, cy 40, rx 10, ry 5 gives
	 * 40,35 to 60,45.
	 */
	private void parsingXmlForLine_OVAL(int page, Element root, XML_STYLE xml_style, int figureType) {
		NodeList node = root.getElementsByTagName("ellipse");
		Element ovalNode = null;
		ovalNode = (Element) node.item(0);
		Attr cx_Node = ovalNode.getAttributeNode("cx");
		float cx = Float.parseFloat(cx_Node.getValue())*xml_style.rateWidth;
		Attr cy_Node = ovalNode.getAttributeNode("cy");
		float cy = Float.parseFloat(cy_Node.getValue())*xml_style.rateHeight;
		Attr rx_Node = ovalNode.getAttributeNode("rx");
		float rx = Float.parseFloat(rx_Node.getValue())*xml_style.rateWidth;
		Attr ry_Node = ovalNode.getAttributeNode("ry");
		float ry = Float.parseFloat(ry_Node.getValue())*xml_style.rateHeight;
		LineDataManager.getInstance().startDrawingLine(cx-rx, cy-ry);
		LineDataManager.getInstance().endDrawingLine(cx+rx, cy+ry);
		LineDataManager.getInstance().addLine(xml_style.lineType, xml_style.lineSize, xml_style.alpha, xml_style.r, xml_style.g, xml_style.b, figureType);
	}
	
	/**
	 * Reads the same rect attributes as a plain rectangle; only the figure type passed through
	 * differs, and the rx corner radius is not carried into the stroke.
	 */
	private void parsingXmlForLine_ROUNDRECT(int page, Element root, XML_STYLE xml_style, int figureType) {
		parsingXmlForLine_RECTANGLE(page, root, xml_style, figureType);
	}
	
	/**
	 * Uses the first rect: x and y start the stroke and x plus width, y plus height end it.
	 * Example: x 10, y 20, width 30, height 40 gives 10,20 to 40,60.
	 */
	private void parsingXmlForLine_RECTANGLE(int page, Element root, XML_STYLE xml_style, int figureType) {
		NodeList node = root.getElementsByTagName("rect");
		Element rectNode = null;
		rectNode = (Element) node.item(0);
		Attr x_Node = rectNode.getAttributeNode("x");
		float x = Float.parseFloat(x_Node.getValue())*xml_style.rateWidth;
		Attr y_Node = rectNode.getAttributeNode("y");
		float y = Float.parseFloat(y_Node.getValue())*xml_style.rateHeight;
		Attr width_Node = rectNode.getAttributeNode("width");
		float width = Float.parseFloat(width_Node.getValue())*xml_style.rateWidth;
		Attr height_Node = rectNode.getAttributeNode("height");
		float height = Float.parseFloat(height_Node.getValue())*xml_style.rateHeight;
		LineDataManager.getInstance().startDrawingLine(x, y);
		LineDataManager.getInstance().endDrawingLine(x+width, y+height);
		LineDataManager.getInstance().addLine(xml_style.lineType, xml_style.lineSize, xml_style.alpha, xml_style.r, xml_style.g, xml_style.b, figureType);
	}
	
	/**
	 * Only the second point of the first polyline is used, as the single start position, and no
	 * end point is set before addLine. Points are split on spaces and each point on a comma, so
	 * "0,5 10,15 20,0" starts at 10,15; fewer than two points, or a second point without exactly
	 * one comma, adds nothing.
	 */
	private void parsingXmlForLine_CHECKMARK(int page, Element root, XML_STYLE xml_style, int figureType) {
		NodeList node = root.getElementsByTagName("polyline");
		Element lineNode = null;
		lineNode = (Element) node.item(0);
		Attr coord_Node = lineNode.getAttributeNode("points");
		String path_coord = coord_Node.getValue();
		String[] path_coord_array = path_coord.split(" ");
		if(path_coord_array.length <=1)
			return;
		String path_coord2 = path_coord_array[1];
		String[] coord_xy = path_coord2.split(",");
		if(coord_xy.length != 2)
			return;
		LineDataManager.getInstance().startDrawingLine(Float.parseFloat(coord_xy[0])*xml_style.rateWidth, Float.parseFloat(coord_xy[1])*xml_style.rateHeight);
		LineDataManager.getInstance().addLine(xml_style.lineType, xml_style.lineSize, xml_style.alpha, xml_style.r, xml_style.g, xml_style.b, figureType);
	}
	
	/**
	 * The first line element's x1,y1 and x2,y2 become the start and end of one stroke.
	 */
	private void parsingXmlForLine_STRAIGHTLINE(int page, Element root, XML_STYLE xml_style, int figureType) {
		NodeList node = root.getElementsByTagName("line");
		Element lineNode = null;
		lineNode = (Element) node.item(0);
		Attr coord_x1 = lineNode.getAttributeNode("x1");
		float x1 = Float.parseFloat(coord_x1.getValue())*xml_style.rateWidth;
		Attr coord_y1 = lineNode.getAttributeNode("y1");
		float y1 = Float.parseFloat(coord_y1.getValue())*xml_style.rateHeight;
		Attr coord_x2 = lineNode.getAttributeNode("x2");
		float x2 = Float.parseFloat(coord_x2.getValue())*xml_style.rateWidth;
		Attr coord_y2 = lineNode.getAttributeNode("y2");
		float y2 = Float.parseFloat(coord_y2.getValue())*xml_style.rateHeight;
		LineDataManager.getInstance().startDrawingLine(x1, y1);
		LineDataManager.getInstance().endDrawingLine(x2, y2);
		LineDataManager.getInstance().addLine(xml_style.lineType, xml_style.lineSize, xml_style.alpha, xml_style.r, xml_style.g, xml_style.b, figureType);
	}
	
	/**
	 * Treats each line element's x1,y1 as one vertex of a freehand stroke: the first starts it,
	 * the last ends and commits it, the rest extend it; x2 and y2 are not read.
	 */
	private void parsingXmlForLine_LINE(int page, Element root, XML_STYLE xml_style, int figureType) {
		NodeList node = root.getElementsByTagName("line");
		Element lineNode = null;
		Float x1, y1;
		for (int j = 0; j < node.getLength(); j++) {
			lineNode = (Element) node.item(j);
			Attr coord_x = lineNode.getAttributeNode("x1");
			x1 = Float.parseFloat(coord_x.getValue())*xml_style.rateWidth;
			Attr coord_y = lineNode.getAttributeNode("y1");
			y1 = Float.parseFloat(coord_y.getValue())*xml_style.rateHeight;
			// getFiguretype sends a single line element to the straight-line helper, so this one
			// normally sees two or more; when a group has no recognised shape it also falls back
			// here, and the empty loop adds nothing.
			if(j == 0)
				LineDataManager.getInstance().startDrawingLine(x1, y1);
			else if(j == node.getLength()-1) {
				LineDataManager.getInstance().endDrawingLine(x1, y1);
				LineDataManager.getInstance().addLine(xml_style.lineType, xml_style.lineSize, xml_style.alpha, xml_style.r, xml_style.g, xml_style.b, figureType);
			} else
				LineDataManager.getInstance().moveDrawingLine(x1, y1);
		}
	}
	
	/**
	 * Reads the style attribute as semicolon-separated name:value pairs in fixed positions,
	 * opacity first, stroke second and width third; values are taken after the colon and the names
	 * are not checked. Example: "stroke-opacity:0.5; stroke:rgb(0,128,255); stroke-width:3" gives
	 * opacity 0.5, colour 0,128,255 and width 3.
	 */
	private void parsingXmlForLine_STYLE(Element root, XML_STYLE xml_style) {
		Attr node_preStyle = root.getAttributeNode("style");
		String[] node_preStyle__array= node_preStyle.getValue().trim().split(";");
		// Trimming each part lets spaces follow the semicolons.
		for(int l=0; l<node_preStyle__array.length; l++)
			node_preStyle__array[l] = node_preStyle__array[l].trim();
		
		String[] opacity = node_preStyle__array[0].split(":");
		String[] stroke = node_preStyle__array[1].split(":");
		xml_style.lineSize = Integer.parseInt(node_preStyle__array[2].split(":")[1].trim());
		
		// As in the path variant, "rgb(" and the closing parenthesis are cut off around the
		// comma-separated channels.
		String rgb = stroke[1].substring("rgb(".length(), stroke[1].length() - 1);
		String[] colors = rgb.split(",");
		xml_style.r = Integer.parseInt(colors[0].trim());
		xml_style.g = Integer.parseInt(colors[1].trim());
		xml_style.b = Integer.parseInt(colors[2].trim());
		float opacity_float = 1.0f;
		try {
			opacity_float = Float.valueOf(opacity[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		xml_style.lineType = LineDataBase.convertOpacityToLinType(opacity_float);
		xml_style.alpha = LineDataBase.converLineTypeToAlpha(xml_style.lineType);
	}
	
	// 0: free line, 1: straight line, 2: check mark, 3: rectangle, 4: rounded rectangle, 5: oval
	private int getFiguretype(Element root) {
		// Checks run in a fixed order and the first match wins: two or more line elements mean a
		// freehand line, exactly one a straight line, then polyline, rect and ellipse; a group
		// with none of these falls back to type 0.
		NodeList linenodeList = root.getElementsByTagName("line");
		if(linenodeList.getLength() > 1)
			return LineItem.PEN_SHAPE_0_LINE;
		if(linenodeList.getLength() == 1)
			return LineItem.PEN_SHAPE_1_STRAIGHTLINE;
		
		NodeList polylinenodeList = root.getElementsByTagName("polyline");
		if(polylinenodeList.getLength() > 0)
			return LineItem.PEN_SHAPE_2_CHECKMARK;
		
		NodeList rectList = root.getElementsByTagName("rect");
		int rectCount=rectList.getLength();
		if(rectCount>0) {
			Element rect = (Element) rectList.item(0);
			// A rect must carry an integer rx attribute: 0 selects square corners and any other
			// value a rounded rectangle; a missing rx throws.
			int rx = Integer.parseInt(rect.getAttributeNode("rx").getValue());
			if(rx==0) {
				return LineItem.PEN_SHAPE_3_RECTANGLE;
			} else {
				return LineItem.PEN_SHAPE_4_ROUNDRECT;
			}
		}
		
		NodeList ovalList = root.getElementsByTagName("ellipse");
		int ovalCount = ovalList.getLength();
		if (ovalCount > 0){
			return LineItem.PEN_SHAPE_5_OVAL;
		}
		
		return LineItem.PEN_SHAPE_0_LINE;
	}

	@Override
	public void parsingMetaDataShare(String json) {
		if (BodyDataCheck("parsingMetaDataShare", json)) {
			return;
		}
		UpdateMain updateMain = UpdateMain.getInstance();
		// A non-empty body is not parsed; it only triggers M00000030 with no payload.
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000030, null);
	}

	@Override
	public void parsingPresenceCheck(String json) {
		if (BodyDataCheck("parsingKeepingMeeting", json)) {
			return;
		}
		this.mResponseM00000035 = mGson.fromJson(json, ResponseM00000035.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only applyYn from the reply is passed on, under M00000035.
		map.put("applyYn", mResponseM00000035.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000035, dataList);
	}

	@Override
	public void parsingKeepingMeeting(String json) {
		if (BodyDataCheck("parsingKeepingMeeting", json)) {
			return;
		}
		this.mResponseM00000036 = mGson.fromJson(json, ResponseM00000036.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("applyYn", mResponseM00000036.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000036, dataList);
	}

	@Override
	public void parsingSearchForUser(String json) {
		if (BodyDataCheck("parsingSearchForUser", json)) {
			return;
		}
		this.mResponseM00000037 = mGson.fromJson(json, ResponseM00000037.class);

		ArrayList<SearchMeetingAttendeeItem> responseList = new ArrayList <SearchMeetingAttendeeItem>();
		// Each result is copied with copy() and sent with totalPage, totalRows and currentPage
		// from the same reply.
		for(SearchMeetingAttendeeItem item : mResponseM00000037.list) {
			responseList.add(item.copy());
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("list", responseList);
		map.put("totalPage", mResponseM00000037.totalPage);
		map.put("totalRows", mResponseM00000037.totalRows);
		map.put("currentPage", mResponseM00000037.currentPage);

		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000037, dataList);
	}

	@Override
	public void parsingAddMeetingAttendees(String json) {
		if (BodyDataCheck("parsingAddMeetingAttendees", json)) {
			return;
		}
		this.mResponseM00000038 = mGson.fromJson(json, ResponseM00000038.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("applyYn", mResponseM00000038.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000038, dataList);
	}

	@Override
	public void parsingGetWritingShared(String json) {
		if (BodyDataCheck("parsingGetWritingShared", json)) {
			return;
		}
		this.mResponseM00000039 = mGson.fromJson(json, ResponseM00000039.class);
		
		ArrayList<SvgData.LineInfo> list = new ArrayList<SvgData.LineInfo>();
		// Each LineInfo in content is copied, and the meeting id, file id, page and totalPage from
		// the same reply go with the strokes.
		for(SvgData.LineInfo data : mResponseM00000039.content) {
			list.add(data.copy());
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mtngId", 		mResponseM00000039.mtngId);
		map.put("attcFileId", 	mResponseM00000039.attcFileId);
		map.put("page", 		mResponseM00000039.page);
		map.put("totalPage", 	mResponseM00000039.totalPage);
		map.put("list", 		list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000039, dataList);
	}

	@Override
	public void parsingEdmRootList(String json) {
		if (BodyDataCheck("parsingEdmRootList", json)) {
			return;
		}
		this.mResponseM00000040 = mGson.fromJson(json, ResponseM00000040.class);

		ArrayList<EdmRootListItem> mlist = new ArrayList<EdmRootListItem>();
		if(mResponseM00000040.list != null && mResponseM00000040.list.size()>0) {
		for(EdmRootListItem item : mResponseM00000040.list) {
			mlist.add(new EdmRootListItem(item));
		}
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The parsed list goes to the UI as parsed and is null when the reply has none.
		map.put("list", mResponseM00000040.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000040, dataList);
	}

	@Override
	public void parsingEdmMenuList(String json) {
		if (BodyDataCheck("parsingEdmMenuList", json)) {
			return;
		}
		this.mResponseM00000041 = mGson.fromJson(json, ResponseM00000041.class);

		ArrayList<EdmMenuListItem> mlist = new ArrayList<EdmMenuListItem>();
		if(mResponseM00000041.list != null && mResponseM00000041.list.size()>0) {
		for(EdmMenuListItem item : mResponseM00000041.list) {
			mlist.add(new EdmMenuListItem(item));
		}
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// depth travels with the parsed menu list, which may be null when the reply has none.
		map.put("depth", mResponseM00000041.depth);
		map.put("list", mResponseM00000041.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000041, dataList);
	}

	@Override
	public void parsingEdmDocList(String json) {
		if (BodyDataCheck("parsingEdmDocList", json)) {
			return;
		}
		this.mResponseM00000042 = mGson.fromJson(json, ResponseM00000042.class);

		ArrayList<EdmDocListItem> mlist = new ArrayList<EdmDocListItem>();
		if(mResponseM00000042.list != null && mResponseM00000042.list.size()>0) {
		for(EdmDocListItem item : mResponseM00000042.list) {
			mlist.add(new EdmDocListItem(item));
		}
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("currentPage", mResponseM00000042.currentPage);
		map.put("totalPage", mResponseM00000042.totalPage);
		map.put("isSearch", mResponseM00000042.isSearch);
		// The parsed list is sent together with currentPage, totalPage and isSearch from the same
		// reply, and may be null.
		map.put("list", mResponseM00000042.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000042, dataList);
	}

	@Override
	public void parsingAddEdmDoc(String json) {
		if (BodyDataCheck("parsingAddEdmDoc", json)) {
			return;
		}
		this.mResponseM00000043 = mGson.fromJson(json, ResponseM00000043.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("applyYn", mResponseM00000043.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000043, dataList);
	}
	
	@Override
	public void parsingPasswordChange(String json) {
		if (BodyDataCheck("parsingPasswordChange", json)) {
			return;
		}
		this.mResponseM00000044 = mGson.fromJson(json, ResponseM00000044.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// returnCode and returnMsg pass through unchanged; no decision is made on them here.
		map.put("returnCode", mResponseM00000044.returnCode);
		map.put("returnMsg", mResponseM00000044.returnMsg);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000044, dataList);
	}

	@Override
	public void parsingHostChange(String json) {
		
	}

	@Override
	public void parsingRemoveMetaData(String json) {
		if (BodyDataCheck("parsingRemoveMetaData", json)) {
			return;
		}
		this.mResponseM00000045 = mGson.fromJson(json, ResponseM00000045.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only applyYn from the reply is passed on, under M00000045.
		map.put("applyYn", mResponseM00000045.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000045, dataList);
	}

	@Override
	public void parsingDocumentConvertingCheck(String json) {
		if (BodyDataCheck("parsingDocumentConvertingCheck", json)) {
			return;
		}
		this.mResponseM00000046 = mGson.fromJson(json, ResponseM00000046.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// statusCode and errMsg are sent together with the attcFileId they came with.
		map.put("statusCode", mResponseM00000046.statusCode);
		map.put("errMsg", mResponseM00000046.errMsg);
		map.put("attcFileId", mResponseM00000046.attcFileId);
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000046, dataList);
	}

	@Override
	public void parsingAddMeetingCheckInOut(String json) {
		if (BodyDataCheck("parsingAddMeetingCheckInOut", json)) {
			return;
		}
		this.mResponseM00000047 = mGson.fromJson(json, ResponseM00000047.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only applyYn is passed on, under M00000047.
		map.put("applyYn", mResponseM00000047.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000047, dataList);
	}

	@Override
	public void parsingSyncZoomInOut(String json) {
		if (BodyDataCheck("parsingSyncZoomInOut", json)) {
			return;
		}
		this.mResponseM00000048 = mGson.fromJson(json, ResponseM00000048.class);

		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only applyYn is passed on, under M00000048.
		map.put("applyYn", mResponseM00000048.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000048, dataList);
	}

	@Override
	public void parsingM00000049(String json) {
		if (BodyDataCheck("parsingM00000049", json)) {
			return;
		}
		this.mResponseM00000049 = mGson.fromJson(json, ResponseM00000049.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only applyYn is passed on, under M00000049.
		map.put("applyYn", mResponseM00000049.applyYn);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000049, dataList);
	}
	
	@Override
	public void parsingM00000063(String json) {
		if(BodyDataCheck("parsingM00000063", json)) {
			return;
		}
		
		this.mResponseM00000063 = mGson.fromJson(json, ResponseM00000063.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mtngId", mResponseM00000063.mtngId);
		map.put("attcFileId", mResponseM00000063.attcFileId);
		map.put("page", mResponseM00000063.page);
		// The messageAll, regDateAll and metaAll values and the list are passed as parsed, without
		// copying.
		map.put("messageAll", mResponseM00000063.messageAll);
		map.put("regDateAll", mResponseM00000063.regDateAll);
		map.put("metaAll", mResponseM00000063.metaAll);
		map.put("docGubnCd", mResponseM00000063.docGubnCd);
		map.put("list", mResponseM00000063.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000063, dataList);
	}
	
	@Override
	public void parsingM00000064(String json) {
		if(BodyDataCheck("parsingM00000064", json)) {
			return;
		}
		
		this.mResponseM00000064 = mGson.fromJson(json, ResponseM00000064.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mtngId", mResponseM00000064.mtngId);
		map.put("attcFileId", mResponseM00000064.attcFileId);
		map.put("messageAll", mResponseM00000064.messageAll);
		map.put("regDateAll", mResponseM00000064.regDateAll);
		map.put("metaAll", mResponseM00000064.metaAll);
		map.put("list", mResponseM00000064.list);
		map.put("status", mResponseM00000064.status);
		map.put("docGubnCd", mResponseM00000064.docGubnCd);
		// The log reports the length of the first list entry's meta, checking each step for null
		// so the log line itself cannot throw; it logs 0 when there is no meta.
		LogUtil.d(TAG, "responseM00000064 attcFileId:" + mResponseM00000064.attcFileId + ", meta size:" + ((mResponseM00000064.list != null && mResponseM00000064.list.size() > 0 && mResponseM00000064.list.get(0).meta != null) ? mResponseM00000064.list.get(0).meta.length() : 0));
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000064, dataList);
	}
	
	@Override
	public void parsingDocboxUploadDocDownload(String json, byte[] data) {
		LogUtil.d(TAG, "parsingDocboxUploadDocDownload 111");
		
		// returnValue starts true and each failing step below turns it false; the UI gets a
		// DOCBOX_UPLOAD_DOC_DOWNLOAD map with isResult in every case.
		boolean returnValue = true;
		if(BodyDataCheck("parsingDocboxUploadDocDownload", json)) {
			returnValue = false;
		}
		
		// An empty body reports isResult false at once, with no attcFileId and no file work.
		if(!returnValue) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("isResult", returnValue);
			ArrayList<Object> dataList = new ArrayList<Object>();
			dataList.add(map);
			UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD, dataList);
			return;
		}
		// The raw bytes are attached to the parsed response, which DocboxDBFactory.saveFile
		// receives further down.
		mResponseM00000054 = mGson.fromJson(json, ResponseM00000054.class);
		mResponseM00000054.data = data;
		
		LogUtil.d(TAG, "image length:"+data.length);
		// Files for one document go in a folder named by attcFileId under DOCBOX in the app's
		// private files directory, one zip per requested download page. Example: page 2 of
		// document abc is written as DOCBOX/abc/2.zip.
		String fileDir = mContext.getFilesDir() + "/DOCBOX/" + mResponseM00000054.attcFileId; //문서아이디
		String fileName = DataBoxActivity.getDownloadPage() + ".zip";
		LogUtil.d(TAG, "parsingDocboxUploadDocDownload fileDir:"+fileDir +", fileName:"+fileName);
		
		// attcFileId comes from the reply, so the resolved folder is checked to lie inside DOCBOX;
		// an id such as ../x resolves outside it and the whole write is skipped.
		boolean inDocboxDir = isInsideDir(new File(mContext.getFilesDir(), "DOCBOX"), new File(fileDir));
		
		// Empty data is treated like a folder outside DOCBOX: nothing is written and the result is
		// false.
		if(inDocboxDir && mResponseM00000054.data.length > 0) {
			File file = new File(fileDir, fileName);
			FileOutputStream fs = null;
				try {
					// On page 1 any earlier local record of the document is removed before the
					// first zip is written, so a new download starts from nothing.
					if(DataBoxActivity.getDownloadPage() == 1) {
						DocboxDBFactory.removeFile(mContext, mResponseM00000054.attcFileId);
					}
					
					FileUtil.mkDir(fileDir);
					if(!file.exists()) {
						file.createNewFile();
					}
					
					
					fs = new FileOutputStream(file);
					// The bytes are encrypted with the app's Cipher before writing, so the plain
					// download is not written to the file by this code.
					byte[] encData = Cipher.getInstance().enc(mResponseM00000054.data);
					fs.write(encData);
					fs.flush();
				} catch (Exception e) {
					LogUtil.ex(TAG, e);
					returnValue = false;
				} finally {
					// The stream is closed in finally so a failed write still releases the file; a
					// close failure is only logged and does not change the result.
					if(fs != null) {
						try {
							fs.close();
							fs = null;
						} catch (Exception e) {
							LogUtil.ex(TAG, e);
						}
					}
				}
		} else {
			returnValue = false;
		}
		
		// The document row is built only after a successful write, from DataBoxActivity's current
		// download item.
		if(returnValue) {
			DocboxListItem item = DataBoxActivity.getDownloadFile();
			item.totalPage = mResponseM00000054.totalPage;
			item.attcFilePath = fileDir;
			item.localDocGubunCd = DataBoxActivity.getLocalFileType();
			// Download, delete and meta-update flags start as N; metaUpdateYN becomes Y if any
			// page in the reply carries non-empty meta.
			item.attcFileDownYN = "N";
			item.attcFileDeleteYN = "N";
			item.metaUpdateYN = "N";
			
			for(ResponseM00000054.WRITE_ITEM data2 : mResponseM00000054.list) {
				if(!TextUtils.isEmpty(data2.meta)) {
					item.metaUpdateYN = "Y";
					break;
				}
			}
			
			// Creation and update dates are both set to the current time on each call, not only on
			// the first page.
			item.createDate = item.getCurrentDateTime();
			item.updateDate = item.getCurrentDateTime();
			if(!DocboxDBFactory.saveFile(mContext, item, mResponseM00000054)) {
				returnValue = false;
			}
			
			LogUtil.d(TAG, "totalPage:" + mResponseM00000054.totalPage);
			LogUtil.d(TAG, "totalPage list:" + mResponseM00000054.list.size());
			
			// Marks the download finished once the pages fetched so far cover the total. Example:
			// with page 2 and 10 per page, 2 * 10 + 1 = 21, so a document of 21 pages or fewer is
			// marked finished.
			if( ((DataBoxActivity.getDownloadPage() * DataBoxActivity.getDownloadPerPage()) + 1) >= mResponseM00000054.totalPage) {
				if(!DocboxDBFactory.setFileDownloadFinish(mContext, mResponseM00000054.attcFileId)) {
					returnValue = false;
				}
			}
		}
		
		// Any failure after the folder check removes the document through
		// DocboxDBFactory.removeFile; a rejected folder or empty data skips this removal.
		if(!returnValue && inDocboxDir) {
			DocboxDBFactory.removeFile(mContext, mResponseM00000054.attcFileId);
		}
		
		// The reply's id, downloadUuid and totalPage go out with the result.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("isResult", returnValue);
		map.put("attcFileId", mResponseM00000054.attcFileId);
		map.put("downloadUuid", mResponseM00000054.downloadUuid);
		map.put("totalPage", mResponseM00000054.totalPage);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		LogUtil.d(TAG, "Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD 000 ");
		updateMain.updateRun(TAG, Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD, dataList);
	}
	
	@Override
	public void parsingDocboxMetaDownload(String json) {
		boolean returnValue = true;
		// Unlike the document download, an empty body here returns with no UI update at all.
		if(BodyDataCheck("parsingDocboxUploadDocDownload", json)) {
			returnValue = false;
		}
		
		if(!returnValue) {
			return;
		}
		mResponseM00000054 = mGson.fromJson(json, ResponseM00000054.class);
		
		LogUtil.d(TAG, "parsingDocboxMetaDownload mResponseM00000054.list.size:"+mResponseM00000054.list.size());
		// Each page's meta registers its size and rebuilds its strokes; memos are not restored
		// here, unlike parsingMetaData.
		for(int i=0; i<mResponseM00000054.list.size(); i++) {
			setSvgLocalDimen(mResponseM00000054.list.get(i).page, mResponseM00000054.list.get(i).meta);
			parsingXmlForLine(mResponseM00000054.list.get(i).page, mResponseM00000054.list.get(i).meta);
		}
		
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("isResult", returnValue);
		// isResult is always true at this point, since the false case has already returned.
		map.put("list", mResponseM00000054.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		LogUtil.d(TAG, "Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD 000 ");
		updateMain.updateRun(TAG, Const.UiUpdateCommand.DOCBOX_META_DOWNLOAD, dataList);
	}
	
	@Override
	public void parsingDocboxUploadDocDownloadFinish() {
		
		// The map is empty, so the command code alone is the signal.
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		updateMain.updateRun(TAG, Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD_FINISH, dataList);
	}
	
	@Override
	public void parsingM00000093(String json) {
		if(BodyDataCheck("parsingM00000093", json)) {
			return;
		}
		
		mResponseM00000093 = mGson.fromJson(json, ResponseM00000093.class);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Version values are passed under the upper-case keys APP_VER and UPGRADE_URL, the same
		// names as the response fields.
		map.put("APP_VER", mResponseM00000093.APP_VER);
		map.put("UPGRADE_URL", mResponseM00000093.UPGRADE_URL);
		map.put("status", mResponseM00000093.status);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.UPDATE_CHECK, dataList);
	}
	
	@Override
	public void parsingUploadMetaData(String json) {
		if(BodyDataCheck("parsingUploadMetaData", json)) {
			return;
		}
		
		mResponseM00000056 = mGson.fromJson(json, ResponseM00000056.class);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// noteId, status and type are passed as parsed under UPLOAD_META_DATA.
		map.put("noteId", mResponseM00000056.noteId);
		map.put("status", mResponseM00000056.status);
		map.put("type", mResponseM00000056.type);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.UPLOAD_META_DATA, dataList);
	}
	
	@Override
	public void parsingMemoList(String json) {
		if(BodyDataCheck("parsingMemoList", json)) {
			return;
		}
		
		mResponseM00000057 = mGson.fromJson(json, ResponseM00000057.class);
		
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The memo list is passed as parsed, with curPage and totalPage from the same reply.
		map.put("list", mResponseM00000057.list);
		map.put("curPage", mResponseM00000057.curPage);
		map.put("totalPage", mResponseM00000057.totalPage);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.MEMO_LIST, dataList);
	}
	
	@Override
	public void parsingSignMetaSave(String json) {
		LogUtil.d(TAG, "parsingSignMetaSave body:"+json);
		if (BodyDataCheck("parsingSignMetaSave", json)) {
			return;
		}
		// Reuses the ResponseM00000017 class and field, so this reply overwrites what
		// parsingMeetingStateChange stored, and it answers under M00000076.
		mResponseM00000017 = mGson.fromJson(json, ResponseM00000017.class);
		LogUtil.d(TAG, "parsingSignMetaSave status:"+(int) mResponseM00000017.status);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("status", (int) mResponseM00000017.status);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.M00000076, dataList);
	}
	
	@Override
	public void parsingM00000067(String json, byte[] data) {
		if(BodyDataCheck("parsingM00000067", json)) {
			return;
		}
		
		mResponseM00000067 = mGson.fromJson(json, ResponseM00000067.class);
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The image bytes go into the map unchanged beside the parsed paging values, and thumbnail
		// records are copied one by one.
		map.put("imageData", data);
		map.put("attcFileId", mResponseM00000067.attcFileId);
		map.put("startIdx", mResponseM00000067.startIdx);
		map.put("totalPage", mResponseM00000067.totalPage);
		map.put("imageUrl", mResponseM00000067.imageUrl);
		
		ArrayList<ThumbnailDataInfo> list = new ArrayList<ThumbnailDataInfo>();
		
		for(ThumbnailDataInfo data2 : mResponseM00000067.list) {
			list.add(new ThumbnailDataInfo(data2));
		}
		
		map.put("list", list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000067, dataList);
	}
	
	@Override
	public void parsingM00000068(String json) {
		if(BodyDataCheck("parsingM00000068", json)) {
			return;
		}
		
		mResponseM00000068 = mGson.fromJson(json, ResponseM00000068.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mtngId", mResponseM00000068.mtngId);
		map.put("attcFileId", mResponseM00000068.attcFileId);
		// voicePermitYn and status are sent with the meeting and file ids from the same reply.
		map.put("voicePermitYn", mResponseM00000068.voicePermitYn);
		map.put("status", mResponseM00000068.status);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000068, dataList);
	}
	
	@Override
	public void parsingM00000069(String json) {
		if(BodyDataCheck("parsingM00000069", json)) {
			return;
		}
		
		mResponseM00000069 = mGson.fromJson(json, ResponseM00000069.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// All date and period values are passed as parsed; none are computed here.
		map.put("mtngId", mResponseM00000069.mtngId);
		map.put("regDate", mResponseM00000069.regDate);
		map.put("regUserName", mResponseM00000069.regUserName);
		map.put("mtngStartDate", mResponseM00000069.mtngStartDate);
		map.put("mtngEndDate", mResponseM00000069.mtngEndDate);
		map.put("LapsePeriod", mResponseM00000069.LapsePeriod);
		map.put("mtngContent", mResponseM00000069.mtngContent);
		
		ArrayList<AttachedFile> fileInfoList = new ArrayList<AttachedFile>();
		for (final MeetingDetailInfoFile file : mResponseM00000069.list) {
			if (file.attcFileName == null || file.attcFileAbstPath == null) {
				LogUtil.e(TAG, "file info is null, file name, file absolute path : " + file.attcFileName + ", " + file.attcFileAbstPath);
			}
			// Uses a shorter AttachedFile constructor than parsingFileList: after attcFileURL
			// every argument is an empty string except openYn.
			fileInfoList.add(new AttachedFile(file.attcFileId, file.attcFileAbstPath, file.attcFileName, file.attcFileConvCompYn, file.attcFileConvSuccYn, file.attcFileMovieYn, file.attcFileURL,
					"","",file.openYn,""));
		}
		map.put("list", fileInfoList);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000069, dataList);
	}
	
	@Override
	public void parsingM00000070(String json) {
		if(BodyDataCheck("parsingM00000070", json)) {
			return;
		}
		
		mResponseM00000070 = mGson.fromJson(json, ResponseM00000070.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mtngId", mResponseM00000070.mtngId);
		map.put("attcFileId", mResponseM00000070.attcFileId);
		// minutesId and result are passed with the meeting and file ids they came with.
		map.put("minutesId", mResponseM00000070.minutesId);
		map.put("result", mResponseM00000070.result);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000070, dataList);
	}
	
	@Override
	public void parsingM00000071(String json) {
		if(BodyDataCheck("parsingM00000071", json)) {
			return;
		}
		
		mResponseM00000071 = mGson.fromJson(json, ResponseM00000071.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		map.put("mtngId", mResponseM00000071.mtngId);
		map.put("mtngStatus", mResponseM00000071.mtngStatus);
		// serverNowDate and the period values are passed as parsed; no time arithmetic is done
		// here.
		map.put("serverNowDate", mResponseM00000071.serverNowDate);
		map.put("mtngStartDate", mResponseM00000071.mtngStartDate);
		map.put("mtngRestartDate", mResponseM00000071.mtngRestartDate);
		map.put("mtngEndDate", mResponseM00000071.mtngEndDate);
		map.put("startLapsePeriod", mResponseM00000071.startLapsePeriod);
		map.put("restartLapsePeriod", mResponseM00000071.restartLapsePeriod);
		map.put("endRemainPeriod", mResponseM00000071.endRemainPeriod);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000071, dataList);
	}
	
	@Override
	public void parsingM00000072(String json) {
		if(BodyDataCheck("parsingM00000072", json)) {
			return;
		}
		
		mResponseM00000072 = mGson.fromJson(json, ResponseM00000072.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// The network values from the reply are passed as parsed, along with requestCode and
		// result.
		map.put("ssid", mResponseM00000072.ssid);
		map.put("ip", mResponseM00000072.ip);
		map.put("mac", mResponseM00000072.mac);
		map.put("requestCode", mResponseM00000072.requestCode);
		map.put("result", mResponseM00000072.result);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000072, dataList);
	}
	
	@Override
	public void parsingM00000073(String json) {
		if(BodyDataCheck("parsingM00000073", json)) {
			return;
		}
		
		mResponseM00000073 = mGson.fromJson(json, ResponseM00000073.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// Only result is passed on, under M00000073.
		map.put("result", mResponseM00000073.result);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000073, dataList);
	}
	
	@Override
	public void parsingM00000077(String json) {
		if(BodyDataCheck("parsingM00000077", json)) {
			return;
		}
		
		mResponseM00000077 = mGson.fromJson(json, ResponseM00000077.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// Badge counts and carbon figures from one reply share the same map.
		map.put("badgeMeeting", mResponseM00000077.badgeMeeting);
		map.put("badgeReport", mResponseM00000077.badgeReport);
		map.put("badgeMeetFile", mResponseM00000077.badgeMeetFile);
		map.put("badgeMustReadDoc", mResponseM00000077.badgeMustReadDoc);
		map.put("badgeTeamDoc", mResponseM00000077.badgeTeamDoc);
		map.put("badgeShareDoc", mResponseM00000077.badgeShareDoc);
		map.put("badgeDeptDoc", mResponseM00000077.badgeDeptDoc);
		map.put("badgeFavoriteDoc", mResponseM00000077.badgeFavoriteDoc);
		map.put("badgeMyDoc", mResponseM00000077.badgeMyDoc);
		
		map.put("userCarbon", mResponseM00000077.userCarbon);
		map.put("companyCarbon", mResponseM00000077.companyCarbon);
		map.put("userPageCnt", mResponseM00000077.userPageCnt);
		map.put("carbonUnit", mResponseM00000077.carbonUnit);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000077, dataList);
	}
	
	@Override
	public void parsingM00000078(String json) {
		if(BodyDataCheck("parsingM00000078", json)) {
			return;
		}
		
		mResponseM00000078 = mGson.fromJson(json, ResponseM00000078.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		map.put("mtngId",  mResponseM00000078.mtngId);
		map.put("attcFileId",  mResponseM00000078.attcFileId);
		map.put("page",  mResponseM00000078.page);
		// favoriteYn and status are sent with the meeting id, file id and page they refer to.
		map.put("favoriteYn",  mResponseM00000078.favoriteYn);
		map.put("status",  mResponseM00000078.status);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000078, dataList);
	}
	
	@Override
	public void parsingM00000080(String json) {
		if(BodyDataCheck("parsingM00000080", json)) {
			return;
		}
		
		this.mResponseM00000080 = mGson.fromJson(json, ResponseM00000080.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// status and status_message are passed as parsed; M00000081 and M00000082 below follow the
		// same shape under their own command codes.
		map.put("status", mResponseM00000080.status);
		map.put("status_message", mResponseM00000080.status_message);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000080, dataList);
	}
	
	@Override
	public void parsingM00000081(String json) {
		if(BodyDataCheck("parsingM00000081", json)) {
			return;
		}
		
		this.mResponseM00000081 = mGson.fromJson(json, ResponseM00000081.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("status", mResponseM00000081.status);
		map.put("status_message", mResponseM00000081.status_message);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000081, dataList);
	}
	
	@Override
	public void parsingM00000082(String json) {
		if(BodyDataCheck("parsingM00000082", json)) {
			return;
		}
		
		this.mResponseM00000082 = mGson.fromJson(json, ResponseM00000082.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("status", mResponseM00000082.status);
		map.put("status_message", mResponseM00000082.status_message);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000082, dataList);
	}
	
	@Override
	public void parsingEversafeToken(String json) {
		if(BodyDataCheck("parsingEversafeToken", json)) {
			return;
		}
		
		mResponseM00000084 = mGson.fromJson(json, ResponseM00000084.class);
		
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only status, errMsg and errType are passed on, under their own command constant.
		map.put("status", mResponseM00000084.status);
		map.put("errMsg", mResponseM00000084.errMsg);
		map.put("errType", mResponseM00000084.errType);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.EVERSAFE_TOKEN, dataList);
	}
	
	@Override
	public void parsingS00000001(String json) {
		if(BodyDataCheck("parsingS00000001", json)) {
			return;
		}
		
		// Shares mResponseM00000001 with the login handlers and stores the result as login data
		// and meeting user id, but sends only login=true under S00000001, with none of the other
		// login fields.
		this.mResponseM00000001 = mGson.fromJson(json, ResponseM00000001.class);
		UserAccountInfoManager.getInstance().setLoginData(this.mResponseM00000001);
		MeetingUserControlManager.getInstance().setUserId(this.mResponseM00000001.userId);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("login", true);

		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.S00000001, dataList);
	}
	
	@Override
	public void parsingT00000002(String json) {
		if(BodyDataCheck("parsingT00000002", json)) {
			return;
		}
		
		this.mResponseT00000002 = mGson.fromJson(json, ResponseT00000002.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only status is passed on, under T00000002.
		map.put("status", mResponseT00000002.status);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.T00000002, dataList);
	}
	
	@Override
	public void parsingM00000087(String json) {
		if(BodyDataCheck("parsingM00000087", json)) {
			return;
		}
		
		this.mResponseM00000087 = mGson.fromJson(json, ResponseM00000087.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only result is passed on, under M00000087.
		map.put("result", mResponseM00000087.result);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000087, dataList);
	}
	
	@Override
	public void parsingM00000088(String json) {
		if(BodyDataCheck("parsingM00000088", json)) {
			return;
		}
		
		this.mResponseM00000088 = mGson.fromJson(json, ResponseM00000088.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		ArrayList<SearchMeetingAttendeeGroup> groupAttendeeList = new ArrayList <SearchMeetingAttendeeGroup>();
		// Groups are copied one by one and sent with userIdnfr from the same reply.
		for(SearchMeetingAttendeeGroup item : mResponseM00000088.list) {
			groupAttendeeList.add(item.copy());
		}
		
		map.put("userIdnfr", mResponseM00000088.userIdnfr);
		map.put("list", groupAttendeeList);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000088, dataList);
	}
	
	@Override
	public void parsingM00000089(String json) {
		if(BodyDataCheck("parsingM00000089", json)) {
			return;
		}
		
		this.mResponseM00000089 = mGson.fromJson(json, ResponseM00000089.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		ArrayList<AddShareMemberItem> memberList = new ArrayList <AddShareMemberItem>();
		// Members are copied one by one with copy(); no other reply field is sent.
		for(AddShareMemberItem item : mResponseM00000089.list) {
			memberList.add(item.copy());
		}
		
		map.put("list", memberList);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000089, dataList);
	}
	
	@Override
	public void parsingM00000090(String json) {
		if(BodyDataCheck("parsingM00000090", json)) {
			return;
		}
		
		this.mResponseM00000090 = mGson.fromJson(json, ResponseM00000090.class);
		
		ArrayList<SearchMeetingRoomGroup> groupRoomList = new ArrayList <SearchMeetingRoomGroup>();
		// Room groups are copied one by one and sent with groupId from the same reply.
		for(SearchMeetingRoomGroup item : mResponseM00000090.list) {
			groupRoomList.add(item.copy());
		}
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("list", groupRoomList);
		map.put("groupId", mResponseM00000090.groupId);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000090, dataList);
	}
	
	@Override
	public void parsingMetaDataList(String json) {
		if(BodyDataCheck("parsingMetaDataList", json)) {
			return;
		}
		
		mResponseM00000059 = mGson.fromJson(json, ResponseM00000059.class);
		LogUtil.d(TAG, "mResponseM00000059 data:"+mResponseM00000059.toString());
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("attcFileId", mResponseM00000059.attcFileId);
		map.put("noteId", mResponseM00000059.noteId);
		// The whole meta list from getMetaList goes into the map as returned.
		map.put("meta", mResponseM00000059.getMetaList());
		
		// Only the first entry's writeInfo is turned into strokes, always as page 0, and no page
		// size is registered first; later entries are only passed on in the map.
		if(mResponseM00000059.getMetaList().size() > 0) {
			parsingXmlForLine(0, mResponseM00000059.getMetaList().get(0).writeInfo);
		}
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.META_DATA_LIST, dataList);
		
	}
	
	@Override
	public void parsingDocboxMeetList(String json) {
		if(BodyDataCheck("parsingDocboxMeetList", json)) {
			return;
		}
		
		mResponseM00000062 = mGson.fromJson(json, ResponseM00000062.class);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The list is passed as parsed, with curPage and totalPage.
		map.put("curPage", mResponseM00000062.curPage);
		map.put("totalPage", mResponseM00000062.totalPage);
		map.put("list", mResponseM00000062.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.DOCBOX_MEET_LIST, dataList);
	}
	
	@Override
	public void parsingMinutesList(String json) {
		if(BodyDataCheck("parsingMinutesList", json)) {
			return;
		}
		
		mResponseM00000074 = mGson.fromJson(json, ResponseM00000074.class);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The map key is curPage but its value is the reply's startPage, so receivers read
		// startPage under curPage.
		map.put("curPage", mResponseM00000074.startPage);
		map.put("totalPage", mResponseM00000074.totalPage);
		map.put("list", mResponseM00000074.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.MINTES_LIST, dataList);
	}
	
	@Override
	public void parsingDocboxMeetDocList(String json) {
		if(BodyDataCheck("parsingDocboxMeetDocList", json)) {
			return;
		}
		
	}
	
	@Override
	public void parsingDocboxMeetDocDownload(String json, byte[] data) {
		boolean returnValue = true;
		// An empty body still reaches the UI: hasData becomes false and the parse below still
		// runs.
		if(BodyDataCheck("parsingDocboxMeetDocDownload", json)) {
			returnValue = false;
		}
		
		// Gson returns null for an empty body, so the null check keeps the data assignment from
		// throwing, and the map then carries null under data.
		mResponseM00000051 = mGson.fromJson(json, ResponseM00000051.class);
		if(mResponseM00000051 != null) {
			mResponseM00000051.data = data;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("hasData", returnValue);
		map.put("data", mResponseM00000051);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.DOCBOX_MEET_DOC_DOWNLOAD, dataList);
	}
	
	@Override
	public void parsingDocboxMeetDocDownloadFinish() {
		// The map is empty, so the command code alone is the signal.
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.DOCBOX_MEET_DOC_DOWNLOAD_FINISH, dataList);
	}
	
	@Override
	public void parsingDocboxUploadDocList(String json) {
		if(BodyDataCheck("parsingDocboxUploadDocList", json)) {
			return;
		}
		
		LogUtil.d(TAG, "parsingDocboxUploadDocList...");
		mResponseM00000053 = mGson.fromJson(json, ResponseM00000053.class);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Parent document id, name and tree path go with the paging values and the list from the
		// same reply.
		map.put("parentDocId", mResponseM00000053.parentDocId);
		map.put("parentDocName", mResponseM00000053.parentDocName);
		map.put("treePath", mResponseM00000053.treePath);
		map.put("curPage", mResponseM00000053.curPage);
		map.put("totalPage", mResponseM00000053.totalPage);
		map.put("list", mResponseM00000053.list);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_LIST, dataList);
	}

	@Override
	public void parsingM00000095(String json) {
		if(BodyDataCheck("parsingM00000095", json)) {
			return;
		}
		
		this.mResponseM00000095 = mGson.fromJson(json, ResponseM00000095.class);
		
		UpdateMain updateMain = UpdateMain.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// noticeYn, noticeId and content are passed as parsed under M00000095.
		map.put("noticeYn", mResponseM00000095.noticeYn);
		map.put("noticeId", mResponseM00000095.noticeId);
		map.put("content", mResponseM00000095.content);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		
		updateMain.updateRun(TAG, Const.UiUpdateCommand.M00000095, dataList);
	}
	
	@Override
	public void parsingM00000100(String json) {
		// The body is logged in full before the empty check.
		LogUtil.d(TAG, "M00000100 body:"+json);
		if(BodyDataCheck("M00000100", json)) {
			return;
		}
		this.mResponseM00000100 = mGson.fromJson(json, ResponseM00000100.class);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("status", mResponseM00000100.status);
		map.put("totalPage", mResponseM00000100.totalPage);
		map.put("page", mResponseM00000100.page);
		map.put("attcFileId", mResponseM00000100.attcFileId);
		map.put("status_message", mResponseM00000100.status_message);
		// command and requestPage from the reply are passed back with the page data.
		map.put("command", mResponseM00000100.command);
		map.put("requestPage", mResponseM00000100.requestPage);
		
		ArrayList<Object> dataList = new ArrayList<Object>();
		dataList.clear();
		dataList.add(map);
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.M00000100, dataList);
	}
	
	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
	 * test. The separator appended to the base keeps a sibling such as DOCBOX2 from matching
	 * DOCBOX, and the base folder itself does not count as inside. An IOException counts as
	 * outside.
	 */
	private static boolean isInsideDir(File baseDir, File target) {
		try {
			String basePath = baseDir.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			LogUtil.ex(TAG, e);
			return false;
		}
	}
	
	/**
	 * Returns true when the body is null or empty, meaning the caller should stop or report
	 * failure; false means the body can be parsed. Only the body length is logged, not its
	 * content, and msg is just a label for the log line.
	 */
	private boolean BodyDataCheck(String msg, String body) {
		LogUtil.i(TAG, "BodyDataCheck, msg : " + msg + ", body length : " + (body == null ? 0 : body.length()));
		if (TextUtils.isEmpty(body)) {
			LogUtil.d(TAG, msg + ", body is null or empty");
			return true;
		}
		return false;

	}

}
