package hr.telleza.android.virtualbranch.ws.chat;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dispatch.MessageDispatchTask;

import hr.telleza.android.virtualbranch.CustomObjectMapper;
import hr.telleza.android.virtualbranch.VirtualBranchException;
import hr.telleza.android.virtualbranch.ws.BaseClient;
import hr.telleza.android.virtualbranch.ws.ErrorCallback;
import hr.telleza.android.virtualbranch.ws.ErrorCodes;
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchCallbacks;
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchClient;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FolderFilesType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageBody;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageGroupList;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageNewStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DownloadData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.FolderFileResponse;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCertStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsContract;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCreateUser;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsRsaPublicKey;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedContract;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedDocuments;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Response;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.SendFileStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFile;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFileUrl;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFolderFile;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBUser;

import java.util.List;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import tasks.CallbackTask;

/**
 * Web socket listener of both virtual-branch sockets. Built with a {@link SipHandler} it serves the
 * chat socket: it registers when the socket opens and hands every chat message to its
 * {@link ChatCallbacks}. Built with a {@link VirtualBranchClient} it serves the virtual-branch
 * socket: it reads each JSON answer by its type and passes the result to the
 * {@link VirtualBranchCallbacks}. Callbacks run on the main thread.
 */
public class ChatSocketListener extends WebSocketListener {
	public final SipHandler sipHandler;
	public final ErrorCallback chatCallbacks;
	/** The chat callbacks, or the virtual-branch callbacks. */
	public final Object callbacks;
	/** The virtual-branch client the answers are for; null on a chat socket. */
	public final BaseClient client;

	private final ObjectMapper mapper = new CustomObjectMapper();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ChatSocketListener(SipHandler sipHandler, ChatCallbacks callbacks) {
		this.sipHandler = sipHandler;
		this.chatCallbacks = callbacks;
		this.callbacks = callbacks;
		this.client = null;
	}

	public ChatSocketListener(VirtualBranchClient client, VirtualBranchCallbacks callbacks) {
		this.sipHandler = null;
		this.chatCallbacks = null;
		this.callbacks = callbacks;
		this.client = client;
	}

	/** Runs the callback task on the main thread. */
	public void dispatch(Runnable task) {
		handler.post(task);
	}

	private VirtualBranchCallbacks vbCallbacks() {
		return (VirtualBranchCallbacks) callbacks;
	}

	@Override
	public void onOpen(WebSocket webSocket, okhttp3.Response response) {
		if (sipHandler != null) {
			webSocket.send(sipHandler.createRegister());
		} else {
			dispatch(() -> vbCallbacks().onConnected((VirtualBranchClient) client));
		}
	}

	@Override
	public void onMessage(WebSocket webSocket, String text) {
		if (sipHandler == null) {
			onVirtualBranchMessage(text);
			return;
		}
		try {
			ServerResponse response = sipHandler.parseResponse(webSocket, text);
			if (response.body != null && ("json".equals(response.type) || response.body.startsWith("{"))) {
				ChatMessage message = mapper.readValue(response.body, ChatMessage.class);
				dispatch(new MessageDispatchTask(sipHandler, (ChatCallbacks) chatCallbacks, message, 10));
			}
		} catch (Exception e) {
			dispatch(new CallbackTask(10, this, e));
		}
	}

