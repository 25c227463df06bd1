/*
 * Holds the header section and body definition of one message.
 * DefinitionFinder.getActiveDefinition builds it and caches it per application and message id.
 */
package com.telvetia.meap.mas.tas.common.protocol.definition;

/**
 * Header section and body definition of one message (APPLICATION_ID + MESSAGE_ID).
 */
public class MessageDefinition {

	private final SectionDefinition headerDefinition;
	private final BodyDefinition bodyDefinition;

	public MessageDefinition(SectionDefinition headerDefinition, BodyDefinition bodyDefinition) {
		this.headerDefinition = headerDefinition;
		this.bodyDefinition = bodyDefinition;
	}

	public SectionDefinition getHeaderDefinition() {
		return headerDefinition;
	}

	public BodyDefinition getBodyDefinition() {
		return bodyDefinition;
	}
}
