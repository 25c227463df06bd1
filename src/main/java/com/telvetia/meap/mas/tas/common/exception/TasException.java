/*
 * Unchecked failure raised while a message is encoded or decoded.
 */
package com.telvetia.meap.mas.tas.common.exception;

/**
 * Unchecked failure while encoding or decoding a message.
 */
public class TasException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null when the exception only wraps a cause.
	 */
	private ErrorType errorType = null;

	public TasException(Throwable cause) {
		super(cause);
	}

	public TasException(ErrorType errorType) {
		// The message has the form "code : text", for example "1009 : RESPONSE Structure Not Found
		// : X".
		super(errorType.getCode() + " : " + errorType.getMessage());
		this.errorType = errorType;
	}

	public ErrorType getErrorType() {
		return errorType;
	}
}
