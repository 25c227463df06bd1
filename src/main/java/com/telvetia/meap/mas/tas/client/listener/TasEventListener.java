/*
 * Callback contract for a Netty 3 client channel: implementers receive connect, disconnect and
 * idle events, outbound and inbound TasMessage objects, and exceptions, each with the channel's
 * handler context.
 */
package com.telvetia.meap.mas.tas.client.listener;

import com.telvetia.meap.mas.tas.client.message.TasMessage;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.handler.timeout.IdleStateEvent;

public interface TasEventListener {
	
	void onChannelConnected(final ChannelHandlerContext ctx, final ChannelStateEvent e);
	void onChannelDisconnected(final ChannelHandlerContext ctx, final ChannelStateEvent e, boolean connected);
	/**
	 * IdleStateEvent is produced by Netty's idle-state handling, so this fires only when the
	 * pipeline raises such events.
	 */
	void onChannelIdle(final ChannelHandlerContext ctx, final IdleStateEvent e);
	
	void onWriteRequested(final ChannelHandlerContext ctx, final TasMessage message);
	void onMessageReceived(final ChannelHandlerContext ctx, final TasMessage message);
	
	void onExceptionCaught(final ChannelHandlerContext ctx, final Throwable cause);
}
