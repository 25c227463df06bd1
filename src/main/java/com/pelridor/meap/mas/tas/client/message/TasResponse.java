/*
 * Holds the platform header, header and body of a decoded frame, and any of them can be replaced
 * or edited afterwards. TasClientDecoder builds the paired request from this response's platform
 * header and header beans. Editing a field through setPlatformHeader or setHeader with a name and
 * value therefore changes a bean the request also holds. Replacing a bean reference does not
 * change the request.
 */
package com.pelridor.meap.mas.tas.client.message;

import com.pelridor.meap.mas.tas.bean.TasBean;
import com.pelridor.meap.mas.tas.bean.platform.PlatformHeader;

public class TasResponse {
	private TasBean platformHeader;
	
	private TasBean header;
	private TasBean body;

	public TasResponse(TasBean platformHeader, TasBean header, TasBean body) {
		this.platformHeader = platformHeader;
		
		this.header = header;
		this.body = body;
	}

	/**
	 * The cast succeeds only if the stored bean is a PlatformHeader, as it is when
	 * TasClientDecoder builds the response.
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

	public void setPlatformHeader(TasBean tasBean) {
		this.platformHeader = tasBean;
	}
	
	/**
	 * Changes the current bean in place instead of replacing it, so any holder sharing that bean
	 * sees the new value.
	 */
	public void setPlatformHeader(String fieldName, Object value) {
		this.platformHeader.setValue(fieldName, value);
	}
	
	public void setHeader(TasBean tasBean) {
		this.header = tasBean;
	}

	public void setHeader(String fieldName, Object value) {
		this.header.setValue(fieldName, value);
	}

	public void setBody(TasBean tasBean) {
		this.body = tasBean;
	}
	
	public void setBody(String fieldName, Object value) {
		this.body.setValue(fieldName, value);
	}
	
}
