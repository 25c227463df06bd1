/*
 * Passes every idle-state event for the channel to the listener's onSessionIdle, and does not
 * forward it further up the pipeline.
 */
package com.pelridor.meap.mas.tas.client.handler;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

public class TasClientIdleStateAwareChannelHandler extends IdleStateAwareChannelHandler {
	private TasEventListener eventListener = null;

	public TasClientIdleStateAwareChannelHandler(TasEventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e)
			throws Exception {
		eventListener.onSessionIdle(ctx, e);
	}

}
