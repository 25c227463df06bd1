package com.telvetia.meap.mas.tas.common.protocol.definition;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ordered fields of one section (header, request body, response body or structure); the order is
 * the wire order.
 */
public class SectionDefinition {

	private final Map<String, FieldDefinition> fieldDefs = new LinkedHashMap<String, FieldDefinition>();

	public SectionDefinition() {
	}

	public void addFieldDef(FieldDefinition fieldDefinition) {
		fieldDefs.put(fieldDefinition.getName(), fieldDefinition);
	}

	public Collection<String> getFieldNames() {
		return fieldDefs.keySet();
	}

	public FieldDefinition getFieldDef(String name) {
		return fieldDefs.get(name);
	}

	public int getFieldNameCount() {
		return fieldDefs.size();
	}
}
