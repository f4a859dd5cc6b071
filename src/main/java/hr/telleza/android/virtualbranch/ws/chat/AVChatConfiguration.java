/*
 * Holds the pair of addresses used to rewrite SDP: each match of the intranet address becomes the
 * DMZ address. Both start as null and must be set before rewriting.
 */
package hr.telleza.android.virtualbranch.ws.chat;

/**
 * Configuration saying how the SDP should be rewritten.
 */
public class AVChatConfiguration {

	private String dmzFSAddress;
	private String intranetFSAddress;

	public String getDmzFSAddress() {
		return dmzFSAddress;
	}

	public String getIntranetFSAddress() {
		return intranetFSAddress;
	}

	public void setDmzFSAddress(String dmzFSAddress) {
		this.dmzFSAddress = dmzFSAddress;
	}

	public void setIntranetFSAddress(String intranetFSAddress) {
		this.intranetFSAddress = intranetFSAddress;
	}

}
