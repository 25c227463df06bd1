/*
 * Serializes one outgoing message into a Netty ChannelBuffer in three fixed stages: the platform
 * header, then the header section, then the body section. encode() drives the stages in that
 * order, and the first stage also sets the version, status code and total length that the later
 * stages read. Sections are written field by field from definitions supplied by the
 * DefinitionFinder. The same per-field routines either write bytes or only measure them, depending
 * on whether a buffer is passed. A progress listener, if set, is told the running writer index
 * against the precomputed total after each write.
 */
package com.pelridor.meap.mas.tas.protocol.codec.encoder;

import com.pelridor.meap.mas.tas.bean.TasBean;
import com.pelridor.meap.mas.tas.bean.platform.PlatformHeader;
import com.pelridor.meap.mas.tas.client.handler.TasProgressListener;
import com.pelridor.meap.mas.tas.exception.ErrorType;
import com.pelridor.meap.mas.tas.exception.TasException;
import com.pelridor.meap.mas.tas.protocol.definition.BodyDefinition;
import com.pelridor.meap.mas.tas.protocol.definition.DefinitionFinder;
import com.pelridor.meap.mas.tas.protocol.definition.FieldDefinition;
import com.pelridor.meap.mas.tas.protocol.definition.SectionDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collection;

import org.apache.commons.lang.ArrayUtils;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * Each instance serves a single message, since the beans, definitions and target buffer are fixed
 * at construction and encode() appends to the shared buffer each time it is called.
 */
public class ChannelBufferEncoder {

	public final static String DEL_FILEPATH = "DEL_FILEPATH";
	public final static String TOTAL_MESSAGE_SIZE = "TOTAL_MESSAGE_SIZE";
	public final static String SENT_MESSAGE_COUNT = "SENT_MESSAGE_COUNT";
	public final static String FILE_CHANNEL = "FILE_CHANNEL";

	private BodyEncoder bodyEncoder = null;
	/**
	 * Destination for every stage; all bytes are appended at its writer index, which also serves
	 * as the "sent" count in progress events.
	 */
	private final ChannelBuffer mChannelBuffer;

	private String version = null;
	private short statusCode = 0;
	/**
	 * Total expected size (platform header length plus encoded header and body lengths), fixed in
	 * encodePlatformHeader and used only as the denominator for progress events.
	 */
	private int messageLength = 0;
	private final PlatformHeader platformHeader;
	private final TasBean header;
	private final TasBean body;
	private final DefinitionFinder definitionFinder;
	private final TasProgressListener progressListener;

	public ChannelBufferEncoder(ChannelBuffer channelBuffer, PlatformHeader platformHeader, TasBean header, TasBean body,
					DefinitionFinder definitionFinder, TasProgressListener progressListener) {
		mChannelBuffer = channelBuffer;
		this.platformHeader = platformHeader;
		this.header = header;
		this.body = body;
		this.definitionFinder = definitionFinder;
		this.progressListener = progressListener;
	}

	/**
	 * Order matters: encodePlatformHeader must run first because it fills version, statusCode and
	 * messageLength, which encodeHeader, the length pre-pass and progress reporting depend on.
	 */
	public ChannelBuffer encode() {
		this.encodePlatformHeader();
		this.encodeHeader();
		this.encodeBody();

		return mChannelBuffer;
	}

