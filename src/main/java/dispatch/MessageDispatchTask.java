package dispatch;

import com.fasterxml.jackson.databind.JsonNode;

import hr.telleza.android.virtualbranch.ws.chat.AVChatCallbacks;
import hr.telleza.android.virtualbranch.ws.chat.ChatCallbacks;
import hr.telleza.android.virtualbranch.ws.chat.ChatMessage;
import hr.telleza.android.virtualbranch.ws.chat.Document;
import hr.telleza.android.virtualbranch.ws.chat.Info;
import hr.telleza.android.virtualbranch.ws.chat.Metadata;
import hr.telleza.android.virtualbranch.ws.chat.ScripterData;
import hr.telleza.android.virtualbranch.ws.chat.SipHandler;

/**
 * Hands one chat message of the server to the chat callbacks: its queue and working info, each
 * metadata entry (signals, agent names, documents, scripter events) and, when it carries no
 * signal, its body as the agent's message. The agent's SIP name goes to the SIP handler, so that
 * later messages are addressed to the agent.
 */
public final class MessageDispatchTask implements Runnable {
	public final SipHandler sipHandler;
	public final ChatCallbacks callbacks;
	public final ChatMessage message;
	/** The listener's task id for chat messages. */
	public final int task;

	public MessageDispatchTask(SipHandler sipHandler, ChatCallbacks callbacks, ChatMessage message, int task) {
		this.sipHandler = sipHandler;
		this.callbacks = callbacks;
		this.message = message;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			dispatchMessage();
		} catch (Exception e) {
			callbacks.onError(1002, "Error processing response", e);
		}
	}

	private void dispatchMessage() throws Exception {
		Info info = message.getInfo();
		if (info != null) {
			if (info.getQueueorder() != null || info.getQueuetime() != null) {
				callbacks.onQueued(info.getQueueorder(), info.getQueuetime());
			}
			if (info.getWorking() != null) {
				callbacks.onWorkingStatus(info.getWorking());
			}
		}
		boolean signal = false;
		String firstName = null;
		String lastName = null;
		if (message.getMeta() != null) {
			for (Metadata meta : message.getMeta()) {
				String name = meta.getName() == null ? "" : meta.getName();
				JsonNode value = meta.getValue();
				signal |= Metadata.CATEGORY_SIGNAL.equals(meta.getCategory());
				switch (name) {
					case Metadata.NAME_AGENT_FIRST_NAME:
						firstName = value == null ? null : value.asText();
						break;
					case Metadata.NAME_AGENT_LAST_NAME:
						lastName = value == null ? null : value.asText();
						break;
					case Metadata.NAME_AGENT_SIP_NAME:
						sipHandler.agentSipName = value == null ? null : value.asText();
						break;
					case Metadata.NAME_CONNECTED:
						callbacks.onConnected();
						break;
					case Metadata.NAME_DISCONNECTED:
						callbacks.onDisconnected();
						break;
					case Metadata.NAME_HOLD:
						callbacks.onAgentOnHold();
						break;
					case Metadata.NAME_OFFHOLD:
						callbacks.onAgentOffHold();
						break;
					case Metadata.NAME_TYPINGSTARTED:
						callbacks.onAgentTypingStarted();
						break;
					case Metadata.NAME_TYPINGENDED:
						callbacks.onAgentTypingEnded();
						break;
					case Metadata.NAME_NEWDOCUMENT:
						callbacks.onDocumentReceived(sipHandler.mapper.treeToValue(value, Document.class));
						break;
					case Metadata.NAME_DELDOCUMENT:
						callbacks.onDocumentDeleted(sipHandler.mapper.treeToValue(value, Document.class));
						break;
					case Metadata.NAME_SCRIPTER:
						callbacks.onScripter(sipHandler.mapper.treeToValue(value, ScripterData.class));
						break;
					case Metadata.NAME_AUDIOUNMUTED:
						if (callbacks instanceof AVChatCallbacks) {
							((AVChatCallbacks) callbacks).onAudioUnMuted(value != null && value.asBoolean());
						}
						break;
					case Metadata.NAME_VIDEOUNMUTED:
						if (callbacks instanceof AVChatCallbacks) {
							((AVChatCallbacks) callbacks).onVideoUnMuted(value != null && value.asBoolean());
						}
						break;
					case Metadata.NAME_SNAPSHOTTED:
						if (callbacks instanceof AVChatCallbacks) {
							((AVChatCallbacks) callbacks).onSnapshotted();
						}
						break;
					default:
						break;
				}
			}
		}
		if (firstName != null || lastName != null) {
			callbacks.onAgentReady(firstName, lastName);
		}
		if (!signal && message.getBody() != null) {
			callbacks.onAgentMessage(message.getBody());
		}
	}
}
