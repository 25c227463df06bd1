/*
 * Wraps one TasClient connection for the app and reports its events to an Android Handler. The XML
 * configuration is loaded once at construction. Host, port, TLS and handshake settings come from
 * CorePreferences on each connect() that builds a client. Callers construct the manager, call
 * connect(), then send() requests. Channel callbacks then post numbered messages to the handler:
 * 12 and 22 for send and receive progress, 13 for a written request, 21 for a received response,
 * 9997 for a closed session and 9999 for an error. Two flags track state: mIsTasConnected is owned
 * by connect() and disconnect(), and mIsTasClientSessionAvailable is owned by the channel
 * callbacks.
 */
package com.telvetia.pc.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.client.TasClient;
import com.telvetia.meap.mas.tas.client.listener.TasEventListener;
import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.ssl.TasClientSslConfig;
import com.telvetia.pc.core.preferences.CorePreferences;
import com.telvetia.pc.core.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;
import org.apache.commons.io.IOUtils;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.handler.timeout.IdleStateEvent;

public class TasManager implements TasEventListener {
    /**
     * Singleton preferences; connect() reads IP, port, the TLS flag and the handshake flag from it
     * each time it builds a client.
     */
    private CorePreferences mPreferences;
    /**
     * Null until connect() builds a client and null again after disconnect(); each connect() that
     * does not return early replaces it with a new instance.
     */
    private TasClient mTasClient;
    /**
     * Loaded once in the constructor and handed to every TasClient that connect() creates.
     */
    private XMLConfiguration mXmlConfiguration;
    /**
     * Target for every event message; when it is null the callbacks only log.
     */
    private Handler mReceiverHander;
    private Context mContext;
    /**
     * Holds the result of the last connect() and is reset only by disconnect(); the
     * channel-disconnect callback leaves it unchanged, so isConnected() can still report true
     * after the channel drops.
     */
    private boolean mIsTasConnected = false;
    /**
     * Set true by onChannelConnected and false by onChannelDisconnected; connect() combines it
     * with the client's own isConnect() to decide whether it can reuse the current client.
     */
    private boolean mIsTasClientSessionAvailable;
    /**
     * Key stream from the four-argument constructor; connect() tests it for null to decide whether
     * TLS can proceed, and disconnect() closes it.
     */
    private InputStream mCertFile = null;
    /**
     * Full contents of the key stream, read in the constructor; it is non-null exactly when
     * mCertFile is non-null, so the TLS branch of connect() always has bytes to wrap.
     */
    private byte[] mCertBytes = null;

    private static final String TAG = "TasManager";


