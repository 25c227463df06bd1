/*
 * Turns outgoing TasMessage objects into a ChannelBuffer by encoding only the request side: its
 * platform header, header bean and body bean. A DefinitionFinder built from the protocol
 * configuration and that platform header drives the ChannelBufferEncoder, which also gets the
 * progress listener. A JSON body encoder is chosen when BODY_TYPE is 2. Other objects pass through
 * unchanged, and any encoding failure is rethrown as TasClientException.
 */
package com.pelridor.meap.mas.tas.client.codec;

import com.pelridor.meap.mas.tas.bean.TasBean;
import com.pelridor.meap.mas.tas.bean.platform.PlatformHeader;
import com.pelridor.meap.mas.tas.client.handler.TasProgressListener;
import com.pelridor.meap.mas.tas.client.message.TasMessage;
import com.pelridor.meap.mas.tas.exception.TasClientException;
import com.pelridor.meap.mas.tas.protocol.codec.encoder.ChannelBufferEncoder;
import com.pelridor.meap.mas.tas.protocol.codec.encoder.JsonBodyEncoder;
import com.pelridor.meap.mas.tas.protocol.definition.DefinitionFinder;

import org.apache.commons.configuration.XMLConfiguration;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class TasClientEncoder extends OneToOneEncoder {

	protected final XMLConfiguration protocolConfig;
	private final TasProgressListener progressListener;

	public TasClientEncoder(XMLConfiguration protocolConfig, TasProgressListener progressListener) {
		this.protocolConfig = protocolConfig;
		this.progressListener = progressListener;
	}

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
		if (! (msg instanceof TasMessage)) {
			// Returning the object unchanged lets OneToOneEncoder send it on to the next handler.
			return msg;
		}

		// A dynamic buffer grows as bytes are written, since the encoded size is not known in
		// advance.
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		try {
			return encode(buffer, (TasMessage) msg);
		} catch (Exception e) {
			throw new TasClientException(e);
		}
	}

	private ChannelBuffer encode(ChannelBuffer buffer, TasMessage tasMessage) {
		Short bodyType = tasMessage.getTasRequest().getPlatformHeader().getValue("BODY_TYPE", Short.class);

		PlatformHeader platformHeader = tasMessage.getTasRequest().getPlatformHeader();
		TasBean header = tasMessage.getTasRequest().getHeader();
		TasBean body = tasMessage.getTasRequest().getBody();
		ChannelBufferEncoder encoder = new ChannelBufferEncoder(buffer, platformHeader, header, body, new DefinitionFinder(protocolConfig, platformHeader),
				progressListener);
		// Without this, ChannelBufferEncoder keeps its own default body encoding.
		if (bodyType == 2)
			encoder.setBodyEncoder(new JsonBodyEncoder());

		return encoder.encode();
	}

}
