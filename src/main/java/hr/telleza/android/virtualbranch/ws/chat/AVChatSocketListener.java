/*
 * Turns each text frame from the server into a dispatched task. A REGISTER reply with code 200 or
 * 202 yields the offer constraints. The body is then handled by type: SDP is rewritten and passed
 * on, JSON becomes a ChatMessage for MessageDispatchTask, and anything else is dropped.
 */
package hr.telleza.android.virtualbranch.ws.chat;

import android.util.Pair;

import dispatch.MessageDispatchTask;

import hr.telleza.android.virtualbranch.CustomObjectMapper;
import hr.telleza.android.virtualbranch.ws.virtualbranch.PlanType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import tasks.CallbackTask;

/**
 * Web socket listener for audio/video chat.
 */
public final class AVChatSocketListener extends ChatSocketListener {
	public final CustomObjectMapper objectMapper = new CustomObjectMapper();
	public final AVChatCallbacks avCallbacks;
	public final AVChatConfiguration configuration;
	public final PlanType planType;

	public AVChatSocketListener(AVChatConfiguration conf, PlanType planType, SipHandler sipHandler, AVChatCallbacks callbackHandler) {
		super(sipHandler, callbackHandler);
		this.avCallbacks = callbackHandler;
		this.configuration = conf;
		this.planType = planType;
	}
	
	@Override
	public final void onMessage(WebSocket webSocket, String text) {
		final Object sipHandler = this.sipHandler;
		try {
			final ServerResponse response = ((SipHandler) sipHandler).parseResponse(webSocket, text);
			final String contentType = response.type;
			final int code = response.code;
			// The constraint task is dispatched even when the same frame later fails to parse.
			// Audio is always offered and video only for VIDEO_CHAT, so an audio plan yields
			// ("offerToReceiveAudio","true") and ("offerToReceiveVideo","false").
			if ("REGISTER".equals(response.command)) {
				if (code == 200 || code == 202) {
					final List<Pair<String, String>> constraints = new ArrayList<>(2);
					constraints.add(new Pair<String, String>("offerToReceiveAudio", "true"));
					constraints.add(new Pair<String, String>("offerToReceiveVideo", PlanType.VIDEO_CHAT.equals(this.planType) ? "true" : "false"));
					// the task id selects which callback is run
					dispatch(new CallbackTask(6, this, constraints));
				}
			}
			String body = response.body;
			if (body == null) {
				return;
			}
			final Runnable action;
			if ("sdp".equals(contentType)) {
				AVChatConfiguration conf = this.configuration;
				if (conf != null) {
					body = body.replaceAll(conf.getIntranetFSAddress(), conf.getDmzFSAddress());
				}
				action = new CallbackTask(7, this, body);
			} else if ("json".equals(contentType) || body.startsWith("{")) {
				final ChatMessage chatResponse = this.objectMapper.readValue(body, ChatMessage.class);
				action = new MessageDispatchTask((SipHandler) sipHandler, (ChatCallbacks) this.chatCallbacks, chatResponse, 10);
			} else {
				return;
			}
			dispatch(action);
		} catch (Exception e) {
			// Any exception from parsing, rewriting or JSON reading is handed on as a task instead
			// of leaving onMessage.
			dispatch(new CallbackTask(8, this, e));
		}
	}	
}
