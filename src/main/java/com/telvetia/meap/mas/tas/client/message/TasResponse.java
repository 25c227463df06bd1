/*
 * Mutable holder for a response's three TasBean parts: each can be read whole or by name, and
 * changed either by swapping the whole bean or by setting one named value inside the current bean.
 */
package com.telvetia.meap.mas.tas.client.message;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

public class TasResponse {
	
	private TasBean platformHeader;
	private TasBean header;
	private TasBean body;

	public TasResponse(final TasBean platformHeader, final TasBean header, final TasBean body) {
		this.platformHeader = platformHeader;
		this.header = header;
		this.body = body;
	}
	
	/**
	 * The cast throws ClassCastException when the stored platform-header bean is not a
	 * PlatformHeader.
	 */
	public PlatformHeader getPlatformHeader() {
		return (PlatformHeader)this.platformHeader;
	}
	
	public Object getPlatformHeader(String name) {
		return this.platformHeader.getValue(name);
	}
	
	public <T> T getPlatformHeader(String name, Class<T> clazz) {
		return this.platformHeader.getValue(name, clazz);
	}

	public TasBean getHeader() {
		return this.header;
	}

	public Object getHeader(String name) {
		return this.header.getValue(name);
	}
	
	public <T> T getHeader(String name, Class<T> clazz) {
		return this.header.getValue(name, clazz);
	}

	public TasBean getBody() {
		return this.body;
	}

	public Object getBody(String name) {
		return this.body.getValue(name);
	}

	public <T> T getBody(String name, Class<T> clazz) {
		return this.body.getValue(name, clazz);
	}
	
	/**
	 * Only the reference is swapped, so later by-name getters and setters act on the new bean.
	 */
	public void setPlatformHeader(TasBean platformHeader) {
		this.platformHeader = platformHeader;
	}
	
	/**
	 * Writes into whichever bean is currently held, so a part that is null must first be set whole
	 * before by-name setters or getters are used.
	 */
	public void setPlatformHeader(String name, Object value) {
		this.platformHeader.setValue(name, value);
	}
	
	public void setHeader(TasBean header) {
		this.header = header;
	}
	
	public void setHeader(String name, Object value) {
		this.header.setValue(name, value);
	}

	public void setBody(TasBean body) {
		this.body = body;
	}
	
	public void setBody(String name, Object value) {
		this.body.setValue(name, value);
	}
	
}
