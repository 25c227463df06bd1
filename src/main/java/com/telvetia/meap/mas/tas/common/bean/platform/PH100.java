package com.telvetia.meap.mas.tas.common.bean.platform;

import java.nio.ByteBuffer;

/**
 * Layout without a VERSION field (33 bytes); a decoder falls back to it when the first six bytes
 * do not start with "PHV".
 */
public class PH100 extends PlatformHeader {

	public PH100() {
	}

	@Override
	public int getLength() {
		return 33;
	}

	@Override
	public void decode(ByteBuffer buffer) {
		decodeFront(buffer, false);
		decodeTrailer(buffer);
	}
}