	/**
	 * Answers carry their request's type; envelopes (success, code, msg, data) are read whole,
	 * other results from data.
	 */
	private void onVirtualBranchMessage(String text) {
		final VirtualBranchClient vbClient = (VirtualBranchClient) client;
		final VirtualBranchCallbacks vb = vbCallbacks();
		try {
			Response response = mapper.readValue(text, Response.class);
			JsonNode data = response.getData();
			String type = response.getType() == null ? "" : response.getType();
			switch (type) {
				case "getPlanList": {
					List<Plan> plans = mapper.convertValue(data, new TypeReference<List<Plan>>() {});
					dispatch(() -> vb.onPlanList(vbClient, plans));
					break;
				}
				case "getFSLogin": {
					LoginData loginData = mapper.treeToValue(data, LoginData.class);
					loginData.setChannel(response.getChannel());
					loginData.setList(response.getList());
					loginData.setDisplayName(vbClient.getDisplayName());
					dispatch(new CallbackTask(15, this, loginData));
					break;
				}
				case "getUser":
					dispatch(new CallbackTask(13, this, mapper.treeToValue(data, VBUser.class)));
					break;
				case "getFileUrl":
					dispatch(new CallbackTask(14, this, mapper.treeToValue(data, VBFileUrl.class)));
					break;
				case "sendFile":
					dispatch(new CallbackTask(11, this, mapper.treeToValue(data, SendFileStatus.class)));
					break;
				case "getUploadKey": {
					String key = data == null ? null : data.asText();
					dispatch(() -> vb.onGetUploadKey(vbClient, key));
					break;
				}
				case "getFiles": {
					List<VBFile> files = mapper.convertValue(data, new TypeReference<List<VBFile>>() {});
					dispatch(() -> vb.onFiles(vbClient, files));
					break;
				}
				case "getFolderFiles": {
					FolderFileResponse folder = mapper.treeToValue(data, FolderFileResponse.class);
					if (folder.getType() == FolderFilesType.MERGE) {
						DownloadData merged = mapper.treeToValue(folder.getData(), DownloadData.class);
						dispatch(() -> vb.onFolderFilesMerged(vbClient, merged));
					} else {
						List<VBFolderFile> files = mapper.convertValue(folder.getData(), new TypeReference<List<VBFolderFile>>() {});
						dispatch(() -> vb.onFolderFiles(vbClient, files));
					}
					break;
				}
				case "requestDirectMessageBody":
					dispatch(new CallbackTask(18, this, mapper.readValue(text, DirectMessageBody.class)));
					break;
				case "requestDirectMessageGroup":
					dispatch(new CallbackTask(17, this, mapper.readValue(text, DirectMessageGroupList.class)));
					break;
				case "requestDirectMessageList":
					dispatch(new CallbackTask(19, this, mapper.readValue(text, DirectMessageList.class)));
					break;
				case "requestDirectMessageNew":
					dispatch(new CallbackTask(16, this, mapper.readValue(text, DirectMessageNewStatus.class)));
					break;
				case "requestRdsCertCheck":
				case "requestRdsCertIssue":
				case "requestRdsCertRevoke": {
					RdsCertStatus status = mapper.readValue(text, RdsCertStatus.class);
					dispatch(() -> {
						if (type.equals("requestRdsCertCheck")) {
							vb.onRdsCertCheck(vbClient, status);
						} else if (type.equals("requestRdsCertIssue")) {
							vb.onRdsCertIssue(vbClient, status);
						} else {
							vb.onRdsCertRevoke(vbClient, status);
						}
					});
					break;
				}
				case "requestRdsGetContract":
					dispatch(new CallbackTask(12, this, mapper.readValue(text, RdsContract.class)));
					break;
				case "requestRdsCreateUser":
					dispatch(new CallbackTask(20, this, mapper.readValue(text, RdsCreateUser.class)));
					break;
				case "requestRdsRsaPublicKey":
					dispatch(new CallbackTask(21, this, mapper.readValue(text, RdsRsaPublicKey.class)));
					break;
				case "requestRdsSignDocuments":
					dispatch(new CallbackTask(22, this, mapper.readValue(text, RdsSignedDocuments.class)));
					break;
				case "requestRdsSignContract":
					dispatch(new CallbackTask(23, this, mapper.readValue(text, RdsSignedContract.class)));
					break;
				default:
					throw new IllegalArgumentException("Unknown response type " + type);
			}
		} catch (Exception e) {
			dispatch(() -> vb.onError(ErrorCodes.ERROR_PARSING_RESPONSE, "Error processing response", e.getMessage(), new VirtualBranchException(e)));
		}
	}

	@Override
	public void onClosing(WebSocket webSocket, int code, String reason) {
		webSocket.close(code, null);
	}

	@Override
	public void onClosed(WebSocket webSocket, int code, String reason) {
		if (sipHandler != null) {
			dispatch(() -> ((ChatCallbacks) chatCallbacks).onDisconnected());
		} else {
			dispatch(() -> vbCallbacks().onDisconnected());
		}
	}

	@Override
	public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
		if (sipHandler != null) {
			dispatch(new CallbackTask(9, this, t));
		} else {
			dispatch(() -> vbCallbacks().onError(ErrorCodes.ERROR_OPENING_CONNECTION, "Error opening connection", t.getMessage(), new VirtualBranchException(t)));
		}
	}
}
