package com.pelridor.pump.ppm.solution.manager;

import android.content.Context;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000001;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.StringUtil;
import com.google.gson.Gson;

/**
 * 사용자 본인의 계정 정보 관리하여 제공하는 클래스. 또한, 해당 정보를 쉐어드에 저장한다. 따라서 프로세스 비정상 종료 후에도 계속 정보를 유지할 수 있다.
 * <ul>
 * <li>계정 정보(사번, 사용자이름, 부서명, ...)</li>
 * <li>공용 단말기 모드</li>
 * </ul>
 */
public class UserAccountInfoManager {
    /**
     * Holds one in-memory copy of the login response and mirrors it to preferences as JSON.
     */
    private static final String TAG = "UserAccountInfoManager";

    private ResponseM00000001 mLoginData;

    private boolean mIsChangePublicDeviceMode = false;
    private Object mLockObject = new Object();
    private Context mAppContext;

    private boolean mIsOfflineMode = false;

    private boolean observerYn = false;

    private UserAccountInfoManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy initialisation
     * that is safe across threads.
     */
    private static class SingletonHolder {
        public static final UserAccountInfoManager INSTANCE = new UserAccountInfoManager();
    }

    public static UserAccountInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must be set before setLoginData. Without it, no data is saved and no change of public device
     * mode is detected.
     */
    public void setAppContext(Context context) {
        mAppContext = context;
    }

    /**
     * 로그인 응답 데이터를 매니저에 등록함. 로그인 성공(M00000001)후 반드시 등록해야 함.
     * 
     * @param data 로그인 응답 데이터
     * @return 등록 여부 (data 가 null 이면 false)
     */
    public boolean setLoginData(ResponseM00000001 data) {
        // Null data leaves the earlier state and preferences untouched.
        if (data == null) {
            return false;
        }

        mLoginData = new ResponseM00000001(data);
        mIsChangePublicDeviceMode = false;

        // The saved data is read before it is overwritten below. Reading it after the save would
        // always give an equal mode.
        if (mAppContext != null) {
            ResponseM00000001 shared = this.loadLoginData(mAppContext);
            if (shared != null && mLoginData.isPublicDeviceMode != shared.isPublicDeviceMode) {
                mIsChangePublicDeviceMode = true;
            }
        }

        // The global use mode follows every successful login.
        AppDefine.setUseMode(mLoginData.isPublicDeviceMode);

        if (mAppContext != null) {
            this.saveLoginData(mAppContext, mLoginData);
        } else {
            LogUtil.e(TAG, "setLoginData, mAppContext is null");
        }

        LogUtil.d(TAG, "loginSessionTimeout:" + mLoginData.loginSessionTimeout + ", fileMngLimitHour:"
                + mLoginData.fileMngLimitHour + ", fileListDeleteLimitDay:" + mLoginData.fileListDeleteLimitDay);
        // mAppContext may be null at this point. These calls are reached even when the save above
        // was skipped.
        PUMPPreferences.getInstance().saveLoginSessionTime(mAppContext,
                StringUtil.toNumber(mLoginData.loginSessionTimeout));
        PUMPPreferences.getInstance().saveFileExpired(mAppContext, StringUtil.toNumber(mLoginData.fileMngLimitHour));
        PUMPPreferences.getInstance().saveFileDelete(mAppContext,
                StringUtil.toNumber(mLoginData.fileListDeleteLimitDay));

        // Observer User setting
        if ("Y".equalsIgnoreCase(mLoginData.observerYn)) {
            observerYn = true;
        } else {
            observerYn = false;
        }
        LogUtil.e(TAG, "setLoginData, ....");
        return true;
    }

    /**
     * 데이터와 현재 매니저가 가지고 있는 데이터를 확인하고 초기화/쉐어드에 저장된 데이터 로드를 수행
     */
    private void checkInitDataNLoad() {
        // Reloads from preferences when the memory copy is missing or incomplete, for example
        // after the process was restarted.
        boolean isDataInit = isInitLoginData();
        if (isDataInit) {
            if (mAppContext != null) {
                ResponseM00000001 data = loadLoginData(mAppContext);
                if (data != null) {
                    // When the preferences give no data, the empty placeholder stays, so the
                    // getters do not throw on null.
                    mLoginData = data;
                }
            } else {
                LogUtil.e(TAG, "checkInitDataNLoad, mAppContext is null");
            }
        }
    }

    /**
     * 로그인 데이터가 없거나 필수 값이 비어 있으면 true 를 리턴한다. 데이터가 없으면 빈 객체를 생성한다.
     */
    private boolean isInitLoginData() {
        boolean isDataInit = false;

        if (mLoginData == null) {
            isDataInit = true;
            // The placeholder keeps getLoginData from returning null. Its fields still hold
            // default values.
            mLoginData = new ResponseM00000001();
        } else if (mLoginData.userId == null || mLoginData.userProfile == null || mLoginData.userName == null
                || mLoginData.userSessionId == null) {
            isDataInit = true;
        }

        return isDataInit;
    }

