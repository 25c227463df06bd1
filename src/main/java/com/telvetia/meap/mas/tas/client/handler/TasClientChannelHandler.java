/*
 * Bridges Netty channel events to a TasEventListener, logging each one. It records whether the
 * channel went down after an exception, so the disconnect callback can report it. Outgoing
 * TasMessages are passed on downstream before they are logged and reported. Incoming TasMessages
 * carrying the MESSAGE_ID M00000000 are logged but handed to the listener only when the client
 * asks for keep-alive replies.
 */
package com.telvetia.meap.mas.tas.client.handler;

import com.telvetia.meap.mas.tas.client.listener.TasEventListener;
import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.utils.LogUtil;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class TasClientChannelHandler extends SimpleChannelHandler {
    private static final String TAG = TasClientChannelHandler.class.getSimpleName();
    private static final String TAG_PRE_FIX = "==> ";

    private TasEventListener mTasEventListener;
    /**
     * True from an exception until the next connect, and passed along with the disconnect event.
     */
    private boolean mIsException = false;
    private final boolean mIsDeliverKeepAliveReplies;

    public TasClientChannelHandler(TasEventListener listener, boolean isDeliverKeepAliveReplies) {
        mTasEventListener = listener;
        mIsDeliverKeepAliveReplies = isDeliverKeepAliveReplies;
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        LogUtil.d(TAG, TAG_PRE_FIX + "channelConnected, call");
        // Cleared on every connect so an earlier connection's error does not mark a later, normal
        // disconnect.
        mIsException = false;

        if (mTasEventListener != null) {
            mTasEventListener.onChannelConnected(ctx, e);
        }
    }

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        LogUtil.d(TAG, TAG_PRE_FIX + "channelDisconnected, call");

        if (mTasEventListener != null) {
            mTasEventListener.onChannelDisconnected(ctx, e, mIsException);
        }
    }

    @Override
    public void writeRequested(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        LogUtil.d(TAG, TAG_PRE_FIX + "writeRequested, call");
        // The write goes on downstream before any logging or notification, so it is not held back
        // by them.
        super.writeRequested(ctx, e); // 쓰기 이벤트를 다음 다운스트림 핸들러로 전달한다.

        // Non-TasMessage writes have already been forwarded; they are only left out of logging and
        // the listener.
        if (e.getMessage() instanceof TasMessage == false) {
            LogUtil.e(TAG, TAG_PRE_FIX + "writeRequested, e.getMessage is not TasMessage!");
            return;
        }

        if (LogUtil.isPrintLog() && LogUtil.isPrintLogSend()) {
            TasRequest tasRequest = ((TasMessage) e.getMessage()).getTasRequest();
            LogUtil.printTasMessage(true, tasRequest.getPlatformHeader(), tasRequest.getHeader(), tasRequest.getBody());
        }

        if (mTasEventListener != null) {
            TasMessage tasMessage = (TasMessage) e.getMessage();
            mTasEventListener.onWriteRequested(ctx, tasMessage);
        }
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        LogUtil.d(TAG, TAG_PRE_FIX + "messageReceived, call");

        if (e.getMessage() instanceof TasMessage == false) {
            LogUtil.e(TAG, TAG_PRE_FIX + "messageReceived, e.getMessage is not TasMessage!");
            return;
        }

        TasMessage tasMessage = (TasMessage) e.getMessage();

        if (LogUtil.isPrintLog() && LogUtil.isPrintLogResponse()) {
            TasResponse tasResponse = tasMessage.getTasResponse();
            LogUtil.printTasMessage(false, tasResponse.getPlatformHeader(), tasResponse.getHeader(), tasResponse.getBody());
        }

        // Messages with this ID stop here unless keep-alive replies are asked for.
        if (!mIsDeliverKeepAliveReplies && "M00000000".equals(tasMessage.getTasResponse().getPlatformHeader("MESSAGE_ID"))) {
            LogUtil.d(TAG, TAG_PRE_FIX + "messageReceived, M00000000, return!");
            return;
        }

        if (mTasEventListener != null) {
            mTasEventListener.onMessageReceived(ctx, tasMessage);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        LogUtil.e(TAG, TAG_PRE_FIX + "exceptionCaught, call, cause : " + e.getCause());
        e.getCause().printStackTrace();

        // Set before the close below, so that a disconnect event raised by the close already sees
        // the flag.
        mIsException = true;

        // The channel is closed before the listener is notified, so the listener always sees a
        // channel that is closing or closed.
        e.getChannel().close();

        if (mTasEventListener != null) {
            mTasEventListener.onExceptionCaught(ctx, e.getCause());
        }
    }
}
