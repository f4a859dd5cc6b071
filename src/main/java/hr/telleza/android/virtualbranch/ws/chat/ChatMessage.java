/*
 * Holds one chat message read from a server body: text, sender, recipients, queue info and a list
 * of metadata entries such as signals. When it is written as JSON, null fields are left out, so an
 * unset body or list adds no key.
 */
package hr.telleza.android.virtualbranch.ws.chat;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Message received from the VB server.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChatMessage {
	private String body;
	private Info info;
	private List<Metadata> meta;
	private String recipients;
	private String sender;

	public String getBody() {
		return body;
	}

	public Info getInfo() {
		return info;
	}

	public List<Metadata> getMeta() {
		return meta;
	}

	public String getRecipients() {
		return recipients;
	}

	public String getSender() {
		return sender;
	}
	
	public void setBody(String body) {
		this.body = body;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public void setMeta(List<Metadata> meta) {
		this.meta = meta;
	}

	public void setRecipients(String recipients) {
		this.recipients = recipients;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

}
