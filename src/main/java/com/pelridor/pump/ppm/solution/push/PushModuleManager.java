package com.pelridor.pump.ppm.solution.push;

import android.content.Context;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.TpcRegistar_new;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.telvetia.pc.core.utils.StringUtil;

import java.util.Hashtable;

/**
 * Drives the push (TPC) module through TpcRegistar_new: connection settings from AppDefine's PPS
 * address, connect, disconnect, and the user id as the module's UUID after login.
 */
public class PushModuleManager {

    /**
     * Push key issued by the push server; PushReceivedService sets it after authentication and
     * M00000034 sends it to the TMM server.
     */
    public static String mPushKey = "";

    /** 접속할 Push 서버에서 부여 받은 serviceId / authKey */
    private static final String SERVICE_ID = "TMM";
    private static final String AUTH_KEY = "TMM";

    private static final String PROTOCOL_FILE_NAME = "protocol.xml";
    private static final String BKS_FILE_NAME = "mas.bks";

    private PushModuleManager() {
    }

    /**
     * Push 서버 접속 정보를 설정하고 인증을 요청한다.
     */
    public static void setTcpConnectionInfo(Context context) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("protocolFileName", PROTOCOL_FILE_NAME);
        params.put("isUseTLS", AppDefine.isUseTLS());
        params.put("isUseHandShake", false);
        params.put("bksFileName", BKS_FILE_NAME);
        params.put("isUseGCM", false);

        TpcRegistar_new.register(context, AppDefine.getServerIpForPPS(context), AppDefine.getServerPortForPPS(context), SERVICE_ID, AUTH_KEY, params);
    }

    /**
     * 설정된 접속 정보로 인증(재접속)을 요청한다.
     */
    public static void unconditionalConnection(Context context) {
        TpcRegistar_new.connect(context);
    }

    /**
     * Push 서버 접속을 해제한다.
     */
    public static void disConnection(Context context) {
        TpcRegistar_new.unRegist(context);
    }

    /**
     * 로그인한 사용자 아이디를 UUID 로 설정한다. Push key 를 새로 받고 인증을 다시 요청한다.
     */
    public static void setTpcUuid(Context context) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("UUID", StringUtil.nullToBlank(UserAccountInfoManager.getInstance().getUserId()));

        TpcRegistar_new.registerChange(context, params);
    }
}
