/*
 * Decodes the PHV102 platform header: the shared front with VERSION, ten fields of its own, then
 * the shared trailer. PH103 reuses this layout by extending the class.
 */
package com.telvetia.meap.mas.tas.common.bean.platform;

import java.nio.ByteBuffer;

/**
 * PHV102 (196 bytes): TRANSACTION_ID long, SERVICE_ID int, IMEI 20, WIFI_MAC 20, MSISDN 20,
 * MODEL_NO 30, ISP_NAME 10, OS_TYPE 1, OS_VERSION 20, UUID 24 after SESSION_ID.
 */
public class PH102 extends PlatformHeader {

	public PH102() {
		// PH103's constructor runs after this one and overwrites the value with "PHV103".
		setValue("VERSION", "PHV102");
	}

	@Override
	public int getLength() {
		// Front 27, own fields 8+4+20+20+20+30+10+1+20+24 = 157, trailer 12, which gives 196.
		return 196;
	}

	@Override
	public void decode(ByteBuffer buffer) {
		decodeFront(buffer, true);
		setValue("TRANSACTION_ID", buffer.getLong());
		setValue("SERVICE_ID", buffer.getInt());
		setValue("IMEI", readString(buffer, 20));
		setValue("WIFI_MAC", readString(buffer, 20));
		setValue("MSISDN", readString(buffer, 20));
		setValue("MODEL_NO", readString(buffer, 30));
		setValue("ISP_NAME", readString(buffer, 10));
		setValue("OS_TYPE", readString(buffer, 1));
		setValue("OS_VERSION", readString(buffer, 20));
		setValue("UUID", readString(buffer, 24));
		decodeTrailer(buffer);
	}
}
