/*
 * Receives Netty idle-state events and forwards only the all-idle state to the TasEventListener.
 * Reader-idle and writer-idle events are ignored. A null listener is accepted, in which case the
 * events are only logged.
 */
package com.telvetia.meap.mas.tas.client.handler;

import com.telvetia.meap.mas.tas.client.listener.TasEventListener;
import com.telvetia.meap.mas.tas.utils.LogUtil;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

public class TasClientIdleStateAwareChannelHandler extends IdleStateAwareChannelHandler {

    private static final String TAG = TasClientIdleStateAwareChannelHandler.class.getSimpleName();

    private TasEventListener mTasEventListener;

    public TasClientIdleStateAwareChannelHandler(TasEventListener listener) {
        super();
        mTasEventListener = listener;
    }

    @Override
    public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) throws Exception {
        // READER_IDLE and WRITER_IDLE fall through silently; only ALL_IDLE produces a log line and
        // a callback.
        if (e.getState() == IdleState.ALL_IDLE) {
            LogUtil.d(TAG, "ALL_IDLE.");
            if (mTasEventListener != null) {
                mTasEventListener.onChannelIdle(ctx, e);
            }
        }
    }
}
