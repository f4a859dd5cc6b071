/*
 * Holds the outcome of an authentication request as a mutable bean. Jackson fills it from the JSON
 * reply through its setters when AuthenticationClient runs an AuthService validation call.
 */
package hr.telleza.android.virtualbranch.http;

public class AuthResponse {
	private int code;
	private String displayName;
	private String reason;
	private boolean success;
	/**
	 * Stays null when the JSON has no such property, as does every reference field here; code and
	 * success default to 0 and false.
	 */
	private String wsUrl;
	
	public int getCode() {
		return code;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public String getReason() {
		return reason;
	}
	
	public String getWsUrl() {
		return wsUrl;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public void setWsUrl(String wsUrl) {
		this.wsUrl = wsUrl;
	}
	
}
