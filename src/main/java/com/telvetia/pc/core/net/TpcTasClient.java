package com.telvetia.pc.core.net;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.pc.core.manager.PushManager;
import com.telvetia.pc.core.preferences.CorePreferences;
import com.telvetia.pc.core.protocol.BaseTasRequester;
import com.telvetia.pc.core.receiver.PushReceiver;
import com.telvetia.pc.core.utils.LogUtil;
import com.telvetia.pc.core.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.configuration.ConfigurationException;

/**
 * TPC TAS Client Class
 * 
 */
public class TpcTasClient {
    private static final String                 TAG                          = TpcTasClient.class.getSimpleName();
    /**
     * 10 seconds without a response while requests are pending triggers 9998, the
     * clear-and-disconnect message.
     */
    private static final int                    TAS_TIMEOUT_FOR_CONNECTION   = 1000 * 10;                                    // TAS Timeout time

    /*******************************************************************
     * Core Component Instance Variables
     *******************************************************************/
    private static Context                      mContext;
    private NetworkHandler                      mNetworkHandler;
    private HandlerThread                       mNetworkThread;
    private TasManager                          mTasManager;
    private ArrayList<BaseTasRequester>         mSendMessageList             = new ArrayList<BaseTasRequester>();
    private InputStream                         mProtocolConfig              = null;
    private InputStream                         mCertFile                    = null;
    private boolean                             mIsTasConnect                = false;
    /**
     * One Timer thread shared by all instances; its tasks run off the network thread.
     */
    private static Timer                        timer                        = new Timer();
    private static TimerTaskForTasDisconnect    timerTaskForTasDisconnect;
    // instance variable for Core Preferences
    private CorePreferences                     mPreferences;

    /**
     * The context is stored statically on every call, but the singleton constructor reads it only
     * once; the first caller's context is the one CorePreferences gets.
     */
    public static TpcTasClient getInstance(Context context) {
        mContext = context;
        return SingletonHolder.INSTANCE;
    }

    private TpcTasClient() {
        // Requires getInstance to have set mContext before SingletonHolder loads, because the
        // holder class is initialised on its first access.
        mPreferences = CorePreferences.getInstance(mContext);
        startup();
    }

    private static final class SingletonHolder {
        static final TpcTasClient INSTANCE = new TpcTasClient();
    }

    /**
     * setup connection information of TAS server without a protocol file name.
     * 
     * @param companyId
     *            TACO service ID
     */
    public void init(String serverIp, int port, String companyId, String signallingKey) {
        mPreferences.saveIp(serverIp);
        mPreferences.savePort(port);
        mPreferences.saveServiceId(companyId);
        mPreferences.saveAuthKey(signallingKey);
    }

    /**
     * setup connection information of TAS server. <b>If this value don't set settingRequester(). All requester can't work.</b><br>
     * It is need to SendRequester. The values are saved to the preferences.
     * 
     * @param protocolFileName
     *            TAS Communication Protocol XML File
     * @param companyId
     *            TACO service ID
     */
    public void init(String serverIp, int port, String protocolFileName, String companyId, String signallingKey) {
        mPreferences.saveIp(serverIp);
        mPreferences.savePort(port);
        mPreferences.saveProtocolFileName(protocolFileName);
        mPreferences.saveServiceId(companyId);
        mPreferences.saveAuthKey(signallingKey);
    }

    /**
     * setup TLS information of TAS server. <b>If this value don't set settingRequester(). All requester can't work.</b><br>
     * It is need to SendRequester. The values are saved to the preferences.
     * 
     * @param protocolFileName
     *            TAS Communication Protocol XML File
     * @param isTLS
     *            if TLS(SSL) connection, set true. else set false
     * @param certFileName
     *            Certification File(.bks) name
     * @param companyId
     *            TACO service ID
     */
    public void init(String serverIp, int port, String protocolFileName, boolean isTLS, boolean isHandShake, String certFileName, String companyId, String signallingKey) {
        mPreferences.saveIp(serverIp);
        mPreferences.savePort(port);
        mPreferences.saveProtocolFileName(protocolFileName);
        mPreferences.saveServiceId(companyId);
        mPreferences.saveAuthKey(signallingKey);
        mPreferences.saveIsTLS(isTLS);
        mPreferences.saveIsHandshake(isHandShake);
        mPreferences.saveTLSFileName(certFileName);
    }

