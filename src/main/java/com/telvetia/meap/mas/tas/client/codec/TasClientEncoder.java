/*
 * Serialises outgoing TasMessage objects into Netty ChannelBuffers, using the request part only.
 * Any other message is passed on unchanged. The protocol configuration and the request's platform
 * header go to a DefinitionFinder, which drives how the header and body are laid out. A BODY_TYPE
 * of 2 switches the body to JSON encoding.
 */
package com.telvetia.meap.mas.tas.client.codec;

import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.exception.TasClientException;
import com.telvetia.meap.mas.tas.common.protocol.codec.encoder.ChannelBufferEncoder;
import com.telvetia.meap.mas.tas.common.protocol.codec.encoder.JsonBodyEncoder;
import com.telvetia.meap.mas.tas.common.protocol.definition.DefinitionFinder;

import org.apache.commons.configuration.XMLConfiguration;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class TasClientEncoder extends OneToOneEncoder {

    protected final XMLConfiguration mProtocolConfig;

    public TasClientEncoder(XMLConfiguration config) {
        mProtocolConfig = config;
    }

    @Override
    protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
        if (!(msg instanceof TasMessage)) {
            // Objects that are not TasMessage pass through untouched, so other downstream handlers
            // can still write their own types.
            return msg;
        }

        // The buffer is dynamic because the encoded size is not known in advance.
        ChannelBuffer buf = ChannelBuffers.dynamicBuffer();
        try {
            return encode(buf, (TasMessage) msg);
        } catch (Exception e) {
            // Every encoding failure comes out as a TasClientException, whatever its original
            // type.
            throw new TasClientException(e);
        }
    }

    private ChannelBuffer encode(ChannelBuffer buffer, TasMessage tasMessage) {
        // Only the request's platform header is consulted; the response half of the message plays
        // no part in encoding.
        short bodyFormat = tasMessage.getTasRequest().getPlatformHeader().getValue("BODY_TYPE", Short.class);

        PlatformHeader ph = tasMessage.getTasRequest().getPlatformHeader();
        TasBean header = tasMessage.getTasRequest().getHeader();
        TasBean body = tasMessage.getTasRequest().getBody();

        ChannelBufferEncoder encoder = new ChannelBufferEncoder(buffer, ph, header, body, new DefinitionFinder(mProtocolConfig, ph), false);
        if (bodyFormat == 2) {
            encoder.setBodyEncoder(new JsonBodyEncoder());
        }

        ChannelBuffer channelBuffer = encoder.encode();

        return channelBuffer;
    }
}
