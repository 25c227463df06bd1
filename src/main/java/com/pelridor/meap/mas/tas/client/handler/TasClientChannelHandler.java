/*
 * Forwards Netty channel events to one TasEventListener: connect, disconnect, outgoing and
 * incoming TasMessages, and exceptions. For reads and writes the super call runs first, so the
 * event travels on through the pipeline before the listener is told. Objects that are not
 * TasMessage are still passed on but are not reported.
 */
package com.pelridor.meap.mas.tas.client.handler;

import com.pelridor.meap.mas.tas.client.message.TasMessage;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class TasClientChannelHandler extends SimpleChannelHandler {

	private TasEventListener eventListener = null;

	public TasClientChannelHandler(TasEventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {

		eventListener.onSessionOpened(ctx, e);
	}

	@Override
	public void channelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws Exception {

		eventListener.onSessionClosed(ctx, e);
	}
	
	@Override
	public void writeRequested(ChannelHandlerContext ctx, MessageEvent e)
			throws Exception {
		// Passing the write down first means onMessageSent fires once the write is handed on, not
		// when it has reached the peer.
		super.writeRequested(ctx, e);
		
		if (!(e.getMessage() instanceof TasMessage)) {
			return;
		}
		TasMessage message = (TasMessage) e.getMessage();
		eventListener.onMessageSent(ctx, message);
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e)
			throws Exception {
		super.messageReceived(ctx, e);
		
		if (!(e.getMessage() instanceof TasMessage)) {
			return;
		}
		
		TasMessage message = (TasMessage) e.getMessage();
		eventListener.onMessageReceived(ctx, message);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)
			throws Exception {
		// After passing the event on, the stack trace is printed and the channel closed before the
		// listener is notified.
		super.exceptionCaught(ctx, e);
		e.getCause().printStackTrace();
		e.getChannel().close();
		
		eventListener.onExceptionCaught(ctx, e.getCause());
	}

}
