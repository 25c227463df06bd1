/*
 * Decodes the PHV101 platform header: the shared front with VERSION, four fields of its own, then
 * the shared trailer. The constructor presets VERSION, so a new instance already names its layout.
 */
package com.telvetia.meap.mas.tas.common.bean.platform;

import java.nio.ByteBuffer;

/**
 * PHV101 (82 bytes): TRANSACTION_ID long, SERVICE_ID int, IMEI 20, MSISDN 11 after SESSION_ID.
 */
public class PH101 extends PlatformHeader {

	public PH101() {
		setValue("VERSION", "PHV101");
	}

	@Override
	public int getLength() {
		// Front 6+4+9+8 = 27, own fields 8+4+20+11 = 43, trailer 2+2+4+4 = 12, which gives 82.
		return 82;
	}

	@Override
	public void decode(ByteBuffer buffer) {
		decodeFront(buffer, true);
		setValue("TRANSACTION_ID", buffer.getLong());
		setValue("SERVICE_ID", buffer.getInt());
		setValue("IMEI", readString(buffer, 20));
		setValue("MSISDN", readString(buffer, 11));
		decodeTrailer(buffer);
	}
}
