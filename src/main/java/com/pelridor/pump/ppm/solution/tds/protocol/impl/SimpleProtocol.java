/*
 * Declares the contract each message type implements: build a platform header, a header bean and a
 * body, combine them in makeRequest, and decode a reply in parsingData. The makePlatformHeader
 * overloads let callers omit the application ID or the session ID.
 */
package com.pelridor.pump.ppm.solution.tds.protocol.impl;

import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

/**
 * 간편하게 구성하기 위한 심플 인터페이스
 */
public interface SimpleProtocol {
	PlatformHeader makePlatformHeader(String messageId);
	PlatformHeader makePlatformHeader(String messageId, long sessionId);
	PlatformHeader makePlatformHeader(String applicationId, String messageId, long sessionId);
	TasBean makeHeader(String messageId);
	TasBean makeBody();
	TasRequest makeRequest();
	void parsingData(TasResponse response, String dataStr);
}
