/*
 * Plain data holder for a login result, as its toString label names it: user identity and profile,
 * session id, upgrade and notice data, security settings, password-change fields, a connection
 * address, recent-login and failed-login values, page counts and other per-user settings. It has
 * an empty constructor, a field-by-field copy constructor and a toString for logging. Nothing here
 * validates input or derives one value from another.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000001 {
    /**
     * premium is a short code, not a flag; it stays 0 because the empty constructor sets nothing.
     */
    public short premium;

    public String userId;

    public String userProfile;

    public String userName;

    public String deptName;

    public String userInfo;

    public String userSessionId;

    public String upgradeUrl;

    public String notiTitle;

    public String notiDesc;

    public String securityCd;

    public String securityForwardUrl;

    public String securitySetupUrl;

    /**
     * upgrade is a primitive flag beside the upgradeUrl string; the two are set independently.
     */
    public boolean upgrade;

    public String crashUploadUrl;

    public boolean isPublicDeviceMode;

    /**
     * isNew and isPwChange are Strings, not booleans, so test them by value with equals; they are
     * null until assigned.
     */
    public String isNew;

    public String isPwChange;

    public String pwChangePrompts;

    public String authReturnCode;

    public String authReturnMsg;

    public String tdsConnectionIp;

    /**
     * The port is held as a String, so convert it before treating it as a number.
     */
    public String tdsconnectionPort;

    public String recentLoginIP;

    public String recentLoginDate;

    /**
     * The three login-fail values are plain ints defaulting to 0; nothing here relates the count
     * to the maximum or the retry time.
     */
    public int loginFailCount;

    public int loginFailMaxCount;

    public int loginFailRetryTime;

    public String observerYn;

    public String sawonNo;

    /**
     * menuUseReport is a boxed Boolean and may be null; unboxing it directly in a condition throws
     * NullPointerException, while Boolean.TRUE.equals(menuUseReport) does not.
     */
    public Boolean menuUseReport;

    public String positionName;

    public String loginSessionTimeout;

    public String fileMngLimitHour;

    public String fileListDeleteLimitDay;

    public int userPageCnt;

    public int companyPageCnt;

    public String userCarbon;

    public String companyCarbon;

    /**
     * Sets nothing: strings and menuUseReport stay null, numbers 0 and flags false.
     */
    public ResponseM00000001()
    {
    }

    /**
     * Copies each field from item; strings and the Boolean are shared references, and a null item
     * throws NullPointerException.
     */
    public ResponseM00000001 (ResponseM00000001 item)
    {
        this.premium = item.premium;
        this.userId = item.userId;
        this.userProfile = item.userProfile;
        this.userName = item.userName;
        this.deptName = item.deptName;
        this.userInfo = item.userInfo;
        this.userSessionId = item.userSessionId;
        this.upgradeUrl = item.upgradeUrl;
        this.notiTitle = item.notiTitle;
        this.notiDesc = item.notiDesc;
        this.securityCd = item.securityCd;
        this.securityForwardUrl = item.securityForwardUrl;
        this.securitySetupUrl = item.securitySetupUrl;
        this.upgrade = item.upgrade;
        this.crashUploadUrl = item.crashUploadUrl;
        this.isPublicDeviceMode = item.isPublicDeviceMode;
        this.isNew = item.isNew;
        this.isPwChange = item.isPwChange;
        this.pwChangePrompts = item.pwChangePrompts;
        this.authReturnCode = item.authReturnCode;
        this.authReturnMsg = item.authReturnMsg;
        this.tdsConnectionIp = item.tdsConnectionIp;
        this.tdsconnectionPort = item.tdsconnectionPort;
        this.recentLoginIP = item.recentLoginIP;
        this.recentLoginDate = item.recentLoginDate;
        this.loginFailCount = item.loginFailCount;
        this.loginFailMaxCount = item.loginFailMaxCount;
        this.loginFailRetryTime = item.loginFailRetryTime;
        this.observerYn = item.observerYn;
        this.sawonNo = item.sawonNo;
        this.menuUseReport = item.menuUseReport;
        this.positionName = item.positionName;
        this.loginSessionTimeout = item.loginSessionTimeout;
        this.fileMngLimitHour = item.fileMngLimitHour;
        this.fileListDeleteLimitDay = item.fileListDeleteLimitDay;
        this.userPageCnt = item.userPageCnt;
        this.companyPageCnt = item.companyPageCnt;
        this.userCarbon = item.userCarbon;
        this.companyCarbon = item.companyCarbon;
    }

    /**
     * Output starts with the label LoginData rather than the class name, then Object's default
     * text and name = value pairs; positionName is not written, and menuUseReport comes last
     * instead of in declaration order.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("LoginData ( ")
                .append(super.toString())
                .append("    ").append("premium = ").append(premium)
                .append("    ").append("userId = ").append(userId)
                .append("    ").append("userProfile = ").append(userProfile)
                .append("    ").append("userName = ").append(userName)
                .append("    ").append("deptName = ").append(deptName)
                .append("    ").append("userInfo = ").append(userInfo)
                .append("    ").append("userSessionId = ").append(userSessionId)
                .append("    ").append("upgradeUrl = ").append(upgradeUrl)
                .append("    ").append("notiTitle = ").append(notiTitle)
                .append("    ").append("notiDesc = ").append(notiDesc)
                .append("    ").append("securityCd = ").append(securityCd)
                .append("    ").append("securityForwardUrl = ").append(securityForwardUrl)
                .append("    ").append("securitySetupUrl = ").append(securitySetupUrl)
                .append("    ").append("upgrade = ").append(upgrade)
                .append("    ").append("crashUploadUrl = ").append(crashUploadUrl)
                .append("    ").append("isPublicDeviceMode = ").append(isPublicDeviceMode)
                .append("    ").append("isNew = ").append(isNew)
                .append("    ").append("isPwChange = ").append(isPwChange)
                .append("    ").append("pwChangePrompts = ").append(pwChangePrompts)
                .append("    ").append("authReturnCode = ").append(authReturnCode)
                .append("    ").append("authReturnMsg = ").append(authReturnMsg)
                .append("    ").append("tdsConnectionIp = ").append(tdsConnectionIp)
                .append("    ").append("tdsconnectionPort = ").append(tdsconnectionPort)
                .append("    ").append("recentLoginIP = ").append(recentLoginIP)
                .append("    ").append("recentLoginDate = ").append(recentLoginDate)
                .append("    ").append("loginFailCount = ").append(loginFailCount)
                .append("    ").append("loginFailMaxCount = ").append(loginFailMaxCount)
                .append("    ").append("loginFailRetryTime = ").append(loginFailRetryTime)
                .append("    ").append("observerYn = ").append(observerYn)
                .append("    ").append("sawonNo = ").append(sawonNo)
                .append("    ").append("loginSessionTimeout = ").append(loginSessionTimeout)
                .append("    ").append("fileMngLimitHour = ").append(fileMngLimitHour)
                .append("    ").append("fileListDeleteLimitDay = ").append(fileListDeleteLimitDay)
                .append("    ").append("userPageCnt  = ").append(userPageCnt)
                .append("    ").append("companyPageCnt  = ").append(companyPageCnt)
                .append("    ").append("userCarbon  = ").append(userCarbon)
                .append("    ").append("companyCarbon  = ").append(companyCarbon)
                .append("    ").append("menuUseReport  = ").append(menuUseReport)
                .append("    ").append(" )");
        return buffer.toString();
    }
}
