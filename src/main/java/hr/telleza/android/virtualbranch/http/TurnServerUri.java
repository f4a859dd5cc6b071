package hr.telleza.android.virtualbranch.http;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * One TURN server address of the turn/rest.php answer, sent as a plain string such as
 * "turn:media.example:3478?transport=udp".
 */
public class TurnServerUri {

	private final String uri;

	@JsonCreator
	public TurnServerUri(String uri) {
		this.uri = uri;
	}

	@JsonValue
	@Override
	public String toString() {
		return uri;
	}
}
