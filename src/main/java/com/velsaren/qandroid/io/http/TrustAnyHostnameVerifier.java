package com.velsaren.qandroid.io.http;

import com.velsaren.qandroid.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAnyHostnameVerifier implements HostnameVerifier {
	
	private static final String TAG = "TrustAnyHostnameVerifier";
	
	/**
	 * Logs the hostname, then returns the platform verifier's answer.
	 */
	public boolean verify(String hostname, SSLSession session) {
		Log.d(TAG, "verify() - hostname:" + hostname);
		
		// Defer to the platform's hostname check so a certificate issued
		// for another host is rejected.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