    /**
     * if you set mode, Application can active log(verbose).
     * 
     * @param isPrintLog
     *            if you want application print logcat.
     * @param isSaveFileLog
     *            if you want application save log to file.
     */
    public void setDebugMode(boolean isPrintLog, boolean isSaveFileLog) {
        mPreferences.saveIsPrintLog(isPrintLog);
        mPreferences.saveIsSaveFileLog(isSaveFileLog);
    }

    /**
     * @param isPartialSaveFileLog
     *            if you want application save the partial log to file.
     */
    public void setDebugModePartialSave(boolean isPartialSaveFileLog) {
        mPreferences.saveIsPartialSaveFileLog(isPartialSaveFileLog);
    }

    /**
     * User ID Setting
     * 
     * @param userId
     *            UUID to save
     */
    public void setUuid(String userId) {
        mPreferences.saveUuid(userId);
    }

    public void setGCM(boolean isGcm, String senderId) {
        // A blank sender ID turns GCM off even if isGcm is true, so the preferences never hold GCM
        // enabled with an empty sender.
        if (!isGcm || StringUtil.isBlank(senderId)) {
            mPreferences.saveIsGCM(false);
            mPreferences.saveSenderId("");
        } else {
            mPreferences.saveIsGCM(true);
            mPreferences.saveSenderId(senderId);
        }
    }

