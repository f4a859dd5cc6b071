package dem2.droid.rs.erste;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import bankserver.BankServer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start to the prelogin screen that the prelogin and login tests share: the stand-in bank
 * server (with its BelteTra collector) runs for the test class, and the app points at it before
 * the application is made, as the fraud SDK starts with it.
 */
abstract class PreloginStart {

    static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer(BankServer.defaultDataDir()).start();
        System.setProperty("bank.server", server.url());
        System.setProperty("bank.rsaModulus", server.remotingModulusHex());
        System.setProperty("bank.rsaExponent", server.remotingExponentHex());
        System.setProperty("beltetra.server", server.belteTra.url());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Starts the app from its launcher up to the prelogin screen. */
    static Activity start() throws Exception {
        Activity activity = StartProgram.launch(RuntimeEnvironment.getApplication());
        idle();
        return activity;
    }

    // The server's answers come on other threads; their results reach the main looper.
    static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    /** Builds the activity that the given one started last. */
    static Activity next(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle();
        return started;
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }
}
