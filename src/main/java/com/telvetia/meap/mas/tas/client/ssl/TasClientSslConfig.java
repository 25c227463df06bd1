/*
 * Immutable holder of SSL settings for the client. The five-argument constructor passes handshake
 * as false to the full one, and each getter returns the value given at construction.
 */
package com.telvetia.meap.mas.tas.client.ssl;

import java.io.InputStream;

/**
 * Settings for the client's SSL context: the key store stream (used as the trust store), its type
 * and password, and the trust manager algorithm.
 */
public class TasClientSslConfig {

	private final String protocol;
	private final String keyManagerAlgorithm;
	private final String passwd;
	/**
	 * The stream is kept as given; this class neither reads nor closes it.
	 */
	private final InputStream inCertFile;
	private final String certType;
	private final boolean handshake;

	public TasClientSslConfig(String protocol, String keyManagerAlgorithm, String passwd, InputStream inCertFile, String certType) {
		// When no flag is given, handshake defaults to false.
		this(protocol, keyManagerAlgorithm, passwd, inCertFile, certType, false);
	}

	public TasClientSslConfig(String protocol, String keyManagerAlgorithm, String passwd, InputStream inCertFile, String certType, boolean handshake) {
		this.protocol = protocol;
		this.keyManagerAlgorithm = keyManagerAlgorithm;
		this.passwd = passwd;
		this.inCertFile = inCertFile;
		this.certType = certType;
		this.handshake = handshake;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getKeyManagerAlgorithm() {
		return keyManagerAlgorithm;
	}

	public String getPasswd() {
		return passwd;
	}

	public InputStream getInCertFile() {
		return inCertFile;
	}

	public String getCertType() {
		return certType;
	}

	public boolean isHandshake() {
		return handshake;
	}
}
