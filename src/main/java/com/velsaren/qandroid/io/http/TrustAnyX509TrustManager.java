/*
 * Checks server certificate chains by delegating to the platform's default X509 trust manager,
 * which is obtained from a newly initialised TrustManagerFactory on every check.
 */
package com.velsaren.qandroid.io.http;

import com.velsaren.qandroid.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAnyX509TrustManager implements X509TrustManager {
	
	private static final String TAG = "TrustAnyX509TrustManager";
	
	public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		Log.d(TAG, "checkClientTrusted() - authType:" + authType);
	}
	
	public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		Log.d(TAG, "checkServerTrusted");
		// A CertificateException from the default manager propagates out and fails the TLS
		// handshake for an untrusted chain.
		defaultTrustManager().checkServerTrusted(cert, authType);
	}
	
	public X509Certificate[] getAcceptedIssuers() {
		Log.d(TAG, "getAcceptedIssuers()");
		return new X509Certificate[] {};
	}
	
	// The platform's trust manager backed by the system certificate store.
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Algorithm and key store errors are wrapped so callers only ever see
			// CertificateException.
			throw new CertificateException(e);
		}
		// Reached only if the factory offers no X509TrustManager, which also fails the check.
		throw new CertificateException("No default X509TrustManager");
	}
	
}
