/*
 * Application entry point that prepares shared services when the process starts. It publishes
 * itself as a static Context, resolves the TMM server address through AppDefine and loads
 * protocol.xml from assets into an XPath-queryable XMLConfiguration. It then loads SQLCipher's
 * native libraries and starts TasClientManager on a worker thread with that configuration and
 * address. A ForegroundDetector listener records when the app goes to the background; on return
 * while logged in, if more than ten minutes have passed, it re-establishes the push TCP connection
 * and broadcasts a request to TdsReceiver. onTerminate shuts down TasClientManager and then
 * TasManager.
 */
package com.pelridor.pump.ppm.solution;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.tds.TdsReceiver;
import com.pelridor.pump.ppm.solution.tds.tas.TasManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.base.PumpBaseApplication;
import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;

public class PPMApplication extends PumpBaseApplication {
    private static final String TAG = "PPMApplication";
    /* 환경 설정 정보 처리용 Context 정보 선언 */
    public static Context context;
    /* TMM, TDS 접속을 위한 정보 설정용 */
    private final static String PROTOCOL_XML_FILE_NAME = "protocol.xml";
    /**
     * Captured once in onCreate from saved preferences or the build default, then handed to
     * TasClientManager.
     */
    private static String mServer_ip = "";
    private static int mServer_port;

    private XMLConfiguration mProtocolXml;
    private ForegroundDetector foregroundDetector;

    /**
     * Compared with offTime, which is also in seconds; 600 seconds is ten minutes.
     */
    private static final long RESCONNECT_TIME = 600;//10분 (초 단위)
    /**
     * Background timestamp in milliseconds; 0 means no background period is pending.
     */
    long startTime = 0;
    long curTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static context is set before the worker thread and the foreground
        // listener read it.
        context = this;

        LogUtil.i(TAG, "PPMApplication start");
        LogUtil.showLog(AppDefine.getShowDebugMessage());               // 디버그 메시지 호출 상태

        // 사용자 정보 처리용 Manager 설정
        UserAccountInfoManager.getInstance().setAppContext(getApplicationContext());

        //------------------------------------------------------------
        // 현재 접속 서버 정보 출력부분임.
        //------------------------------------------------------------
        mServer_ip = AppDefine.getServerIp(this);
        mServer_port = AppDefine.getServerPort(this);

        LogUtil.d("server_info", "===============================================");
        LogUtil.d("server_info", "* mServer_ip="+mServer_ip);
        LogUtil.d("server_info", "* mServer_port="+mServer_port);
        LogUtil.d("server_info", "===============================================");

        //------------------------------------------------------------
        // 표준 프로토콜을 처리하기 위한 XML 정보 로딩
        //------------------------------------------------------------
        loadProtocolXML();
        // Needs the mProtocolXml that loadProtocolXML creates; it is created once the asset opens,
        // even when parsing then fails.
        mProtocolXml.setExpressionEngine(new XPathExpressionEngine());

        // App 시작 시 TCP 정보 설정
        PushModuleManager.setTcpConnectionInfo(this);


        // SQLCipher requires its native libraries to be loaded before any encrypted database is
        // opened.
        SQLiteDatabase.loadLibs(this);

        //------------------------------------------------------------
        // 소켓 기반의 처리 관련 클래스 ================================================================================================================
        //------------------------------------------------------------
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread, so TasClientManager's startup runs concurrently with
                // the rest of onCreate.
                TasClientManager.getInstance().startUp(context,
                        mProtocolXml,
                        mServer_ip,
                        mServer_port);
            }
        }.start();

        //------------------------------------------------------------
        // MeetingInfo 관리 초기화
        //------------------------------------------------------------
        MeetingInfoManager.getInstance();

        //------------------------------------------------------------
        // Activity 생명주기 구하기
        //------------------------------------------------------------
         foregroundDetector = new ForegroundDetector(this);
         foregroundDetector.addListener(new ForegroundDetector.Listener() {
             @Override public void onBecameForeground() {
                 LogUtil.d(TAG, "Became Foreground startTime:" + startTime + ", isLogin:" + PPMBaseActivity.isLogin);


                 // Skips a foreground event with no recorded background time, and any return while
                 // not logged in.
                 if( startTime != 0 && PPMBaseActivity.isLogin == true ) {
                     int offTime = 0;

                     curTime = System.currentTimeMillis();
                     LogUtil.d(TAG, "Became Foreground startTime:" + startTime + ", curTime:" + curTime);

                     // The millisecond gap is cast to int before dividing: 700000 ms gives 700
                     // seconds, which exceeds 600 and reconnects. A gap beyond Integer.MAX_VALUE
                     // ms wraps when cast.
                     offTime = (int)(curTime - startTime) / 1000;
                     // Reset so that a later foreground event without a new background period is
                     // ignored.
                     startTime = 0;

                     LogUtil.d(TAG, "onBecameForeground time:" + offTime );

                     // Strictly greater: a gap of exactly 600 seconds does not reconnect.
                     if( RESCONNECT_TIME < offTime ) {
                         PushModuleManager.setTcpConnectionInfo(context);
                         PushModuleManager.unconditionalConnection(context);

                         Intent intent = new Intent(context, TdsReceiver.class);
                         intent.setAction("com.telvetia.tmm.tds.action.request.m00000001");
                         context.sendBroadcast(intent);
                     }
                 }
             }

             @Override public void onBecameBackground() {
                 LogUtil.d(TAG, "Became Background");
                 startTime = System.currentTimeMillis();
             }
         });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.i(TAG, "PPMApplication onTerminate");

        // SSO 타입 조회
        int ssoType = AppDefine.getUseSsoType();

        // 소켓 기반의 처리 관련 클래스들을 종료해야 함.

        TasClientManager.getInstance().cleanUp();

        // 로그인 처리 관련 TAS 비즈니스 클래스 종료
        TasManager.getInstance().cleanUp();


    }


    private boolean loadProtocolXML() {
        AssetManager assetManager = getResources().getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(PROTOCOL_XML_FILE_NAME);
            // mProtocolXml is assigned only after the asset opens; a parse failure leaves it as an
            // empty configuration.
            mProtocolXml = new XMLConfiguration();
            mProtocolXml.load(inputStream);

        } catch (IOException e) {
            e.printStackTrace();
            return false;

        } catch (ConfigurationException e) {
            e.printStackTrace();
            return false;

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
