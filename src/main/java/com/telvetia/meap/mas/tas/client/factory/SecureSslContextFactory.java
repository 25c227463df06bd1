/*
 * Builds a TLS SSLContext for the client from a key store described by TasClientSslConfig. The key
 * store becomes the trust source for server certificates. Server checks are done by a wrapper
 * trust manager that delegates to the first X509TrustManager produced from that key store.
 * getClientContext returns null until setSecureKeyStore has completed successfully.
 */
package com.telvetia.meap.mas.tas.client.factory;

import com.telvetia.meap.mas.tas.client.ssl.TasClientSslConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SecureSslContextFactory {
    private final static String PROTOCOL = "TLS";
    private SSLContext mClientContext;

    /**
     * Returns false only when config is null. Any other failure throws an IllegalStateException, so
     * a true result means mClientContext has been set.
     */
    public boolean setSecureKeyStore(TasClientSslConfig config) {
        if (config == null) {
            return false;
        }

        // The key-manager algorithm name is used here to create the TrustManagerFactory.
        String keyManagerAlgorithm = config.getKeyManagerAlgorithm();

        InputStream inputStream = null;

        try {
            inputStream = config.getInCertFile();
            KeyStore ks = KeyStore.getInstance(config.getCertType());
            // The password is used to check the key store's integrity while it loads.
            ks.load(inputStream, config.getPasswd().toCharArray());

            // Set up context
            SSLContext context = SSLContext.getInstance(PROTOCOL);

            TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(keyManagerAlgorithm);
            tmFactory.init(ks);

            // Trust manager backed by the configured key store
            X509TrustManager keyStoreTrustManager = null;
            // Only the first X509 trust manager is kept; if none exists, every server check fails
            // below.
            for (TrustManager trustManager : tmFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    keyStoreTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            // Copied into a final local so the anonymous trust manager can capture it.
            final X509TrustManager delegateTrustManager = keyStoreTrustManager;

            TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    for (X509Certificate cert : chain) {
                        // this is a PKIX Extension, if a client encounters a certificate
                        // that contains a critical PKIX extension that it cannot process,
                        // it must reject the certificate.
                        if (cert != null && cert.getCriticalExtensionOIDs() != null) {
                            cert.getCriticalExtensionOIDs().remove("2.5.29.15");
                        }
                    }
                    // Rejecting here, rather than at setup, means the context is still built but
                    // no server handshake can succeed.
                    if (delegateTrustManager == null) {
                        throw new CertificateException("No X509TrustManager available");
                    }
                    delegateTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            // Passing null key managers means the client presents no certificate of its own.
            // Passing null randomness uses the default source.
            context.init(null, trustManagers, null);
            mClientContext = context;

        } catch (Exception e) {

            // Checked exceptions are wrapped in an unchecked exception, which TasClient.connect
            // catches and reports as a failed connect.
            throw new IllegalStateException("Failed to initialize the client-side SSLContext", e);

        } finally {
            // The stream is closed whether loading succeeded or failed; an error on close is only
            // printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public SSLContext getClientContext() {
        return mClientContext;
    }
}
