package dem2.droid.rs.erste;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.Manifest;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.remote.messages.InputEventCollector;
import com.beltetra.mobile.android.api.BelteTra;

import java.lang.ref.Reference;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import bankserver.BankServer;
import hr.telleza.android.core.ui.prelogin.StartActivity;
import hr.telleza.android.ui.erste.ErsteApplication;
import session.SessionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fraud SDK starts with the app: its handshake gives the app its BelteTra session, the device
 * data the server asks for (the location with it) and the launcher's activity steps reach the
 * collection server, which decrypts and stores them. The device is set before the app starts (its SDK collects at once): an
 * emulator's build with test keys, and a hooking framework's jar mapped into the process.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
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
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setHardware("ranchu");
        ShadowBuild.setTags("release-keys,test-keys");
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Path jar = Files.write(Files.createTempDirectory("hook").resolve("XposedBridge.jar"), new byte[4096]);
        MappedByteBuffer mapped;
        try (FileChannel channel = FileChannel.open(jar)) {
            mapped = channel.map(FileChannel.MapMode.READ_ONLY, 0, 4096);
        }
        ErsteApplication app = (ErsteApplication) RuntimeEnvironment.getApplication();
        // The location is granted and set as the app starts, before its SDK's handshake is answered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.25);
        here.setLongitude(19.84);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        long deadline = System.currentTimeMillis() + 20000;
        while ((server.belteTra.responses(1).isEmpty() || server.belteTra.messages("activity").isEmpty())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals("tmvisit", app.getSessionKey());
        assertNotNull(app.getSessionId());

        JsonNode answer = server.belteTra.responses(1).get(0).path("b3");
        Map<String, JsonNode> parts = new HashMap<>();
        for (JsonNode arg : answer) parts.put(arg.path("b5").asText(), new ObjectMapper().readTree(arg.path("b6").asText()));
        JsonNode build = parts.get("build");
        assertNotNull(answer.toString(), build);
        assertEquals("Pixel 9", build.path("r15").asText());
        assertEquals("ranchu", build.path("r11").asText());
        assertEquals(Build.VERSION.SDK_INT, build.path("r17").asInt());
        // The root check reads the build's test keys, the hook check the process's memory map.
        assertTrue(parts.get("root").path("v1").asBoolean());
        assertTrue(parts.get("hook").path("v23").asBoolean());
        Reference.reachabilityFence(mapped);
        // The run's location collector, started with the run, answers with the device's GPS fix.
        JsonNode location = parts.get("location");
        assertEquals(45.25, location.path("n24").path("latitude").asDouble(), 0);
        assertTrue(location.toString(), location.path("n28").asLong() > 0);

        List<String> steps = new ArrayList<>();
        for (JsonNode m : server.belteTra.messages("activity")) steps.add(m.path("b3").path(0).path("b6").asText());
        assertTrue(steps.toString(), steps.contains("CREATED") && steps.contains("RESUMED"));

        // A touch and a key handed to the SDK reach the run's input collector (its interaction and
        // touch counter); the first input starts the session's sensors, whose readings it keeps.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_PROXIMITY};
        for (int type : types) shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        BelteTra.interaction(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        BelteTra.interaction(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        for (int type : types) {
            Sensor sensor = sensors.getDefaultSensor(type);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {type + 0.456f, 2f, 3f}).setTimestamp(2_500_000_000L).build(), sensor);
        }
        InputEventCollector input = (InputEventCollector) BelteTra.interaction();
        SessionData session = input.getStreamCollectors().getCollector();
        String interaction = session.getTouches().getValue().toString();
        assertTrue(interaction, interaction.contains("keys=KeysData(actions=[ACTION_DOWN]") && interaction.contains("gestures=GesturesData(actions=[ACTION_DOWN]"));
        assertEquals(1, input.getDataBuffers().getCounter().getValue());
        assertTrue(session.getAccelerometer().getValue().toString().contains("x=[1.46], y=[2.0], z=[3.0], t=[2500]"));
        assertTrue(session.getGyroscope().getValue().toString().contains("x=[4.46]"));
        assertEquals(8.456f, session.getProximity().getValue(), 0f);
    }
}
