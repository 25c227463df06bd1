/*
 * Keeps one process-wide instance that wraps a single TasSocket and forwards init, connection,
 * request, session-id and cleanup calls to it. It adds a timer that periodically asks the socket
 * to send a keep-alive message. The socket's worker thread starts when the instance is built, but
 * init must still supply the context and server address before requests can reach the network. The
 * timer and its current task are static, and each start cancels the previous task, so at most one
 * periodic keep-alive task is active.
 */
package com.pelridor.pump.ppm.solution.tds.tas;

import android.content.Context;

import com.pelridor.pump.ppm.solution.tds.protocol.impl.SimpleProtocol;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * TAS 실제 Socket 전송을 담당하는 TasClient 기능을 확장하는 클래스
 */
public class TasManager {

    private static final String TAG = TasManager.class.getSimpleName();

    public Context mContext;
    private TasSocket mTasSocket;

    /**
     * The Timer is never cancelled here, only its tasks are, so the same timer thread serves every
     * keep-alive restart.
     */
    private static Timer mKeepAliveTimer = new Timer();
    private static KeepAliveTimerTask mKeepAliveTimerTask;

    private static final class SingletonHolder {
        public static final TasManager INSTANCE = new TasManager();
    }

    public static TasManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Building the instance starts the socket's background handler thread before any init call.
     */
    private TasManager() {
        startUp();
    }

    public void startUp() {
        mTasSocket = new TasSocket();
        mTasSocket.startup();
    }

    public void init(Context context, String ip, int port, boolean isConnectTLS) {
        mContext = context;
        mTasSocket.init(context, ip, port, isConnectTLS);
    }

    /**
     * Keep-alives are stopped before the socket is torn down, because a later tick would call the
     * socket's sendKeepAliveMessageRequest, which restarts the worker thread when its handler is
     * null.
     */
    public void cleanUp() {
        mContext = null;
        stopSendKeepAliveMessage();
        mTasSocket.cleanup();
    }

    public void disconnect() {
        stopSendKeepAliveMessage();
        mTasSocket.disconnect();
    }

    public boolean isConnected() {
        return mTasSocket.isConnected();
    }

    public void request(SimpleProtocol protocol) {
        mTasSocket.request(protocol);
    }

    public void setKeepAliveMessageValueSessionId(long sessionId) {
        mTasSocket.setKeepAliveMessageValueSessionId(sessionId);
    }

    /**
     * The earlier task is cancelled first so repeated calls don't stack periodic tasks, and a new
     * TimerTask is built because a cancelled one cannot be scheduled again. For example, delay 0
     * and period 60000 send the first keep-alive at once and then one every 60 seconds.
     */
    public void startSendKeepAliveMessage(long delay, long period) {
        stopSendKeepAliveMessage();
        mKeepAliveTimerTask = new KeepAliveTimerTask();
        mKeepAliveTimer.schedule(mKeepAliveTimerTask, delay, period);
    }

    public void stopSendKeepAliveMessage() {
        if (mKeepAliveTimerTask != null) {
            mKeepAliveTimerTask.cancel();
            mKeepAliveTimerTask = null;
        }
    }

    /**************************************************************************
     * 주기적으로 keep alive 메시지를 전송한다
     **************************************************************************/
    private class KeepAliveTimerTask extends TimerTask {
        @Override
        public void run() {
            // The exception is caught because an exception escaping a TimerTask kills the Timer
            // thread, and every later schedule call on the shared timer would then throw
            // IllegalStateException.
            try {
                mTasSocket.sendKeepAliveMessageRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
