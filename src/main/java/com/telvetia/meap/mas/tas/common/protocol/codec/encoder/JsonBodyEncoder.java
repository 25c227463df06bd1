/*
 * Implements the BodyEncoder hook for ChannelBufferEncoder; as shown it writes nothing to the
 * buffer and reports a body length of zero in both calls.
 */
package com.telvetia.meap.mas.tas.common.protocol.codec.encoder;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.protocol.definition.SectionDefinition;

import org.jboss.netty.buffer.ChannelBuffer;

public class JsonBodyEncoder implements ChannelBufferEncoder.BodyEncoder {
	@Override
	public int encode(TasBean body, SectionDefinition sectionDefinition, ChannelBuffer buffer, PlatformHeader platformHeader) {
		return 0;
	}
}
