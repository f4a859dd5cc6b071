package hr.telleza.android.virtualbranch.http;

/**
 * Pairs a captcha image's bytes with the uuid it was requested under.
 */
public class CAPTCHARequest {
	private byte[] image;
	private String uuid;

	public CAPTCHARequest(String uuid, byte[] image) {
		this.uuid = uuid;
		this.image = image;
	}
	
	public byte[] getImage() {
		return image;
	}
	
	public String getUUID() {
		return uuid;
	}
}
