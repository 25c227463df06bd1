package com.telvetia.meap.mas.tas.common.protocol.codec.decoder;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.exception.ErrorType;
import com.telvetia.meap.mas.tas.common.exception.TasException;
import com.telvetia.meap.mas.tas.common.protocol.definition.BodyDefinition;
import com.telvetia.meap.mas.tas.common.protocol.definition.DefinitionFinder;
import com.telvetia.meap.mas.tas.common.protocol.definition.FieldDefinition;
import com.telvetia.meap.mas.tas.common.protocol.definition.SectionDefinition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Mirror of ChannelBufferEncoder: reads the header section and the body section that follow the
 * platform header. The buffer holds exactly HEADER_LENGTH + BODY_LENGTH bytes from its position;
 * the lengths come from the platform header of the DefinitionFinder. isServer reads the body with
 * the request definition (a server reading a request), otherwise with the response definition.
 * Fields are read in definition order until the section's bytes run out.
 */
public class ByteBufferDecoder {

	private final ByteBuffer buffer;
	private final DefinitionFinder definitionFinder;
	private final boolean isServer;

	/**
	 * Optional replacement for default body decoding.
	 */
	private BodyDecoder bodyDecoder = null;

	public ByteBufferDecoder(ByteBuffer buffer, DefinitionFinder definitionFinder, boolean isServer) {
		this.buffer = buffer;
		this.definitionFinder = definitionFinder;
		this.isServer = isServer;
	}

	public void setBodyDecoder(BodyDecoder bodyDecoder) {
		this.bodyDecoder = bodyDecoder;
	}

	/**
	 * Returns { header, body }; a section of length 0 gives an empty bean.
	 */
	public TasBean[] decode() {
		PlatformHeader platformHeader = definitionFinder.getPlatformHeader();
		String version = platformHeader.getValue("VERSION", String.class);
		short statusCode = platformHeader.getValue("STATUS_CODE", Short.class).shortValue();
		int headerLength = platformHeader.getValue("HEADER_LENGTH", Integer.class).intValue();
		int bodyLength = platformHeader.getValue("BODY_LENGTH", Integer.class).intValue();

		SectionDefinition headerDefinition;
		if ("PHV103".equals(version) && statusCode != 0) {
			// On failure the PHV103 header is only a TAS_ERROR_MSG string.
			headerDefinition = new SectionDefinition();
			FieldDefinition errorField = new FieldDefinition();
			errorField.setName("TAS_ERROR_MSG");
			errorField.setType(FieldDefinition.type2Int("STRING"));
			headerDefinition.addFieldDef(errorField);
		} else {
			headerDefinition = definitionFinder.getActiveDefinition().getHeaderDefinition();
		}
		TasBean header = decodeSection(slice(headerLength), headerDefinition);

		BodyDefinition bodyDefinition = definitionFinder.getActiveDefinition().getBodyDefinition();
		SectionDefinition bodySection = isServer ? bodyDefinition.getRequestDefinition() : bodyDefinition.getResponseDefinition();
		ByteBuffer bodyBuffer = slice(bodyLength);
		TasBean body;
		if (bodyLength > 0 && bodyDecoder != null) {
			body = bodyDecoder.decode(bodyBuffer, bodySection, platformHeader);
		} else {
			body = decodeSection(bodyBuffer, bodySection);
		}

		return new TasBean[] { header, body };
	}

	private ByteBuffer slice(int length) {
		ByteBuffer part = buffer.slice();
		((Buffer) part).limit(length);
		((Buffer) buffer).position(buffer.position() + length);
		return part;
	}

	private TasBean decodeSection(ByteBuffer section, SectionDefinition sectionDefinition) {
		TasBean bean = new TasBean();
		for (String fieldName : sectionDefinition.getFieldNames()) {
			if (!section.hasRemaining()) {
				break;
			}
			decodeField(section, bean, sectionDefinition.getFieldDef(fieldName));
		}
		return bean;
	}

	private void decodeField(ByteBuffer section, TasBean bean, FieldDefinition fieldDefinition) {
		String name = fieldDefinition.getName();
		switch (fieldDefinition.getType()) {
			case FieldDefinition.BOOLEAN :
				bean.setValue(name, section.get() != 0);
				break;
			case FieldDefinition.BYTE :
				bean.setValue(name, readBytes(section));
				break;
			case FieldDefinition.STRING :
				bean.setValue(name, new String(readBytes(section)));
				break;
			case FieldDefinition.SHORT :
				bean.setValue(name, section.getShort());
				break;
			case FieldDefinition.INTEGER :
				bean.setValue(name, section.getInt());
				break;
			case FieldDefinition.LONG :
				bean.setValue(name, section.getLong());
				break;
			case FieldDefinition.FLOAT :
				bean.setValue(name, section.getFloat());
				break;
			case FieldDefinition.DOUBLE :
				bean.setValue(name, section.getDouble());
				break;
			case FieldDefinition.FILE :
				bean.setValue(name, decodeFileField(section));
				break;
			case FieldDefinition.STRUCTURE :
				bean.setValue(name, decodeStructureField(section, fieldDefinition));
				break;
			default :
				break;
		}
	}

	private byte[] readBytes(ByteBuffer section) {
		int length = section.getInt();
		if (length < 0 || length > section.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] bytes = new byte[length];
		section.get(bytes);
		return bytes;
	}

	/**
	 * A client streams the file contents after the size, so a server stores them in a temporary
	 * File; a server sends only the size, so a client gets that size as an Integer.
	 */
	private Object decodeFileField(ByteBuffer section) {
		int size = section.getInt();
		if (!isServer) {
			return size;
		}
		if (size < 0 || size > section.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] contents = new byte[size];
		section.get(contents);
		FileOutputStream out = null;
		try {
			File file = File.createTempFile("tas", ".file");
			file.deleteOnExit();
			out = new FileOutputStream(file);
			out.write(contents);
			return file;
		} catch (IOException e) {
			throw new TasException(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {}
			}
		}
	}

	private Collection<TasBean> decodeStructureField(ByteBuffer section, FieldDefinition fieldDefinition) {
		int count = section.getInt();
		SectionDefinition sectionDefinition = definitionFinder.getRefDefinition(fieldDefinition.getReference());
		if (sectionDefinition.getFieldNameCount() == 0) {
			throw new TasException(new ErrorType(definitionFinder.getPlatformHeader(), (short) 1009, "RESPONSE Structure Not Found : " + fieldDefinition.getReference()));
		}
		Collection<TasBean> items = new ArrayList<TasBean>();
		for (int i = 0; i < count && section.hasRemaining(); i++) {
			items.add(decodeSection(section, sectionDefinition));
		}
		return items;
	}

	/**
	 * Contract: read the body from the buffer (exactly BODY_LENGTH bytes) and return it as a bean.
	 */
	public interface BodyDecoder {
		public TasBean decode(ByteBuffer buffer, SectionDefinition sectionDefinition, PlatformHeader platformHeader);
	}
}
