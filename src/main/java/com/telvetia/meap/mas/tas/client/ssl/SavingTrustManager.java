/*
 * Wraps another X509TrustManager to record the server certificate chain it is asked to check and
 * leaves the trust decision to the wrapped manager; the client and issuer methods throw
 * UnsupportedOperationException.
 */
package com.telvetia.meap.mas.tas.client.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class SavingTrustManager implements X509TrustManager {

	private final X509TrustManager mTm;
	private X509Certificate[] mChain;

	public SavingTrustManager(X509TrustManager tm) {
		this.mTm = tm;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		throw new UnsupportedOperationException();
	}

	public X509Certificate[] getAcceptedIssuers() {
		throw new UnsupportedOperationException();
	}
	
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Stored before delegating, so the chain is kept even when the wrapped manager rejects it
		// with CertificateException.
		this.mChain = chain;
		this.mTm.checkServerTrusted(chain, authType);
	}
}
