/*
 * Reads the security status the server sends as an UpdateData payload and, when the device breaks
 * the security rules, blocks the user with a system dialog that ends the app. isShowNotice only
 * classifies securityCd; showNotice reuses that result, clears UpdateMain, then picks one of three
 * dialogs by code. Every dialog button leads to appExit, and the store-opening path exits first
 * and opens the URL 500 ms later.
 */
package com.pelridor.pump.ppm.solution.common.hkmc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class HkcmMdmManager {

    /**
     * Codes arrive as strings and are compared with equalsIgnoreCase against these constants; only
     * 0, 2000 and 2003 count as compliant.
     */
    public static class SecurityCode {
        public final static String RESULT_SUC = "0"; // 보안규정 준수 및 Agent 설치
        public final static String RESULT_2000 = "2000"; // MDM 도입 전 최초 상태 (최초 전화번호 입력 시 전송)
        public final static String RESULT_2001 = "2001"; // 보안규정 미준수, MDM Agent 미설치
        public final static String RESULT_2002 = "2002"; // Agent Not Running 상태
        public final static String RESULT_2003 = "2003"; // Color Machine (Work Profile)
        public final static String RESULT_2004 = "2004"; // JailBreaking 또는 Rooting된 상태
        public final static String RESULT_2005 = "2005"; // USB 디버깅 모드 활성화 된 상태
        public final static String RESULT_2006 = "2006"; // 기타 Exception
    }

    private HkcmMdmManager() { }

    /**
     * 보안규정을 위반했는지 확인하여 true리턴
     */
    public static boolean isShowNotice(ArrayList<Object> _data) {

        UpdateData data = new UpdateData(_data);
        // A missing securityCd yields -9999, which matches none of the exempt codes, so absent
        // data counts as a violation and the method returns true.
        String securityCode = data.getStringItem("securityCd", "-9999");

        boolean isNotice = true;
        // Any other code, including 2001, 2002, 2004 to 2006 and unknown values, leaves isNotice
        // true.
        if(SecurityCode.RESULT_SUC.equalsIgnoreCase(securityCode)
                || SecurityCode.RESULT_2000.equalsIgnoreCase(securityCode)
                || SecurityCode.RESULT_2003.equalsIgnoreCase(securityCode)) {
            // 정상, 최초상태, Color Machine은 false 처리함.
            isNotice = false;
        }

        return isNotice;
    }

    public static boolean showNotice(final Context _context, ObserverForUpdate _listener, ArrayList<Object> _data) {

        // A null context returns false before the data is read, so no notice is reported even for
        // a violating code.
        if(_context == null) return false;

        boolean isNotice = HkcmMdmManager.isShowNotice(_data);
        if(isNotice) {

            // Cleared only on the notice path, before any dialog is built; compliant data leaves
            // UpdateMain untouched.
            UpdateMain.getInstance().updateClear();

            UpdateData data = new UpdateData(_data);
            String securityCode = data.getStringItem("securityCd", "-9999");

            // Both URLs default to empty; an empty forward URL sends goMarketNAppExit to its
            // store-search fallback, and an empty setup URL is still formatted into the 2001
            // message.
            final String securityForwardUrl = data.getStringItem("securityForwardUrl", ""); // 보안규정 위반 UEM 어플 다운로드 URL
            final String securitySetupUrl = data.getStringItem("securitySetupUrl", ""); // UEM 설치 방법 매뉴얼 다운로드 경로

            PumpDialogManager dialogManager = new PumpDialogManager(_context);
            // 2001 gets confirm and cancel buttons, where confirm opens the forward URL and exits
            // and cancel only exits; 2002 gets one button that opens the URL and exits; every
            // other violating code gets one button that only exits.
            if(SecurityCode.RESULT_2001.equalsIgnoreCase(securityCode)) {
                // MDM Agent 미설치 상태일 때의 경고
                dialogManager.showDialogSystemConfirmCancel(
                        getErrMessageFor2001(_context,securitySetupUrl),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goMarketNAppExit(_context, securityForwardUrl);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                appExit(_context);
                            }
                        });
            } else if(SecurityCode.RESULT_2002.equalsIgnoreCase(securityCode)) {
                // MDM Agent 비정상 실행 시 경고
                dialogManager.showDialogSystemConfirm(getErrMessage(_context, securityCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goMarketNAppExit(_context, securityForwardUrl);
                    }
                });
            } else {
                // 이외 보안규정 위반 체크 경고
                dialogManager.showDialogSystemConfirm(getErrMessage(_context, securityCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appExit(_context);
                    }
                });
            }
        }

        // Returns the classification result, so true means a dialog was requested on this call.
        return isNotice;
    }

    private static void goMarketNAppExit(final Context _context, String _securityForwardUrl) {

        if(_context == null) return;

        // Exit happens first; the URL is opened only afterwards, from the delayed task.
        appExit(_context);

        // The no-argument Handler binds to the current thread's Looper, so this must run on a
        // Looper thread, such as the main thread where dialog clicks arrive.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final String securityForwardUrl = _securityForwardUrl;
                // A null or empty forward URL falls back to a fixed store-search intent instead of
                // parsing an empty URI.
                if(TextUtils.isEmpty(securityForwardUrl)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=mobileiron"));
                    _context.startActivity(i);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(securityForwardUrl));
                    _context.startActivity(intent);
                }
            }
        }, 500);
    }

    private static void appExit(Context _context) {

        if(_context == null) return;

        // The login and intro screens are closed by finishing just that Activity; any other
        // context exits through TionTaskManager.jumpRootAppExit.
        if(_context instanceof LoginActivity) { //Default Activity
            ((Activity)_context).finish();
            return;
        }

        if(_context instanceof IntroActivity) { //Intro Activity
            ((Activity)_context).finish();
            return;
        }

        TionTaskManager.jumpRootAppExit(_context);
    }

    private static String getErrMessageFor2001(Context _context, String _securitySetupUrl) {

        if(_context == null)  return "";

        Resources r = _context.getResources();
        // The setup URL, possibly empty, fills the format argument of the 2001 message.
        return r.getString(R.string.hkmc_mdm_msg_2001, _securitySetupUrl);
    }

    private static String getErrMessage(Context _context, String _securityCode) {

        if(_context == null) return "";

        Resources r = _context.getResources();

        // Exactly one of the five strings is non-empty, because the four specific checks exclude
        // each other and the fallback needs all four to fail, so concatenating them gives a single
        // message.
        String str_msg_2002 = SecurityCode.RESULT_2002.equalsIgnoreCase(_securityCode) ?
                r.getString(R.string.hkmc_mdm_msg_2002, _securityCode) : ""; // Agent Not Running
        String str_msg_2004 = SecurityCode.RESULT_2004.equalsIgnoreCase(_securityCode) ?
                r.getString(R.string.hkmc_mdm_msg_2004, _securityCode) : ""; // JailBreaking or Rooting
        String str_msg_2005 = SecurityCode.RESULT_2005.equalsIgnoreCase(_securityCode) ?
                r.getString(R.string.hkmc_mdm_msg_2005, _securityCode) : ""; // 개발자 모드(USB 디버깅 모드)
        String str_msg_2006 = SecurityCode.RESULT_2006.equalsIgnoreCase(_securityCode) ?
                r.getString(R.string.hkmc_mdm_msg_2006, _securityCode) : ""; // Exception
        // Example: code 2004 fills only str_msg_2004, while the default -9999 fails all four
        // checks and gets the etc message with -9999 substituted.
        String str_msg_etc = !SecurityCode.RESULT_2002.equalsIgnoreCase(_securityCode)
                && !SecurityCode.RESULT_2004.equalsIgnoreCase(_securityCode)
                && !SecurityCode.RESULT_2005.equalsIgnoreCase(_securityCode)
                && !SecurityCode.RESULT_2006.equalsIgnoreCase(_securityCode) ?
                r.getString(R.string.hkmc_mdm_msg_etc, _securityCode) : "";

        return str_msg_2002 + str_msg_2004 + str_msg_2005 + str_msg_2006 + str_msg_etc;
    }
}
