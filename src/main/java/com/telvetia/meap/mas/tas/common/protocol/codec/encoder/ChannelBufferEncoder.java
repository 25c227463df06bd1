/*
 * Serializes one message into the destination Netty buffer in three stages: a fixed-layout
 * platform header, then the header section, then the body section. The platform header carries the
 * header and body byte lengths, so those sections are first measured by running the field encoders
 * with a null buffer, and only then written for real. Field order and types come from the active
 * definition in DefinitionFinder; isServer selects the response or request body definition.
 * encodePlatformHeader must run first because it sets version and statusCode, which the later
 * stages read.
 */
package com.telvetia.meap.mas.tas.common.protocol.codec.encoder;

import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.exception.ErrorType;
import com.telvetia.meap.mas.tas.common.exception.TasException;
import com.telvetia.meap.mas.tas.common.protocol.definition.BodyDefinition;
import com.telvetia.meap.mas.tas.common.protocol.definition.DefinitionFinder;
import com.telvetia.meap.mas.tas.common.protocol.definition.FieldDefinition;
import com.telvetia.meap.mas.tas.common.protocol.definition.SectionDefinition;
import com.telvetia.meap.mas.tas.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collection;

import org.apache.commons.lang.ArrayUtils;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class ChannelBufferEncoder {

	public static final String DEL_FILEPATH = "DEL_FILEPATH";
    public static final String FILE_CHANNEL = "FILE_CHANNEL";
    public static final String SENT_MESSAGE_COUNT = "SENT_MESSAGE_COUNT";
    public static final String TOTAL_MESSAGE_SIZE = "TOTAL_MESSAGE_SIZE";
    
    /**
     * Destination buffer; every stage appends to it in place and encode returns this same
     * instance.
     */
    private final ChannelBuffer mChannelBuffer;
	private final PlatformHeader platformHeader;
	private final TasBean header;
	private final TasBean body;
	private final DefinitionFinder definitionFinder;

	/**
	 * Selects the response body definition and the optional bodyEncoder when true, the request
	 * definition when false; it also decides whether file contents are streamed.
	 */
	private final boolean isServer;
	
	/**
	 * Optional replacement for default body encoding, used only when isServer; it is called once
	 * with a null buffer to measure and once with mChannelBuffer to write.
	 */
	private BodyEncoder bodyEncoder = null;
	
	/**
	 * Filled from the platform header during encodePlatformHeader; null until then, and every
	 * version check treats null as matching no version.
	 */
	private String version = null;
	/**
	 * Also filled during encodePlatformHeader; a nonzero value under PHV103 switches header
	 * encoding to the single error-message field.
	 */
	private short statusCode = 0;
	
	public ChannelBufferEncoder(ChannelBuffer mChannelBuffer, PlatformHeader platformHeader, TasBean header, TasBean body, DefinitionFinder definitionFinder, boolean isServer) {
		this.mChannelBuffer = mChannelBuffer;
	    this.platformHeader = platformHeader;
	    this.header = header;
	    this.body = body;
	    this.definitionFinder = definitionFinder;
	    this.isServer = isServer;
	}

	/**
	 * The total is platform header length plus header bytes plus body bytes; it is only logged,
	 * and callers read the encoded bytes from the returned buffer.
	 */
	public ChannelBuffer encode() {
		int messageLength = encodePlatformHeader();
		messageLength += encodeHeader();
		messageLength += encodeBody();
		LogUtil.d("ChannelBufferEncoder", "messageLength : "+messageLength);
		return mChannelBuffer;
	}
	
	private final int encodePlatformHeader() {
		
		version = platformHeader.getValue("VERSION", String.class);
		
		short bodyType = platformHeader.getValue("BODY_TYPE", Short.class).shortValue();
		statusCode = platformHeader.getValue("STATUS_CODE", Short.class).shortValue();
		// Measured, not written: the length must sit in the platform header's trailer, which is
		// written before the header section itself.
		int headerLength = header != null && header.getParamNames().size() > 0 ? getEncodedSectionLength(header, definitionFinder.getActiveDefinition().getHeaderDefinition()) : 0;

		BodyDefinition bodyDefinition = definitionFinder.getActiveDefinition().getBodyDefinition();
		int bodyLength = 0;
		// Mirrors the branching in encodeBody so that the BODY_LENGTH written here matches the
		// bytes encodeBody later appends.
		if (body != null && body.getParamNames().size() > 0) { 
			if (isServer) {
				if (bodyEncoder != null) {
					// A null buffer asks the BodyEncoder only for the byte count it would produce.
					bodyLength = bodyEncoder.encode(body, bodyDefinition.getResponseDefinition(), null, platformHeader);
				} else {
					bodyLength = getEncodedSectionLength(body, bodyDefinition.getResponseDefinition());//response
				}
			} else {
				bodyLength = getEncodedSectionLength(body, bodyDefinition.getRequestDefinition());//request
			}
		}
		
		// The measured values are stored back so later readers of the PlatformHeader see the
		// lengths that were put on the wire.
		platformHeader.setValue("STATUS_CODE", statusCode);
		platformHeader.setValue("HEADER_LENGTH", headerLength);
		platformHeader.setValue("BODY_LENGTH", bodyLength);
		
		String applicationId = platformHeader.getValue("APPLICATION_ID", String.class);
		String messageId = platformHeader.getValue("MESSAGE_ID", String.class);
        long sessionId = platformHeader.getValue("SESSION_ID", Long.class).longValue();
        long transactionId = 0;
        int serviceId = 0;
        String imei = null;
        String msisdn = null;
        String wifiMac = null;
        String modelNo = null;
        String ispName = null;
        String osType = null;
        String osVersion = null;
        String uuid = null;
        // PHV101 uses only four extra fields; any version other than PHV101, PHV102, PHV103 or
        // PHV105 leaves these at their defaults and none of them is written.
        if(this.version != null && this.version.equals("PHV101")) {
        	transactionId = platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
        	serviceId = platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
        	imei = platformHeader.getValue("IMEI", String.class);
        	msisdn = platformHeader.getValue("MSISDN", String.class);
        }
        
        if(this.version != null && this.version.equals("PHV102")) {
        	transactionId = platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
        	serviceId = platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
        	imei = platformHeader.getValue("IMEI", String.class);
        	msisdn = platformHeader.getValue("MSISDN", String.class);
        	wifiMac = platformHeader.getValue("WIFI_MAC", String.class);
        	modelNo = platformHeader.getValue("MODEL_NO", String.class);
        	ispName = platformHeader.getValue("ISP_NAME", String.class);
        	osType = platformHeader.getValue("OS_TYPE", String.class);
        	osVersion = platformHeader.getValue("OS_VERSION", String.class);
        	uuid = platformHeader.getValue("UUID", String.class);
        }
        
        if(this.version != null && this.version.equals("PHV103")) {
        	transactionId = platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
        	serviceId = platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
        	imei = platformHeader.getValue("IMEI", String.class);
        	msisdn = platformHeader.getValue("MSISDN", String.class);
        	wifiMac = platformHeader.getValue("WIFI_MAC", String.class);
        	modelNo = platformHeader.getValue("MODEL_NO", String.class);
        	ispName = platformHeader.getValue("ISP_NAME", String.class);
        	osType = platformHeader.getValue("OS_TYPE", String.class);
        	osVersion = platformHeader.getValue("OS_VERSION", String.class);
        	uuid = platformHeader.getValue("UUID", String.class);
        }
		
        if(this.version != null && this.version.equals("PHV105")) {
        	transactionId = platformHeader.getValue("TRANSACTION_ID", Long.class).longValue();
        	serviceId = platformHeader.getValue("SERVICE_ID", Integer.class).intValue();
        	imei = platformHeader.getValue("IMEI", String.class);
        	msisdn = platformHeader.getValue("MSISDN", String.class);
        	wifiMac = platformHeader.getValue("WIFI_MAC", String.class);
        	modelNo = platformHeader.getValue("MODEL_NO", String.class);
        	ispName = platformHeader.getValue("ISP_NAME", String.class);
        	osType = platformHeader.getValue("OS_TYPE", String.class);
        	osVersion = platformHeader.getValue("OS_VERSION", String.class);
        	uuid = platformHeader.getValue("UUID", String.class);
        }
        
        if(this.version != null && this.version.equals("PHV106")) {
        	
        }
        
        // Built in a growable scratch buffer and copied afterwards, so mChannelBuffer receives the
        // whole platform header in a single write; multi-byte numbers are big-endian.
        ChannelBuffer tempBuffer = ChannelBuffers.dynamicBuffer(1024);	
        // PHV100 messages carry no version prefix; every other version writes a 6-byte one. With
        // PHV100 the layout is 4 + 9 + 8 + 12 trailer bytes, 33 in all.
        if (this.version != null && !this.version.equals("PHV100"))
			tempBuffer.writeBytes(paddNullBytesOrTrim(this.version.getBytes(), 6));
		// String fields are fixed-width: bytes in the platform default charset, zero-padded or cut
		// to the width, so a multi-byte character counts as several bytes.
		tempBuffer.writeBytes(paddNullBytesOrTrim(applicationId.getBytes(), 4));
		tempBuffer.writeBytes(paddNullBytesOrTrim(messageId.getBytes(), 9));
		tempBuffer.writeLong(sessionId);
		// PHV101 layout totals 6 + 4 + 9 + 8 + 8 + 4 + 20 + 11 + 12 = 82 bytes.
		if(this.version != null && this.version.equals("PHV101")) {
			tempBuffer.writeLong(transactionId);
			tempBuffer.writeInt(serviceId);
			tempBuffer.writeBytes(paddNullBytesOrTrim(imei.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(msisdn.getBytes(), 11));
		}
		
		// PHV102 layout totals 27 common bytes + 12 + 20 + 20 + 20 + 30 + 10 + 1 + 20 + 24 + 12
		// trailer = 196 bytes; PHV103 below has the same layout.
		if(this.version != null && this.version.equals("PHV102")) {
			tempBuffer.writeLong(transactionId);
			tempBuffer.writeInt(serviceId);
			tempBuffer.writeBytes(paddNullBytesOrTrim(imei.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(wifiMac.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(msisdn.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(modelNo.getBytes(), 30));
			tempBuffer.writeBytes(paddNullBytesOrTrim(ispName.getBytes(), 10));
			tempBuffer.writeBytes(paddNullBytesOrTrim(osType.getBytes(), 1));
			tempBuffer.writeBytes(paddNullBytesOrTrim(osVersion.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(uuid.getBytes(), 24));
		}
		
		if(this.version != null && this.version.equals("PHV103")) {
			tempBuffer.writeLong(transactionId);
			tempBuffer.writeInt(serviceId);
			tempBuffer.writeBytes(paddNullBytesOrTrim(imei.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(wifiMac.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(msisdn.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(modelNo.getBytes(), 30));
			tempBuffer.writeBytes(paddNullBytesOrTrim(ispName.getBytes(), 10));
			tempBuffer.writeBytes(paddNullBytesOrTrim(osType.getBytes(), 1));
			tempBuffer.writeBytes(paddNullBytesOrTrim(osVersion.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(uuid.getBytes(), 24));
		}
		
		// PHV105 widens the Wi-Fi MAC and UUID to 32 bytes each, giving 216 bytes in total.
		if(this.version != null && this.version.equals("PHV105")) {
			tempBuffer.writeLong(transactionId);
			tempBuffer.writeInt(serviceId);
			tempBuffer.writeBytes(paddNullBytesOrTrim(imei.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(wifiMac.getBytes(), 32));
			tempBuffer.writeBytes(paddNullBytesOrTrim(msisdn.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(modelNo.getBytes(), 30));
			tempBuffer.writeBytes(paddNullBytesOrTrim(ispName.getBytes(), 10));
			tempBuffer.writeBytes(paddNullBytesOrTrim(osType.getBytes(), 1));
			tempBuffer.writeBytes(paddNullBytesOrTrim(osVersion.getBytes(), 20));
			tempBuffer.writeBytes(paddNullBytesOrTrim(uuid.getBytes(), 32));
		}
		
		if(this.version != null && this.version.equals("PHV106")) {
			
		}
		// 12-byte trailer shared by every version: body type, status code, header length, body
		// length.
		tempBuffer.writeShort(bodyType);
		tempBuffer.writeShort(statusCode);
		tempBuffer.writeInt(headerLength);
		tempBuffer.writeInt(bodyLength);
		// Puts the read position at index 0 so writeBytes copies everything up to the writer
		// index.
		tempBuffer.resetReaderIndex();
		mChannelBuffer.writeBytes(tempBuffer);
		// The length reported comes from PlatformHeader itself, not from the number of bytes
		// written above.
		return platformHeader.getLength();
	}

	/**
	 * Returns the number of header bytes appended; an absent or empty header bean writes nothing
	 * and returns 0.
	 */
	private final int encodeHeader() {
		//status code 가 실패인 경우 error 에 대한 헤더를 만들어 보내야 한다.
		if (this.version != null && this.version.equals("PHV103") ) {
			if (statusCode != 0) {
				// Ad hoc one-field definition: on failure the header is only a length-prefixed
				// TAS_ERROR_MSG string, so the header bean must hold that key.
				// getEncodedSectionLength applies the same rule so HEADER_LENGTH agrees.
				SectionDefinition headerDefinition = new SectionDefinition();
				FieldDefinition errorField = new FieldDefinition();
				errorField.setName("TAS_ERROR_MSG");
				errorField.setType(FieldDefinition.type2Int("STRING"));
				headerDefinition.addFieldDef(errorField);
				return header != null && header.getParamNames().size() > 0 ? encodeSection(header, headerDefinition, mChannelBuffer) : 0;
			} else {
				SectionDefinition headerDefinition = definitionFinder.getActiveDefinition().getHeaderDefinition();
				return header != null && header.getParamNames().size() > 0 ? encodeSection(header, headerDefinition, mChannelBuffer) : 0;
			}
		} else {
			SectionDefinition headerDefinition = definitionFinder.getActiveDefinition().getHeaderDefinition();
			return header != null && header.getParamNames().size() > 0 ? encodeSection(header, headerDefinition, mChannelBuffer) : 0;
		}
	}
	
	/**
	 * Writes the body using the same choice of definition and encoder made while measuring in
	 * encodePlatformHeader, and returns the bytes appended.
	 */
	private final int encodeBody() {
		int bodyLength = 0;
		BodyDefinition bodyDefinition = definitionFinder.getActiveDefinition().getBodyDefinition();
		SectionDefinition sectionDefinition = isServer ? bodyDefinition.getResponseDefinition() : bodyDefinition.getRequestDefinition();
		if (body != null && body.getParamNames().size() > 0) { 
			if (isServer) {
				if (bodyEncoder != null) {
					bodyLength = bodyEncoder.encode(body, sectionDefinition, mChannelBuffer, platformHeader);
				} else {
					bodyLength = encodeBodySection(body, sectionDefinition, mChannelBuffer);//response
				}
			} else {
				bodyLength = encodeBodySection(body, sectionDefinition, mChannelBuffer);//request
			}
		}
		return bodyLength;
	}
	
	/**
	 * Protected so that a subclass can change how the default body is encoded while header
	 * encoding stays on encodeSection.
	 */
	@SuppressWarnings("rawtypes")
	protected int encodeBodySection(TasBean bean, SectionDefinition section, ChannelBuffer channelBuffer) {
		return encodeSection(bean, section, channelBuffer);
	}
	
	/**
	 * Dry run: every field encoder gets a null buffer, so nothing is written and only byte counts
	 * are summed. Under PHV103 with a nonzero status it counts only a TAS_ERROR_MSG string field
	 * when the bean is the header bean.
	 */
	@SuppressWarnings("rawtypes")
	private final int getEncodedSectionLength(TasBean bean, SectionDefinition section) {
		int length = 0;
		
		if (this.version != null && this.version.equals("PHV103")) {
			if (statusCode != 0 && bean == header) {
				SectionDefinition headerDefinition = new SectionDefinition();
				FieldDefinition errorField = new FieldDefinition();
				errorField.setName("TAS_ERROR_MSG");
				errorField.setType(FieldDefinition.type2Int("STRING"));
				headerDefinition.addFieldDef(errorField);
				
				for (String fieldName : headerDefinition.getFieldNames()) {
					length += encodeField(bean, headerDefinition.getFieldDef(fieldName), null);
				}
			} else {
				for (String fieldName : section.getFieldNames()) {
					length += encodeField(bean, section.getFieldDef(fieldName), null);
				}
			}
		} else {
			for (String fieldName : section.getFieldNames()) {
				length += encodeField(bean, section.getFieldDef(fieldName), null);
			}
		}
		return length;
	}

	@SuppressWarnings("rawtypes")
	private final int encodeSection(TasBean bean, SectionDefinition section, ChannelBuffer channelBuffer) {
		int length = 0;
		for (String fieldName : section.getFieldNames()) {
			length += encodeField(bean, section.getFieldDef(fieldName), channelBuffer);
		}
		return length;
	}

	/**
	 * Dispatches on the numeric type code; an unknown code contributes 0 bytes and writes nothing.
	 * A null channelBuffer turns every case into a pure length calculation.
	 */
	private final int encodeField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		switch(fieldDefinition.getType()) {
			case 1 :	// boolean
				return encodeBooleanField(bean, fieldDefinition, channelBuffer);
			case 2 :	// byte
				return encodeByteField(bean, fieldDefinition, channelBuffer);
			case 3 :	// string
				return encodeStringField(bean, fieldDefinition, channelBuffer);
			case 4 :	// short
				return encodeShortField(bean, fieldDefinition, channelBuffer);
			case 5 :	// integer
				return encodeIntegerField(bean, fieldDefinition, channelBuffer);
			case 6 :	// long
				return encodeLongField(bean, fieldDefinition, channelBuffer);
			case 7 :	// float
				return encodeFloatField(bean, fieldDefinition, channelBuffer);
			case 8 :	// double
				return encodeDoubleField(bean, fieldDefinition, channelBuffer);
			case 9 :	// file
				return encodeFileField(bean, fieldDefinition, channelBuffer);
			case 10 :	// structure
				return encodeStructureField(bean, fieldDefinition, channelBuffer);
		}
		return 0;
	}
	
	/**
	 * One byte: 1 for true, 0 for false.
	 */
	private final int encodeBooleanField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		boolean booleanValue = bean.getValue(fieldDefinition.getName(), Boolean.class).booleanValue();
		fieldLength = 1;
		int byteValue = booleanValue ? 1 : 0;
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeByte(byteValue);
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}

	/**
	 * A 4-byte length prefix followed by the raw bytes, so a 3-byte array costs 7 bytes.
	 */
	private final int encodeByteField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		byte[] valueByte = (byte[]) bean.getValue(fieldDefinition.getName());
		fieldLength += 4 + valueByte.length;
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeInt(valueByte.length);
			tempBuffer.writeBytes(valueByte);
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}

	/**
	 * The prefix counts encoded bytes, not characters: "abc" in a single-byte charset gives 4 + 3
	 * = 7.
	 */
	private final int encodeStringField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		String valueString = bean.getValue(fieldDefinition.getName(), String.class);
		fieldLength += 4 + valueString.getBytes().length;	// value length
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeInt(valueString.getBytes().length);
			tempBuffer.writeBytes(valueString.getBytes());
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}
	
	/**
	 * Fixed 2 bytes; each numeric encoder below writes through an exactly sized temporary buffer.
	 */
	private final int encodeShortField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		short valueShort = bean.getValue(fieldDefinition.getName(), Short.class).shortValue();
		fieldLength = 2;
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeShort(valueShort);
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}

	/**
	 * Fixed 4 bytes.
	 */
	private final int encodeIntegerField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		int valueInt = bean.getValue(fieldDefinition.getName(), Integer.class).intValue();
		fieldLength = 4;
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeInt(valueInt);
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}
	
	/**
	 * Fixed 8 bytes.
	 */
	private final int encodeLongField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		long valueLong = bean.getValue(fieldDefinition.getName(), Long.class).longValue();
		fieldLength = 8;
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeLong(valueLong);
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}
	
	/**
	 * Fixed 4 bytes.
	 */
	private final int encodeFloatField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		float valueFloat = bean.getValue(fieldDefinition.getName(), Float.class).floatValue();
		fieldLength = 4;
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeFloat(valueFloat);
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}
	
	/**
	 * Fixed 8 bytes.
	 */
	private final int encodeDoubleField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		double valueDouble = bean.getValue(fieldDefinition.getName(), Double.class).doubleValue();
		fieldLength = 8;
		
		if (channelBuffer != null) {
			ChannelBuffer tempBuffer = ChannelBuffers.buffer(fieldLength);
			tempBuffer.writeDouble(valueDouble);
			tempBuffer.resetReaderIndex();
			channelBuffer.writeBytes(tempBuffer);
		}
		
		return fieldLength;
	}

	/**
	 * Writes a 4-byte length prefix holding the file size. The contents follow only on the client
	 * side (isServer false); the returned count is always file size plus 4 on both sides.
	 */
	private final int encodeFileField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
        FileChannel fChannel = null;
		try {
			File fileInfo = (File) bean.getValue(fieldDefinition.getName());
			// The file size is narrowed to int because the prefix is 4 bytes.
			fieldLength = (int)fileInfo.length();

			if (channelBuffer != null) {
				ChannelBuffer tempBuffer = ChannelBuffers.buffer(4);
                tempBuffer.writeInt(fieldLength);
                tempBuffer.resetReaderIndex();
                channelBuffer.writeBytes(tempBuffer);
                
                if(!isServer) {
                    FileInputStream fins = new FileInputStream(fileInfo);
                    fChannel = fins.getChannel();
                	
                	int pos = 0;
                	// Contents are streamed in chunks of up to 64 KiB rather than loaded whole.
                	int maxBufferSize = 65536;
                	ByteBuffer byteBuffer= ByteBuffer.allocate(maxBufferSize);
                    do {
                        if (fChannel.read(byteBuffer) == -1)
                            break;
                        pos += byteBuffer.position();
                        // flip and write
                		((Buffer) byteBuffer).flip();
                		channelBuffer.writeBytes(ChannelBuffers.wrappedBuffer(byteBuffer));
                        
                		// Shrinks the next chunk when less than a full chunk remains. If each read
                		// fills its buffer, a 100,000-byte file reads 65,536 bytes, then allocates
                		// 34,464 for the rest, reaches pos == 100,000 and stops.
                		if(pos + maxBufferSize > fieldLength) {
                			int remainSize = fieldLength - pos;
                			if(remainSize > 0) {
                				byteBuffer = ByteBuffer.allocate(remainSize);
                			} else {
                				break;
                			}
                		} else {
                			byteBuffer = ByteBuffer.allocate(maxBufferSize);
                		}
                        
                        // Loop maybe more than twice for some cases
                        if(fieldLength == pos) break;
                        ((Buffer) byteBuffer).clear();
                    } while (true);
                }
			}
		} catch (Exception e) {
			// Any failure, including a missing file, surfaces as a TasException; the finally block
			// still closes the channel and ignores close errors.
			e.printStackTrace();
        	throw new TasException(e);
		} finally {
        	if(fChannel != null) {
				try {
					fChannel.close();
				} catch (IOException e) {}
        	}
		}
        return fieldLength += 4;
	}
	
	@SuppressWarnings("rawtypes")
	private final int encodeStructureField(TasBean bean, FieldDefinition fieldDefinition, ChannelBuffer channelBuffer) {
		int fieldLength = 0;
		Object valueObject = bean.getValue(fieldDefinition.getName());
		if(valueObject instanceof Collection) {
			Collection valueCollection = (Collection)valueObject;
			if (channelBuffer != null) {
				ChannelBuffer tempBuffer = ChannelBuffers.buffer(4);
				tempBuffer.writeInt(valueCollection.size());
				tempBuffer.resetReaderIndex();
				channelBuffer.writeBytes(tempBuffer);
			}
			
			SectionDefinition sectionDefinition = definitionFinder.getRefDefinition(fieldDefinition.getReference());
			// A referenced definition with no fields is reported as error 1009; when writing, the
			// count has already gone into the buffer by then.
			if (sectionDefinition.getFieldNameCount() == 0) {
				ErrorType type = new ErrorType(platformHeader, (short) 1009, "RESPONSE Structure Not Found : "+fieldDefinition.getReference());
				throw new TasException(type);
			}
			for (Object object : valueCollection) {
				fieldLength += encodeSection((TasBean)object, sectionDefinition, channelBuffer);
			}
			fieldLength += 4;	// array count
		}
		return fieldLength;
	}
	
	/**
	 * Fits a value to a fixed width: a shorter one gets trailing zero bytes ("AB" to width 4 gives
	 * 'A','B',0,0), a longer one is cut to its first length bytes, an exact fit is returned as is.
	 */
	private byte[] paddNullBytesOrTrim(byte[] value, int length) {
		if (value.length < length) {
			byte[] nullBytes = new byte[length - value.length];
			for (int i=0; i<nullBytes.length; i++)
				nullBytes[i] = 0;
			
			return ArrayUtils.addAll(value, nullBytes); 	
		} else if (value.length > length) {
			return ArrayUtils.subarray(value, 0, length);
		}
		return value;
	}
	
	/**
	 * Must be set before encode to have any effect, and only matters when isServer is true.
	 */
	public void setBodyEncoder(BodyEncoder bodyEncoder) {
		this.bodyEncoder = bodyEncoder;
	}
	
	/**
	 * Contract: with a null buffer, return the byte count without writing, since that count
	 * becomes BODY_LENGTH; with a buffer, append the body and return the bytes written.
	 */
	public interface BodyEncoder {
		public int encode(TasBean body, SectionDefinition sectionDefinition, ChannelBuffer buffer, PlatformHeader platformHeader);
	}
}
