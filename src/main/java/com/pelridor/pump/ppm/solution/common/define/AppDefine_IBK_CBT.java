/*
 * Supplies one fixed build profile through AppDefineInterface: each method returns a constant
 * flag, port, layout id or newly built settings object, and the only field is the server host. The
 * main, PPS and TVT endpoints share SERVER_IP and differ only by port: 16000, 14000 and 23000.
 * Screen capture is reported as off, while TLS, multiple-login limiting and meeting check-in/out
 * are on.
 */
package com.pelridor.pump.ppm.solution.common.define;

import android.content.Context;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.define.impl.AppDefineInterface;
import com.tion.solution.tmm.R;

public class AppDefine_IBK_CBT implements AppDefineInterface {
    /**
     * All three server IP getters return this one value, so the main, PPS and TVT endpoints always
     * point at the same host.
     */
    private String SERVER_IP = "203.0.113.12"; // 서버 IP
    // Basic Info
    @Override
    public boolean isUseVoiceTalk() {
        return false;
    }

    // Screen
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
        return false;
    }
    @Override
    public boolean isUseAddDocGSCEdm() {
        return false;
    }

    // Server
    @Override
    public String getServerIp() {
        return SERVER_IP;
    }
    /**
     * Only the port separates the main endpoint from the PPS and TVT endpoints below, since they
     * share the host.
     */
    @Override
    public int getServerPort() {
        return 16000;
    }
    @Override
    public boolean isUseIpPortChangeButton() {
        return true;
    }
    @Override
    public boolean isUseIspName() {
        return true;
    }										// Use ISP Name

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

    // Login/Logout Info
    @Override
    public boolean isUseTLS() {
        return true;
    }
    @Override
    public boolean isUseModuleForPPCE() {
        return true;
    }
    @Override
    public boolean isUseLimitMultipleLogins() {
        return true;
    }
    /**
     * A new LoginScreenInfo is built from the fixed value 8 on every call.
     */
    @Override
    public AppDefine.LoginScreenInfo getLoginScreenInfo() {
        return new AppDefine.LoginScreenInfo(8);
    }
    @Override
    public int getLayoutResIdLockScreen() {
        return R.layout.lockscreen;
    }

    // Lock Screen Option
    @Override
    public int getUseSsoType() {
        return 0;
    }
    @Override
    public int getLayoutResIdLockScreenSetting() {
        return R.layout.lockscreen_setting;
    }
    /**
     * A fresh LockScreenOption built from 2 is likewise returned per call.
     */
    @Override
    public AppDefine.LockScreenOption getLockScreenOption() {
        return new AppDefine.LockScreenOption(2);
    }
    @Override
    public String getCopyrightString(Context context) {
        return context.getString(R.string.setting_program_info_copyright_kia);
    }

    // Networking
    @Override
    public boolean isIgnoringBatteryOptimizations() {
        return true;
    }
    /**
     * All four constructor arguments are 30, and each call yields a new object.
     */
    @Override
    public AppDefine.NetConnectionTimeInfo getNetConnectionTimeInfo() {
        return new AppDefine.NetConnectionTimeInfo(30, 30, 30, 30);
    }

    // WiFi
    @Override
    public String getCompanyLocalIp() { return "192.168."; }
    /**
     * getCompanyLocalIp above gives only the dotted prefix "192.168.", not a complete address,
     * next to this fixed network name.
     */
    @Override
    public String getCompanyLocalWiFiSSID() { return "ExampleCorpAP"; }

    // Meeting
    @Override
    public boolean isKeepingMeeting() {
        return false;
    }
    @Override
    public boolean isUseAddMeetingCheckInOut() {
        return true;
    }
    @Override
    public boolean isKeepSharingWhenChangeHost() {
        return true;
    }
    @Override
    public boolean isSyncZoomInOut() {
        return true;
    }
    @Override
    public boolean isUseHkmcMdm() {
        return false;
    }

    // Call
    @Override
    public boolean isUseSharedLineDataSync() {
        return true;
    }
}