	/**
	 * Measures the header and body with a write-free pass, stores those lengths into the
	 * PlatformHeader bean, then writes the fixed-width header fields into a scratch buffer and
	 * copies it to the main buffer. The returned value is the bean's own getLength(), not the
	 * number of bytes written here.
	 */
	private final int encodePlatformHeader() {
		this.version = this.platformHeader.getValue("VERSION", String.class);

		// These unboxings throw NullPointerException if BODY_TYPE, STATUS_CODE or SESSION_ID are
		// absent, so the platform header must carry them for every version.
		final short bodyType = this.platformHeader.getValue("BODY_TYPE", Short.class).shortValue();
		this.statusCode = this.platformHeader.getValue("STATUS_CODE", Short.class).shortValue();

		// header, Body 의 길이 계산
		int headerLength = 0;
		// version and statusCode are assigned above before this call, and getEncodedSectionLength
		// reads both, so these assignments must stay ahead of the length computation.
		if(this.header != null && this.header.getParamNames().size() > 0) {
			headerLength = this.getEncodedSectionLength(this.header, this.definitionFinder.getActiveDefinition().getHeaderDefinition());
		}
		BodyDefinition bodyDefinition = this.definitionFinder.getActiveDefinition().getBodyDefinition();
		int bodyLength = 0;
		if(this.body != null && this.body.getParamNames().size() > 0) {
			bodyLength = this.encodeSection(this.body, bodyDefinition.getRequestDefinition(), null);
		}

		// For example, a platform header length of 39, a 10-byte header and a 100-byte body give
		// messageLength = 149.
		this.messageLength = this.platformHeader.getLength() + headerLength + bodyLength;

		// Writes the computed lengths back into the bean, so it reflects what is about to be sent.
		this.platformHeader.setValue("STATUS_CODE", Short.valueOf(this.statusCode));
		this.platformHeader.setValue("HEADER_LENGTH", Integer.valueOf(headerLength));
		this.platformHeader.setValue("BODY_LENGTH", Integer.valueOf(bodyLength));

		final String applicationId = this.platformHeader.getValue("APPLICATION_ID", String.class);
		final String messageId = this.platformHeader.getValue("MESSAGE_ID", String.class);
		final long sessionId = this.platformHeader.getValue("SESSION_ID", Long.class).longValue();

		long transactionId = 0;
		int serviceId = 0;
		String imei = null;
		String msisdn = null;

		// Only versions matching one of these strings read the extra identity fields; for other
		// versions transactionId, serviceId and the strings keep their defaults and are not
		// written below.
		if(this.version != null && this.version.equals("PHV101")) {
			transactionId = this.platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
			serviceId = this.platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
			imei = this.platformHeader.getValue("IMEI", String.class);
			msisdn = this.platformHeader.getValue("MSISDN", String.class);
		}

		String wifiMac = null;
		String modelNo = null;
		String ispName = null;
		String osType = null;
		String osVersion = null;
		String uuid = null;
		if(this.version != null && this.version.equals("PHV102")) {
			transactionId = this.platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
			serviceId = this.platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
			imei = this.platformHeader.getValue("IMEI", String.class);
			msisdn = this.platformHeader.getValue("MSISDN", String.class);

			wifiMac = this.platformHeader.getValue("WIFI_MAC", String.class);
			modelNo = this.platformHeader.getValue("MODEL_NO", String.class);
			ispName = this.platformHeader.getValue("ISP_NAME", String.class);
			osType = this.platformHeader.getValue("OS_TYPE", String.class);
			osVersion = this.platformHeader.getValue("OS_VERSION", String.class);
			uuid = this.platformHeader.getValue("UUID", String.class);
		}

		if(this.version != null && this.version.equals("PHV103")) {
			transactionId = this.platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
			serviceId = this.platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
			imei = this.platformHeader.getValue("IMEI", String.class);
			msisdn = this.platformHeader.getValue("MSISDN", String.class);

			wifiMac = this.platformHeader.getValue("WIFI_MAC", String.class);
			modelNo = this.platformHeader.getValue("MODEL_NO", String.class);
			ispName = this.platformHeader.getValue("ISP_NAME", String.class);
			osType = this.platformHeader.getValue("OS_TYPE", String.class);
			osVersion = this.platformHeader.getValue("OS_VERSION", String.class);
			uuid = this.platformHeader.getValue("UUID", String.class);
		}

		if(this.version != null && this.version.equals("PHV105")) {
			transactionId = this.platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
			serviceId = this.platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
			imei = this.platformHeader.getValue("IMEI", String.class);
			msisdn = this.platformHeader.getValue("MSISDN", String.class);

			wifiMac = this.platformHeader.getValue("WIFI_MAC", String.class);
			modelNo = this.platformHeader.getValue("MODEL_NO", String.class);
			ispName = this.platformHeader.getValue("ISP_NAME", String.class);
			osType = this.platformHeader.getValue("OS_TYPE", String.class);
			osVersion = this.platformHeader.getValue("OS_VERSION", String.class);
			uuid = this.platformHeader.getValue("UUID", String.class);
		}

		if(this.version != null && this.version.equals("PHV106")) {
		}

		// A dynamic scratch buffer grows past its 1024-byte initial capacity if needed.
		ChannelBuffer dataBuffer = ChannelBuffers.dynamicBuffer(1024);
		// The 6-byte version field is written for every non-null version except PHV100. A null
		// version omits it, and so do all the version-specific blocks below.
		if(this.version != null && !this.version.equals("PHV100")) {
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(this.version.getBytes(), 6));
		}