    /**
     * Builds a manager without a key stream, so a connect() with TLS enabled in preferences
     * returns false.
     */
    public TasManager(Context context, InputStream meapTasXml, Handler receiverHander) throws ConfigurationException, IOException {
        mContext = context;
        setPreferences(context);

        this.mReceiverHander = receiverHander;

        this.mXmlConfiguration = new XMLConfiguration();
        this.mXmlConfiguration.load(meapTasXml);
        // The engine is set after load, so later key lookups on the configuration use XPath
        // syntax.
        this.mXmlConfiguration.setExpressionEngine(new XPathExpressionEngine());

        if (meapTasXml != null) {
            try {
                // Closing is possible here because load has already read the whole document into
                // memory.
                meapTasXml.close();
            } catch (IOException e) {
                LogUtil.e(context, TAG, e.getMessage(), e);
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] TasManager()1 : " + e.getMessage());
            }
        }

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] TasManager()");
    }

    /**
     * Same setup as the first constructor, plus the key stream needed for TLS connections.
     */
    public TasManager(Context context, InputStream meapTasXml, InputStream meapTasKey, Handler receiverHander) throws ConfigurationException, IOException {
        mContext = context;
        setPreferences(context);

        this.mReceiverHander = receiverHander;
        this.mCertFile = meapTasKey;
        if (meapTasKey != null) {
            // Reading the stream fully here lets every TLS connect() wrap a new
            // ByteArrayInputStream at position zero, whatever has happened to the original stream
            // since.
            this.mCertBytes = IOUtils.toByteArray(meapTasKey);
        }

        this.mXmlConfiguration = new XMLConfiguration();
        this.mXmlConfiguration.load(meapTasXml);
        this.mXmlConfiguration.setExpressionEngine(new XPathExpressionEngine());

        if (meapTasXml != null) {
            try {
                meapTasXml.close();
            } catch (IOException e) {
                LogUtil.e(context, TAG, e.getMessage(), e);
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] TasManager()2 " + e.getMessage());
            }
        }

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] TasManager()");
    }

    /**
     * Returns true at once only when a session is open and the existing client reports it is
     * connected; any other state builds a new client. For example, after onChannelDisconnected the
     * session flag is false, so a new client is created even if mIsTasConnected is still true.
     */
    public boolean connect() throws Exception {
        if (isTasClientSessionAvailable()) {
            LogUtil.d(mContext, TAG, "[mIsTasClientSessionAvaiable : " + isTasClientSessionAvailable() + "] TasClient session is available...");
            LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] connect() : [mIsTasClientSessionAvaiable = " + isTasClientSessionAvailable() + "] TasClient session is available...");
            if (mTasClient != null && mTasClient.isConnect()) {
                return true;
            }
        }

        if (mPreferences.isTLS()) {
            if (this.mCertFile != null) {
                // The SSL config gets protocol "TLS", "X509", keystore type "BKS" and the
                // handshake flag from preferences, plus a fresh stream over the stored key bytes.
                TasClientSslConfig sslConfig = new TasClientSslConfig("TLS", "X509", "KEYSTORE_PASSWORD", new ByteArrayInputStream(this.mCertBytes), "BKS", mPreferences.isHandshake());
                mTasClient = new TasClient(mPreferences.loadIp(), mPreferences.loadPort(), -1, mXmlConfiguration, sslConfig);
            } else {
                LogUtil.e(mContext, TAG, "TLS Certification File is NULL");
                // disconnect() clears the client and the connected flag, and connect() reports
                // failure.
                disconnect();
                return false;
            }
        } else {
            mTasClient = new TasClient(mPreferences.loadIp(), mPreferences.loadPort(), -1, mXmlConfiguration);
        }

        // The listener is attached before connect(), so the channel-open callback that sets the
        // session flag reaches this object.
        mTasClient.setTasEventListener(this);
        // A connection attempt is given 15 seconds.
        mTasClient.setConnectTimeoutMillis(15000);
        // The push connection is silent between keep-alives, and its keep-alive requester waits
        // for the M00000000 reply.
        mTasClient.setReadTimeOut(0);
        mTasClient.setWriteTimeOut(0);
        mTasClient.setDeliverKeepAliveReplies(true);

        // The outcome is stored so that isConnected() reports it until disconnect() or the next
        // connect().
        mIsTasConnected = mTasClient.connect();

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] connect()  : mIsTasConnected = " + mIsTasConnected);

        return mIsTasConnected;
    }

    /**
     * Closes the key stream passed to the second constructor and tears down the client. Exceptions
     * from disconnect() are logged and the client reference is still cleared. Afterwards
     * isConnected() reports false.
     */
    public void disconnect() {
        // The key stream is closed but not cleared; a later TLS connect() uses the key bytes
        // read in the constructor.
        if (this.mCertFile != null) {
            try {
                this.mCertFile.close();
            } catch (IOException e) {
                LogUtil.e(mContext, TAG, e.getMessage(), e);
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] disconnect() mCertFile : " + e.getMessage());
            }
        }

        if (mTasClient != null) {
            try {
                mTasClient.disconnect();
            } catch (Exception e) {
                LogUtil.e(mContext, TAG, e.getMessage(), e);
                LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] disconnect() mTasClient : " + e.getMessage());
            }
            mTasClient = null;
        }
        mIsTasConnected = false;
        LogUtil.d(mContext, TAG, "disconnected TasClient...");
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] disconnected()");
    }

    /**
     * Only the channel callbacks change this value; reading it has no effect beyond a log line.
     */
    public boolean isTasClientSessionAvailable() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] isTasClientSessionAvailable() : isTasClientSessionAvailable = " + mIsTasClientSessionAvailable);
        return mIsTasClientSessionAvailable;
    }

    /**
     * Reflects connect() and disconnect() only, not later channel events.
     */
    public boolean isConnected() {
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] isConnected() : mIsTasConnected = " + mIsTasConnected);
        return mIsTasConnected;
    }

    /**
     * Requires a prior connect() that built a client, because the request goes straight to
     * mTasClient. Header fields are logged to both log tags, body parameters only to TAG, and then
     * the request is handed over. Delivery is reported later through onWriteRequested and
     * onMessageSent.
     */
    public void send(TasRequest request) {
        LogUtil.d(mContext, TAG, "==========Send_REQUEST onMessageSent===========");
        LogUtil.d(mContext, TAG, "APPLICATION_ID:" + request.getPlatformHeader("APPLICATION_ID", String.class));
        LogUtil.d(mContext, TAG, "MESSAGE_ID:" + request.getPlatformHeader("MESSAGE_ID", String.class));
        LogUtil.d(mContext, TAG, "SESSION_ID:" + request.getPlatformHeader("SESSION_ID", Long.class));
        LogUtil.d(mContext, TAG, "TRANSACTION_ID:" + request.getPlatformHeader("TRANSACTION_ID", Long.class));
        LogUtil.d(mContext, TAG, "BODY_TYPE:" + request.getPlatformHeader("BODY_TYPE", Short.class));
        LogUtil.d(mContext, TAG, "STATUS_CODE:" + request.getPlatformHeader("STATUS_CODE", Short.class));
        LogUtil.d(mContext, TAG, "header status:" + request.getHeader("status", Short.class));

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : ==========Send_REQUEST onMessageSent===========");
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : APPLICATION_ID:" + request.getPlatformHeader("APPLICATION_ID", String.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : MESSAGE_ID:" + request.getPlatformHeader("MESSAGE_ID", String.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : SESSION_ID:" + request.getPlatformHeader("SESSION_ID", Long.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : TRANSACTION_ID:" + request.getPlatformHeader("TRANSACTION_ID", Long.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : BODY_TYPE:" + request.getPlatformHeader("BODY_TYPE", Short.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : STATUS_CODE:" + request.getPlatformHeader("STATUS_CODE", Short.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : header status:" + request.getHeader("status", Short.class));

        // Each body parameter is logged as "key : value" in the order the params map iterates.
        Iterator<Map.Entry<String, Object>> entries = request.getBody().getParams().entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (entries.hasNext()) {
            entry = entries.next();
            LogUtil.d(mContext, TAG, entry.getKey() + " : " + entry.getValue());
        }
        LogUtil.d(mContext, TAG, "==========================================");
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] send() : ==========================================");
        mTasClient.sendRequest(request);
    }

    private void setPreferences(Context context) {
        this.mPreferences = CorePreferences.getInstance(context);
    }

    @Override
    public void onChannelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        LogUtil.d(mContext, TAG, "onSessionOpened");
        mIsTasClientSessionAvailable = true;
    }

    @Override
    public void onChannelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e, boolean isException) {
        LogUtil.d(mContext, TAG, "onSessionClosed");
        mIsTasClientSessionAvailable = false;
        if (mReceiverHander != null) {
            // 9997: session closed
            Message message = mReceiverHander.obtainMessage(9997);
            mReceiverHander.sendMessage(message);
        }
    }

    @Override
    public void onMessageReceived(ChannelHandlerContext ctx, TasMessage message) {
        LogUtil.d(mContext, TAG, "==========Receive_RESPONSE onMessageReceive===========");
        LogUtil.d(mContext, TAG, "APPLICATION_ID:" + message.getTasResponse().getPlatformHeader("APPLICATION_ID", String.class));
        LogUtil.d(mContext, TAG, "MESSAGE_ID:" + message.getTasResponse().getPlatformHeader("MESSAGE_ID", String.class));
        LogUtil.d(mContext, TAG, "SESSION_ID:" + message.getTasResponse().getPlatformHeader("SESSION_ID", Long.class));
        LogUtil.d(mContext, TAG, "BODY_TYPE:" + message.getTasResponse().getPlatformHeader("BODY_TYPE", Short.class));
        LogUtil.d(mContext, TAG, "STATUS_CODE:" + message.getTasResponse().getPlatformHeader("STATUS_CODE", Short.class));
        LogUtil.d(mContext, TAG, "HEADER_LENGTH:" + message.getTasResponse().getPlatformHeader("HEADER_LENGTH", Integer.class));
        LogUtil.d(mContext, TAG, "BODY_LENGTH:" + message.getTasResponse().getPlatformHeader("BODY_LENGTH", Integer.class));
        LogUtil.d(mContext, TAG, "header status:" + message.getTasResponse().getHeader().getValue("status", Short.class));

        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : ==========Receive_RESPONSE onMessageReceive===========");
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : APPLICATION_ID:" + message.getTasResponse().getPlatformHeader("APPLICATION_ID", String.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : MESSAGE_ID:" + message.getTasResponse().getPlatformHeader("MESSAGE_ID", String.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : SESSION_ID:" + message.getTasResponse().getPlatformHeader("SESSION_ID", Long.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : BODY_TYPE:" + message.getTasResponse().getPlatformHeader("BODY_TYPE", Short.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : STATUS_CODE:" + message.getTasResponse().getPlatformHeader("STATUS_CODE", Short.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : HEADER_LENGTH:" + message.getTasResponse().getPlatformHeader("HEADER_LENGTH", Integer.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : BODY_LENGTH:" + message.getTasResponse().getPlatformHeader("BODY_LENGTH", Integer.class));
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : header status:" + message.getTasResponse().getHeader().getValue("status", Short.class));

        Iterator<Map.Entry<String, Object>> entries = message.getTasResponse().getBody().getParams().entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (entries.hasNext()) {
            entry = entries.next();
            LogUtil.d(mContext, TAG, entry.getKey() + " : " + entry.getValue());
        }
        LogUtil.d(mContext, TAG, "==========================================");
        LogUtil.d(mContext, "PARTIAL_SAVE_LOG_TAG", "[TasManager] onMessageReceived() : ==========================================");

        if (mReceiverHander != null) {
            // 21: response received
            Message msg = mReceiverHander.obtainMessage(21, message);
            mReceiverHander.sendMessage(msg);
        }
    }

    @Override
    public void onWriteRequested(ChannelHandlerContext ctx, TasMessage message) {
        LogUtil.d(mContext, TAG, "onMessageSent");

        if (mReceiverHander != null) {
            // 13: request sent
            Message msg = mReceiverHander.obtainMessage(13, message);
            mReceiverHander.sendMessage(msg);
        }
    }

    @Override
    public void onExceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        LogUtil.e(mContext, TAG, "channel = " + ctx.getChannel().toString() + ", message= " + cause.getMessage(), cause);
        if (mReceiverHander != null) {
            // 9999: session error
            Message msg = mReceiverHander.obtainMessage(9999, cause);
            mReceiverHander.sendMessage(msg);
        }
    }

    /**
     * Posts receive progress as what 22, with the platform header as obj and a whole percentage in
     * arg1.
     */
    public void onMessageReceived(PlatformHeader platformHeader, int totalMessageLengthToReceive, int receivedMessageCount) {
        if (mReceiverHander != null) {
            LogUtil.d(mContext, TAG, "onMessageReceived totalMessageLengthToReceive = " + totalMessageLengthToReceive + ", receivedMessageCount = " + receivedMessageCount);
            // percentage of the message received, capped at 100
            double division = ((double) receivedMessageCount / totalMessageLengthToReceive) * 100;
            double progress = (int) division < 100 ? division : 100;

            // A plain new Message is used; sendMessage sets this handler as its target.
            Message msg = new Message();
            msg.what = 22;
            msg.obj = platformHeader;
            msg.arg1 = (int) progress;

            mReceiverHander.sendMessage(msg);
        }
    }

    /**
     * Posts send progress as what 12, with the platform header as obj and a whole percentage in
     * arg1.
     */
    public void onMessageSent(PlatformHeader platformHeader, int totalMessageLengthToSend, int sentMessageCount) {
        if (mReceiverHander != null) {
            LogUtil.d(mContext, TAG, "onMessageSent totalMessageLengthToSend = " + totalMessageLengthToSend + ", sentMessageCount = " + sentMessageCount);
            // percentage of the message sent, capped at 100
            double division = ((double) sentMessageCount / totalMessageLengthToSend) * 100;
            double progress = (int) division < 100 ? division : 100;

            Message msg = new Message();
            msg.what = 12;
            msg.obj = platformHeader;
            msg.arg1 = (int) progress;

            mReceiverHander.sendMessage(msg);
        }
    }

    @Override
    public void onChannelIdle(ChannelHandlerContext ctx, IdleStateEvent event) {
    }
}
