package hr.telleza.android.virtualbranch.http;

/**
 * Parsed JSON reply of a chat file upload, which exposes the two names the server reports through
 * plain getters and setters.
 */
public class FileUploadResponse {
	
	private String filename;
	private String uploadname;
	
	public String getFilename() {
		return filename;
	}
	
	public String getUploadname() {
		return uploadname;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	public void setUploadname(String uploadname) {
		this.uploadname = uploadname;
	}
}
