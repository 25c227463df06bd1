package com.telvetia.meap.mas.tas.common.bean.platform;

import java.nio.ByteBuffer;

/**
 * PHV106 (39 bytes): nothing between SESSION_ID and the trailer.
 */
public class PH106 extends PlatformHeader {

	public PH106() {
		setValue("VERSION", "PHV106");
	}

	@Override
	public int getLength() {
		return 39;
	}

	@Override
	public void decode(ByteBuffer buffer) {
		decodeFront(buffer, true);
		decodeTrailer(buffer);
	}
}