		// Application and message ids use the platform default charset and are forced to exactly 4
		// and 9 bytes. A null id throws NullPointerException here.
		dataBuffer.writeBytes(this.paddNullBytesOrTrim(applicationId.getBytes(), 4));
		dataBuffer.writeBytes(this.paddNullBytesOrTrim(messageId.getBytes(), 9));
		dataBuffer.writeLong(sessionId);
		// Layout after sessionId depends on the version. PHV101 adds 8+4+20+11 = 43 bytes; PHV102
		// and PHV103 add 8+4+20+20+20+30+10+1+20+24 = 157 bytes. Every string in the chosen block
		// must be non-null.
		if(this.version != null && this.version.equals("PHV101")) {
			dataBuffer.writeLong(transactionId);
			dataBuffer.writeInt(serviceId);
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(imei.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(msisdn.getBytes(), 11));
		}

		if(this.version != null && this.version.equals("PHV102")) {
			dataBuffer.writeLong(transactionId);
			dataBuffer.writeInt(serviceId);
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(imei.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(wifiMac.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(msisdn.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(modelNo.getBytes(), 30));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(ispName.getBytes(), 10));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(osType.getBytes(), 1));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(osVersion.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(uuid.getBytes(), 24));
		}

		if(this.version != null && this.version.equals("PHV103")) {
			dataBuffer.writeLong(transactionId);
			dataBuffer.writeInt(serviceId);
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(imei.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(wifiMac.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(msisdn.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(modelNo.getBytes(), 30));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(ispName.getBytes(), 10));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(osType.getBytes(), 1));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(osVersion.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(uuid.getBytes(), 24));
		}

