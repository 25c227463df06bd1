/*
 * Turns app actions into TasRequest messages. Most public methods pick a message id string and
 * build three parts: a fixed-width platform header with makePlatformHeader, a JSON user header
 * with makeHeader, and a JSON body of named fields serialized by Gson. The three parts are then
 * wrapped in a TasRequest. Device values come from PhoneStateUtil and are padded or cut to byte
 * widths by setPostfixLen; session values come from the UserAccountInfoManager singleton, and memo
 * lists come from MemoDataManager. Each header build overwrites the instance's device fields, so
 * nothing else carries between calls and the methods need no call order. refreshTasRequest
 * rebuilds both headers of an existing request but keeps its body.
 */
package com.pelridor.pump.ppm.solution.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.data.MemoDataFromRemote;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000020;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.PostitDataParsing;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.AddEdmDocRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmDocListRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmMenuListRequester;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.PhoneStateUtil;
import com.pelridor.pump.ppm.solution.ui.base.PumpBaseApplication;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaredrummler.android.device.DeviceName;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeaderFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.http.conn.util.InetAddressUtils;

/**
 * Every request built here has one layout: a PlatformHeader keyed by message id, a TasBean whose
 * HEADER value is a JSON string, and a TasBean whose BODY value is a string. That string is Gson
 * output in all builders except makeMetaDataSaveRequestForShare. Body keys are the server's field
 * names and often differ from parameter names. Renaming a parameter never changes the wire format,
 * but editing a key string does.
 */
public class RequestByJSON extends RequestImpl {

    private final static String TAG = "RequestByJSON";

    /**
     * Default APPLICATION_ID used by the one-argument makePlatformHeader; requestS00000001 and
     * requestT00000002 pass their own ids instead.
     */
    private String mApplicationId = "PP01";                     // APPLICATION_ID
    /**
     * Sent as SESSION_ID in every platform header. Nothing in this class assigns it again, so the
     * header carries 0.
     */
    private Long mSessionId = 0L;                               // SESSION_ID
    /**
     * Sent unchanged as SERVICE_ID in every platform header.
     */
    private int mServiceId = 5;                                 // SERVICE_ID

    /**
     * The device fields below hold the padded values from the latest makePlatformHeader call. They
     * are rewritten on every call and only read there, so they act as scratch space for one header
     * rather than a cache.
     */
    private String mIMEI;                                       // IMEI
    private String mWifi_Mac;                                   // WIFI_MAC
    private String mMSISDN;                                     // MSISDN
    private String mModel_No;                                   // MODEL_NO
    private String mIsp_Name;                                   // ISP_NAME
    /**
     * Fixed OS_TYPE value. Unlike the other device fields it is never passed through
     * setPostfixLen, so it stays one character.
     */
    private String mOS_Type = "A";                              // OS_TYPE
    private String mOS_Version;                                 // OS_VERSION
    private String mUUID;                                       // UUID

    /**
     * Context handed to PhoneStateUtil, DeviceName and PUMPPreferences; the instance keeps it for
     * its whole life.
     */
    private Context mContext;

    /**
     * Stores the context only. No device value is read until the first header is built, and each
     * later build reads them again.
     */
    public RequestByJSON(Context context) {
        mContext = context;
    }

    /**
     * Pads or cuts val to exactly len bytes of its default-charset encoding, so that header fields
     * keep fixed widths. All three branches compare byte length, not character count. For "abc"
     * and len 5 the result is "abc  "; for "abcdef" and len 3 the first three bytes give "abc". A
     * null val throws inside the try and comes back as null. Any other failure also returns val as
     * given.
     */
    private String setPostfixLen(String val, int len) {
        byte[] origin, append;
        String result = val, add = "";
        try {
            // On Android the default charset is UTF-8, so a Korean syllable counts as three bytes
            // here.
            origin = val.getBytes();
            // 동일
            if (len == origin.length) {
                result = val;
            }
            // 축소 필요
            else if (len < origin.length) {
                // The cut is made on bytes, not characters. Any character split by the cut is
                // dropped and the gap is padded with spaces, so the result is len bytes.
                append = ArrayUtils.subarray(origin, 0, len);
                // With UTF-8, "가나" is six bytes. For len 4 the cut keeps the three bytes of the
                // first syllable plus one byte of the second, which decodes to "가" and a
                // replacement character. That is six bytes again, so the loop below drops the last
                // character, leaving "가" (3 bytes). The padding loop then adds one space to reach
                // 4.
                result = new String(append);
                // The length guard stops at the empty string when even the first character is too
                // wide. For example, "가" with len 2 ends as "" and then gets two spaces.
                while (result.length() > 0 && result.getBytes().length > len) {
                    result = result.substring(0, result.length() - 1);
                }
                while (result.getBytes().length < len) {
                    result += " ";
                }
            }
            // 확장 필요
            else {
                // Pads by the byte shortfall, not the character count: "가" with len 5 is 3 bytes,
                // so diff is 2 and it gets two spaces.
                int diff = len - origin.length;
                for (int i = diff; i > 0; i--) {
                    add += " ";
                }
                result = val + add;
            }
        } catch (Exception ex) {
            result = val;
        }
        return result;
    }

    /**
     * PlatformHeader 생성
     */
    private PlatformHeader makePlatformHeader(String messageId) {
        // Only requestS00000001 and requestT00000002 call the two-argument form directly; every
        // other builder comes through here with the default id.
        return makePlatformHeader(messageId, mApplicationId);
    }

    /**
     * PlatformHeader 생성
     */
    private PlatformHeader makePlatformHeader(String messageId, String applicationId) {
        // Builds a fresh header of the fixed version for one message. Each device value is re-read
        // and forced to its byte width: IMEI, MAC and MSISDN 20, model 30, ISP name 10, OS version
        // 20, UUID 24. Then every field is set in one pass. TRANSACTION_ID is the current time in
        // milliseconds, so two headers built in the same millisecond share it. BODY_TYPE and
        // STATUS_CODE are set as short values.
        PlatformHeader platformHeader;
        String version = "PHV102";

        platformHeader = PlatformHeaderFactory.getPlatformHeader(version);

        // The getters below catch their own exceptions, so a failed lookup leaves the field as
        // spaces instead of failing the request. A null returned by PhoneStateUtil goes through
        // setPostfixLen and stays null.
        mIMEI = setPostfixLen(getmIMEI(), 20);
        mWifi_Mac = setPostfixLen(getWifiMacAddress(), 20);
        mMSISDN = setPostfixLen(getMsisdn(), 20);
        // Model is the widest field at 30 bytes; a longer model name is cut by bytes, as
        // setPostfixLen describes.
        mModel_No = setPostfixLen(android.os.Build.MODEL, 30);

        // When the flag is off, the ISP field is ten spaces, so the header keeps the same width
        // either way.
        if (AppDefine.isUseIspName()) {
            mIsp_Name = setPostfixLen(getIspNmae(), 10);
        } else {
            mIsp_Name = setPostfixLen("", 10);
        }
        // OS_VERSION is the release string padded to 20 bytes, for example "13" followed by 18
        // spaces.
        mOS_Version = setPostfixLen(android.os.Build.VERSION.RELEASE, 20);
        // UUID is the constant "0" padded with 23 spaces to 24 bytes.
        mUUID = setPostfixLen("0", 24);

        platformHeader.setValue("APPLICATION_ID", applicationId);
        platformHeader.setValue("MESSAGE_ID", messageId);
        platformHeader.setValue("SESSION_ID", mSessionId);                         // default 0
        platformHeader.setValue("TRANSACTION_ID", System.currentTimeMillis());
        platformHeader.setValue("SERVICE_ID", mServiceId);
        platformHeader.setValue("IMEI", mIMEI);
        platformHeader.setValue("WIFI_MAC", mWifi_Mac);
        platformHeader.setValue("MSISDN", mMSISDN);
        platformHeader.setValue("MODEL_NO", mModel_No);
        platformHeader.setValue("ISP_NAME", mIsp_Name);
        platformHeader.setValue("OS_TYPE", mOS_Type);
        platformHeader.setValue("OS_VERSION", mOS_Version);
        platformHeader.setValue("UUID", mUUID);
        platformHeader.setValue("BODY_TYPE", (short) 1);
        platformHeader.setValue("STATUS_CODE", (short) 0);

        return platformHeader;
    }

