/*
 * Splits incoming bytes into frames, each a platform header followed by a header section and a
 * body section, and turns each complete frame into a TasMessage. The Netty entry point peeks a
 * six-byte version tag to choose a PlatformHeader, reads HEADER_LENGTH and BODY_LENGTH from it,
 * and reports progress to an optional listener. It then either rewinds and returns null to wait
 * for more bytes, or passes a ByteBuffer view of the frame to the private decode. The private
 * decode picks a JSON body decoder when BODY_TYPE is 2 and builds a response, plus a request
 * derived from that response.
 */
package com.pelridor.meap.mas.tas.client.codec;

import com.pelridor.meap.mas.tas.bean.TasBean;
import com.pelridor.meap.mas.tas.bean.platform.PlatformHeader;
import com.pelridor.meap.mas.tas.bean.platform.PlatformHeaderFactory;
import com.pelridor.meap.mas.tas.client.handler.TasProgressListener;
import com.pelridor.meap.mas.tas.client.message.TasMessage;
import com.pelridor.meap.mas.tas.client.message.TasRequest;
import com.pelridor.meap.mas.tas.client.message.TasResponse;
import com.pelridor.meap.mas.tas.protocol.codec.decoder.ByteBufferDecoder;
import com.pelridor.meap.mas.tas.protocol.codec.decoder.JsonBodyDecoder;
import com.pelridor.meap.mas.tas.protocol.definition.DefinitionFinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.apache.commons.configuration.XMLConfiguration;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class TasClientDecoder extends FrameDecoder {

	private TasProgressListener progressListener = null;
	private final XMLConfiguration protocolConfig;

	public TasClientDecoder(XMLConfiguration protocolConfig) {
		this.protocolConfig = protocolConfig;
	}

	public void setProgressListener(TasProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer) throws Exception {
		// Six bytes is the size of the version tag that getPlatformHeaderVersion reads, so nothing
		// can be chosen before then.
		if (buffer.readableBytes() < 6) {
			return null;
		}

		// The mark lets an incomplete frame be rewound with resetReaderIndex, so the platform
		// header is parsed again from its start on the next call.
		buffer.markReaderIndex();
		// Saved frame start, used below to find where this frame ends when later frames are
		// already buffered.
		int readerIndex = buffer.readerIndex();

		// toByteBuffer is a separate NIO view, and getPlatformHeaderVersion also marks and resets
		// it, so peeking the tag leaves the reader index unchanged.
		PlatformHeader plautFormHeader = PlatformHeaderFactory.getPlatformHeader(getPlatformHeaderVersion(buffer.toByteBuffer()));
		if (buffer.readableBytes() < plautFormHeader.getLength()) {
			buffer.resetReaderIndex();
			return null;
		}
		// Decodes from a fresh view; the reader index still sits at the frame start at this point.
		plautFormHeader.decode(buffer.toByteBuffer());

		int headerLength = plautFormHeader.getValue("HEADER_LENGTH", Integer.class);
		int bodyLength = plautFormHeader.getValue("BODY_LENGTH", Integer.class);

		// Rejects negative lengths and sums past Integer.MAX_VALUE, for example header 10 with
		// body Integer.MAX_VALUE - 5.
		if (headerLength < 0 || bodyLength < 0 || headerLength > Integer.MAX_VALUE - bodyLength) {
			throw new CorruptedFrameException("invalid frame length: header=" + headerLength + ", body=" + bodyLength);
		}

		int totalLength = headerLength + bodyLength;

		// Consumes the platform header so the reader index points at the header section; the
		// copied bytes are not used.
		byte[] fakeData = new byte[plautFormHeader.getLength()];
		buffer.readBytes(fakeData);

		// The readable bytes are exactly this frame, so progress is reported with done equal to
		// total.
		if (buffer.readableBytes() == totalLength) {
			fileProgressEvent(plautFormHeader, plautFormHeader.getLength() + totalLength, plautFormHeader.getLength() + totalLength);
			TasMessage message = decode(buffer.toByteBuffer(), plautFormHeader);
			// Decoding the view does not move the reader index, so the sections are skipped here
			// to consume the frame.
			buffer.readBytes(new byte[totalLength]);
			return message;
		} else if (buffer.readableBytes() > totalLength) {
			fileProgressEvent(plautFormHeader, plautFormHeader.getLength() + totalLength, plautFormHeader.getLength() + totalLength);
			int lastWriterIndex = buffer.writerIndex();
			// Example: frame start 0, platform header 32 bytes, totalLength 100 gives 132, and any
			// bytes past 132 belong to the next frame.
			int localWriterIndex = readerIndex + plautFormHeader.getLength() + totalLength;

			// limit the view to this frame while decoding, then restore
			buffer.writerIndex(localWriterIndex);
			// With the writer index lowered, this view ends at the frame boundary, so the body
			// decoder cannot read into the next frame.
			TasMessage message = decode(buffer.toByteBuffer(), plautFormHeader);
			buffer.readBytes(new byte[totalLength]);

			// Restoring the writer index keeps the trailing bytes readable for the next frame.
			buffer.writerIndex(lastWriterIndex);
			return message;
		} else {
			// Partial frame: done is the platform header plus the bytes received so far, and the
			// reader index goes back to the mark.
			fileProgressEvent(plautFormHeader, plautFormHeader.getLength() + totalLength, plautFormHeader.getLength() + buffer.readableBytes());
			buffer.resetReaderIndex();
			return null;
		}
	}

	private TasMessage decode(ByteBuffer messageBuffer, PlatformHeader plautFormHeader) {
		Short bodyType = plautFormHeader.getValue("BODY_TYPE", Short.class);

		ByteBufferDecoder byteBufferDecoder = new ByteBufferDecoder(messageBuffer, new DefinitionFinder(protocolConfig, plautFormHeader), false);
		if (bodyType == 2)
			byteBufferDecoder.setBodyDecoder(new JsonBodyDecoder());

		return createTasMessage(plautFormHeader, byteBufferDecoder.decode());
	}

	/**
	 * The response is built first because the request is derived from it.
	 */
	private final TasMessage createTasMessage(PlatformHeader plautFormHeader, TasBean[] body) {
		TasResponse response = createTasResponse(plautFormHeader, body);
		TasRequest request = createTasRequest(response);

		return new TasMessage(request, response);
	}

	/**
	 * Expects the decoder's result to hold the header bean at index 0 and the body bean at index
	 * 1.
	 */
	private final TasResponse createTasResponse(TasBean httpUrlPlautFormHeader, TasBean[] body) {
		TasBean header = body[0];
		TasBean bodyBean = body[1];

		return new TasResponse(httpUrlPlautFormHeader, header, bodyBean);
	}

	/**
	 * Reads the first six bytes as a tag, restoring the buffer position afterwards; a tag not
	 * starting with PHV falls back to PHV100.
	 */
	private final String getPlatformHeaderVersion(ByteBuffer buffer) {
		byte[] headerBytes = new byte[6];
		((Buffer) buffer).mark();
		buffer.get(headerBytes);
		String plantFormHeaderVersion = new String(headerBytes);
		((Buffer) buffer).reset();

		if (plantFormHeaderVersion.startsWith("PHV"))
			return plantFormHeaderVersion;

		return "PHV100";
	}

	/**
	 * The request shares the response's platform header and header bean and gets a new empty body
	 * bean.
	 */
	private final TasRequest createTasRequest(TasResponse tasResponse) {
		PlatformHeader platformHeader = tasResponse.getPlatformHeader();
		TasBean header = tasResponse.getHeader();
		TasBean body = new TasBean();

		return new TasRequest(platformHeader, header, body);
	}

	private final void fileProgressEvent(PlatformHeader platformFormHeader, int total, int done) {
		// Reading the field once means the null check and the call use the same listener even if
		// setProgressListener runs in between.
		TasProgressListener listener = this.progressListener;

		if (listener != null) {
			listener.onMessageReceived(platformFormHeader, total, done);
		}
	}
}
