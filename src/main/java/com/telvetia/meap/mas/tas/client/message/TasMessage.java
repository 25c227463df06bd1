package com.telvetia.meap.mas.tas.client.message;

/**
 * What travels through the channel pipeline: the request to write, or a received response paired
 * with a request; either part may be null.
 */
public class TasMessage {

	private final TasRequest tasRequest;
	private final TasResponse tasResponse;

	public TasMessage(TasRequest tasRequest, TasResponse tasResponse) {
		this.tasRequest = tasRequest;
		this.tasResponse = tasResponse;
	}

	public TasRequest getTasRequest() {
		return tasRequest;
	}

	public TasResponse getTasResponse() {
		return tasResponse;
	}
}
