/*
 * Manages one TasClient connection to a server and sends all connect and send work through a
 * single background HandlerThread. Public request and keep-alive calls post messages to that
 * thread. On that thread the connection is made on demand, loading protocol.xml and, for TLS, a
 * BKS keystore from the app assets, and the request is then sent on the client. The class is also
 * the client's event listener. Idle and exception events disconnect and broadcast an intent
 * limited to this app's package, while disconnect events only broadcast. Each successful response
 * is parsed by a SimpleProtocol subclass chosen by reflection from the response's version and
 * message id. init must supply the context and server address before the first request.
 */
package com.pelridor.pump.ppm.solution.tds.tas;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.tds.protocol.Phv;
import com.pelridor.pump.ppm.solution.tds.protocol.impl.SimpleProtocol;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.PhoneStateUtil;
import com.telvetia.meap.mas.tas.client.TasClient;
import com.telvetia.meap.mas.tas.client.listener.TasEventListener;
import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.client.ssl.TasClientSslConfig;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.handler.timeout.IdleStateEvent;

public class TasSocket implements TasEventListener {

    private static final String  TAG = TasSocket.class.getSimpleName();

    private TasClient     mTasClient;
    private Context mContext;
    private String  mServerIp;
    private int     mServerPort;
    /**
     * TLS is the default until init sets the flag.
     */
    private boolean mIsConnectTLS = true;
    /**
     * Holds the return value of the last connect attempt and is cleared by disconnect. The send
     * handlers read it right after calling connect.
     */
    private boolean mIsConnected = false;
    /**
     * Set only by the channel callbacks. isConnected requires both this flag and the client's own
     * check.
     */
    private boolean mIsTasClientChannelConnected;

    private HandlerThread mTasProcThread;
    private TasProcHandler mTasProcHandler;
    private XMLConfiguration mProtocolConfig;
    /**
     * These fields hold the most recent response and are overwritten by each received message.
     */
    private TasResponse mTasResponse;
    private String mMessageId;
    private short mResultStatus;
    private int mBodyLength;
    private String mBodyData;

    private static final String PROTOCOL_XML_FILE_NAME = "protocol.xml";
    private static final String BKS_FILE_NAME = "mas.bks";

    /**
     * Values are in milliseconds, so 30 s to connect, 20 s to read, and 60 s of idle time before
     * the client reports an idle channel.
     */
    private static final int TAS_CONNECT_TIMEOUT = 30 * 1000;
    private static final int TAS_READ_TIMEOUT = 20 * 1000;
    private static final int TAS_IDLE_TIME = 60 * 1000;

    /**
     * Used as the prefix of the class names that onMessageReceived loads by reflection.
     */
    private static final String PHV_PACKAGE_NAME = Phv.class.getName();

    public void init(Context context, String serverIp, int serverPort, boolean isConnectTLS) {
        mContext = context;
        mServerIp = serverIp;
        mServerPort = serverPort;
        mIsConnectTLS = isConnectTLS;
    }

    /**
     * The configuration is parsed only once. Later connects reuse it, and the XPath engine lets
     * keys in it be looked up as XPath expressions.
     */
    private void loadProtocolXML() {
        if (mProtocolConfig == null) {
            mProtocolConfig = loadProtocolXML(mContext, PROTOCOL_XML_FILE_NAME);
            mProtocolConfig.setExpressionEngine(new XPathExpressionEngine());
        }
    }

