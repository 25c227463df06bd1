/*
 * Base for requests that build a TasRequest from three parts and turn the TasResponse back into
 * status codes. Subclasses set mApplicationId and mMessageId and supply makeBody. makeTasRequest
 * then joins a platform header built from device details, a status header and that body into
 * mRequest. When a reply arrives, onReceive stores it and copies its platform STATUS_CODE and
 * header status into fields that isSuccess, isHeaderSuccess and the getters report. Progress and
 * failure go to the caller's Handler with the requester itself as the message object.
 */
package com.telvetia.pc.core.protocol;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeaderFactory;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.preferences.CorePreferences;
import com.telvetia.pc.core.utils.LogUtil;
import com.telvetia.pc.core.utils.PhoneStateUtil;
import com.telvetia.pc.core.utils.StringUtil;

public abstract class BaseTasRequester {
    private static final String PLATFORM_HEADER_VERSION = "PHV102";
    private static final String TAG = BaseTasRequester.class.getSimpleName();

    public static final String APPLICATION_ID_PFAP = "PFAP";
    public static final String APPLICATION_ID_PPSE = "PPSE";

    public static final String PUSH_MESSAGE_ID = "M00000001";

    protected String mPlatformHeaderVersion;
    protected String mApplicationId;
    protected String mMessageId;
    protected TasRequest mRequest;
    protected TasResponse mResponse;
    protected Context mContext;
    protected Handler mResultHandler;
    protected int mResultStatus;
    protected int mResultHeaderStatus;
    protected CorePreferences mPreferences;

    /**
     * Starts at 1 on construction, while resetRetryCount sets it to 0.
     */
    protected int mRetryCount = 1;

    /**
     * Sent as SESSION_ID and SERVICE_ID; both keep their initial 0 because this class never
     * assigns them.
     */
    private Long mSessionId = 0L;
    private int mServiceId = 0;
    private String mIMEI;
    private String mMSISDN;
    private String mModelNo;
    private String mIspName;
    private String mOSType = "A";
    private String mOSVersion;
    private String mUUID;

    /**
     * Once false it stays false: isSuccess and a failed parse set it, and nothing in this class
     * sets it back to true.
     */
    protected boolean mIsSuccess = true;

    public BaseTasRequester(Context context, Handler handler) {
        mContext = context;
        mResultHandler = handler;
        mPlatformHeaderVersion = PLATFORM_HEADER_VERSION;
        mPreferences = CorePreferences.getInstance(mContext);
    }

    protected abstract TasBean makeBody();

    public PlatformHeader makePlatformHeader() {
        PlatformHeader ph = PlatformHeaderFactory.getPlatformHeader(mPlatformHeaderVersion);
        ph.setValue("APPLICATION_ID", mApplicationId);
        ph.setValue("MESSAGE_ID", mMessageId);
        ph.setValue("SESSION_ID", mSessionId);
        // Current time in milliseconds, so each call stamps a new TRANSACTION_ID.
        ph.setValue("TRANSACTION_ID", System.currentTimeMillis());
        ph.setValue("SERVICE_ID", mServiceId);
        // setPostfixLen fits each device value to a fixed field width with a space postfix: 20 for
        // IMEI, MSISDN and OS_VERSION, 30 for MODEL_NO and 10 for ISP_NAME.
        mIMEI = StringUtil.setPostfixLen(PhoneStateUtil.getIMEI(mContext), 20, " ");
        ph.setValue("IMEI", mIMEI);

        // WIFI_MAC carries the IMEI value
        ph.setValue("WIFI_MAC", mIMEI);

        mMSISDN = StringUtil.setPostfixLen(PhoneStateUtil.getMyDigitPhoneNumber(mContext), 20, " ");
        ph.setValue("MSISDN", mMSISDN);
        mModelNo = StringUtil.setPostfixLen(Build.MODEL, 30, " ");
        ph.setValue("MODEL_NO", mModelNo);
        mIspName = StringUtil.setPostfixLen(PhoneStateUtil.getSimOperatorName(mContext), 10, " ");
        ph.setValue("ISP_NAME", mIspName);
        ph.setValue("OS_TYPE", mOSType);
        mOSVersion = StringUtil.setPostfixLen(System.getProperty("os.version"), 20, " ");
        ph.setValue("OS_VERSION", mOSVersion);
        // UUID reuses the padded IMEI value
        mUUID = mIMEI;
        ph.setValue("UUID", mUUID);
        // Every request carries BODY_TYPE 1 and STATUS_CODE 0, both cast to short.
        ph.setValue("BODY_TYPE", (short) 1);
        ph.setValue("STATUS_CODE", (short) 0);
        return ph;
    }

