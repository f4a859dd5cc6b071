package hr.telleza.android.virtualbranch.http;

import java.util.Map;

/**
 * JSON body of the custom validation request: Jackson writes authData and contextData as two
 * nested objects, and a null map is written as null.
 */
public class CustomAuthData {
	private Map<String, String> authData;
	private Map<String, String> contextData;
	
	public Map<String, String> getAuthData() {
		return authData;
	}
	
	public Map<String, String> getContextData() {
		return contextData;
	}
	
	public void setAuthData(Map<String, String> authData) {
		this.authData = authData;
	}
	
	public void setContextData(Map<String, String> contextData) {
		this.contextData = contextData;
	}
}
