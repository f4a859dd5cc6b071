/*
 * Wraps the AuthService endpoints in blocking methods that return the parsed response body and
 * turn each IOException into a VirtualBranchException. Instances come from getInstance, which
 * normalizes the base URL and reuses one static Retrofit object until a different URL is
 * requested. All four user-validation methods go through authenticateUser, which can RSA-encrypt
 * the value with a server public key that is fetched once and cached per instance. Each call
 * blocks the calling thread until the HTTP exchange ends.
 */
package hr.telleza.android.virtualbranch.http;

import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.action.AppUtils;

import hr.telleza.android.virtualbranch.HttpClientProvider;
import hr.telleza.android.virtualbranch.VirtualBranchException;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DownloadData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.PublicKeyResponse;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import device.info.Helpers;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class AuthenticationClient implements IAuthenticationClient {
	/**
	 * Shared by all instances and rebuilt whenever a different base URL is requested, so
	 * alternating between two URLs rebuilds it on every switch.
	 */
	private static Retrofit client;
	
	/**
	 * False by default; when true, authenticateUser encrypts the value before sending it.
	 */
	private boolean encryptSensitiveParameters;
	private AuthService mAuthenticationService;
	
	/**
	 * Lazily filled by getEncryptionKey on the first encrypted call and then reused for the life
	 * of this instance.
	 */
	private Key encryptionKey = null;
	
	/**
	 * Sends one key/value pair as query parameters and params as the JSON body, with a fresh
	 * random uuid on every call, and returns the parsed AuthResponse.
	 */
	private AuthResponse authenticateUser(String key, String value, Map<String, String> params) {
		if(encryptSensitiveParameters) {
			try {
				Key encryptionKey = getEncryptionKey();
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, encryptionKey);
				// getBytes uses the platform default charset; NO_WRAP keeps the Base64 text on one
				// line so it fits in a query parameter.
				value = Base64.encodeToString(cipher.doFinal(value.getBytes()), Base64.NO_WRAP);
			} catch (GeneralSecurityException e) {
				throw new VirtualBranchException(e);
			}
		}
		
		String uuid = UUID.randomUUID().toString();
		Map<String, String> body = new HashMap<>(1);
		body.put(key, value);
		// A null params is replaced so that the body still serializes as an empty JSON object.
		params = (params == null) ? new HashMap<>() : params;
		Call<AuthResponse> customAuthenticate = mAuthenticationService.validateAuthUser(uuid, body, params);
		try {
			Response<AuthResponse> authResponse = customAuthenticate.execute();
			// Retrofit yields a null body for a non-2xx status, so callers can get null here
			// rather than an exception.
			return authResponse.body();
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
	}
	
	/**
	 * If the fetch or parse throws, nothing is cached, so the next encrypted call tries again.
	 */
	private Key getEncryptionKey() {
		if (encryptionKey == null) {
			try {
				Call<PublicKeyResponse> publicKey = mAuthenticationService.getPublicKey();
				Response<PublicKeyResponse> response = publicKey.execute();
				encryptionKey = AppUtils.parsePublicKey(response.body());
			} catch (Exception e) {
				throw new VirtualBranchException(e);
			}
		}
		return encryptionKey;
	}
	
	public static AuthenticationClient getInstance(String url) {
		return getInstance(url, HttpClientProvider.getClient());
	}
	
	public static AuthenticationClient getInstance(String url, OkHttpClient client) {
		// Retrofit needs a base URL that ends in "/"; for example "host/api" becomes "host/api/",
		// while "host/api/" is kept as it is.
		String completeUrl = (url.endsWith("/") ? url : url + "/");
		AuthService service = getService(completeUrl, client);
		return new AuthenticationClient(service);
	}
	
	private static Retrofit getRetrofitClient(String url, okhttp3.OkHttpClient client) {
		// Only the URL is compared: a call with the same URL but a different OkHttpClient keeps
		// the first client.
		if (AuthenticationClient.client == null || !AuthenticationClient.client.baseUrl().toString().equals(url)) {
			Retrofit.Builder builder = new Retrofit.Builder();
			builder.baseUrl(url);
			Objects.requireNonNull(client, "client == null");
			builder.client(client);
			builder.addConverterFactory(JacksonConverterFactory.create(new ObjectMapper()));
			AuthenticationClient.client = builder.build();
		}
		return AuthenticationClient.client;
	}
	
	private AuthenticationClient(AuthService authenticationService) {
		mAuthenticationService = authenticationService;
	}
	
	@Override
	public AuthResponse authenticateCustom(String displayName, Map<String, String> authData, Map<String, String> contextData) {
		// displayName goes in the query string, and both maps go in the JSON body inside
		// CustomAuthData.
		String uuid = UUID.randomUUID().toString();
		CustomAuthData customAuthData = new CustomAuthData();
		customAuthData.setAuthData(authData);
		customAuthData.setContextData(contextData);
		Call<AuthResponse> customAuthenticate = mAuthenticationService.validateCustomAuth(uuid, displayName, customAuthData);
		try {
			Response<AuthResponse> authResponse = customAuthenticate.execute();
			return authResponse.body();
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
	}
	
	@Override
	public TurnAuthResponse authenticateTurn(String service, String key) {
		// A new random UUID serves as the TURN username on each request.
		String username = UUID.randomUUID().toString();
		Call<TurnAuthResponse> turnAuthenticate = mAuthenticationService.requestTurnCredentials(service, username, key);
		try {
			Response<TurnAuthResponse> authResponse = turnAuthenticate.execute();
			return authResponse.body();
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
	}
	
	@Override
	public AuthResponse authenticateUserCustom(String username, String password, Map<String, String> params) {
		// The field name is built from the username with Helpers.concatThree, and the password is
		// the value that authenticateUser may encrypt.
		return authenticateUser(Helpers.concatThree("customer[customer_", username, "]"), password, params);
	}
	
	@Override
	public byte[] download(DownloadData downloadData) {
		Call<ResponseBody> downloadCall = mAuthenticationService.downloadChatFile(downloadData.getParam(), downloadData.getId());
		try {
			Response<ResponseBody> downloadResponse = downloadCall.execute();
			ResponseBody responseBody = downloadResponse.body();
			// Unlike the other calls, a failed status or an empty body becomes an exception, which
			// the catch below rethrows as VirtualBranchException.
			if (!downloadResponse.isSuccessful() || responseBody == null) {
				throw new IOException("Download failed: HTTP " + downloadResponse.code());
			}
			return responseBody.bytes();
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
	}
	
	@Override
	public CAPTCHARequest requestCAPTCHA() {
		String uuid = UUID.randomUUID().toString();
		// The current time in milliseconds is sent as "t", so repeated requests use distinct URLs.
		// The returned uuid is the value that validateCAPTCHA later sends as its uuid.
		Call<ResponseBody> imageCall = mAuthenticationService.requestCaptchaImage(uuid, String.valueOf(new Date().getTime()));
		try {
			Response<ResponseBody> imageResponse = imageCall.execute();
			if (imageResponse.isSuccessful()) {
				return new CAPTCHARequest(uuid, imageResponse.body().bytes());
			}
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
		// Reached on a non-2xx status, so the caller gets null instead of an exception.
		return null;
	}
	
	/**
	 * Takes effect on the next authenticateUser call; a key that is already cached is kept either
	 * way.
	 */
	public void setEncryptSensitiveParameters(boolean encrypt) {
		encryptSensitiveParameters = encrypt;
	}
	
	@Override
	public AuthResponse authenticateUserID(String username, Map<String, String> params) {
		// Each of the three methods below sends its argument under a fixed field name, through the
		// same encryption rule.
		return authenticateUser("customer[customer_role]", username, params);
	}
	
	@Override
	public AuthResponse authenticateUserMB(String password, Map<String, String> params) {
		return authenticateUser("customer[customer_mb]", password, params);
	}
	
	@Override
	public AuthResponse authenticateUserOIB(String password, Map<String, String> params) {
		return authenticateUser("customer[customer_pin]", password, params);
	}
	
	@Override
	public FileUploadResponse upload(String id, byte[] data, String tag, String mediaType) {
		// "uploadKey" carries the id as a plain form field; "selectFile" carries the bytes, with
		// tag as the file name.
		MultipartBody.Part createFormData = MultipartBody.Part.createFormData("uploadKey", id);
		MultipartBody.Part photo = MultipartBody.Part.createFormData("selectFile", tag, RequestBody.create(MediaType.parse(mediaType), data));
		Call<FileUploadResponse> uploadCall = mAuthenticationService.uploadChatFile(createFormData, photo);
		try {
			Response<FileUploadResponse> response = uploadCall.execute();
			return response.body();
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
	}
	
	@Override
	public FileUploadResponse upload(String id, File file, String mediaType) {
		MultipartBody.Part createFormData = MultipartBody.Part.createFormData("uploadKey", id);
		// The part is named after the file itself, and OkHttp reads the file's content when it
		// writes the request.
		MultipartBody.Part photo = MultipartBody.Part.createFormData("selectFile", file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
		Call<FileUploadResponse> uploadCall = mAuthenticationService.uploadChatFile(createFormData, photo);
		try {
			Response<FileUploadResponse> response = uploadCall.execute();
			return response.body();
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
	}
	
	@Override
	public AuthResponse validateCAPTCHA(String reqId, String captcha, String displayName, Map<String, String> params) {
		// As in authenticateUser, a null params becomes an empty map, so the body is {}.
		params = (params == null) ? new HashMap<>() : params;
		Call<AuthResponse> captchaResponse = mAuthenticationService.validateCaptcha(reqId, captcha, displayName, params);
		try {
			Response<AuthResponse> authResponse = captchaResponse.execute();
			return authResponse.body();
		} catch (IOException e) {
			throw new VirtualBranchException(e);
		}
	}
	
	/**
	 * Each call creates a new service proxy from the Retrofit instance, which may be shared.
	 */
	private static AuthService getService(String url, OkHttpClient client) {
		return getRetrofitClient(url, client).create(AuthService.class);
	}
	
}
