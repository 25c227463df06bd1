/*
 * Decodes the PHV105 platform header with the same field order as PH102. It extends PlatformHeader
 * directly, so the wider fields change only its own length.
 */
package com.telvetia.meap.mas.tas.common.bean.platform;

import java.nio.ByteBuffer;

/**
 * PHV105 (216 bytes): as PHV102, but WIFI_MAC and UUID are 32 bytes wide.
 */
public class PH105 extends PlatformHeader {

	public PH105() {
		setValue("VERSION", "PHV105");
	}

	@Override
	public int getLength() {
		// Front 27, own fields 8+4+20+32+20+30+10+1+20+32 = 177, trailer 12, which gives 216.
		return 216;
	}

	@Override
	public void decode(ByteBuffer buffer) {
		decodeFront(buffer, true);
		setValue("TRANSACTION_ID", buffer.getLong());
		setValue("SERVICE_ID", buffer.getInt());
		setValue("IMEI", readString(buffer, 20));
		setValue("WIFI_MAC", readString(buffer, 32));
		setValue("MSISDN", readString(buffer, 20));
		setValue("MODEL_NO", readString(buffer, 30));
		setValue("ISP_NAME", readString(buffer, 10));
		setValue("OS_TYPE", readString(buffer, 1));
		setValue("OS_VERSION", readString(buffer, 20));
		setValue("UUID", readString(buffer, 32));
		decodeTrailer(buffer);
	}
}
