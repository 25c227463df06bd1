/*
 * Holds the three TasBean parts of a request in final fields, with accessors that return a part
 * whole or look up a named value in it, optionally converted to a class by TasBean.getValue.
 */
package com.telvetia.meap.mas.tas.client.message;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

public class TasRequest {
	
	private final TasBean platformHeader;
	private final TasBean header;
	private final TasBean body;
	
	public TasRequest(TasBean platformHeader, TasBean header, TasBean body) {
		this.platformHeader = platformHeader;
		this.header = header;
		this.body = body;
	}

	/**
	 * The cast throws ClassCastException if the platform-header bean given to the constructor is
	 * not a PlatformHeader.
	 */
	public PlatformHeader getPlatformHeader() {
		return (PlatformHeader)platformHeader;
	}
	
	/**
	 * Named lookups call the part directly, so they throw NullPointerException when that part was
	 * constructed as null.
	 */
	public Object getPlatformHeader(String name) {
		return platformHeader.getValue(name);
	}
	
	public <T> T getPlatformHeader(String name, Class<T> clazz) {
		return platformHeader.getValue(name, clazz);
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

}