    /**
     * Returns null when the context or file name is missing or the asset can't be opened. The
     * caller owns the returned stream and must close it.
     */
    private InputStream loadBKS(Context context, String fileName) {
        InputStream is = null;
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        try {
            is = context.getResources().getAssets().open(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * Returns null if the inputs are missing or the asset can't be opened. If parsing fails after
     * the object is created, the unloaded configuration object is returned.
     */
    private XMLConfiguration loadProtocolXML(Context context, String fileName) {
        InputStream is = null;
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        XMLConfiguration config = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            config = new XMLConfiguration();
            config.load(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not loading succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return config;
    }

    /**
     * All connects, sends and event follow-ups run one at a time on this thread's looper, so they
     * never overlap with each other.
     */
    public void startup() {
        mTasProcThread = new HandlerThread("TdsNetworkThread", Process.THREAD_PRIORITY_BACKGROUND);
        mTasProcThread.start();
        mTasProcHandler = new TasProcHandler(mTasProcThread.getLooper());
    }

    /**
     * Quitting the looper drops any messages still queued. Clearing the handler lets the next
     * request or keep-alive call start a fresh thread.
     */
    public void cleanup() {
        disconnect();
        if (mTasProcThread != null) {
            mTasProcHandler.getLooper().quit();
            mTasProcHandler = null;
            mTasProcThread = null;
        }
    }

    /**
     * Reports true only after onChannelConnected has fired and while the client exists and reports
     * itself connected.
     */
    public boolean isConnected() {
        if (mIsTasClientChannelConnected && mTasClient != null && mTasClient.isConnect()) {
            return true;
        }

        return false;
    }

    /**
     * Runs on the worker thread. Any stale client is torn down before a new one is built, so only
     * one client exists at a time. Any exception leaves mIsConnected false, so the caller skips
     * sending.
     */
    private void connect() {
        if (isConnected()) {
            return;
        }

        disconnect();

        InputStream is = null;
        try {
            // Load protocol xml
            loadProtocolXML();

            if (mIsConnectTLS) {
                // Load bks
                is = loadBKS(mContext, BKS_FILE_NAME);

                // Initialize tas client
                TasClientSslConfig sslConfig = new TasClientSslConfig("TLS", "X509", "", is, "BKS");
                mTasClient = new TasClient(mServerIp, mServerPort, TAS_IDLE_TIME, mProtocolConfig, sslConfig);
            } else {
                mTasClient = new TasClient(mServerIp, mServerPort, TAS_IDLE_TIME, mProtocolConfig);
            }

            // Set TasClient timeouts [connect, read, write]
            mTasClient.setConnectTimeoutMillis(TAS_CONNECT_TIMEOUT);
            mTasClient.setReadTimeOut(TAS_READ_TIMEOUT);
            mTasClient.setWriteTimeOut(0);

            // Set Listener
            mTasClient.setTasEventListener(this);

            // Set TAS keep alive message info
            String imeiNo = "";
            String mobileNo = "";
            try {
                imeiNo = PhoneStateUtil.getIMEI(mContext);
                mobileNo = PhoneStateUtil.getMyDigitPhoneNumber(mContext);
            } catch (Exception e) {
                LogUtil.d(TAG, "exception:" + e.toString());
            }
            mTasClient.setKeepAliveMessageValues(0, imeiNo, mobileNo);

            // Set log print
            mTasClient.setIsPrintLog(AppDefine.getShowDebugMessage());
            mTasClient.setIsPrintLogTasMessage(true, true);
            mTasClient.setIsPrintLogTasMessage(true, true, true);

            // Connect to server
            mIsConnected = mTasClient.connect();
        } catch (Exception e) {
            mIsConnected = false;
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized because it is called from the worker thread and also from callers of
     * TasManager. The channel flag is left for onChannelDisconnected to clear.
     */
    public synchronized void disconnect() {
        if (mTasClient != null) {
            try {
                mTasClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reference is cleared even if disconnect threw, so the next connect builds a new
            // client.
            mTasClient = null;
        }

        mIsConnected = false;
    }

    @Override
    public void onChannelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        LogUtil.i(TAG, "@--> onChannelConnected");
        mIsTasClientChannelConnected = true;
    }

    @Override
    public void onChannelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e, boolean unexpected) {
        LogUtil.i(TAG, "@--> onChannelDisconnected");
        mIsTasClientChannelConnected = false;
        try {
            // The try catches failures such as a null handler after cleanup.
            Message msg  = mTasProcHandler.obtainMessage(TasProcHandler.ACTION_CHANNEL_DISCONNECTED);
            mTasProcHandler.sendMessage(msg);
        } catch (Exception ee) {
            LogUtil.e(TAG, "@--> onChannelIdle, ee.exception=" + ee.toString());
        }
    }

    @Override
    public void onChannelIdle(ChannelHandlerContext ctx, IdleStateEvent idleStatus) {
        LogUtil.i(TAG, "@--> onChannelIdle, state : " + idleStatus.getState());

        try {
            Message msg  = mTasProcHandler.obtainMessage(TasProcHandler.ACTION_CHANNEL_IDLE);
            mTasProcHandler.sendMessage(msg);
        } catch (Exception e) {
            LogUtil.e(TAG, "@--> onChannelIdle, ee.exception=" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onWriteRequested(ChannelHandlerContext ctx, TasMessage message) {
        String messageId = message.getTasRequest().getPlatformHeader().getValue("MESSAGE_ID", String.class);
        LogUtil.i(TAG, "@--> onWriteRequested, message id : " + messageId);
    }

    @Override
    public void onMessageReceived(ChannelHandlerContext ctx, TasMessage message) {
        try {
            mTasResponse = message.getTasResponse();
            mMessageId = mTasResponse.getPlatformHeader().getValue("MESSAGE_ID", String.class);
            // A non-zero status is logged and the message is dropped without parsing.
            mResultStatus = mTasResponse.getPlatformHeader().getValue("STATUS_CODE", Short.class).shortValue();
            LogUtil.i(TAG, "@--> onMessageReceived, message id : " + mMessageId);

            if (mResultStatus != 0) {
                LogUtil.e(TAG, "@--> onMessageReceived, mMessageId : " + mMessageId + ", mResultStatus : " + mResultStatus);
                return;
            }

            mBodyData = null;
            // When BODY_LENGTH is 0 or less, mBodyData stays null and parsing still runs with a
            // null body.
            mBodyLength = ((Integer)mTasResponse.getPlatformHeader().getValue("BODY_LENGTH")).intValue();
            if (mBodyLength > 0) {
                mBodyData = mTasResponse.getBody().getValue("BODY", String.class);
            } else {
                LogUtil.i(TAG, "onMessageReceived, body size is zero, return");
            }

            String version = mTasResponse.getPlatformHeader().getValue("VERSION", String.class);
            // Drops the first three characters of the version. For example, version "abc10" with
            // message id "Req" loads the Phv class name followed by "10Req". A missing class, a
            // missing no-argument constructor, a version shorter than three characters or a
            // non-SimpleProtocol class all end in the catch below, and the message is dropped.
            String className = PHV_PACKAGE_NAME+version.substring(3)+mMessageId;
            SimpleProtocol protocol = (SimpleProtocol)TasSocket.class.getClassLoader().loadClass(className).getConstructor().newInstance();
            protocol.parsingData(mTasResponse, mBodyData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        LogUtil.i(TAG, "@--> onExceptionCaught, cause : " + cause.toString());
        try {
            // Exceptions whose text contains that phrase return without disconnecting or
            // broadcasting. All other exceptions post ACTION_EXCEPTION_CAUGHT.
            if (cause.toString().contains("ssl == null")) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Message msg  = mTasProcHandler.obtainMessage(TasProcHandler.ACTION_EXCEPTION_CAUGHT);
            mTasProcHandler.sendMessage(msg);
        } catch (Exception ee) {
            LogUtil.e(TAG, "@--> onExceptionCaught, ee.exception=" + ee.toString());
            ee.printStackTrace();
        }
    }

    /**
     * Requests are dropped silently when the device is offline. A null handler, as after cleanup,
     * restarts the worker thread.
     */
    private void fireRequestToServer(TasRequest request) {
        if (!NetworkUtil.isOnline(mContext)) {
            return;
        }

        if (mTasProcHandler == null) {
            startup();
        }

        Message msg = mTasProcHandler.obtainMessage(TasProcHandler.ACTION_SEND_REQUEST, request);
        mTasProcHandler.sendMessage(msg);
    }

    /**
     * A null protocol is ignored. The request is built on the caller's thread and sent on the
     * worker thread.
     */
    public void request(SimpleProtocol protocol) {
        if(protocol == null) {
            return;
        }
        TasRequest request = protocol.makeRequest();
        fireRequestToServer(request);
    }

    /**
     * Applies to the current client only. A client built later by connect starts again with
     * session id 0.
     */
    public void setKeepAliveMessageValueSessionId(long sessionId) {
        mTasClient.setKeepAliveMessageValueSessionId(sessionId);
    }

    /**
     * Uses the same offline check and thread restart as fireRequestToServer.
     */
    public void sendKeepAliveMessageRequest() {
        if (!NetworkUtil.isOnline(mContext)) {
            return;
        }

        if (mTasProcHandler == null) {
            startup();
        }

        Message msg = mTasProcHandler.obtainMessage(TasProcHandler.ACTION_SEND_KEEP_ALIVE);
        mTasProcHandler.sendMessage(msg);
    }

    /**
     * Handles messages one at a time in posting order on the worker looper.
     */
    private final class TasProcHandler extends Handler {
        private static final int  ACTION_SEND_REQUEST        = 1;
        private static final int  ACTION_SEND_KEEP_ALIVE     = 2;
        private static final int  ACTION_CHANNEL_IDLE        = 3;
        private static final int  ACTION_EXCEPTION_CAUGHT    = 4;
        private static final int  ACTION_CHANNEL_DISCONNECTED= 5;

        public TasProcHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_SEND_REQUEST:
                    procACTION_SEND_REQUEST(msg);
                    break;
                case ACTION_SEND_KEEP_ALIVE:
                    procACTION_SEND_KEEP_ALIVE();
                    break;
                case ACTION_CHANNEL_IDLE:
                    // After an idle channel the client is dropped, and the next request reconnects
                    // through connect.
                    disconnect();
                    mContext.sendBroadcast(new Intent("com.telvetia.tmm.tds.action.occur.channel.idle").setPackage(mContext.getPackageName()));
                    break;
                case ACTION_CHANNEL_DISCONNECTED:
                    // The client is kept here, but isConnected becomes false, so the next send
                    // rebuilds the connection.
                    mContext.sendBroadcast(new Intent("com.telvetia.tmm.tds.action.occur.channel.disconnected").setPackage(mContext.getPackageName()));
                    break;
                case ACTION_EXCEPTION_CAUGHT:
                    disconnect();
                    mContext.sendBroadcast(new Intent("com.telvetia.tmm.tds.action.occur.exception.caught").setPackage(mContext.getPackageName()));
                    break;
                default:
                    break;
            }
        }

        /**
         * If connecting fails, the request is dropped. The client is read into a local so a
         * concurrent disconnect cannot null it between the check and the send. If the client is
         * already gone, the request is posted again for a later pass.
         */
        private void procACTION_SEND_REQUEST(Message msg) {
            TasRequest request = (TasRequest) msg.obj;
            connect();
            if (!mIsConnected) {
                return;
            }

            TasClient client = mTasClient;
            if (client != null) {
                client.sendRequest(request);
            } else {
                fireRequestToServer(request);
            }
        }

        /**
         * Follows the same connect-then-send pattern as requests, and reposts the keep-alive when
         * the client is gone after connecting.
         */
        private void procACTION_SEND_KEEP_ALIVE() {
            connect();
            if (!mIsConnected) {
                return;
            }

            TasClient client = mTasClient;
            if (client != null) {
                client.sendKeepAliveMessageRequest();
            } else {
                sendKeepAliveMessageRequest();
            }
        }
    }
}
