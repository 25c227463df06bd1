/*
 * Answers every AppDefineInterface query with a hard-coded value for one build profile: server
 * endpoints, feature flags, login, lock-screen and timeout parameters, and lock-screen layout ids.
 * The main, PPS and TVT host getters all return the SERVER_IP field, so only their ports tell the
 * three connections apart. Calls may come in any order and have no side effects;
 * getCopyrightString is the one method that needs a Context, to resolve a resource string.
 */
package com.pelridor.pump.ppm.solution.common.define;

import android.content.Context;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.define.impl.AppDefineInterface;
import com.tion.solution.tmm.R;

public class AppDefine_Woori_Tion_Dev implements AppDefineInterface {

    /**
     * Numeric host shared by all three host getters; editing it redirects the main, PPS and TVT
     * connections together.
     */
    private String SERVER_IP = "10.1.3.81";

    public int getUseSsoType() {
        return 0;
    }

    @Override
    public boolean isKeepingMeeting() {
        return false;
    }

    public String getCopyrightString(Context context) {
        // The string is resolved through the caller's Context on every call, so it follows that
        // Context's locale.
        return context.getString(R.string.setting_program_info_copyright_kia);
    }

    @Override
    public String getServerIp() {
        return SERVER_IP;
    }

    @Override
    public int getServerPort() {
        return 16000;
    }

    @Override
    public String getServerIpForPPS() {
        return SERVER_IP;
    }

    @Override
    public int getServerPortForPPS() {
        return 14000;
    }

    @Override
    public String getServerIpForTVT() {
        return SERVER_IP;
    }

    @Override
    public int getServerPortForTVT() {
        return 23000;
    }

    @Override
    public boolean isMainScreenTabVisible() {
        return false;
    }

    @Override
    public boolean isMainScreenTimeFormat24() {
        return true;
    }

    @Override
    public boolean isUseScreenCapture() {
        return true;
    }

    @Override
    public boolean isSyncZoomInOut() {
        return true;
    }

    @Override
    public AppDefine.LoginScreenInfo getLoginScreenInfo() {
        // Each call returns a new instance, so no state is shared between callers.
        return new AppDefine.LoginScreenInfo(5);
    }

    @Override
    public AppDefine.NetConnectionTimeInfo getNetConnectionTimeInfo() {
        return new AppDefine.NetConnectionTimeInfo(30, 30, 30, 30);
    }

    @Override
    public AppDefine.LockScreenOption getLockScreenOption() {
        return new AppDefine.LockScreenOption(1);
    }

    @Override
    public boolean isUseSharedLineDataSync() {
        return true;
    }

    @Override
    public boolean isUseModuleForPPCE() {
        return true;
    }

    //전자결재 양식 첨부 기능 사용 유무
    @Override
    public boolean isUseAddDocGSCEdm() {
        return false;
    }

    //PMS Check-In/Out 기능 사용 유무
    @Override
    public boolean isUseAddMeetingCheckInOut() {
        return true;
    }

    @Override
    public boolean isUseIspName() {
        return true;
    }

    @Override
    public boolean isUseIpPortChangeButton() {
        return true;
    }

    @Override
    public boolean isUseTLS() {
        return true;
    }

    @Override
    public boolean isUseHkmcMdm() { return false; }

    @Override
    public boolean isUseLimitMultipleLogins() {
        return true;
    }

    @Override
    public boolean isUseVoiceTalk() {
        return false;
    }

    // 배터리 최적화 기능 사용 유무
    @Override
    public boolean isIgnoringBatteryOptimizations() {
        return true;
    }

    // 회사 사내망 여부를 판단하기 위한 IP 대역대 설정
    @Override
    public String getCompanyLocalIp() {
        // A prefix ending in a dot, not a full address or a netmask.
        return "192.168."; // 회사 사내망 대역
    }

    /**
     * TVT 공유가 진행중일 때 호스트 변경한 경우 유지할지 여부
     */
    @Override
    public boolean isKeepSharingWhenChangeHost() {
        return true;
    }

    @Override
    public int getLayoutResIdLockScreen() {
        return R.layout.lockscreen;
    }

    @Override
    public int getLayoutResIdLockScreenSetting() {
        return R.layout.lockscreen_setting;
    }

    @Override
    public String getCompanyLocalWiFiSSID() {return "OfficeAP";}
}
