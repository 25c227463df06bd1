/*
 * Reads message and structure sections from the XMLConfiguration through XPath keys and caches
 * them. The cache is keyed first by configuration and then by the XPath key string, so message
 * entries and structure entries share one map and need distinct key prefixes. The platform header
 * given at construction decides which message getActiveDefinition returns, so each decoded message
 * needs its own finder.
 */
package com.telvetia.meap.mas.tas.common.protocol.definition;

import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.XMLConfiguration;

/**
 * Finds the definitions of the message a platform header names in the protocol file, which is
 * read with the XPathExpressionEngine set:
 * <pre>
 * &lt;protocol&gt;
 *   &lt;application id="PP01"&gt;
 *     &lt;message id="M00000011"&gt;
 *       &lt;header&gt;&lt;field name="HEADER" type="STRING"/&gt;&lt;/header&gt;
 *       &lt;request&gt;&lt;field name="BODY" type="STRING"/&gt;&lt;/request&gt;
 *       &lt;response&gt;&lt;field name="BODY" type="STRING"/&gt;&lt;field name="data" type="BYTE"/&gt;&lt;/response&gt;
 *     &lt;/message&gt;
 *   &lt;/application&gt;
 *   &lt;structure id="PushItem"&gt;&lt;field name="deviceMessageUuid" type="STRING"/&gt;...&lt;/structure&gt;
 * &lt;/protocol&gt;
 * </pre>
 * An undefined message gets empty sections, an undefined structure an empty section. Definitions
 * are read once per configuration and kept.
 */
public class DefinitionFinder {

	/**
	 * Keys are held weakly, so a configuration that is no longer referenced elsewhere can lose its
	 * entry. Values are Object because they hold both MessageDefinition and SectionDefinition.
	 */
	private static final Map<XMLConfiguration, Map<String, Object>> CACHE = Collections.synchronizedMap(new WeakHashMap<XMLConfiguration, Map<String, Object>>());

	private final XMLConfiguration config;
	private final PlatformHeader platformHeader;

	public DefinitionFinder(XMLConfiguration config, PlatformHeader platformHeader) {
		this.config = config;
		this.platformHeader = platformHeader;
	}

	public PlatformHeader getPlatformHeader() {
		return platformHeader;
	}

	public MessageDefinition getActiveDefinition() {
		String applicationId = platformHeader.getValue("APPLICATION_ID", String.class);
		String messageId = platformHeader.getValue("MESSAGE_ID", String.class);
		// For APPLICATION_ID "PP01" and MESSAGE_ID "M00000011" the key is
		// "application[@id='PP01']/message[@id='M00000011']".
		String messageKey = "application[@id='" + applicationId + "']/message[@id='" + messageId + "']";
		Map<String, Object> cache = getCache();
		// The lookup and the store happen under one lock, so two threads cannot both build and
		// store the same definition.
		synchronized (cache) {
			MessageDefinition definition = (MessageDefinition) cache.get(messageKey);
			// A message absent from the file yields empty sections, and these are cached as well.
			if (definition == null) {
				SectionDefinition header = readSection(messageKey + "/header/field");
				SectionDefinition request = readSection(messageKey + "/request/field");
				SectionDefinition response = readSection(messageKey + "/response/field");
				definition = new MessageDefinition(header, new BodyDefinition(request, response));
				cache.put(messageKey, definition);
			}
			return definition;
		}
	}

	public SectionDefinition getRefDefinition(String ref) {
		String structureKey = "structure[@id='" + ref + "']";
		Map<String, Object> cache = getCache();
		synchronized (cache) {
			SectionDefinition definition = (SectionDefinition) cache.get(structureKey);
			if (definition == null) {
				// A null ref gives an empty section without a query, cached under
				// "structure[@id='null']". The decoder then raises error 1009 for it.
				definition = ref == null ? new SectionDefinition() : readSection(structureKey + "/field");
				cache.put(structureKey, definition);
			}
			return definition;
		}
	}

	private Map<String, Object> getCache() {
		// The synchronized map alone does not make this check and put atomic, so the outer lock is
		// needed.
		synchronized (CACHE) {
			Map<String, Object> cache = CACHE.get(config);
			if (cache == null) {
				cache = new HashMap<String, Object>();
				CACHE.put(config, cache);
			}
			return cache;
		}
	}

	private SectionDefinition readSection(String fieldsKey) {
		SectionDefinition section = new SectionDefinition();
		List<HierarchicalConfiguration> fields = config.configurationsAt(fieldsKey);
		for (HierarchicalConfiguration field : fields) {
			FieldDefinition fieldDefinition = new FieldDefinition();
			fieldDefinition.setName(field.getString("@name"));
			fieldDefinition.setType(FieldDefinition.type2Int(field.getString("@type")));
			fieldDefinition.setReference(field.getString("@ref"));
			section.addFieldDef(fieldDefinition);
		}
		return section;
	}
}
