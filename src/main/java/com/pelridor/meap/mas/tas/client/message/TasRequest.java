/*
 * Holds the three parts of an outgoing message: platform header, header and body. The fields are
 * fixed at construction. The field accessors delegate to TasBean.getValue, with or without a
 * target type.
 */
package com.pelridor.meap.mas.tas.client.message;

import com.pelridor.meap.mas.tas.bean.TasBean;
import com.pelridor.meap.mas.tas.bean.platform.PlatformHeader;

public class TasRequest {

	private final TasBean platformHeader;
	private final TasBean header;
	private final TasBean body;

	public TasRequest(final TasBean platformHeader, final TasBean header, final TasBean body) {
		this.platformHeader = platformHeader;
		this.header = header;
		this.body = body;
	}

	/**
	 * The cast succeeds only if the bean passed as platformHeader is a PlatformHeader.
	 */
	public PlatformHeader getPlatformHeader() {
		return (PlatformHeader) platformHeader;
	}

	public Object getPlatformHeader(String fieldName) {
		return platformHeader.getValue(fieldName);
	}

	public <T> T getPlatformHeader(String fieldName, Class<T> clazz) {
		return platformHeader.getValue(fieldName, clazz);
	}

	public TasBean getHeader() {
		return header;
	}

	public Object getHeader(String fieldName) {
		return header.getValue(fieldName);
	}

	public <T> T getHeader(String fieldName, Class<T> clazz) {
		return header.getValue(fieldName, clazz);
	}

	public TasBean getBody() {
		return body;
	}

	public Object getBody(String fieldName) {
		return body.getValue(fieldName);
	}

	public <T> T getBody(String fieldName, Class<T> clazz) {
		return body.getValue(fieldName, clazz);
	}

}
