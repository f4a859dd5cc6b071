package hr.telleza.android.virtualbranch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import hr.telleza.android.virtualbranch.http.AuthResponse;
import hr.telleza.android.virtualbranch.ws.ErrorCodes;
import hr.telleza.android.virtualbranch.ws.chat.AVChatCallbacks;
import hr.telleza.android.virtualbranch.ws.chat.AVChatClient;
import hr.telleza.android.virtualbranch.ws.chat.AVChatConfiguration;
import hr.telleza.android.virtualbranch.ws.chat.ChatCallbacks;
import hr.telleza.android.virtualbranch.ws.chat.ChatClient;
import hr.telleza.android.virtualbranch.ws.virtualbranch.PlanType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchCallbacks;
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchClient;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.webrtc.RtcConfigs;
import common.RemoteDescriptionObserver;
import kotlin.Unit;
import peer.CreateOfferObserver;
import peer.PeerConnectionObserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

import virtualbranch.VirtualBranchServer;

/**
 * The virtual-branch client library against the stand-in branch: the virtual-branch socket hands
 * out a plan and a chat login, the chat socket registers with it, and the branch agent answers.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualBranchChatTest {
	private static VirtualBranchServer server;

	/** The last arguments of each callback, by callback name. */
	private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
	private ChatClient chat;
	private Plan plan;

	interface Reaction {
		void on(Object callbacks, String name, Object[] args);
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = new VirtualBranchServer().start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
	}

	/** Virtual-branch and A/V chat callbacks that record each call, then react to it. */
	private Object callbacks(PlanType planType, Reaction reaction) {
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{VirtualBranchCallbacks.class, AVChatCallbacks.class},
				(proxy, method, args) -> {
					Object[] arguments = args == null ? new Object[0] : args;
					String name = method.getName() + (method.getName().equals("onConnected") ? arguments.length : "");
					if (name.equals("onConnected1")) {
						((VirtualBranchClient) arguments[0]).requestPlanList(planType);
					} else if (name.equals("onPlanList")) {
						plan = ((List<Plan>) arguments[1]).get(0);
						((VirtualBranchClient) arguments[0]).requestLoginData(plan);
					}
					reaction.on(proxy, name, arguments);
					calls.put(name, arguments);
					return null;
				});
	}

	private Object[] await(String name) throws InterruptedException {
		for (int i = 0; i < 1000 && !calls.containsKey(name); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		if (!calls.containsKey(name)) {
			fail(name + " not called; calls: " + calls.keySet() + (calls.containsKey("onError") ? " " + Arrays.toString(calls.get("onError")) : ""));
		}
		return calls.get(name);
	}

	private static AuthResponse session(String customer) {
		AuthResponse auth = new AuthResponse();
		auth.setDisplayName(customer);
		auth.setWsUrl(server.newSession(customer));
		return auth;
	}

	@Test
	public void textMessageIsStoredAndAnsweredByTheBranch() throws Exception {
		Object callbacks = callbacks(PlanType.TEXT_CHAT, (proxy, name, args) -> {
			if (name.equals("onLoginData")) {
				chat = ChatClient.getInstance((LoginData) args[1], (ChatCallbacks) proxy);
			} else if (name.equals("onAgentReady")) {
				chat.sendMessage("Dobar dan");
			}
		});
		VirtualBranchClient client = VirtualBranchClient.getInstance(session("customer-text"), (VirtualBranchCallbacks) callbacks);

		assertEquals(Arrays.asList(1, 30.0), Arrays.asList(await("onQueued")));
		assertEquals(Arrays.asList("Ana", "Agent"), Arrays.asList(await("onAgentReady")));
		assertEquals("Dobar dan", await("onAgentMessage")[0]);
		assertEquals(Arrays.asList("Dobar dan"), server.loginOf("customer-text").received);

		chat.close();
		await("onDisconnected");
		assertEquals("ENDED", server.loginOf("customer-text").state);
		client.close();
	}

	/**
	 * The call as the call screens run it: the offer of a peer connection (the WebRTC stand-in)
	 * goes out with the INVITE, the branch's answer becomes its remote description.
	 */
	@Test
	public void audioCallIsSetUpAndHungUp() throws Exception {
		AVChatConfiguration configuration = new AVChatConfiguration();
		configuration.setIntranetFSAddress("0\\.0\\.0\\.0");
		configuration.setDmzFSAddress("media.vb.local");
		PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(RuntimeEnvironment.getApplication()).createInitializationOptions());
		PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
		AudioTrack microphone = factory.createAudioTrack("AudioTrack", factory.createAudioSource(new MediaConstraints()));
		List<MediaStreamTrack> remoteTracks = new CopyOnWriteArrayList<>();
		AVChatClient[] call = new AVChatClient[1];
		PeerConnection[] peer = new PeerConnection[1];
		Object callbacks = callbacks(PlanType.AUDIO_CHAT, (proxy, name, args) -> {
			if (name.equals("onLoginData")) {
				call[0] = AVChatClient.getInstance(configuration, plan, (LoginData) args[1], (AVChatCallbacks) proxy);
			} else if (name.equals("onReadyToStart")) {
				MediaConstraints constraints = new MediaConstraints();
				for (Pair<String, String> pair : (List<Pair<String, String>>) args[0]) {
					constraints.mandatory.add(new MediaConstraints.KeyValuePair(pair.first, pair.second));
				}
				ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
				peer[0] = factory.createPeerConnection(RtcConfigs.createRtcConfiguration(iceServers), constraints,
						new PeerConnectionObserver(track -> {
							remoteTracks.add(track);
							return Unit.INSTANCE;
						}));
				peer[0].addTrack(microphone);
				peer[0].createOffer(new CreateOfferObserver(peer[0], call[0]), constraints);
			} else if (name.equals("onRemoteSDPReceived")) {
				peer[0].setRemoteDescription(new RemoteDescriptionObserver(), new SessionDescription(SessionDescription.Type.ANSWER, (String) args[0]));
			} else if (name.equals("onAgentReady")) {
				peer[0].close();
				call[0].close();
			}
		});
		VirtualBranchClient client = VirtualBranchClient.getInstance(session("customer-call"), (VirtualBranchCallbacks) callbacks);

		String answer = (String) await("onRemoteSDPReceived")[0];
		assertTrue(answer, answer.contains("m=audio ") && !answer.contains("m=video ") && answer.contains("c=IN IP4 media.vb.local\r\n")
				&& answer.contains("a=setup:active\r\n"));
		await("onAudioUnMuted");
		await("onDisconnected");
		assertEquals("ENDED", server.loginOf("customer-call").state);
		assertEquals(MediaStreamTrack.AUDIO_TRACK_KIND, remoteTracks.get(0).kind());
		assertEquals(PeerConnection.SignalingState.CLOSED, peer[0].signalingState());
		client.close();
	}

	@Test
	public void refusedSessionIsReportedAsOpeningError() throws Exception {
		AuthResponse auth = session("customer-refused");
		auth.setWsUrl(auth.getWsUrl().replaceFirst("session=.*", "session=unknown"));
		VirtualBranchClient.getInstance(auth, (VirtualBranchCallbacks) callbacks(PlanType.TEXT_CHAT, (proxy, name, args) -> {}));

		Object[] error = await("onError");
		assertEquals(ErrorCodes.ERROR_OPENING_CONNECTION, error[0]);
		assertTrue(error[3] instanceof VirtualBranchException);
	}
}