    private ResponseM00000001 getLoginData() {
        checkInitDataNLoad();
        return mLoginData;
    }

    /**
     * premium 정보를 리턴한다.
     */
    public short getPremium() {
        return getLoginData().premium;
    }

    /**
     * 로그인에 사용한 사용자 ID 를 리턴한다.
     */
    public String getUserId() {
        return getLoginData().userId;
    }

    /**
     * 사용자 ID 에 대한 프로파일 정보를 리턴한다.
     */
    public String getUserProfile() {
        return getLoginData().userProfile;
    }

    /**
     * 사용자 이름을 리턴한다.
     */
    public String getUserName() {
        return getLoginData().userName;
    }

    /**
     * 사용자 Dept 이름을 리턴한다.
     */
    public String getDeptName() {
        return getLoginData().deptName;
    }

    public String getUserInfo() {
        return getLoginData().userInfo;
    }

    public String getPositionName() {
        return getLoginData().positionName;
    }

    public String getSawonNo() {
        return getLoginData().sawonNo;
    }

    public String getUserSessionId() {
        return getLoginData().userSessionId;
    }

    public boolean isUpgrade() {
        return getLoginData().upgrade;
    }

    public String getCrashUploadUrl() {
        return getLoginData().crashUploadUrl;
    }

    public boolean isPublicDeviceMode() {
        return getLoginData().isPublicDeviceMode;
    }

    public String getTdsConnectionIp() {
        return getLoginData().tdsConnectionIp;
    }

    public String getTdsconnectionPort() {
        return getLoginData().tdsconnectionPort;
    }

    public String getIsNew() {
        return getLoginData().isNew;
    }

    public String getIsPwChange() {
        return getLoginData().isPwChange;
    }

    public String getPwChangePrompts() {
        return getLoginData().pwChangePrompts;
    }

    public String getAuthReturnCode() {
        return getLoginData().authReturnCode;
    }

    public String getAuthReturnMsg() {
        return getLoginData().authReturnMsg;
    }

    public String getUserCarbon() {
        return getLoginData().userCarbon;
    }

    public String getCompanyCarbon() {
        return getLoginData().companyCarbon;
    }

    /**
     * String concatenation never returns null. With no data loaded, the count comes back as text,
     * for example "0".
     */
    public String getUserPageCnt() {
        return getLoginData().userPageCnt + "";
    }

    public String getCompanyPageCnt() {
        return getLoginData().companyPageCnt + "";
    }

    /** 공용 단말기 설정이 변경되었는지 확인한다. */
    public boolean isChangeIsPublicDeviceMode() {
        return mIsChangePublicDeviceMode;
    }

    /**
     * 사용자 이름과 부서명을 확인한다. 둘 다 비어 있을 때만 true 를 리턴한다.
     */
    public boolean hasAccountInfo() {
        // Returns true only when both userName and deptName are null or empty.
        boolean result = false;

        String userName = getUserName();
        String deptName = getDeptName();

        boolean nullUserName = (userName == null || userName.length() == 0);
        boolean nullDeptName = (deptName == null || deptName.length() == 0);

        if (nullUserName && nullDeptName) {
            result = true;
        }

        return result;
    }

    /**
     * 로그인 데이터 초기화 <br/>
     * Sharedpreferences에 로그인 데이터 값을 제거
     */
    public void initLoginData(Context pContext) {

        // Only the saved copy is cleared. mLoginData stays in memory, and the getters keep
        // returning it.
        synchronized (mLockObject) {
            PUMPPreferences.getInstance().saveLoginData(pContext, "");
        }
    }

    /**
     * 로그인 데이터 설정
     * 
     * @param loginData 로그인 데이터
     */
    private void saveLoginData(Context pContext, ResponseM00000001 loginData) {
        // mLockObject serialises save, load and clear against each other.
        synchronized (mLockObject) {
            Gson gson = new Gson();
            String strLoginData = gson.toJson(loginData);
            LogUtil.d(TAG, "[" + TAG + "] saveLoginData");
            PUMPPreferences.getInstance().saveLoginData(pContext, strLoginData);
        }
    }

    /**
     * 로그인 데이터 획득
     * 
     * @return 로그인 데이터
     */
    private ResponseM00000001 loadLoginData(Context pContext) {
        synchronized (mLockObject) {
            String s = PUMPPreferences.getInstance().loadLoginData(pContext);
            Gson gson = new Gson();
            return gson.fromJson(s, ResponseM00000001.class);
        }
    }

    /**
     * 오프라인 모드 설정
     * 
     * @param offlineMode
     */
    public void setOfflineMode(boolean offlineMode) {
        // Held in memory only, so it resets when the process restarts. observerYn behaves the same
        // way.
        mIsOfflineMode = offlineMode;
    }

    /**
     * 오프라인 모드 여부 확인
     */
    public boolean isOfflineMode() {
        return mIsOfflineMode;
    }

    /** Observer 유저 여부 확인. */
    public boolean isObserver() {
        return observerYn;
    }

}
