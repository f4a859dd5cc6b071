/*
 * Blocking operations of the authentication client. AuthenticationClient implements each one by
 * running a single request and wrapping any IOException in VirtualBranchException. Methods that
 * return a response body may return null for a non-2xx status, and requestCAPTCHA also returns
 * null then. download throws instead.
 */
package hr.telleza.android.virtualbranch.http;

import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DownloadData;

import java.io.File;
import java.util.Map;

public interface IAuthenticationClient {
	
	public AuthResponse authenticateCustom(String displayName, Map<String, String> authData, Map<String, String> contextData);
	
	public FileUploadResponse upload(String id, File file, String mediaType);
	
	public FileUploadResponse upload(String id, byte[] data, String tag, String mediaType);
	
	public byte[] download(DownloadData downloadData);
	
	public CAPTCHARequest requestCAPTCHA();
	
	public AuthResponse validateCAPTCHA(String reqId, String captcha, String displayName, Map<String, String> params);
	
	public TurnAuthResponse authenticateTurn(String service, String key);
	
	public AuthResponse authenticateUserCustom(String username, String password, Map<String, String> params);
	
	AuthResponse authenticateUserID(String userId, Map<String, String> params);
	
	AuthResponse authenticateUserMB(String mb, Map<String, String> params);
	
	AuthResponse authenticateUserOIB(String oib, Map<String, String> params);
}
