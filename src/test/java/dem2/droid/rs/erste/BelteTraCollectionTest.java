package dem2.droid.rs.erste;

import android.content.Intent;
import android.os.Build;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bankserver.BankServer;
import hr.telleza.android.core.ui.prelogin.StartActivity;
import hr.telleza.android.ui.erste.ErsteApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The fraud SDK starts with the app: its handshake gives the app its BelteTra session, the device
 * data the server asks for and the launcher's activity steps reach the collection server, which
 * decrypts and stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class BelteTraCollectionTest {

    private static BankServer server;

    // The app reads the server address as it starts, so it is set before the application is made.
    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer(BankServer.defaultDataDir()).start();
        System.setProperty("bank.server", server.url());
        System.setProperty("beltetra.server", server.belteTra.url());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Test
    public void appStartPostsSessionDeviceDataAndActivitySteps() throws Exception {
        ErsteApplication app = (ErsteApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        long deadline = System.currentTimeMillis() + 20000;
        while ((server.belteTra.responses(1).isEmpty() || server.belteTra.messages("activity").isEmpty())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals("tmvisit", app.getSessionKey());
        assertNotNull(app.getSessionId());

        JsonNode answer = server.belteTra.responses(1).get(0).path("b3");
        JsonNode build = null;
        for (JsonNode arg : answer) {
            if (arg.path("b5").asText().equals("build")) build = new ObjectMapper().readTree(arg.path("b6").asText());
        }
        assertNotNull(answer.toString(), build);
        assertEquals(Build.MODEL, build.path("r15").asText());
        assertEquals(Build.VERSION.SDK_INT, build.path("r17").asInt());

        List<String> steps = new ArrayList<>();
        for (JsonNode m : server.belteTra.messages("activity")) steps.add(m.path("b3").path(0).path("b6").asText());
        assertTrue(steps.toString(), steps.contains("CREATED") && steps.contains("RESUMED"));
    }
}
