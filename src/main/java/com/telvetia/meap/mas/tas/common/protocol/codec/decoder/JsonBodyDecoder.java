/*
 * Reads the body as JSON text.
 */
package com.telvetia.meap.mas.tas.common.protocol.codec.decoder;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.protocol.definition.SectionDefinition;

import java.nio.ByteBuffer;

/**
 * Body decoder for BODY_TYPE 2: the whole body is JSON text, kept under "BODY".
 */
public class JsonBodyDecoder implements ByteBufferDecoder.BodyDecoder {

	@Override
	public TasBean decode(ByteBuffer buffer, SectionDefinition sectionDefinition, PlatformHeader platformHeader) {
		// Reads from the position to the limit. ByteBufferDecoder passes a slice limited to
		// BODY_LENGTH, so this takes exactly the body.
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		TasBean body = new TasBean();
		// The bytes are decoded with the platform default charset.
		body.setValue("BODY", new String(bytes));
		return body;
	}
}
