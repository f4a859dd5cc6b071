/*
 * Supplies OkHttp clients with 30-second connect, read and write timeouts, plus a hostname check
 * that defers to the platform default. getClient builds straight from getClientBuilder, so both
 * share the same timeout settings.
 */
package hr.telleza.android.virtualbranch;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class HttpClientProvider {

	public static boolean verify(String hostname, SSLSession session) {
		// Reads the default verifier at call time, so a change made through
		// HttpsURLConnection.setDefaultHostnameVerifier applies here as well.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

	public static OkHttpClient getClient() {
		// Each call builds a separate client; callers that want one shared connection pool must
		// keep and reuse the result.
		return getClientBuilder()
				.build();
	}
	
	public static OkHttpClient.Builder getClientBuilder() {
		// A new builder per call, so a caller can adjust it before building without affecting
		// other clients.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder = builder
				.connectTimeout(30L, TimeUnit.SECONDS)
				.readTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS)
				;
		return builder;
	}
}