		// PHV105 matches the PHV102/103 layout except that WIFI_MAC and UUID widen to 32 bytes,
		// for 8+4+20+32+20+30+10+1+20+32 = 177 bytes.
		if(this.version != null && this.version.equals("PHV105")) {
			dataBuffer.writeLong(transactionId);
			dataBuffer.writeInt(serviceId);
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(imei.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(wifiMac.getBytes(), 32));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(msisdn.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(modelNo.getBytes(), 30));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(ispName.getBytes(), 10));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(osType.getBytes(), 1));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(osVersion.getBytes(), 20));
			dataBuffer.writeBytes(this.paddNullBytesOrTrim(uuid.getBytes(), 32));
		}

		if(this.version != null && this.version.equals("PHV106")) {
		}

		// The common trailer is 2+2+4+4 = 12 bytes. Together with 4+9+8 for the ids and session, a
		// PHV100 header is 33 bytes and other versions without an extra block are 39.
		dataBuffer.writeShort(bodyType);
		dataBuffer.writeShort(this.statusCode);
		dataBuffer.writeInt(headerLength);
		dataBuffer.writeInt(bodyLength);

		// Rewinds the scratch buffer's reader index before it is copied, so writeBytes copies all
		// of its readable bytes into the main buffer.
		dataBuffer.resetReaderIndex();
		this.mChannelBuffer.writeBytes(dataBuffer);
		fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());

		return this.platformHeader.getLength();
	}

	/**
	 * Writes the header section directly into the main buffer and returns its encoded size, or 0
	 * when the header bean is null or has no parameters.
	 */
	private final int encodeHeader() {

		if(this.version != null && this.version.equals("PHV103")) {
			// When PHV103 carries a non-zero status, the normal header definition is replaced by a
			// one-field definition holding only the TAS_ERROR_MSG string. The header bean must
			// then contain that name, or the string encoder fails on a null value.
			if(this.statusCode != 0) {
				SectionDefinition tempSectionDefinition = new SectionDefinition();
				FieldDefinition tempFieldDefinition = new FieldDefinition();
				tempFieldDefinition.setName("TAS_ERROR_MSG");
				tempFieldDefinition.setType(FieldDefinition.type2Int("STRING"));
				tempSectionDefinition.addFieldDef(tempFieldDefinition);
				if(this.header != null && this.header.getParamNames().size() > 0) {
					return this.encodeSection(this.header, tempSectionDefinition, this.mChannelBuffer);
				}
			} else {
				SectionDefinition headerDefinition = this.definitionFinder.getActiveDefinition().getHeaderDefinition();
				if(this.header != null && this.header.getParamNames().size() > 0) {
					return this.encodeSection(this.header, headerDefinition, this.mChannelBuffer);

				}
			}
		} else {
			SectionDefinition headerDefinition = this.definitionFinder.getActiveDefinition().getHeaderDefinition();
			if(this.header != null && this.header.getParamNames().size() > 0) {
				return this.encodeSection(this.header, headerDefinition, this.mChannelBuffer);

			}
		}
		return 0;
	}

	/**
	 * Uses the active body definition's request section; nothing is written for a null or empty
	 * body bean.
	 */
	private final int encodeBody() {
		SectionDefinition requestDefinition = this.definitionFinder.getActiveDefinition().getBodyDefinition().getRequestDefinition();
		if(this.body != null && this.body.getParamNames().size() > 0) {
			return this.encodeBodySection(this.body, requestDefinition, this.mChannelBuffer);
		}
		return 0;
	}

	/**
	 * Protected hook so a subclass can change how the body is written; by default it uses the same
	 * per-field encoding as the header.
	 */
	protected int encodeBodySection(TasBean requestBean, SectionDefinition requestDefinition, ChannelBuffer channelBuffer) {
		return encodeSection(requestBean, requestDefinition, channelBuffer);
	}

	/**
	 * Runs the per-field encoders with a null buffer, so nothing is written and only byte counts
	 * are summed. This must mirror the field choice of the real write: for PHV103 with a non-zero
	 * status it measures only TAS_ERROR_MSG of whatever bean it is given.
	 */
	private final int getEncodedSectionLength(TasBean bean, SectionDefinition sectionDefinition) {
		int encodedLength = 0;

		if(this.version != null && this.version.equals("PHV103")) {
			if(this.statusCode != 0) {
				SectionDefinition tempSectionDefinition = new SectionDefinition();
				FieldDefinition tempFieldDefinition = new FieldDefinition();
				tempFieldDefinition.setName("TAS_ERROR_MSG");
				tempFieldDefinition.setType(FieldDefinition.type2Int("STRING"));
				tempSectionDefinition.addFieldDef(tempFieldDefinition);
				for(String name : tempSectionDefinition.getFieldNames()) {
					encodedLength += this.encodeField(bean, tempSectionDefinition.getFieldDef(name), null);
				}
				
				
				return encodedLength;
			} else {
				for(String name : sectionDefinition.getFieldNames()) {
					encodedLength += this.encodeField(bean, sectionDefinition.getFieldDef(name), null);
				}	
				return encodedLength;
			}
		} else {
			for(String name : sectionDefinition.getFieldNames()) {
				encodedLength += this.encodeField(bean, sectionDefinition.getFieldDef(name), null);
			}	
			return encodedLength;
		}
	}

	/**
	 * Fields are written in the order getFieldNames returns them, and that order is the wire
	 * order.
	 */
	private final int encodeSection(TasBean bean, SectionDefinition sectionDefinition, ChannelBuffer channelBuffer) {
		int encodedLength = 0;
		for(String name : sectionDefinition.getFieldNames()) {
			encodedLength += this.encodeField(bean, sectionDefinition.getFieldDef(name), channelBuffer);
		}
		return encodedLength;
	}

	/**
	 * Dispatches on the numeric field type. A type outside 1 to 10 contributes 0 bytes and writes
	 * nothing.
	 */
	private final int encodeField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		switch (fieldDefinition.getType()) {
			case 1 :
				return this.encodeBooleanField(bean, fieldDefinition, channelBuffer);
			case 2 :
				return this.encodeByteField(bean, fieldDefinition, channelBuffer);
			case 3 :
				return this.encodeStringField(bean, fieldDefinition, channelBuffer);
			case 4 :
				return this.encodeShortField(bean, fieldDefinition, channelBuffer);
			case 5 :
				return this.encodeIntegerField(bean, fieldDefinition, channelBuffer);
			case 6 :
				return this.encodeLongField(bean, fieldDefinition, channelBuffer);
			case 7 :
				return this.encodeFloatField(bean, fieldDefinition, channelBuffer);
			case 8 :
				return this.encodeDoubleField(bean, fieldDefinition, channelBuffer);
			case 9 :
				return this.encodeFileField(bean, fieldDefinition, channelBuffer);
			case 10 :
				return this.encodeStructureField(bean, fieldDefinition, channelBuffer);
		}
		return 0;
	}

	/**
	 * Writes the value as one byte, 1 or 0. Unboxing throws if the bean has no value for the
	 * field.
	 */
	private final int encodeBooleanField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		boolean value = ((Boolean) bean.getValue(fieldDefinition.getName(), Boolean.class));
		byte valueByte = (value) ? (byte) 1 : (byte) 0;

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(1);
			dataBuffer.writeByte(valueByte);

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 1;
	}

	/**
	 * Byte arrays are length-prefixed: a 4-byte count followed by the raw bytes, so a 3-byte array
	 * costs 7. The value must be non-null.
	 */
	private final int encodeByteField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		byte[] value = (byte[]) bean.getValue(fieldDefinition.getName());

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(value.length + 4);
			dataBuffer.writeInt(value.length);
			dataBuffer.writeBytes(value);

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 4 + value.length;
	}

	/**
	 * Strings use the platform default charset with a 4-byte byte-count prefix. "abc" in a
	 * single-byte charset takes 4 + 3 = 7 bytes, and the measuring pass and the writing pass give
	 * the same count.
	 */
	private final int encodeStringField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		String value = bean.getValue(fieldDefinition.getName(), String.class);

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(value.getBytes().length + 4);
			dataBuffer.writeInt(value.getBytes().length);
			dataBuffer.writeBytes(value.getBytes());

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 4 + value.getBytes().length;
	}

	/**
	 * Fixed-width numeric encoders follow: short 2, int 4, long 8, float 4 and double 8 bytes.
	 * Each takes its value from the bean by field name and fails on a missing value when unboxing.
	 */
	private final int encodeShortField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		short value = bean.getValue(fieldDefinition.getName(), Short.class);

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(2);
			dataBuffer.writeShort(value);

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 2;
	}

	private final int encodeIntegerField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int value = bean.getValue(fieldDefinition.getName(), Integer.class);

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(4);
			dataBuffer.writeInt(value);

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 4;
	}

	private final int encodeLongField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		long value = bean.getValue(fieldDefinition.getName(), Long.class);

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(8);
			dataBuffer.writeLong(value);

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 8;
	}

	private final int encodeFloatField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		float value = bean.getValue(fieldDefinition.getName(), Float.class);

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(4);
			dataBuffer.writeFloat(value);

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 4;
	}

	private final int encodeDoubleField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		double value = bean.getValue(fieldDefinition.getName(), Double.class);

		if(channelBuffer != null) {
			ChannelBuffer dataBuffer = ChannelBuffers.buffer(8);
			dataBuffer.writeDouble(value);

			dataBuffer.resetReaderIndex();
			channelBuffer.writeBytes(dataBuffer);
			fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
		}

		return 8;
	}

	/**
	 * Writes a 4-byte size prefix and then streams the file contents in chunks of up to 64 KiB. In
	 * the measuring pass (null buffer) the file is only sized, never opened.
	 */
	private final int encodeFileField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		FileChannel fileChannel = null;
		try {
			File file = (File) bean.getValue(fieldDefinition.getName());
			// File.length() is cast to int, so the prefix and returned size are only meaningful
			// for files under 2 GiB.
			int fileSize = (int) file.length();

			if(channelBuffer != null) {
				ChannelBuffer dataBuffer = ChannelBuffers.buffer(4);
				dataBuffer.writeInt(fileSize);
				dataBuffer.resetReaderIndex();
				channelBuffer.writeBytes(dataBuffer);

				FileInputStream fileInputStream = new FileInputStream(file);
				fileChannel = fileInputStream.getChannel();

				// After each read the loop adds the buffer's limit, which is the full buffer size
				// before flip, to sendSize. It then sizes the next buffer to exactly what remains,
				// so the final read fills it and the running count reaches fileSize.
				ByteBuffer buffer = ByteBuffer.allocate(1024 * 64);
				int sendSize = 0;
				while (true) {
					int readSize = fileChannel.read(buffer);
					if(readSize == -1) {
						break;
					}
					sendSize += buffer.limit();
					buffer.flip();

					channelBuffer.writeBytes(ChannelBuffers.wrappedBuffer(buffer));
					fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());

					// shrink the last chunk to the remaining file size
					if((sendSize + 1024 * 64) > fileSize) {
						// Example for a 100000-byte file: the first chunk brings sendSize to
						// 65536. Since 65536+65536 > 100000, the next buffer is 34464 bytes. After
						// that chunk sendSize is 100000, leftSize is 0, and the loop breaks below.
						int leftSize = fileSize - sendSize;
						if(leftSize > 0) {
							buffer = ByteBuffer.allocate(leftSize);
						} else {
							sendSize = fileSize;
						}
					} else {
						buffer = ByteBuffer.allocate(1024 * 64);
					}

					// Ending on the count rather than only on end-of-stream keeps a zero-length
					// last buffer from being read.
					if(fileSize == sendSize) {
						break;
					}
					buffer.clear();
				}
			}

			int size = 4 + fileSize;

			return size;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TasException(e);
		} finally {
			// Closing the channel releases the file opened above; a failure to close is ignored.
			if(fileChannel != null) {
				try {
					fileChannel.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * A structure field holds a Collection of TasBeans. It is written as a 4-byte element count
	 * followed by each element encoded with the referenced section definition. A value that is not
	 * a Collection writes nothing and counts 0.
	 */
	private final int encodeStructureField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		Object value = bean.getValue(fieldDefinition.getName());
		if(value instanceof Collection<?>) {
			Collection<?> listData = (Collection<?>) value;

			if(channelBuffer != null) {
				ChannelBuffer dataBuffer = ChannelBuffers.buffer(4);
				dataBuffer.writeInt(listData.size());
				dataBuffer.resetReaderIndex();
				channelBuffer.writeBytes(dataBuffer);
			}

			int encodedLength = 0;
			SectionDefinition refSectionDefinition = this.definitionFinder.getRefDefinition(fieldDefinition.getReference());

			// A reference whose definition has no fields is rejected with a TasException carrying
			// the platform header. When writing, the element count has already been appended to
			// the buffer at this point.
			if(refSectionDefinition.getFieldNameCount() == 0) {
				ErrorType errObj = new ErrorType(platformHeader, (short) 1009, "RESPONSE Structure Not Found : " + fieldDefinition.getReference());
				throw new TasException(errObj);
			}

			// Each element is cast to TasBean, so any other element type throws
			// ClassCastException. An empty collection yields just the 4-byte count.
			for(Object obj : listData) {
				TasBean structureBean = (TasBean) obj;
				int sectionEncodedLength = this.encodeSection(structureBean, refSectionDefinition, channelBuffer);
				encodedLength += sectionEncodedLength;
				fileProgressEvent(this.platformHeader, messageLength, mChannelBuffer.writerIndex());
			}
			encodedLength += 4;

			return encodedLength;
		}
		return 0;
	}

	/**
	 * Forces a byte array to exactly size bytes: shorter input is right-padded with zero bytes and
	 * longer input is cut. For example "AB" at size 4 becomes A B 0 0, and a 7-byte id at size 6
	 * keeps its first 6 bytes. Input of the right length is returned as is.
	 */
	private byte[] paddNullBytesOrTrim(byte[] source, int size) {
		if(source.length < size) {
			int nullSize = size - source.length;
			byte[] nullBytes = new byte[nullSize];
			for(int idx = 0; idx < nullSize; idx++) {
				nullBytes[idx] = 0;
			}
			source = ArrayUtils.addAll(source, nullBytes);
		} else if(source.length > size) {
			source = ArrayUtils.subarray(source, 0, size);
		}
		return source;
	}

	public static interface BodyEncoder {
		public int encode(TasBean requestBean, SectionDefinition requestDefinition, ChannelBuffer channelBuffer, PlatformHeader platformHeader);
	}

	public void setBodyEncoder(BodyEncoder bodyEncoder) {
		this.bodyEncoder = bodyEncoder;
	}

	/**
	 * Reports progress only when a listener was supplied. sendLength is the main buffer's writer
	 * index, counted from wherever that buffer started.
	 */
	private final void fileProgressEvent(PlatformHeader platformHeader, int messageLength, int sendLength) {

		if(this.progressListener != null) {
			this.progressListener.onMessageSent(platformHeader, messageLength, sendLength);
		}
	}

}
