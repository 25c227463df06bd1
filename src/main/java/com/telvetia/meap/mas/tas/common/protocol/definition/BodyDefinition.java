/*
 * Pairs the two body layouts of one message.
 */
package com.telvetia.meap.mas.tas.common.protocol.definition;

/**
 * The request and response body sections of one message.
 */
public class BodyDefinition {

	private final SectionDefinition requestDefinition;
	private final SectionDefinition responseDefinition;

	public BodyDefinition(SectionDefinition requestDefinition, SectionDefinition responseDefinition) {
		this.requestDefinition = requestDefinition;
		this.responseDefinition = responseDefinition;
	}

	/**
	 * ByteBufferDecoder reads with this section when isServer is true.
	 */
	public SectionDefinition getRequestDefinition() {
		return requestDefinition;
	}

	/**
	 * ByteBufferDecoder reads with this section when isServer is false.
	 */
	public SectionDefinition getResponseDefinition() {
		return responseDefinition;
	}
}
