package com.telvetia.meap.mas.tas.common.exception;

/**
 * Wraps any failure of the client's encoder.
 */
public class TasClientException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TasClientException(Throwable cause) {
		super(cause);
	}
}
