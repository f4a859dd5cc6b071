/*
 * Holds the TURN credentials parsed from the JSON reply of requestTurnCredentials: the username,
 * password, ttl and server URIs, all filled by Jackson through the setters.
 */
package hr.telleza.android.virtualbranch.http;

import java.util.List;

public class TurnAuthResponse {
	private String password;
	/**
	 * A primitive, so a reply without ttl reads as 0.
	 */
	private long ttl;
	private List<TurnServerUri> uris;
	private String username;
	
	public String getPassword() {
		return password;
	}
	
	public long getTtl() {
		return ttl;
	}
	
	public List<TurnServerUri> getUris() {
		return uris;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setTtl(long ttl) {
		this.ttl = ttl;
	}
	
	public void setUris(List<TurnServerUri> uris) {
		this.uris = uris;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
}
