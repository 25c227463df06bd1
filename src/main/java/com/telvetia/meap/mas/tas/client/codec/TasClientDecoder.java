/*
 * Splits the incoming byte stream into complete response frames and turns each one into a
 * TasMessage. Netty's FrameDecoder calls decode whenever bytes arrive. The code first peeks the
 * platform header version to pick a PlatformHeader layout, then reads that header's HEADER_LENGTH
 * and BODY_LENGTH to find where the frame ends. A null return leaves the reader index where it
 * was, so the same bytes are decoded again once more data arrives. An optional progress listener
 * is told how much of the frame has come in so far.
 */
package com.telvetia.meap.mas.tas.client.codec;

import com.telvetia.meap.mas.tas.client.listener.TasProgressListener;
import com.telvetia.meap.mas.tas.client.message.TasMessage;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeaderFactory;
import com.telvetia.meap.mas.tas.common.protocol.codec.decoder.ByteBufferDecoder;
import com.telvetia.meap.mas.tas.common.protocol.codec.decoder.JsonBodyDecoder;
import com.telvetia.meap.mas.tas.common.protocol.definition.DefinitionFinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.apache.commons.configuration.XMLConfiguration;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class TasClientDecoder extends FrameDecoder {
    private static final String TAG = TasClientDecoder.class.getSimpleName();

    private final XMLConfiguration mProtocolConfig;
    /**
     * Optional and may be null; fileProgressEvent only calls it when it is set.
     */
    private TasProgressListener mProgressListener = null;

    public TasClientDecoder(XMLConfiguration config) {
        mProtocolConfig = config;
    }

    public void setProgressListener(TasProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    protected Object decode(ChannelHandlerContext channelHandlerContext, Channel channel, ChannelBuffer buffer) throws Exception {
        TasMessage tasMessage;
        // Six bytes are needed because getPlatformHeaderVersion reads exactly six bytes to
        // identify the header layout.
        if (buffer.readableBytes() < 6) {
            return null;
        }

        buffer.markReaderIndex();
        int readerIndex = buffer.readerIndex();

        // Platform Header Version
        ByteBuffer byteBuffer = buffer.toByteBuffer();
        // toByteBuffer gives a view of the readable bytes, and the helper restores the view's
        // position, so the channel buffer's reader index is still at the frame start.
        String phv = getPlatformHeaderVersion(byteBuffer);

        PlatformHeader platformHeader = PlatformHeaderFactory.getPlatformHeader(phv);

        // The header is only parsed from a separate view, so nothing has been consumed yet;
        // returning null makes FrameDecoder wait for more bytes.
        if (buffer.readableBytes() < platformHeader.getLength()) {
            buffer.resetReaderIndex();
            return null;
        }

        platformHeader.decode(buffer.toByteBuffer());

        // 헤더와 바디의 전체 길이
        int headerLength = platformHeader.getValue("HEADER_LENGTH", Integer.class);
        int bodyLength = platformHeader.getValue("BODY_LENGTH", Integer.class);
        // The sum is done in long so that huge lengths cannot wrap around to a small int and slip
        // past the bounds check below.
        if (headerLength < 0 || bodyLength < 0
                || (long) readerIndex + platformHeader.getLength() + headerLength + bodyLength > Integer.MAX_VALUE) {
            throw new CorruptedFrameException("Invalid message length: header=" + headerLength + ", body=" + bodyLength);
        }
        int allLength = headerLength + bodyLength;

        byte[] phBytes = new byte[platformHeader.getLength()];
        // Consumes the platform header so that readableBytes now counts only the header and body
        // bytes that follow it.
        buffer.readBytes(phBytes);

        // The buffer holds exactly one frame, so the view from the current reader index covers the
        // header and body with nothing extra.
        if (buffer.readableBytes() == allLength) {
            fileProgressEvent(platformHeader, platformHeader.getLength() + allLength, platformHeader.getLength() + allLength);
            tasMessage = decode(buffer.toByteBuffer(), platformHeader);

            byte[] msgBytes = new byte[allLength];
            // The bytes were already parsed through the view; reading them here only advances the
            // reader index past the frame.
            buffer.readBytes(msgBytes);
        } else if (buffer.readableBytes() > allLength) {
            fileProgressEvent(platformHeader, platformHeader.getLength() + allLength, platformHeader.getLength() + allLength);
            // Saved so the writer index can be put back once this frame is decoded, which leaves
            // the following frame's bytes in the buffer.
            int readableBytesTmp = buffer.writerIndex();

            // Makes the view end at this frame. For example, with a 40-byte platform header,
            // HEADER_LENGTH 100 and BODY_LENGTH 60, the writer index becomes readerIndex + 200,
            // even if 300 bytes follow the header.
            buffer.writerIndex(readerIndex + platformHeader.getLength() + allLength);
            tasMessage = decode(buffer.toByteBuffer(), platformHeader);

            byte[] msgBytes = new byte[allLength];
            buffer.readBytes(msgBytes);

            buffer.writerIndex(readableBytesTmp);
        } else {
            // The frame is incomplete, so the listener gets a partial count. The reader index is
            // then rewound to the frame start so the platform header is read again on the next
            // call.
            fileProgressEvent(platformHeader, platformHeader.getLength() + allLength, platformHeader.getLength() + buffer.readableBytes());
            buffer.resetReaderIndex();
            return null;
        }

        return tasMessage;
    }

    private TasMessage decode(ByteBuffer buffer, PlatformHeader platformHeader) {
        // A BODY_TYPE of 2 selects the JSON body decoder; any other value keeps the
        // ByteBufferDecoder's default body decoding.
        short bodyFormat = platformHeader.getValue("BODY_TYPE", Short.class);
        PlatformHeader ph = platformHeader;

        ByteBufferDecoder decoder = new ByteBufferDecoder(buffer, new DefinitionFinder(mProtocolConfig, ph), false);
        if (bodyFormat == 2) {
            decoder.setBodyDecoder(new JsonBodyDecoder());
        }

        // createTasResponse takes element 0 as the header and element 1 as the body, so the result
        // needs at least two beans.
        TasBean[] tasBeans = decoder.decode();

        TasMessage tasMessage = createTasMessage(ph, tasBeans);

        return tasMessage;
    }

    private final TasMessage createTasMessage(PlatformHeader ph, TasBean[] tasBeans) {
        TasResponse tasResponse = createTasResponse(ph, tasBeans);
        // Pairs the response with a request that reuses its platform header and header, so
        // handlers always receive a full TasMessage.
        TasRequest tasRequest = createTasRequest(tasResponse);
        TasMessage tasMessage = new TasMessage(tasRequest, tasResponse);
        return tasMessage;
    }

    private final TasResponse createTasResponse(TasBean ph, TasBean[] tasBeans) {
        TasBean header = tasBeans[0];
        TasBean body = tasBeans[1];
        return new TasResponse(ph, header, body);
    }

    private final String getPlatformHeaderVersion(ByteBuffer byteBuffer) {
        byte[] bytes = new byte[6];
        ((Buffer) byteBuffer).mark();
        byteBuffer.get(bytes);
        // Uses the platform default charset. Any prefix other than PHV falls back to the PHV100
        // layout.
        String tmp = new String(bytes);
        ((Buffer) byteBuffer).reset();
        if (tmp.startsWith("PHV")) {
            return tmp;
        } else {
            return "PHV100";
        }
    }

    private final TasRequest createTasRequest(TasResponse tasResponse) {
        PlatformHeader ph = tasResponse.getPlatformHeader();
        TasBean header = tasResponse.getHeader();
        // The request body is a new, empty bean; only the header data is carried over from the
        // response.
        TasBean body = new TasBean();
        return new TasRequest(ph, header, body);
    }

    private final void fileProgressEvent(PlatformHeader platformHeader, int fileTotalSize, int fileReceivedSize) {
        if (mProgressListener != null) {
            mProgressListener.onMessageReceived(platformHeader, fileTotalSize, fileReceivedSize);
        }
    }
}
