/*
 * Immutable description of a protocol failure, carried by TasException. ByteBufferDecoder creates
 * one with code 1009 when a referenced structure has no fields.
 */
package com.telvetia.meap.mas.tas.common.exception;

import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

/**
 * A protocol error: the message it concerns, a code and a text.
 */
public class ErrorType {

	/**
	 * The header of the message the error concerns, so a handler can read its ids.
	 */
	private final PlatformHeader platformHeader;
	private final short code;
	private final String message;

	public ErrorType(PlatformHeader platformHeader, short code, String message) {
		this.platformHeader = platformHeader;
		this.code = code;
		this.message = message;
	}

	public PlatformHeader getPlatformHeader() {
		return platformHeader;
	}

	public short getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