    /**
     * Returns "" if PhoneStateUtil throws, which setPostfixLen turns into 20 spaces.
     */
    private String getmIMEI() {
        String ret = "";
        try {
            ret = PhoneStateUtil.getIMEI(mContext);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Same fallback to "" on failure. The value is logged before padding, so the log shows the
     * unpadded text.
     */
    private String getWifiMacAddress() {
        String ret = "";
        try {
            ret = PhoneStateUtil.getWifiMacAddress(mContext);
        } catch (Exception e) {
        }
        LogUtil.d(TAG, "wifi:" + ret);
        return ret;
    }

    /**
     * The fallback here is 14 spaces, kept only when the lookup throws. setPostfixLen pads it to
     * 20 spaces, the same result an empty fallback would give.
     */
    private String getMsisdn() {
        String ret = "              ";
        try {
            ret = PhoneStateUtil.getMyDigitPhoneNumber(mContext);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Called only when AppDefine.isUseIspName() is true. A failure gives "" and so a field of ten
     * spaces.
     */
    private String getIspNmae() {
        String ret = "";
        try {
            ret = PhoneStateUtil.getSimOperatorName(mContext);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Version name of the installed app. It is sent as appVer by both login builders,
     * requestS00000001, requestM00000093 and requestM00000095.
     */
    private String getAppVer() {
        return PumpBaseApplication.getVersionName();
    }

    /**
     * Builds the JSON user header without branching on the message id. It sends the stored profile
     * and session id, an empty udid, and DeviceName when a name is found. Only makeLoginRequest
     * uses it, for a login with an empty recent IP. refreshTasRequest later rebuilds such a
     * request with makeHeader, which blanks profile and session for M00000001.
     */
    private TasBean makeHeader2(String msgId) {

        Map<String, String> header = new HashMap<String, String>();
        Gson gson = new Gson();
        TasBean tasBean = new TasBean();

        mModel_No = setPostfixLen(Build.MODEL, 30);

        //단말 이름 필요하면 추가
        String deviceName = getDeviceName();

        // Reads the singleton's current values, so the header reflects whatever profile and
        // session were stored last.
        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        String userProfile = mInstance.getUserProfile();
        String userSessionId = mInstance.getUserSessionId();
        header.put("userProfile", userProfile);
        header.put("userSessionId", userSessionId);
        header.put("udid", "");
        if (!TextUtils.isEmpty(deviceName)) {
            header.put("DeviceName", deviceName);
        }

        // Gson turns the map into one JSON object string such as
        // {"userProfile":"..","userSessionId":"..","udid":""}. Because the map is a HashMap, the
        // order of keys in the string is not fixed.
        tasBean.setValue("HEADER", gson.toJson(header));

        return tasBean;

    }

    /**
     * Returns the name reported by the DeviceName library, or "" after logging if init or lookup
     * throws. init runs on every call, so each call does a fresh lookup.
     */
    public String getDeviceName() {

        String deviceName = "";
        try {
            DeviceName.init(mContext);
            deviceName = DeviceName.getDeviceName();
        } catch (Exception ex) {
            LogUtil.d(TAG, "getDeviceName Exception:" + ex.toString());
        }

        return deviceName;
    }

    /**
     * Chooses the JSON user header by message id. The four ids tested first (M00000001, S00000001,
     * M00000094, M00000095) get empty profile and session strings; every other id copies them from
     * UserAccountInfoManager. Only M00000001 and M00000094 also carry DeviceName, and only when it
     * is non-empty. For example, M00000002 gets the stored values and no DeviceName, while
     * M00000094 gets empty strings plus the device name.
     */
    private TasBean makeHeader(String msgId) {

        Map<String, String> header = new HashMap<String, String>();
        Gson gson = new Gson();
        TasBean tasBean = new TasBean();

        LogUtil.d(TAG, "processRequest msgID2:" + msgId);

        if ("M00000001".equals(msgId) || "S00000001".equals(msgId) || "M00000094".equals(msgId) || "M00000095".equals(msgId)) {

            header.put("userProfile", "");
            header.put("userSessionId", "");
            header.put("udid", "");

        } else {

            // If the singleton returns null for either value, the default Gson leaves that key out
            // of the JSON rather than writing null.
            UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

            String userProfile = mInstance.getUserProfile();
            String userSessionId = mInstance.getUserSessionId();
            header.put("userProfile", userProfile);
            header.put("userSessionId", userSessionId);
            header.put("udid", "");

        }

        if ("M00000001".equals(msgId) || "M00000094".equals(msgId)) {

            String deviceName = getDeviceName();
            if (!TextUtils.isEmpty(deviceName)) {
                header.put("DeviceName", deviceName);
            }

        }

        tasBean.setValue("HEADER", gson.toJson(header));

        return tasBean;
    }

    /**
     * Rebuilds an existing request for resending. The message id is read back from the old
     * platform header, a new platform header is built with a new TRANSACTION_ID and current device
     * values, and a new user header is built from the current session. The body TasBean is reused
     * as is. APPLICATION_ID becomes the default one, also for S00000001 and T00000002. A login
     * first built with makeHeader2 comes back with empty profile and session, because makeHeader
     * is used for every id.
     */
    @Override
    public TasRequest refreshTasRequest(TasRequest request) {
        // Reading with String.class matches how every builder here stores MESSAGE_ID, as a String.
        String msgId = request.getPlatformHeader().getValue("MESSAGE_ID", String.class);

        PlatformHeader header = makePlatformHeader(msgId);
        TasBean headerJson = makeHeader(msgId);
        TasBean bodyJson = request.getBody();

        return new TasRequest(header, headerJson, bodyJson);
    }

    /**
     * Builds the M00000001 login. The user header depends on sRecentLoginIP. An empty value gives
     * makeHeader2, with stored profile, session and device name. A non-empty value gives
     * makeHeader, which for this id sends empty profile and session plus the device name.
     * sRecentLoginIP must not be null, since isEmpty is called on it. pw goes into the body as
     * passed in, and groupCoCd is sent empty here, while requestS00000001 sends its argument.
     */
    @Override
    public TasRequest makeLoginRequest(String groupCoCd, String id, String pw, String sRecentLoginIP) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000001");
        TasBean tasBean = null;

        if (sRecentLoginIP.isEmpty())
            tasBean = makeHeader2("M00000001");
        else
            tasBean = makeHeader("M00000001");

        TasBean bodyJson = new TasBean();

        body.put("sawonNo", id);
        body.put("userPwd", pw);
        body.put("appVer", getAppVer());
        // appType is boxed as a Short, which Gson writes as the plain number 2.
        body.put("appType", (short) 2);
        body.put("groupCoCd", "");
        body.put("recentLoginIP", sRecentLoginIP);

        // The body map is serialized once, at this point. Changes to the map after this line would
        // not reach the request; the same holds in every builder below.
        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Same body as the login plus action, under M00000094. There is no makeHeader2 branch here:
     * makeHeader sends empty profile and session for this id and adds the device name.
     */
    @Override
    public TasRequest makeLoginPinRequest(String groupCoCd, String id, String pw, String sRecentLoginIP, String action) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000094");
        TasBean tasBean = null;

        tasBean = makeHeader("M00000094");

        TasBean bodyJson = new TasBean();

        body.put("sawonNo", id);
        body.put("userPwd", pw);
        body.put("appVer", getAppVer());
        body.put("appType", (short) 2);
        body.put("groupCoCd", "");
        body.put("recentLoginIP", sRecentLoginIP);
        body.put("action", action);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Walks every interface and its addresses in the order the platform lists them. It returns the
     * first address that is not loopback and parses as IPv4, so loopback and all IPv6 addresses
     * are skipped. A SocketException is logged and, like finding no match, yields null, so callers
     * must check for null.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e(TAG, ex.toString());
        }
        return null;
    }

    /**
     * M00000002 body with date, mtngType and seperator 1. seperator is an int here while the list
     * requests send a short; Gson writes both as 1, so the JSON is identical.
     */
    @Override
    public TasRequest makeMeetingCountRequest(String date, String type) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000002");
        TasBean tasBean = makeHeader("M00000002");

        TasBean bodyJson = new TasBean();

        body.put("date", date);
        body.put("mtngType", type);
        body.put("seperator", 1);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * M00000003 body with a fixed page size of 20 and preDateLength 0. main is normalized before
     * sending: a value above 10 is reduced to its last digit, and anything still above 3 becomes
     * 0. Traces: 12 gives 2, 13 gives 3, 15 gives 5 and then 0, 10 is not above 10 and becomes 0,
     * and 2 stays 2.
     */
    @Override
    public TasRequest makeMeetingListRequest(String startDate, String endDate, String type, int startPage, String searchKey, int main) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000003");
        TasBean tasBean = makeHeader("M00000003");

        TasBean bodyJson = new TasBean();

        body.put("startDate", startDate);
        body.put("endDate", endDate);
        body.put("mtngType", type);
        body.put("pageNum", 20);
        body.put("startPage", startPage);
        body.put("preDateLength", (short) 0);
        body.put("searchString", searchKey);
        if (10 < main)
            main = main % 10;
        // Negative values pass both tests unchanged; for example -1 is sent as -1.
        body.put("main", (short) (3 >= main ? main : 0));
        body.put("seperator", (short) 1);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Same as the overload above plus sub. sub is cast to short without a range check, so a value
     * outside the short range wraps, for example 40000 is sent as -25536.
     */
    @Override
    public TasRequest makeMeetingListRequest(String startDate, String endDate, String type, int startPage, String searchKey, int main, int sub) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000003");
        TasBean tasBean = makeHeader("M00000003");

        TasBean bodyJson = new TasBean();

        body.put("startDate", startDate);
        body.put("endDate", endDate);
        body.put("mtngType", type);
        body.put("pageNum", 20);
        body.put("startPage", startPage);
        body.put("preDateLength", (short) 0);
        body.put("searchString", searchKey);
        if (10 < main)
            main = main % 10;
        body.put("main", (short) (3 >= main ? main : 0));
        body.put("sub", (short) sub);
        body.put("seperator", (short) 1);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * M00000004 with only mtngId; the two-argument overload below can add attcFileId.
     */
    @Override
    public TasRequest makeAttendeeQueryRequest(String meetingId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000004");
        TasBean tasBean = makeHeader("M00000004");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", meetingId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * An attcFileId of "-1" means no file, and the key is then left out entirely. attcFileId must
     * not be null, since equals is called on it.
     */
    @Override
    public TasRequest makeAttendeeQueryRequest(String meetingId, String attcFileId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000004");
        TasBean tasBean = makeHeader("M00000004");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", meetingId);
        if (!attcFileId.equals("-1")) {
            body.put("attcFileId", attcFileId);
        }

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * M00000005 with isLog taken from isLogin. With the default Gson a null isLogin is left out,
     * giving the same JSON as the two-argument overload below.
     */
    @Override
    public TasRequest makeMeetingDetailInfoRequest(String mtngId, String mtngType, Boolean isLogin) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000005");
        TasBean tasBean = makeHeader("M00000005");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("mtngType", mtngType);
        body.put("isLog", isLogin);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    @Override
    public TasRequest makeMeetingDetailInfoRequest(String mtngId, String mtngType) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000005");
        TasBean tasBean = makeHeader("M00000005");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("mtngType", mtngType);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * userIdnfr goes out as a JSON number here, whereas several other builders pass a user id as a
     * string.
     */
    @Override
    public TasRequest makeAttendeeDetailRequest(int userIdnfr) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000006");
        TasBean tasBean = makeHeader("M00000006");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfr", userIdnfr);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * M00000007 carries the same mtngType and mtngId pair as M00000008, without fileType.
     */
    @Override
    public TasRequest makeFileCountRequest(String meetingId, String type) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000007");
        TasBean tasBean = makeHeader("M00000007");

        TasBean bodyJson = new TasBean();

        body.put("mtngType", type);
        body.put("mtngId", meetingId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * paperType is sent under the key fileType.
     */
    @Override
    public TasRequest makeFileListRequest(String meetingId, String type, String paperType) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000008");
        TasBean tasBean = makeHeader("M00000008");

        TasBean bodyJson = new TasBean();

        body.put("mtngType", type);
        body.put("mtngId", meetingId);
        body.put("fileType", paperType);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Saves one page's annotation string meta together with the memos MemoDataManager holds for
     * that page. This Gson pretty-prints, leaves characters such as < and > unescaped, and writes
     * null values, so a null meta still appears as "meta": null. Each memo becomes a map whose
     * msgId is its 1-based position; for example, two memos get msgId 1 and 2. With no memo list
     * the body still carries an empty list array.
     */
    @Override
    public TasRequest makeMetaDataSaveRequest(String mtngId, String attcFileId, int page, String meta, String type) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .serializeNulls()
                .create();

        PlatformHeader header = makePlatformHeader("M00000010");
        TasBean tasBean = makeHeader("M00000010");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);
        body.put("mtngType", type);
        body.put("meta", meta);

        // Memo values are copied into maps at call time, so memo edits made after this call do not
        // change the request.
        ArrayList<MemoItem> itemList = MemoDataManager.getInstance().getMemoPageList(page);
        List<Object> listItem = new ArrayList<Object>();
        if (itemList != null) {
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                Map<String, Object> list = new HashMap<String, Object>();

                list.put("msgId", i + 1);
                list.put("memoBGColor", itemList.get(i).getBgImageType());
                list.put("memoXpoint", itemList.get(i).getPoint().x);
                list.put("memoYpoint", itemList.get(i).getPoint().y);
                list.put("messageSize", itemList.get(i).getFontSize());
                list.put("messageColor", itemList.get(i).getFontColor());
                list.put("message", itemList.get(i).getMemoData());

                listItem.add(list);
            }
        }
        body.put("list", listItem);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * M00000076 uses the same null-keeping, unescaped Gson as the memo save. userIdnfr is sent as
     * addUserIdnfr, signYn as confirmYn and date as confirmDate.
     */
    @Override
    public TasRequest makeSignMetaDataSaveRequest(String mtngId, String attcFileId, String userIdnfr, String signYn, String date, String meta) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .serializeNulls()
                .create();

        PlatformHeader header = makePlatformHeader("M00000076");
        TasBean tasBean = makeHeader("M00000076");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("addUserIdnfr", userIdnfr);
        body.put("confirmYn", signYn);
        body.put("confirmDate", date);
        body.put("meta", meta);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * The body map is replaced by the requester's prepareRequestMap result, so its keys come
     * entirely from DocImageRequester. A null requester throws before any request is returned.
     */
    @Override
    public TasRequest makeDocImageRequest(DocImageRequester docImageRequester) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000011");
        TasBean tasBean = makeHeader("M00000011");

        TasBean bodyJson = new TasBean();

        body = docImageRequester.prepareRequestMap();

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * M00000013 body; preDateLength is fixed at 0, as in the meeting list request.
     */
    @Override
    public TasRequest makeCalendarScheduleRequest(String type, String month, String date) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000013");
        TasBean tasBean = makeHeader("M00000013");

        TasBean bodyJson = new TasBean();

        body.put("mtngType", type);
        body.put("month", month);
        body.put("preDateLength", (short) 0);
        body.put("date", date);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * The sender's id is not a parameter: userIdnfr is read from UserAccountInfoManager when the
     * request is built, as in several other builders here.
     */
    @Override
    public TasRequest makePageBroadCastRequest(String mtngId, String mtngStatus) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000014");
        TasBean tasBean = makeHeader("M00000014");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());
        body.put("mtngId", mtngId);
        body.put("mtngStatus", mtngStatus);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Parameter names do not match the keys. certification is sent as compulsionYn, pageChange as
     * startShareYn and fileChange as autoAttcChangeYn, while syncYn, page and attcFileId keep
     * their names. Swapping two of the boolean arguments would still compile but change what is
     * sent.
     */
    @Override
    public TasRequest makeSynchronizationRequest(String mtngId, boolean syncYn, int page, String attcFileId, boolean pageChange, boolean fileChange, boolean certification) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000015");
        TasBean tasBean = makeHeader("M00000015");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());
        body.put("mtngId", mtngId);
        body.put("syncYn", syncYn);
        body.put("page", page);
        body.put("attcFileId", attcFileId);
        body.put("compulsionYn", certification);
        body.put("startShareYn", pageChange);
        body.put("autoAttcChangeYn", fileChange);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Four overloads send M00000017 with different bodies. This one sends flag as mtngReptYn, a
     * JSON true or false, and no mtngType.
     */
    @Override
    public TasRequest makeMeetingStateChangeRequest(String mtngId, String mtngStatus, boolean flag) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000017");
        TasBean tasBean = makeHeader("M00000017");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());
        body.put("mtngId", mtngId);
        body.put("mtngStatus", mtngStatus);
        body.put("mtngReptYn", flag);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Here mtngReptYn is a caller string rather than a boolean, and mtngType is added.
     */
    @Override
    public TasRequest makeMeetingStateChangeRequest(String mtngId, String mtngStatus, String mtngReptYn, String mtngType) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000017");
        TasBean tasBean = makeHeader("M00000017");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());
        body.put("mtngId", mtngId);
        body.put("mtngType", mtngType);
        body.put("mtngReptYn", mtngReptYn);
        body.put("mtngStatus", mtngStatus);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Adds dateTime and sends endMeetingPaper as isPaper; no mtngReptYn is sent.
     */
    @Override
    public TasRequest makeMeetingStateChangeRequest(String mtngId, String mtngStatus, String dateTime, String mtngType, Boolean endMeetingPaper) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000017");
        TasBean tasBean = makeHeader("M00000017");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());
        body.put("mtngId", mtngId);
        body.put("mtngType", mtngType);
        body.put("dateTime", dateTime);
        body.put("mtngStatus", mtngStatus);
        body.put("isPaper", endMeetingPaper);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * The Boolean comes first so this signature differs from the one above. isFeedback is unboxed,
     * so null throws; true or false become "Y" or "N" under feedbackYn.
     */
    @Override
    public TasRequest makeMeetingStateChangeRequest(Boolean isFeedback, String mtngId, String mtngStatus, String dateTime, String mtngType) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000017");
        TasBean tasBean = makeHeader("M00000017");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());
        body.put("mtngId", mtngId);
        body.put("mtngType", mtngType);
        body.put("dateTime", dateTime);
        body.put("mtngStatus", mtngStatus);
        body.put("feedbackYn", isFeedback ? "Y" : "N");

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * hostId is sent as userIdnfr, unlike the state-change requests, which send the current user
     * there.
     */
    @Override
    public TasRequest requestChangeHost(String mtngId, String hostId, String attcFileId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000018");
        TasBean tasBean = makeHeader("M00000018");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("userIdnfr", hostId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Sends a ResponseM00000020 object's settings back with the current user's id. Every day flag
     * and the start and end times are copied field by field, so a new field on that type is not
     * sent until it is added here.
     */
    @Override
    public TasRequest requestSetPushAlarm(ResponseM00000020 r0000020) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000019");
        TasBean tasBean = makeHeader("M00000019");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());
        body.put("applyYn", r0000020.applyYn);
        body.put("sunYn", r0000020.sunYn);
        body.put("monYn", r0000020.monYn);
        body.put("tueYn", r0000020.tueYn);
        body.put("wedYn", r0000020.wedYn);
        body.put("thurYn", r0000020.thurYn);
        body.put("friYn", r0000020.friYn);
        body.put("satYn", r0000020.satYn);
        body.put("starttime", r0000020.starttime);
        body.put("endtime", r0000020.endtime);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Body holds only the current user's id.
     */
    @Override
    public TasRequest requestGetPushAlarm() {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000020");
        TasBean tasBean = makeHeader("M00000020");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * securityApplyYn is always false and commandUuid is empty. The body is serialized a second
     * time for the info log; both calls give the same string, since the map does not change
     * between them.
     */
    @Override
    public TasRequest requestMeetingProcess(String mtngId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000021");
        TasBean tasBean = makeHeader("M00000021");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("securityApplyYn", false);
        body.put("commandUuid", "");
        bodyJson.setValue("BODY", gson.toJson(body));

        LogUtil.i(TAG, "requestMeetingProcess, body : " + gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Body holds only the current user's id, read at build time.
     */
    @Override
    public TasRequest requestPushOnOffInfo() {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000022");
        TasBean tasBean = makeHeader("M00000022");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Logout goes through makeHeader's normal path, so the stored session id is sent in the
     * header. If the session is cleared before this request is built, the header goes out without
     * it.
     */
    @Override
    public TasRequest requestLogout() {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000023");
        TasBean tasBean = makeHeader("M00000023");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("userIdnfr", mInstance.getUserId());

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Four builders send M00000024. This one sends isPIP false and no user id, and logs the body
     * at debug level.
     */
    @Override
    public TasRequest requestMetaQuery(String mtngId, String attcFileId, int page) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000024");
        TasBean tasBean = makeHeader("M00000024");

        TasBean bodyJson = new TasBean();

        body.put("isPIP", false);
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);

        bodyJson.setValue("BODY", gson.toJson(body));

        LogUtil.d(TAG, "requestMetaQuery960:" + gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * userId is turned into a JSON string by concatenation, so 42 becomes "42". requestM00000049
     * sends the same user id as a number.
     */
    @Override
    public TasRequest requestMetaQuery(String mtngId, String attcFileId, int userId, int page) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000024");
        TasBean tasBean = makeHeader("M00000024");

        TasBean bodyJson = new TasBean();

        body.put("isPIP", false);
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);
        body.put("userIdnfr", userId + "");

        bodyJson.setValue("BODY", gson.toJson(body));

        LogUtil.d(TAG, "requestMetaQuery996:" + gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Adds showMeta to the same body as the first M00000024 builder.
     */
    @Override
    public TasRequest requestMetaQuery(String mtngId, String attcFileId, int page, boolean showMeta) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000024");
        TasBean tasBean = makeHeader("M00000024");

        TasBean bodyJson = new TasBean();

        body.put("isPIP", false);
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);
        body.put("showMeta", showMeta);

        bodyJson.setValue("BODY", gson.toJson(body));

        LogUtil.d(TAG, "requestMetaQuery1018:" + gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * The only M00000024 builder where isPIP comes from the caller.
     */
    @Override
    public TasRequest requestMetaQueryPIP(boolean isPIPMode, String mtngId, String attcFileId, int page) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000024");
        TasBean tasBean = makeHeader("M00000024");

        TasBean bodyJson = new TasBean();

        body.put("isPIP", isPIPMode);
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);

        bodyJson.setValue("BODY", gson.toJson(body));

        LogUtil.d(TAG, "requestMetaQuery1038:" + gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * M00000092 pages through a file with numeric startIdx and reqPerCnt, whereas requestM00000067
     * sends the same keys as strings.
     */
    @Override
    public TasRequest requestDataboxMetaQuery(String attcFileId, int startIdx, int reqPerCnt) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000092");
        TasBean tasBean = makeHeader("M00000092");

        TasBean bodyJson = new TasBean();

        body.put("attcFileId", attcFileId);
        body.put("startIdx", startIdx);
        body.put("reqPerCnt", reqPerCnt);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * The body is exactly the caller's json string. No Gson pass and no JSON check happen here.
     */
    @Override
    public TasRequest makeMetaDataSaveRequestForShare(String mtngId, String attcFileId, int page, String json) {
        PlatformHeader header = makePlatformHeader("M00000030");
        TasBean tasBean = makeHeader("M00000030");

        TasBean bodyJson = new TasBean();

        bodyJson.setValue("BODY", json);

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * chatType is a short written as a JSON number; senderId and receiverId are passed through as
     * strings.
     */
    @Override
    public TasRequest makeSendChatMsg(String mtngId, String msg, short type, String senderId, String receiverId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000031");
        TasBean tasBean = makeHeader("M00000031");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("message", msg);
        body.put("chatType", type);
        body.put("senderId", senderId);
        body.put("receiverId", receiverId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * page is sent under pageNum, and messageId under messageId.
     */
    @Override
    public TasRequest makeReceiveChatMsg(String mtngId, int page, int attcFileId, short type, String messageId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000032");
        TasBean tasBean = makeHeader("M00000032");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("pageNum", page);
        body.put("chatType", type);
        body.put("messageId", messageId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Pairs the meeting id with the current user's id from UserAccountInfoManager.
     */
    @Override
    public TasRequest requestPresenceCheck(String mtngId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000035");
        TasBean tasBean = makeHeader("M00000035");

        TasBean bodyJson = new TasBean();

        UserAccountInfoManager mInstance = UserAccountInfoManager.getInstance();

        body.put("mtngId", mtngId);
        body.put("userIdnfr", mInstance.getUserId());

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    @Override
    public TasRequest requestKeepingMeeting(String mtngId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000036");
        TasBean tasBean = makeHeader("M00000036");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * searchKey goes under searchString; pageSize and currentPage are numbers.
     */
    @Override
    public TasRequest requestSearchForUser(String mtngId, String searchKey, int pageSize, int currentPage) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000037");
        TasBean tasBean = makeHeader("M00000037");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("searchString", searchKey);
        body.put("pageSize", pageSize);
        body.put("currentPage", currentPage);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Two overloads share M00000038; the second adds isMtngOpenMode from mJoinMeetingOpenYn.
     */
    @Override
    public TasRequest requestAddMeetingAttendees(String mtngId, String userIdnfr, String name) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000038");
        TasBean tasBean = makeHeader("M00000038");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("userIdnfr", userIdnfr);
        body.put("name", name);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    @Override
    public TasRequest requestAddMeetingAttendees(String mtngId, String userIdnfr, String name, String mJoinMeetingOpenYn) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000038");
        TasBean tasBean = makeHeader("M00000038");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("userIdnfr", userIdnfr);
        body.put("name", name);
        body.put("isMtngOpenMode", mJoinMeetingOpenYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * apnsPushKey and gcmPushKey are always empty here. pcPushKey is read from the static
     * PushModuleManager.mPushKey at build time, so a key that arrives later needs a new request.
     */
    @Override
    public TasRequest requestUpdatePushKey() {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000034");
        TasBean tasBean = makeHeader("M00000034");

        TasBean bodyJson = new TasBean();

        body.put("apnsPushKey", "");
        body.put("gcmPushKey", "");
        if (AppDefine.isUseModuleForPPCE()) {
            PhoneStateUtil.getWifiMacAddress(mContext);
        } else {
            PhoneStateUtil.getWifiMacAddress(mContext);
        }
        body.put("pcPushKey", PushModuleManager.mPushKey);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * mtngId, attcFileId and page identify one page, as in the metadata queries.
     */
    @Override
    public TasRequest requestGetWritingShared(String mtngId, String attcFileId, int page) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000039");
        TasBean tasBean = makeHeader("M00000039");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * The empty map gives the body "{}".
     */
    @Override
    public TasRequest requestEdmRootList() {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000040");
        TasBean tasBean = makeHeader("M00000040");

        TasBean bodyJson = new TasBean();

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * A null requester is logged and null is returned instead of a request; the three Edm builders
     * all do this, so their callers must check for null before sending. Otherwise the requester's
     * public fields are copied under the same names.
     */
    @Override
    public TasRequest requestEdmMenuList(EdmMenuListRequester edmMenuListRequester) {
        if (edmMenuListRequester == null) {
            LogUtil.i(TAG, "requestEdmMenuList, edmMenuListRequester is null");
            return null;
        }

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000041");
        TasBean tasBean = makeHeader("M00000041");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfr", edmMenuListRequester.userIdnfr);
        body.put("mtngId", edmMenuListRequester.mtngId);
        body.put("mtngType", edmMenuListRequester.mtngType);
        body.put("docId", edmMenuListRequester.docId);
        body.put("nodeKey", edmMenuListRequester.nodeKey);
        body.put("parentNodeKey", edmMenuListRequester.parentNodeKey);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Copies twenty requester fields one to one under the same key names. Any null one is left out
     * of the JSON by the default Gson.
     */
    @Override
    public TasRequest requestEdmDocList(EdmDocListRequester edmDocListRequester) {
        if (edmDocListRequester == null) {
            LogUtil.i(TAG, "requestEdmDocList, edmDocListRequester is null");
            return null;
        }

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000042");
        TasBean tasBean = makeHeader("M00000042");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfr", edmDocListRequester.userIdnfr);
        body.put("mtngId", edmDocListRequester.mtngId);
        body.put("mtngType", edmDocListRequester.mtngType);
        body.put("docId", edmDocListRequester.docId);
        body.put("searchOption", edmDocListRequester.searchOption);
        body.put("searchValue", edmDocListRequester.searchValue);
        body.put("fromDate", edmDocListRequester.fromDate);
        body.put("toDate", edmDocListRequester.toDate);
        body.put("searchStatus", edmDocListRequester.searchStatus);
        body.put("searchFormat", edmDocListRequester.searchFormat);
        body.put("workflowStatus", edmDocListRequester.workflowStatus);
        body.put("activityType", edmDocListRequester.activityType);
        body.put("uSubFolderCount", edmDocListRequester.uSubFolderCount);
        body.put("searchDescend", edmDocListRequester.searchDescend);
        body.put("listCallFolderChecked", edmDocListRequester.listCallFolderChecked);
        body.put("showFolderYn", edmDocListRequester.showFolderYn);
        body.put("objectId", edmDocListRequester.objectId);
        body.put("currentPage", edmDocListRequester.currentPage);
        body.put("rows", edmDocListRequester.rows);
        body.put("isSearch", edmDocListRequester.isSearch);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * list is serialized by Gson from whatever type the requester holds, so its JSON shape follows
     * that type's fields.
     */
    @Override
    public TasRequest requestAddEdmDoc(AddEdmDocRequester addEdmDocRequester) {
        if (addEdmDocRequester == null) {
            LogUtil.i(TAG, "requestAddEdmDoc, addEdmDocRequester is null");
            return null;
        }

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000043");
        TasBean tasBean = makeHeader("M00000043");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfr", addEdmDocRequester.userIdnfr);
        body.put("mtngId", addEdmDocRequester.mtngId);
        body.put("mtngType", addEdmDocRequester.mtngType);
        body.put("list", addEdmDocRequester.list);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Employee number goes under sawonNo, and both passwords are placed in the body as passed in.
     */
    @Override
    public TasRequest requestPasswordChange(String employeeNo, String passwordOld, String passwordNew) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000044");
        TasBean tasBean = makeHeader("M00000044");

        TasBean bodyJson = new TasBean();

        body.put("sawonNo", employeeNo);
        body.put("passwordOld", passwordOld);
        body.put("passwordNew", passwordNew);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * userIdnfr comes from the caller here, not from UserAccountInfoManager.
     */
    @Override
    public TasRequest requestRemoveMetaData(String userIdnfr, String mtngId, String attcFileId, int page, boolean syncYn) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000045");
        TasBean tasBean = makeHeader("M00000045");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfr", userIdnfr);
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);
        body.put("syncYn", syncYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * startIdx is a short and is written as a number; the other three values are strings.
     */
    @Override
    public TasRequest requestDocumentConvertingCheck(String attcFileId, String attcFileName, short startIdx, String appVersion) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000046");
        TasBean tasBean = makeHeader("M00000046");

        TasBean bodyJson = new TasBean();

        body.put("attcFileId", attcFileId);
        body.put("attcFileName", attcFileName);
        body.put("startIdx", startIdx);
        body.put("appVersion", appVersion);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * attendanceYn is the caller's string, passed through without a check.
     */
    @Override
    public TasRequest requestAddMeetingCheckInOut(String mtngId, String userIdnfr, String attendanceYn) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000047");
        TasBean tasBean = makeHeader("M00000047");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("userIdnfr", userIdnfr);
        body.put("attendanceYn", attendanceYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Zoom factor, origin and dpi travel as strings, so their number format is whatever the caller
     * produced.
     */
    @Override
    public TasRequest requestSyncZoomInOut(String mtngId, String attcFileId, String zoomFactor, String originX, String originY, String dpi) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000048");
        TasBean tasBean = makeHeader("M00000048");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("zoomFactor", zoomFactor);
        body.put("originX", originX);
        body.put("originY", originY);
        body.put("dpi", dpi);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Uses the two-argument header builder with its own application id, and makeHeader sends empty
     * profile and session for this id. Unlike makeLoginRequest, the body carries the caller's
     * groupCoCd.
     */
    @Override
    public TasRequest requestS00000001(String groupCoCd, String id, String pw) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("S00000001", "SSO1");
        TasBean tasBean = makeHeader("S00000001");

        TasBean bodyJson = new TasBean();

        body.put("sawonNo", id);
        body.put("appVer", getAppVer());
        body.put("userPwd", pw);
        body.put("appType", (short) 2);
        body.put("groupCoCd", groupCoCd);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Own application id and an empty body "{}". makeHeader sends the stored session for this id,
     * since it is not one of the four blanked ids.
     */
    @Override
    public TasRequest requestT00000002() {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("T00000002", "TM01");
        TasBean tasBean = makeHeader("T00000002");

        TasBean bodyJson = new TasBean();

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Pointer position, color, size and shape are strings; userId and page are numbers.
     */
    @Override
    public TasRequest requestM00000049(int userId, String mtngId, String attcFileId, int page, String x, String y, String pointerColor, String pointerSize, String pointerShape) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000049");
        TasBean tasBean = makeHeader("M00000049");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfr", userId);
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);
        body.put("pointerX", x);
        body.put("pointerY", y);
        body.put("pointerColor", pointerColor);
        body.put("pointerSize", pointerSize);
        body.put("pointerShape", pointerShape);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Three overloads share M00000063: page only, page plus userIdnfr as a string, or docGubnCd
     * without a page.
     */
    @Override
    public TasRequest requestM00000063(String mtngId, String attcFileId, int page) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000063");
        TasBean tasBean = makeHeader("M00000063");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * userId + "" sends 7 as "7".
     */
    @Override
    public TasRequest requestM00000063(String mtngId, String attcFileId, int userId, int page) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000063");
        TasBean tasBean = makeHeader("M00000063");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);
        body.put("userIdnfr", userId + "");

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    @Override
    public TasRequest requestM00000063(String mtngId, String attcFileId, String docGubnCd) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000063");
        TasBean tasBean = makeHeader("M00000063");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("docGubnCd", docGubnCd);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Sends one memo entry built from memoData's page, message and meta values. They stay strings,
     * so page goes out as "3", not 3. memoData must hold a non-null meta, because the log line
     * calls length() on it. This Gson skips HTML escaping, so markup in meta is sent as typed.
     */
    @Override
    public TasRequest requestM00000064(String mtngId, String attcFileId, String type, short page, HashMap<String, String> memoData) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        PlatformHeader header = makePlatformHeader("M00000064");
        TasBean tasBean = makeHeader("M00000064");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        List<Object> list = new ArrayList<>();
        Map<String, Object> listData = new HashMap<>();
        listData.put("page", memoData.get("page"));
        listData.put("message", memoData.get("message"));
        listData.put("meta", memoData.get("meta"));
        // length() throws NullPointerException when meta is missing, before any request is
        // returned.
        LogUtil.d(TAG, "requestM00000064 attcFileId:" + attcFileId + ", memoData meta length:" + memoData.get("meta").length());
        list.add(listData);

        body.put("list", list);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Same as the overload above, plus docGubnCd at the top level of the body.
     */
    @Override
    public TasRequest requestM00000064(String mtngId, String attcFileId, String type, String docGubnCd, short page, HashMap<String, String> memoData) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        PlatformHeader header = makePlatformHeader("M00000064");
        TasBean tasBean = makeHeader("M00000064");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("docGubnCd", docGubnCd);
        List<Object> list = new ArrayList<>();
        Map<String, Object> listData = new HashMap<>();
        listData.put("page", memoData.get("page"));
        listData.put("message", memoData.get("message"));
        listData.put("meta", memoData.get("meta"));
        LogUtil.d(TAG, "requestM00000064 attcFileId:" + attcFileId + ", memoData meta length:" + memoData.get("meta").length());
        list.add(listData);

        body.put("list", list);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * startIdx and reqPerCnt are strings here, so they are written as JSON strings, not numbers.
     */
    @Override
    public TasRequest requestM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000067");
        TasBean tasBean = makeHeader("M00000067");

        TasBean bodyJson = new TasBean();

        body.put("attcFileId", attcFileId);
        body.put("appVersion", appVersion);
        body.put("attcFileName", attcFileName);
        body.put("startIdx", startIdx);
        body.put("reqPerCnt", reqPerCnt);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Adds mtngId to the same body.
     */
    @Override
    public TasRequest requestM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, String mtngId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000067");
        TasBean tasBean = makeHeader("M00000067");

        TasBean bodyJson = new TasBean();

        body.put("attcFileId", attcFileId);
        body.put("appVersion", appVersion);
        body.put("attcFileName", attcFileName);
        body.put("startIdx", startIdx);
        body.put("reqPerCnt", reqPerCnt);
        body.put("mtngId", mtngId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * voicePermitYn is the caller's string, sent with the meeting and file ids.
     */
    @Override
    public TasRequest requestM00000068(String mtngId, String attcFileId, String voicePermitYn) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000068");
        TasBean tasBean = makeHeader("M00000068");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("voicePermitYn", voicePermitYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    @Override
    public TasRequest requestM00000069(String mtngId) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000069");
        TasBean tasBean = makeHeader("M00000069");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * minutesId is sent with the meeting and file ids.
     */
    @Override
    public TasRequest requestM00000070(String mtngId, String attcFileId, String minutesId) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000070");
        TasBean tasBean = makeHeader("M00000070");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("minutesId", minutesId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    @Override
    public TasRequest requestM00000071(String mtngId) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000071");
        TasBean tasBean = makeHeader("M00000071");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * bssid is sent under the key mac.
     */
    @Override
    public TasRequest requestM00000072(String ssid, String ip, String bssid, String requestCode) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000072");
        TasBean tasBean = makeHeader("M00000072");

        TasBean bodyJson = new TasBean();

        body.put("ssid", ssid);
        body.put("ip", ip);
        body.put("mac", bssid);
        body.put("requestCode", requestCode);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Employee number goes under sawonNo.
     */
    @Override
    public TasRequest requestM00000073(String employeeNo) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000073");
        TasBean tasBean = makeHeader("M00000073");

        TasBean bodyJson = new TasBean();

        body.put("sawonNo", employeeNo);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Two builders send M00000074 with unrelated bodies: this one sends mtngId and chattingYn, the
     * one further down sends search and paging fields.
     */
    @Override
    public TasRequest requestM00000074(String mtngId, String chattingYn) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000074");
        TasBean tasBean = makeHeader("M00000074");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("chattingYn", chattingYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    @Override
    public TasRequest requestM00000077(String startDate, String endDate) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000077");
        TasBean tasBean = makeHeader("M00000077");

        TasBean bodyJson = new TasBean();

        body.put("startDate", "");
        body.put("endDate", "");

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * page and favoriteYn are strings from the caller.
     */
    @Override
    public TasRequest requestM00000078(String mtngId, String attcFileId, String page, String favoriteYn) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000078");
        TasBean tasBean = makeHeader("M00000078");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("page", page);
        body.put("favoriteYn", favoriteYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    @Override
    public TasRequest requestM00000080(String mtngId, String attcFileId) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000080");
        TasBean tasBean = makeHeader("M00000080");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Two overloads share M00000081, each taking ids as one string per key; the second adds
     * attcFolderIds.
     */
    @Override
    public TasRequest requestM00000081(String userIdnfrs, String attcFileIds) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000081");
        TasBean tasBean = makeHeader("M00000081");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfrs", userIdnfrs);
        body.put("attcFileIds", attcFileIds);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    @Override
    public TasRequest requestM00000081(String userIdnfrs, String attcFolderIds, String attcFileIds) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000081");
        TasBean tasBean = makeHeader("M00000081");

        TasBean bodyJson = new TasBean();

        body.put("userIdnfrs", userIdnfrs);
        body.put("attcFolderIds", attcFolderIds);
        body.put("attcFileIds", attcFileIds);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    @Override
    public TasRequest requestM00000082(String mtngId, String attcFileId) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000082");
        TasBean tasBean = makeHeader("M00000082");

        TasBean bodyJson = new TasBean();

        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    @Override
    public TasRequest makeCommentSaveRequest() {
        return null;
    }

    @Override
    public TasRequest makeSendMailRequest() {
        return null;
    }

    @Override
    public TasRequest makeUpgradeRequest() {
        return null;
    }

    /**
     * searchFolder is sent as main, orderBy as sortType, order as sortAscDesc, pageIndex as
     * startPage and listCount as listPerPage. The paging values are strings, unlike the numeric
     * startPage of makeMeetingListRequest.
     */
    @Override
    public TasRequest requestDocboxMeetList(String startDate, String endDate, String searchText, short searchFolder, String orderBy, String order, String pageIndex, String listCount) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000062");
        TasBean tasBean = makeHeader("M00000062");

        TasBean bodyJson = new TasBean();

        body.put("startDate", startDate);
        body.put("endDate", endDate);
        body.put("searchString", searchText);
        body.put("main", searchFolder);
        body.put("sortType", orderBy);
        body.put("sortAscDesc", order);
        body.put("startPage", pageIndex);
        body.put("listPerPage", listCount);


        //Request Body
        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Same sort and paging keys as requestDocboxMeetList, without dates or folder.
     */
    @Override
    public TasRequest requestM00000074(String searchText, String orderBy, String order, String pageIndex, String listCount) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000074");
        TasBean tasBean = makeHeader("M00000074");

        TasBean bodyJson = new TasBean();

        body.put("searchString", searchText);
        body.put("sortType", orderBy);
        body.put("sortAscDesc", order);
        body.put("startPage", pageIndex);
        body.put("listPerPage", listCount);


        //Request Body
        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * meetingID is sent as mtngId.
     */
    @Override
    public TasRequest requestDocboxMeetDocList(String meetingID) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000050");
        TasBean tasBean = makeHeader("M00000050");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("mtngId", meetingID);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Index and count are strings while reqMetaYn is a boolean. requestDocboxUploadDocDownload
     * sends the same shape without mtngId under M00000054.
     */
    @Override
    public TasRequest requestDocboxMeetDocDownload(String mtngId, String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, boolean reqMetaYn) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000051");
        TasBean tasBean = makeHeader("M00000051");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("appVersion", appVersion);
        body.put("attcFileName", attcFileName);
        body.put("startIdx", startIdx);
        body.put("reqPerCnt", reqPerCnt);
        body.put("reqMetaYn", reqMetaYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * downloadUuid is passed through unchanged, keyed with the meeting and file ids.
     */
    @Override
    public TasRequest requestDocboxMeetDocDownloadFinish(String mtngId, String attcFileId, String downloadUuid) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000052");
        TasBean tasBean = makeHeader("M00000052");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("downloadUuid", downloadUuid);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * sortAscDesc is sent as sortMethod here, while the M00000062 and M00000074 lists use the key
     * sortAscDesc.
     */
    @Override
    public TasRequest requestDocboxUploadDocList(String docId, String docGubnCd, String sortType, String sortAscDesc, String startPage, String listPerPage) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000053");
        TasBean tasBean = makeHeader("M00000053");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("docId", docId);
        body.put("docGubnCd", docGubnCd);
        body.put("sortType", sortType);
        body.put("sortMethod", sortAscDesc);
        body.put("startPage", startPage);
        body.put("listPerPage", listPerPage);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Same as the meeting download finish, without mtngId.
     */
    @Override
    public TasRequest requestDocboxUploadDocDownloadFinish(String attcFileId, String downloadUuid) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000055");
        TasBean tasBean = makeHeader("M00000055");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("attcFileId", attcFileId);
        body.put("downloadUuid", downloadUuid);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * Builds the M00000087 body from the caller's values plus fixed ones. whiteBoardYn is derived:
     * "Y" when attcFileIds is null or empty, "N" otherwise, so "" gives Y and "101,102" gives N.
     * sawonNo and groupCoCd are read from PUMPPreferences at build time. mtngId is fixed to "0"
     * and pmsLocale to ko_KR, and the remaining option keys get fixed "N", "10" or empty values.
     */
    @Override
    public TasRequest requestM00000087(String mtngMeetingType, String alldayYn, String mtngStrtHour, String mtngStrtMin
            , String mtngEndHour, String mtngEndMin, String deletePeriod, String mergeDocFileName
            , String mergeDocYn, String mtngTitl, String ncryAlertGubnCd, String ncryAlertYn
            , String sendEmailYn, String mtngRoomId, String unspecifiedRoom, String mtngSmmrCntn
            , String mtngStrtYmd, String mainUserIdnfr, String userIdnfr, String dataBoxAttcFile
            , String attcFileIds, String attcFileNames, String ncryUserIdnfr, String ucAlram) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000087");
        TasBean tasBean = makeHeader("M00000087");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("mtngMeetingType", mtngMeetingType);  //회의실구분
        body.put("alldayYn", alldayYn);             //종일여부
        body.put("mtngStrtHour", mtngStrtHour);        //시작시
        body.put("mtngStrtMin", mtngStrtMin);           //시작분
        body.put("mtngEndHour", mtngEndHour);          //끝시
        body.put("mtngEndMin", mtngEndMin);             //끝분
        body.put("deletePeriod", deletePeriod);         //삭제기관
        body.put("mergeDocFileName", mergeDocFileName);     //병합문서파일명
        body.put("mergeDocYn", mergeDocYn);            //병합여부

        body.put("mtngTitl", mtngTitl);                //회의제목
        body.put("ncryAlertGubnCd", ncryAlertGubnCd);       //보안알림구분
        body.put("ncryAlertYn", ncryAlertYn);             //보안알림여부
        body.put("sendEmailYn", sendEmailYn);            //이메일알림여부
        body.put("mtngRoomId", mtngRoomId);     //회의실 ID
        body.put("unspecifiedRoom", unspecifiedRoom);       //회의실 txt
        body.put("mtngSmmrCntn", mtngSmmrCntn);          //회의내용
        body.put("mtngStrtYmd", mtngStrtYmd);
        body.put("mainUserIdnfr", mainUserIdnfr);
        body.put("userIdnfr", userIdnfr);
        body.put("dataBoxAttcFile", dataBoxAttcFile);
        body.put("attcFileIds", attcFileIds);

        if (TextUtils.isEmpty(attcFileIds)) {
            body.put("whiteBoardYn", "Y");
        } else {
            body.put("whiteBoardYn", "N");
        }

        body.put("attcFileNames", attcFileNames);
        body.put("ncryUserIdnfr", ncryUserIdnfr);
        body.put("ucAlram", ucAlram);
        body.put("attcFileDownloadYn", "Y");
        body.put("sawonNo", PUMPPreferences.getInstance().loadLoginEmployeeNum(mContext));
        body.put("pmsLocale", "ko_KR");
        body.put("groupCoCd", PUMPPreferences.getInstance().loadLoginGroupCode(mContext));
        body.put("mtngId", "0");
        body.put("reptEndYmd", "");
        body.put("optUserIdnfr", "");
        body.put("pblcYn", "N");
        body.put("optAlertGubnCd", "10");
        body.put("optAlertYn", "N");
        body.put("mtngOpenMode", "N");
        body.put("mtngShowDID", "");
        body.put("beforeAttcFileIds", "");
        body.put("lastMtngRoomId", "");
        body.put("mailUserIdnfr", "");
        body.put("strAttcFile", "");
        body.put("sendNcrySMSYn", "");
        body.put("sendOptSMSYn", "");


        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * The caller's securityToken is the only body key.
     */
    @Override
    public TasRequest requestEversafeToken(String securityToken) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000084");
        TasBean tasBean = makeHeader("M00000084");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("securityToken", securityToken);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);

    }

    /**
     * userIdnfr comes from the caller, not from UserAccountInfoManager.
     */
    @Override
    public TasRequest requestM00000088(String userIdnfr) {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000088");
        TasBean tasBean = makeHeader("M00000088");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("userIdnfr", userIdnfr);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * attendeeGroupId is the only body key.
     */
    @Override
    public TasRequest requestM00000089(String attendeeGroupId) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000089");
        TasBean tasBean = makeHeader("M00000089");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("attendeeGroupId", attendeeGroupId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * userIdnfr and groupId are both caller strings.
     */
    @Override
    public TasRequest requestM00000090(String userIdnfr, String groupId) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000090");
        TasBean tasBean = makeHeader("M00000090");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("userIdnfr", userIdnfr);
        body.put("groupId", groupId);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }


    /**
     * isOn is sent under isOpen; a null Boolean is left out by the default Gson.
     */
    @Override
    public TasRequest requestM00000091(String mtngId, String attcFileId, Boolean isOn) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000091");
        TasBean tasBean = makeHeader("M00000091");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("mtngId", mtngId);
        body.put("attcFileId", attcFileId);
        body.put("isOpen", isOn);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }


    /**
     * All five values are caller strings, page included.
     */
    @Override
    public TasRequest requestMetaDataList(String type, String noteId, String attcFileId, String mtngId, String page) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000059");
        TasBean tasBean = makeHeader("M00000059");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("type", type);
        body.put("noteId", noteId);
        body.put("attcFileId", attcFileId);
        body.put("mtngId", mtngId);
        body.put("page", page);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * The full body is logged at debug level after it is set.
     */
    @Override
    public TasRequest requestDocboxUploadDocDownload(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, boolean reqMetaYn) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000054");
        TasBean tasBean = makeHeader("M00000054");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("attcFileId", attcFileId);
        body.put("appVersion", appVersion);
        body.put("attcFileName", attcFileName);
        body.put("startIdx", startIdx);
        body.put("reqPerCnt", reqPerCnt);
        body.put("reqMetaYn", reqMetaYn);

        bodyJson.setValue("BODY", gson.toJson(body));

        LogUtil.d(TAG, "M00000054 body:" + gson.toJson(body));
        return new TasRequest(header, tasBean, bodyJson);
    }


    /**
     * Builds M00000056 from note fields plus a memo list whose source depends on memoManager. True
     * reads MemoDataManager for the page; false parses the memoData string with PostitDataParsing.
     * Both paths give the same entry shape with a 1-based msgId. lastPageFlag goes out as
     * endOfPageYn, boardContents as noteContent and boardTag as hashtag. Other null strings are
     * left out by the default Gson.
     */
    @Override
    public TasRequest requestUploadMetaData(boolean memoManager, String attcFileId, String type, String title, String noteId, String mtngId, String page, String meta,
                                            String memoData, int totalPage, String lastPageFlag, String boardContents, String boardTag, String docId) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000056");
        TasBean tasBean = makeHeader("M00000056");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("attcFileId", attcFileId);
        body.put("type", type);
        body.put("boardTitle", title);
        body.put("noteId", noteId);

        // A null mtngId is sent as an empty "mtngId" rather than being dropped by Gson.
        if (mtngId == null) {
            body.put("mtngId", "");
        } else {
            body.put("mtngId", mtngId);
        }

        body.put("page", page);
        body.put("meta", meta);
        body.put("totalPage", totalPage);
        body.put("endOfPageYn", lastPageFlag);
        body.put("noteContent", boardContents);
        body.put("hashtag", boardTag);
        body.put("docId", docId);

        LogUtil.d(TAG, "requestUploadMetaData 56 page:" + page);

        if (memoManager) {

            // page must parse as an int on this path. Integer.valueOf runs outside any try, so "2"
            // reads page 2, but "p2" or null throws NumberFormatException out of this method.
            ArrayList<MemoItem> itemList = MemoDataManager.getInstance().getMemoPageList(Integer.valueOf(page));
            List<Object> listItem = new ArrayList<Object>();
            if (itemList != null) {
                int size = itemList.size();
                for (int i = 0; i < size; i++) {
                    Map<String, Object> list = new HashMap<String, Object>();

                    list.put("msgId", i + 1);
                    list.put("memoBGColor", itemList.get(i).getBgImageType());
                    list.put("memoXpoint", itemList.get(i).getPoint().x);
                    list.put("memoYpoint", itemList.get(i).getPoint().y);
                    list.put("messageSize", itemList.get(i).getFontSize());
                    list.put("messageColor", itemList.get(i).getFontColor());
                    list.put("message", itemList.get(i).getMemoData());

                    listItem.add(list);
                }
            }
            body.put("list", listItem);
        } else {

            // If parsing throws, the error is only logged and the body is sent with no list key at
            // all, not an empty one. A null array from the parser gives an empty list.
            try {
                MemoDataFromRemote[] itemList = PostitDataParsing.makePostitList(memoData);

                List<Object> listItem = new ArrayList<Object>();
                if (itemList != null) {
                    int size = itemList.length;
                    for (int i = 0; i < size; i++) {
                        Map<String, Object> list = new HashMap<String, Object>();

                        list.put("msgId", i + 1);
                        list.put("memoBGColor", itemList[i].memoBGColor);
                        list.put("memoXpoint", itemList[i].memoXpoint);
                        list.put("memoYpoint", itemList[i].memoYpoint);
                        list.put("messageSize", itemList[i].messageSize);
                        list.put("messageColor", itemList[i].messageColor);
                        list.put("message", itemList[i].message);

                        listItem.add(list);
                    }
                }
                body.put("list", listItem);

            } catch (Exception e) {
                LogUtil.ex(TAG, e);
            }
        }

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * Body carries only the app version.
     */
    @Override
    public TasRequest requestM00000093() {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000093");
        TasBean tasBean = makeHeader("M00000093");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("appVer", getAppVer());

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * makeHeader blanks profile and session for M00000095, so the header looks the same whether or
     * not a session is stored. The body repeats the login's groupCoCd, appVer and appType fields
     * without credentials, plus a fixed locale.
     */
    @Override
    public TasRequest requestM00000095() {
        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000095");
        TasBean tasBean = makeHeader("M00000095");
        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("groupCoCd", "");
        body.put("appVer", getAppVer());
        body.put("locale", "ko_KR");
        body.put("appType", (short) 2);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * favoriteSet is sent as favoriteYn.
     */
    @Override
    public TasRequest requestM00000096(String attcFileId, String favoriteSet) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000096");
        TasBean tasBean = makeHeader("M00000096");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("attcFileId", attcFileId);
        body.put("favoriteYn", favoriteSet);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    /**
     * command and page are written as numbers.
     */
    @Override
    public TasRequest requestM00000100(String attcFileId, int command, int page) {

        Map<String, Object> body = new HashMap<String, Object>();
        Gson gson = new Gson();

        PlatformHeader header = makePlatformHeader("M00000100");
        TasBean tasBean = makeHeader("M00000100");

        TasBean bodyJson = new TasBean();

        //Request Body
        body.put("attcFileId", attcFileId);
        body.put("command", command);
        body.put("page", page);

        bodyJson.setValue("BODY", gson.toJson(body));

        return new TasRequest(header, tasBean, bodyJson);
    }

    @Override
    public TasRequest requestDeleteMemo(String memoId) {
        return null;
    }

    @Override
    public TasRequest requestMemoList(String mtngId, String attcFileId, String page, String type, String noteId, String startIdx, String reqPerCnt) {
        return null;
    }

}