    public void sendFailResult(int what) {
        if (mResultHandler != null) {
            // The message's obj is this requester, so the handler can read getStatus and
            // getResponse from it. Posting at the front of the queue lets a failure be handled
            // before progress messages already waiting.
            Message msg = mResultHandler.obtainMessage(what, this);
            mResultHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    public void sendProgressResult(int what, int extra) {
        if (mResultHandler != null) {
            Message msg = mResultHandler.obtainMessage(what, this);
            // arg1 carries the extra value, and progress messages are queued in normal order
            // behind earlier ones.
            msg.arg1 = extra;
            mResultHandler.sendMessage(msg);
        }
    }

    public void resetRetryCount() {
        mRetryCount = 0;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void increaseRetryCount() {
        ++mRetryCount;
    }

    public TasRequest getRequest() {
        return mRequest;
    }

    public TasResponse getResponse() {
        return mResponse;
    }

    public boolean isSuccess() {
        // A nonzero body-header status turns mIsSuccess false for good; for example, status 3
        // followed by status 0 on a later reply still returns false.
        if (mResultStatus != 0) {
            mIsSuccess = false;
        }
        return mIsSuccess;
    }

    public boolean isHeaderSuccess() {
        // Only a platform STATUS_CODE of 0 counts as success; a failed parse sets -1, so this
        // returns false.
        return (mResultHeaderStatus == 0);
    }

    public int getHeaderStatus() {
        return mResultHeaderStatus;
    }

    public int getStatus() {
        return mResultStatus;
    }

    private TasBean makeHeader() {
        TasBean tb = new TasBean();
        // Outgoing requests always carry status 0 in their own header.
        tb.setValue("status", (short) 0);
        return tb;
    }

    private boolean parseResponse(TasResponse response) {
        try {
            // Stored first, so getResponse returns the reply even when the parsing below fails.
            mResponse = response;
            PlatformHeader ph = mResponse.getPlatformHeader();
            mResultHeaderStatus = ph.getValue("STATUS_CODE", Short.class);
            TasBean sh = mResponse.getHeader();
            mResultStatus = sh.getValue("status", Short.class);
            // Both status fields are already set when HEADER_LENGTH is checked, so a zero or
            // negative length returns false but leaves them updated.
            int headerSize = ph.getValue("HEADER_LENGTH", Integer.class);
            if (headerSize <= 0) {
                LogUtil.e(mContext, TAG, "onMessageReceived, header size is zero, return");
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(mContext, TAG, e.getMessage(), e);
            mIsSuccess = false;
            mResultHeaderStatus = -1;
            return false;
        }
    }

    public void onReceive(TasResponse response) {
        // Only logs on failure; callers read the outcome through isSuccess and the status getters.
        if (!parseResponse(response)) {
            LogUtil.e(mContext, TAG, "Failure ==> parseResponse() is false");
        }
    }

    public void makeTasRequest() {
        // The headers are built first and makeBody runs last. Each call replaces mRequest, so
        // getRequest returns null until this has run once.
        PlatformHeader ph = makePlatformHeader();
        TasBean sh = makeHeader();
        TasBean body = makeBody();

        mRequest = new TasRequest(ph, sh, body);
    }
}