    /**
     * request close socket of TAS.<br>
     * only time out or specific situation. you should call this method.
     */
    public void requestClose() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] requestClose()");
        if (mNetworkHandler != null) {
            // Removing any queued 9998 first keeps repeated close requests from stacking up
            // multiple disconnect passes.
            mNetworkHandler.removeMessages(9998);
            Message m = mNetworkHandler.obtainMessage(9998);
            mNetworkHandler.sendMessage(m);
        }
    }

    /**
     * For Check Tas Connection
     * @return
     *         True : Connected Session valid Time
     *         False : Disconnected Session Valid Time
     */
    public boolean IsTasConnect() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] IsTasConnect() : mIsTasConnect = " + mIsTasConnect);
        return mIsTasConnect;
    }

    /**
     * This is for release all processing.<br>
     * please call this method for disconnect, release TAS object and input streams(Protocol, certificate)
     */
    public void disconnect() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] disconnect()");
        // release tasClient object
        if (mTasManager != null) {
            LogUtil.d(mContext, TAG, "disconnect Tassocket!");
            try {
                if (mTasManager != null) {
                    mTasManager.disconnect();
                }
            } catch (Exception e) {
                LogUtil.e(mContext, TAG, e.getMessage(), e);
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] disconnect() mTasManager : " + e.getMessage());
            }
            mTasManager = null;
        }

        // release input stream
        if (mProtocolConfig != null) {
            try {
                mProtocolConfig.close();
            } catch (Exception e) {
                LogUtil.e(mContext, TAG, e.getMessage(), e);
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] disconnect() mProtocolConfig : " + e.getMessage());
            }
            mProtocolConfig = null;
        }
        if (mCertFile != null) {
            try {
                mCertFile.close();
            } catch (Exception e) {
                LogUtil.e(mContext, TAG, e.getMessage(), e);
            }
            mCertFile = null;
        }
        // Reset last so IsTasConnect reports false even if a close above threw.
        mIsTasConnect = false;
    }

    /**
     * A method for connecting to TAS. Don't call this method directly.
     * 
     * @return boolean connection result status
     * @throws Exception
     */
    private boolean connect() throws Exception {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] connect()");
        LogUtil.d(mContext, TAG, "connect TpcTasClient");
        return mTasManager.connect();
    }

    private void startup() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] startup()");
        mNetworkThread = new HandlerThread(TAG, 0);
        mNetworkThread.start();
        mNetworkHandler = new NetworkHandler(mNetworkThread.getLooper());
    }

    private void quit() {
        // Stops the looper without draining it, so requesters still pending are never notified.
        if (mNetworkThread != null) {
            // HandlerThread 종료
            if (mNetworkHandler.getLooper() != null) {
                mNetworkHandler.getLooper().quit();
            }
            if (timerTaskForTasDisconnect != null) {
                timerTaskForTasDisconnect.cancel();
                timerTaskForTasDisconnect = null;
            }

            // Netwwork Handler 소멸
            mNetworkHandler = null;
            // HandlerThread 소멸
            mNetworkThread = null;
        }
    }

    private InputStream loadProtocolXML() {
        AssetManager aManager = mContext.getResources().getAssets();
        InputStream protocolStream = null;
        try {
            protocolStream = aManager.open(mPreferences.loadProtocolFileName());
        } catch (IOException e) {
            LogUtil.e(mContext, TAG, e.getMessage(), e);
            LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] loadProtocolXML() : " + e.getMessage());
        }
        return protocolStream;
    }

    private InputStream loadBKS() {
        AssetManager aManager = mContext.getResources().getAssets();
        InputStream certStream = null;

        if (mPreferences.isTLS()) {
            try {
                certStream = aManager.open(mPreferences.loadTLSFileName());
            } catch (IOException e) {
                LogUtil.e(mContext, TAG, e.getMessage(), e);
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] loadBKS() : " + e.getMessage());
            }
        }
        return certStream;
    }

    /**
     * TLS is used only when the preference is on and the .bks stream actually opened; otherwise
     * the plain constructor is used.
     */
    private TasManager getTasClient() throws IOException, ConfigurationException {
        TasManager tasManager = null;
        if (mPreferences.isTLS() && null != mCertFile) {
            tasManager = new TasManager(mContext, mProtocolConfig, mCertFile, mNetworkHandler);
        }
        else {
            tasManager = new TasManager(mContext, mProtocolConfig, mNetworkHandler);
        }
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] getTasClient() : tasManager = " + tasManager);
        return tasManager;
    }

    /**
     * False whenever no TasManager exists, such as before the first request or after disconnect().
     */
    public boolean isTasClientSessionAvailable() {
        if (mTasManager != null) {
            LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] isTasClientSessionAvailable() : tasManager = " + mTasManager.isTasClientSessionAvailable());
            return mTasManager.isTasClientSessionAvailable();
        }
        else {
            LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] isTasClientSessionAvailable() : tasManager = " + mTasManager);
            return false;
        }
    }

    /**
     * Client가 Server에 Request 메세지를 전송하기 위해 사용한다.
     * 
     * @param sendRequester
     *            BaseTasRequester
     */
    public void sendRequest(BaseTasRequester sendRequester) {

        // Network Thread가 없거나 종료되었다면 생성한다.
        if (mNetworkThread == null || !mNetworkThread.isAlive()) {
            startup();
        }

        // Kept as a guard for a thread that is alive but has no handler; startup() normally sets
        // both together.
        if (mNetworkHandler == null) {
            mNetworkHandler = new NetworkHandler(mNetworkThread.getLooper());
        }

        // Request Message 생성 및 전달
        Message msg = mNetworkHandler.obtainMessage(11, sendRequester);
        mNetworkHandler.sendMessage(msg);
    }

    /**
     * 서버 응답이 없을 때 대기 중인 Request가 있으면 TAS 연결을 끊기 위한 TimerTask
     */
    private class TimerTaskForTasDisconnect extends TimerTask {

        public TimerTaskForTasDisconnect() {
            LogUtil.d(mContext, TAG, "--------- TimerTaskForTasDisconnect() Contructor Call !! -----------");
        }

        @Override
        public void run() {
            // Fires on the shared Timer thread, not the network thread, so it reads
            // mSendMessageList across threads; it only posts 9998 and leaves the list to the
            // handler.
            if (mSendMessageList == null || mSendMessageList.size() <= 0) return;

            LogUtil.d(mContext, TAG, "--------- Disconnect TasClient -----------");

            if (mNetworkHandler != null) {
                // Dropping any queued 9998 first means several triggers collapse into one
                // clear-and-disconnect pass.
                mNetworkHandler.removeMessages(9998);

                Message m = mNetworkHandler.obtainMessage(9998);
                mNetworkHandler.sendMessage(m);
            }
        }
    }

    /**
     * Network HandlerThread 위에서 TAS 요청, 응답, 소켓 상태 메세지를 처리한다.
     */
    private final class NetworkHandler extends Handler {
        public NetworkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseTasRequester fRequester = null;
            PlatformHeader fPlatformHeader = null;
            String fApplicationId = "";
            String fMessageId = "";
            switch (msg.what) {

                /**
                 * TAS Client의 메세지를 Server내로 보낸다.<br>
                 * 만일 정상적으로 Server로부터 Response가 되면 Client는 Requester객체로부터 onReceive()로 결과값을 받을 수 있으며,<br>
                 * 정상적이지 않은 상태에서의 결과는 sendFailResult()로 처리된다.
                 */
                case 11:
                    LogUtil.i(mContext, TAG, "start sequence request to server...");
                    // Message로부터 Application Dev에서 넘어온 Requester를 받아서 처리한다.
                    BaseTasRequester reqSendRequester = (BaseTasRequester) msg.obj;
                    if (reqSendRequester == null) {
                        LogUtil.e(mContext, TAG, "SEND_REQUEST failure: " + "requester is NULL");
                        return;
                    }

                    // 연결되어 있지 않으면 새로 접속하고, 연결되어 있으면 기존 Session으로 전송한다.
                    try {
                        // A TasManager is built lazily on the first request after startup or after
                        // disconnect(), using the streams opened here on the network thread.
                        if (mTasManager == null) {
                            // Open Input Stream of XML file
                            mProtocolConfig = loadProtocolXML();
                            // Open Input Stream of BKS file
                            mCertFile = loadBKS();
                            mTasManager = getTasClient();
                        }
                        // A connected socket without a valid session is treated as a failure
                        // rather than reconnected; the requester gets -9999 and the socket stays
                        // as it is.
                        if (mTasManager.isConnected()) {
                            if (!mTasManager.isTasClientSessionAvailable()) {
                                throw new Exception("SEND_REQUEST failure: isTasClientSessionAvailable - false");
                            }
                        } else {
                            if (!connect()) {
                                throw new Exception("SEND_REQUEST failure: isNewSocket - false");
                            }
                        }
                        // Set only after the session is valid or a connect succeeds; cleared by
                        // 9997, 9998, 9999 and disconnect().
                        mIsTasConnect = true;

                        // The PFAP/M00000002 request is sent but never queued, so no response is
                        // matched to it and it starts no disconnect timer; a timeout cannot fail
                        // it.
                        mTasManager.send(reqSendRequester.getRequest());

                        TasRequest tasRequest = reqSendRequester.getRequest();
                        String reqApplicationId = tasRequest.getPlatformHeader().getValue("APPLICATION_ID", String.class);
                        String reqMessageId = tasRequest.getPlatformHeader().getValue("MESSAGE_ID", String.class);
                        if ("PFAP".equals(reqApplicationId) && "M00000002".equals(reqMessageId)) {
                            // 이 요청은 응답 대기 목록에 넣지 않고 Timer도 걸지 않는다.
                        } else {
                            if (timerTaskForTasDisconnect != null) {
                                timerTaskForTasDisconnect.cancel();
                                timerTaskForTasDisconnect = null;
                            }

                            // Only one timer task exists at a time: each queued request cancels
                            // the previous one, so the 10-second window restarts from the newest
                            // send rather than the oldest pending one.
                            timerTaskForTasDisconnect = new TimerTaskForTasDisconnect();
                            // 서버에서 응답값이 없을 경우 TimeOut 될때까지 Wait 하기 위한 Timer 삽입
                            timer.schedule(timerTaskForTasDisconnect, TAS_TIMEOUT_FOR_CONNECTION);

                            LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] SEND_REQUEST : " + "APPLICATION_ID = " + reqApplicationId + ", MESSAGE_ID = " + reqMessageId);

                            // 정상적으로 Request의 항목이 처리완료 된 후 Requester객체를 마지막 대기 객체에 저장.
                            mSendMessageList.add(reqSendRequester);
                        }
                    } catch (Exception e) {
                        LogUtil.e(mContext, TAG, e.getMessage(), e);
                        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] HandlerConst.SEND_REQUEST : " + e.getMessage());
                        // Every failure in this block, including a null TasManager or a failed
                        // connect, reports the same code -9999 to the requester.
                        reqSendRequester.sendFailResult(-9999);
                    }
                    break;

                /**
                 * Request 전송 완료 시 로그만 남긴다.
                 */
                case 13:
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] SENT_REQUEST");
                    LogUtil.i(mContext, TAG, "sent request to server...");
                    break;

                /**
                 * TAS와 TPC간의 Session이 종료 되었을때
                 */
                case 9997:
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] SESSION_CLOSED");
                    LogUtil.e(mContext, TAG, "TASClient onSessionClosed!!!");
                    // 가장 처음 전송된 메세지를 가지고 있는 Requester객체를 가져와서 SESSION_CLOSED에 대한 실패 결과로 처리한다.
                    if (mSendMessageList.size() > 0) {
                        LogUtil.e(mContext, TAG, "mSendMessageList.size is + ");
                        // Client API의 예외처리에 대한 failure값 세팅
                        fRequester = mSendMessageList.get(0);
                        fRequester.sendFailResult(msg.what);
                        // 대기 중인 Requester객체는 예외처리 후, 초기화 시킴.
                        mSendMessageList.clear();
                    } else {
                        // With nothing pending, a closed session leads to a broadcast to
                        // PushReceiver asking for re-authentication instead of a failure callback.
                        try {
                            // PushReceiver 로 TPS 재인증을 요청한다.
                            LogUtil.e(mContext, TAG, "PushReceiver called ");
                            Intent intent = new Intent(mContext, PushReceiver.class);
                            intent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
                            intent.putExtra("TYPE", "REQUEST_AUTH");
                            intent.addCategory(mContext.getPackageName());
                            mContext.sendBroadcast(intent);
                        } catch (Exception e) {
                            LogUtil.e(mContext, TAG, "TASClient startActivity excepton : " + e.toString());
                        }
                    }
                    mIsTasConnect = false;
                    break;

                /**
                 * Socket에 예외가 발생한 경우<br>
                 * 대기 중인 Requester의 객체를 실패로 처리하고 소켓을 강제로 Close 시켜준다.
                 */
                case 9999:
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] EXCEPTION_SOCKET");
                    // Exception에 Message객체를 받아다가 얻을수 있다.
                    Throwable throwable = (Throwable) msg.obj;
                    LogUtil.e(mContext, TAG, "TASClient Socket Exception: " + throwable.getMessage(), throwable);
                    // 가장 처음 전송된 메세지를 가지고 있는 Requester객체를 가져와서 Exception에 대한 실패 결과로 처리한다.
                    if (mSendMessageList.size() > 0) {
                        // Client API의 예외처리에 대한 failure값 세팅
                        fRequester = mSendMessageList.get(0);
                        fRequester.sendFailResult(msg.what);
                        // 대기 중인 Requester객체는 예외처리 후, 초기화 시킴.
                        mSendMessageList.clear();
                    }
                    mIsTasConnect = false;
                    // Socket의 Channel Close 명령 실행
                    disconnect();
                    break;

                /**
                 * 전송중인 Request Message를 모두 삭제하고 socket을 해제하기 위해 사용한다.
                 */
                case 9998:
                    LogUtil.d(mContext, TAG, "---------Disconnect_TAS-----------");
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] CLEAR_SOCKET");
                    // 전송 중이거나 대기 중인 Requester주소가 있다면 이 소켓에 대해서는 더 이상 진행 할 수 없다고 판단함.
                    if (mSendMessageList.size() > 0) {
                        // Client API의 예외처리에 대한 failure값 세팅
                        fRequester = mSendMessageList.get(0);
                        fRequester.sendFailResult(msg.what);
                        // 대기 중인 Requester객체는 예외처리 후, 초기화 시킴.
                        mSendMessageList.clear();
                    }
                    mIsTasConnect = false;
                    disconnect();
                    break;

                /**
                 * 서버로부터 정상적으로 응답이 되어진 결과값을 List내의 Requester를 찾아다가 전달을 해준다.<br>
                 * 만일 Push가 발생하여 TAS로 부터 수신된 메세지일 경우에는 별도의 로직을 타서 작업한다.<br>
                 */
                case 21:
                    boolean isFind = false;
                    TasResponse tasResponse = ((TasMessage) msg.obj).getTasResponse();
                    String resApplicationId = tasResponse.getPlatformHeader().getValue("APPLICATION_ID", String.class);
                    String resMessageId = tasResponse.getPlatformHeader().getValue("MESSAGE_ID", String.class);
                    // Matches on APPLICATION_ID and MESSAGE_ID only, so with two pending requests
                    // that share both ids, the earlier one in the list receives the response.
                    for (BaseTasRequester req : mSendMessageList) {
                        TasRequest tasRequest = req.getRequest();

                        fPlatformHeader = tasRequest.getPlatformHeader();
                        fApplicationId = fPlatformHeader.getValue("APPLICATION_ID", String.class);
                        fMessageId = fPlatformHeader.getValue("MESSAGE_ID", String.class);

                        // APPLICATION_ID와 MESSAGE_ID가 모두 일치하는 Requester를 찾는다.
                        if (TextUtils.equals(fMessageId, resMessageId) && TextUtils.equals(fApplicationId, resApplicationId)) {
                            isFind = true;
                            fRequester = req;
                            break;
                        }
                    }

                    // 응답에 해당하는 Requester객체를 찾았다면 결과값을 전달한다.
                    if (isFind && fRequester != null) {
                        // Unboxed into a short, so a response header without STATUS_CODE throws
                        // here on the network thread.
                        short statusCode = tasResponse.getPlatformHeader().getValue("STATUS_CODE", Short.class);
                        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] RECEIVED_RESPONSE : " + "APPLICATION_ID = " + fApplicationId + ", MESSAGE_ID = " + fMessageId + ", statusCode = " + statusCode);
                        // 14600 and 14610 reach the requester as failures even though the server
                        // did reply; any other status goes to onReceive.
                        if (statusCode == 14600 || statusCode == 14610) {
                            fRequester.sendFailResult(statusCode);
                        } else {
                            fRequester.onReceive(tasResponse);
                        }
                        // 응답 메세지를 보낸 Requester의 객체가 처리 완료되었으므로 리스트에서 삭제
                        mSendMessageList.remove(fRequester);
                        LogUtil.d(mContext, TAG, "end sequence request to server.");
                    } else {
                        // An unmatched response is treated as a push only for PFAP/M00000001; any
                        // other unmatched response is dropped silently.
                        if ("PFAP".equals(resApplicationId) && "M00000001".equals(resMessageId)) {
                            LogUtil.d(mContext, TAG, "This is PUSH Message");
                            PushManager pManger = PushManager.getInstance(mContext);
                            pManger.pushList(tasResponse);
                        }
                    }
                    break;

                /**
                 * 요청한 전문의 응답 전문 사이즈를 해당 Requester에 전달하기 위해 사용된다.
                 */
                case 22:
                    LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TpcTasClient] RECEIVE_RESPONSE_SIZE");
                    PlatformHeader receivePlatformHeader = (PlatformHeader) msg.obj;
                    if (receivePlatformHeader != null) {
                        fApplicationId = receivePlatformHeader.getValue("APPLICATION_ID", String.class);
                        fMessageId = receivePlatformHeader.getValue("MESSAGE_ID", String.class);

                        for (BaseTasRequester req : mSendMessageList) {
                            PlatformHeader pArrayListHeader = req.getRequest().getPlatformHeader();

                            String appId = pArrayListHeader.getValue("APPLICATION_ID", String.class);
                            String msgId = pArrayListHeader.getValue("MESSAGE_ID", String.class);

                            if (TextUtils.equals(appId, fApplicationId) && TextUtils.equals(msgId, fMessageId)) {
                                // msg.what (22) tells the requester this is a receive-size report;
                                // arg1 carries the byte size.
                                req.sendProgressResult(msg.what, msg.arg1);
                                break;
                            }
                        }
                    } else {
                        LogUtil.e(mContext, TAG, "RECEIVE_RESPONSE_SIZE failure: " + "platformHeader is NULL");
                    }
                    break;

                /**
                 * 요청한 전문의 전송 전문 사이즈를 해당 Requester에 전달하기 위해 사용된다.
                 */
                case 12:
                    PlatformHeader sendPlatformHeader = (PlatformHeader) msg.obj;
                    if (sendPlatformHeader != null) {
                        fApplicationId = sendPlatformHeader.getValue("APPLICATION_ID", String.class);
                        fMessageId = sendPlatformHeader.getValue("MESSAGE_ID", String.class);

                        for (BaseTasRequester req : mSendMessageList) {
                            PlatformHeader pArrayListHeader = req.getRequest().getPlatformHeader();

                            String appId = pArrayListHeader.getValue("APPLICATION_ID", String.class);
                            String msgId = pArrayListHeader.getValue("MESSAGE_ID", String.class);

                            if (TextUtils.equals(appId, fApplicationId) && TextUtils.equals(msgId, fMessageId)) {
                                // msg.what (12) marks a send-size report, unlike 22 above; only
                                // the first matching pending requester is notified.
                                req.sendProgressResult(msg.what, msg.arg1);
                                break;
                            }
                        }
                    } else {
                        LogUtil.e(mContext, TAG, "SEND_REQUEST_SIZE failure: " + "platformHeader is NULL");
                    }
                    break;
            }
        }
    }
}
