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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
			fail(name + " not called; calls: " + calls.keySet());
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

	@Test
	public void audioCallIsSetUpAndHungUp() throws Exception {
		AVChatConfiguration configuration = new AVChatConfiguration();
		configuration.setIntranetFSAddress("10\\.1\\.1\\.5");
		configuration.setDmzFSAddress("127.0.0.1");
		String offer = "v=0\r\no=- 1 2 IN IP4 10.1.1.5\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
				+ "c=IN IP4 10.1.1.5\r\na=ice-ufrag:abcd\r\na=ice-pwd:0123456789abcdef012345\r\na=setup:actpass\r\na=sendrecv\r\n";
		AVChatClient[] call = new AVChatClient[1];
		Object callbacks = callbacks(PlanType.AUDIO_CHAT, (proxy, name, args) -> {
			if (name.equals("onLoginData")) {
				call[0] = AVChatClient.getInstance(configuration, plan, (LoginData) args[1], (AVChatCallbacks) proxy);
			} else if (name.equals("onReadyToStart")) {
				call[0].initiateCall(offer);
			} else if (name.equals("onAgentReady")) {
				call[0].close();
			}
		});
		VirtualBranchClient client = VirtualBranchClient.getInstance(session("customer-call"), (VirtualBranchCallbacks) callbacks);

		List<Pair<String, String>> constraints = (List<Pair<String, String>>) await("onReadyToStart")[0];
		assertEquals("false", constraints.get(1).second);
		String answer = (String) await("onRemoteSDPReceived")[0];
		assertTrue(answer, answer.contains("c=IN IP4 127.0.0.1\r\n") && answer.contains("a=setup:active\r\n"));
		await("onAudioUnMuted");
		await("onDisconnected");
		assertEquals("ENDED", server.loginOf("customer-call").state);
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
