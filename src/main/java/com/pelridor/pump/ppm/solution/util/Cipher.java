package com.pelridor.pump.ppm.solution.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 방법을 이용한 cipher 클래스.
 */
public class Cipher {

    /**
	 * The Constant TAG.
     */
	private static final String TAG = Cipher.class.getSimpleName();

	/**
	 * The cipher.
     */
	private static Cipher instance;

	/**
	 * The use flag.
     */
	private static boolean USE_FLAG = true;

	/**
	 * The Constant ZIP_HEADER_DEC_LENGTH.
	 * 암호화된 header의 length (ZIP_HEADER_ENC_LENGTH byte를 padding 포함하여 암호화한 크기).
     */
	private static int ZIP_HEADER_DEC_LENGTH = 32;

	/**
	 * The Constant ZIP_HEADER_ENC_LENGTH.
	 * 암호화할 header의 length.
     */
	private static int ZIP_HEADER_ENC_LENGTH = 30;

	/**
	 * The key.
     */
	private byte[] key = {(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
								(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
								(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
								(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
								(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
								(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
								(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
								(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};

	/**
	 * The iv.
     */
	private byte[] iv = {(byte)0x00, (byte)0x0F, (byte)0x02, (byte)0x0E,
								(byte)0x03, (byte)0x0D, (byte)0x04, (byte)0x0C,
								(byte)0x05, (byte)0x0B, (byte)0x06, (byte)0x0A,
								(byte)0x07, (byte)0x09, (byte)0x08, (byte)0x0F};

	/**
	 * The skey spec.
     */
	private javax.crypto.spec.SecretKeySpec skeySpec = null;

    /**
	 * The param spec.
     */
	private AlgorithmParameterSpec paramSpec = null;

	/**
	 * The enc cipher.
     */
	private javax.crypto.Cipher encCipher = null;

	/**
	 * The dec cipher.
     */
	private javax.crypto.Cipher decCipher = null;

	/**
	 * Instantiates a new cipher.
     */
	private Cipher() {
		this.skeySpec = new SecretKeySpec(key, "AES");
		this.paramSpec = new IvParameterSpec(iv);

		try {
			this.encCipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
			encCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, paramSpec);
			
			this.decCipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
			decCipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec, paramSpec);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.ex(TAG, e);
		} catch (NoSuchPaddingException e) {
			LogUtil.ex(TAG, e);
		} catch (InvalidKeyException e) {
			LogUtil.ex(TAG, e);
		} catch (InvalidAlgorithmParameterException e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * Gets the single instance of Cipher.
	 *
	 * @return single instance of Cipher
     */
	public static Cipher getInstance() {
		if (Cipher.instance == null) {
			Cipher.instance = new Cipher();
		}
		
		return instance;
	}

	/**
	 * 입력된 data를 암호화한다.
	 *
	 * @param data 암호화할 byte array data
	 * @return 암호화시킨 byte array
     */
	public byte[] enc(byte[] data) {
		if (!USE_FLAG) {
			return data;
		}
		
		byte[] retData; 
		try {
			byte[] tempData = this.encCipher.doFinal(data, 0, ZIP_HEADER_ENC_LENGTH);
			retData = new byte[tempData.length + data.length - ZIP_HEADER_ENC_LENGTH];
			System.arraycopy(tempData, 0, retData, 0, tempData.length);
			System.arraycopy(data, ZIP_HEADER_ENC_LENGTH, retData, tempData.length,  data.length - ZIP_HEADER_ENC_LENGTH);
		} catch (IllegalBlockSizeException e) {
			LogUtil.ex(TAG, e);
			retData = new byte[0];
		} catch (BadPaddingException e) {
			LogUtil.ex(TAG, e);
			retData = new byte[0];
		}

		return retData;
	}

	/**
	 * 입력된 data를 복호화한다.
	 *
	 * @param data 복호화할 byte array data
	 * @return 복호화시킨 byte array
     */
	public byte[] dec(byte[] data) {
		if (!USE_FLAG) {
			return data;
		}
		
		byte[] retData; 
		try {
			byte[] tempData = this.decCipher.doFinal(data, 0, ZIP_HEADER_DEC_LENGTH);
			retData = new byte[tempData.length + data.length - ZIP_HEADER_DEC_LENGTH];
			System.arraycopy(tempData, 0, retData, 0, tempData.length);
			System.arraycopy(data, ZIP_HEADER_DEC_LENGTH, retData, tempData.length,  data.length - ZIP_HEADER_DEC_LENGTH);
		} catch (IllegalBlockSizeException e) {
			LogUtil.ex(TAG, e);
			retData = new byte[0];
		} catch (BadPaddingException e) {
			LogUtil.ex(TAG, e);
			retData = new byte[0];
		}

		return retData;
	}

	/**
	 * Gets the test value
	 */
	public void getIt() {
		try {
			String keyStr = new String(this.key, "UTF-8");
			String ivStr = new String(this.iv, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.ex(TAG, e);
		}
	}

}
