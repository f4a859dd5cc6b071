package hr.telleza.android.virtualbranch.ws.chat;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Metadata we received from the VB server.
 */
public class Metadata {

	/** Category of info metadata. */
	public static final String CATEGORY_INFO = "INFO";

	/** Category of signal metadata. */
	public static final String CATEGORY_SIGNAL = "SIGNAL";

	/** Name of first name in app agent metadata. */
	public static final String NAME_AGENT_FIRST_NAME = "agentFirstName";

	/** Name of last name in app agent metadata. */
	public static final String NAME_AGENT_LAST_NAME = "agentLastName";

	/** Name of the agent's SIP name metadata. */
	public static final String NAME_AGENT_SIP_NAME = "agentSipName";

	/** Name of muted metadata. */
	public static final String NAME_AUDIOMUTED = "AUDIOMUTED";

	/** Name of unmuted metadata. */
	public static final String NAME_AUDIOUNMUTED = "AUDIOUNMUTED";

	/** Name of connected metadata. */
	public static final String NAME_CONNECTED = "CONNECTED";

	/** Name of delete metadata. */
	public static final String NAME_DELDOCUMENT = "DELDOCUMENT";

	/** Name of disconnected metadata. */
	public static final String NAME_DISCONNECTED = "DISCONNECTED";

	/** Name of hold metadata. */
	public static final String NAME_HOLD = "HOLD";

	/** Name of new document metadata. */
	public static final String NAME_NEWDOCUMENT = "NEWDOCUMENT";

	/** Name of off hold metadata. */
	public static final String NAME_OFFHOLD = "OFFHOLD";

	/** Name of scripter metadata. */
	public static final String NAME_SCRIPTER = "SCRIPTER";

	/** Name of snapshotted metadata. */
	public static final String NAME_SNAPSHOTTED = "SNAPSHOTTED";

	/** Name of typing ended metadata. */
	public static final String NAME_TYPINGENDED = "TYPINGENDED";

	/** Name of typing started metadata. */
	public static final String NAME_TYPINGSTARTED = "TYPINGSTARTED";

	/** Name of videomuted metadata. */
	public static final String NAME_VIDEOMUTED = "VIDEOMUTED";

	/** Name of videounmuted metadata. */
	public static final String NAME_VIDEOUNMUTED = "VIDEOUNMUTED";

	/**
	 * Set from the CATEGORY_ and NAME_ constants when sending; other values are not rejected here.
	 */
	private String category;
	private String name;
	/**
	 * An untyped JSON node, because each metadata name carries a value of its own shape.
	 * ChatClient.sendSignal never sets it, so outgoing signals leave it null.
	 */
	private JsonNode value;

	public String getCategory() {
		return category;
	}

	public String getName() {
		return name;
	}

	public JsonNode getValue() {
		return value;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setValue(JsonNode value) {
		this.value = value;
	}

}
