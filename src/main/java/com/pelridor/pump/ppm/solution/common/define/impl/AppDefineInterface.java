/*
 * Declares the contract every build profile class implements, so the rest of the app reads server
 * endpoints, feature switches, screen settings and layout ids through one type, whichever profile
 * is in use. Every method is a getter; getCopyrightString is the only one that takes a Context.
 */
package com.pelridor.pump.ppm.solution.common.define.impl;

import android.content.Context;

import com.pelridor.pump.ppm.solution.AppDefine;

public interface AppDefineInterface {
    public int getUseSsoType() ;
    public boolean isKeepingMeeting() ;
    public String getCopyrightString(Context context) ;

    /**
     * Three host/port pairs, for the main, PPS and TVT connections; each is read separately, so an
     * implementation may point them at one host or several.
     */
    public String getServerIp() ;
    public int getServerPort() ;
    public String getServerIpForPPS();
    public int getServerPortForPPS() ;
    public String getServerIpForTVT() ;
    public int getServerPortForTVT() ;
    public boolean isMainScreenTabVisible() ;
    public boolean isMainScreenTimeFormat24();
    public boolean isUseScreenCapture();

    public boolean isSyncZoomInOut();

    /**
     * These three return AppDefine holder objects rather than primitives.
     */
    public AppDefine.LoginScreenInfo getLoginScreenInfo() ;

    public AppDefine.NetConnectionTimeInfo getNetConnectionTimeInfo();

    public AppDefine.LockScreenOption getLockScreenOption();

    public boolean isUseSharedLineDataSync();

    public boolean isUseModuleForPPCE();

    //전자결재 양식 첨부 기능 사용 유무
    public boolean isUseAddDocGSCEdm();

    //PMS Check-In/Out 기능 사용 유무
    public boolean isUseAddMeetingCheckInOut();

    public boolean isUseIspName();

    public boolean isUseIpPortChangeButton();

    public boolean isUseTLS();

    public boolean isUseHkmcMdm();

    public boolean isUseLimitMultipleLogins();

    public boolean isUseVoiceTalk();

    public boolean isIgnoringBatteryOptimizations();

    public String getCompanyLocalIp();

    public boolean isKeepSharingWhenChangeHost();

    public int getLayoutResIdLockScreen();
    public int getLayoutResIdLockScreenSetting();

    public String getCompanyLocalWiFiSSID();

}
