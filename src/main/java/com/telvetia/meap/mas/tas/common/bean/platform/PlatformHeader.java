package com.telvetia.meap.mas.tas.common.bean.platform;

import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.nio.ByteBuffer;

/**
 * Fixed-layout header in front of every message. Each version (PH100 ... PH106) presets VERSION,
 * knows its byte length and reads itself from the wire. Every layout starts with [VERSION 6],
 * APPLICATION_ID 4, MESSAGE_ID 9, SESSION_ID long and ends with BODY_TYPE short, STATUS_CODE short,
 * HEADER_LENGTH int, BODY_LENGTH int; integers are big-endian, strings NUL-padded.
 */
public abstract class PlatformHeader extends TasBean {

	public abstract int getLength();

	/**
	 * Reads the layout from the buffer's current position.
	 */
	public abstract void decode(ByteBuffer buffer);

	/**
	 * A new, empty header of the same layout, with only VERSION set.
	 */
	public PlatformHeader structureCopy() {
		try {
			return getClass().getConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void decodeFront(ByteBuffer buffer, boolean hasVersion) {
		if (hasVersion) {
			setValue("VERSION", readString(buffer, 6));
		}
		setValue("APPLICATION_ID", readString(buffer, 4));
		setValue("MESSAGE_ID", readString(buffer, 9));
		setValue("SESSION_ID", buffer.getLong());
	}

	protected void decodeTrailer(ByteBuffer buffer) {
		setValue("BODY_TYPE", buffer.getShort());
		setValue("STATUS_CODE", buffer.getShort());
		setValue("HEADER_LENGTH", buffer.getInt());
		setValue("BODY_LENGTH", buffer.getInt());
	}

	/**
	 * Reads a fixed-width string in the platform default charset and drops its NUL padding.
	 */
	protected static String readString(ByteBuffer buffer, int width) {
		byte[] bytes = new byte[width];
		buffer.get(bytes);
		int length = width;
		while (length > 0 && bytes[length - 1] == 0) {
			length--;
		}
		return new String(bytes, 0, length);
	}
}
