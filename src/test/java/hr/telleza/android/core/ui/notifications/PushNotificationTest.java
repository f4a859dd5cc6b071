package hr.telleza.android.core.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.remoting.RequestHeaders;
import bankserver.BankServer;
import hr.telleza.android.core.ui.CoreUiApplication;

/**
 * Firebase hands the app's messaging service a push: a token request shows a notification whose tap
 * opens the start screen with the request; a new push handle is registered in the app's session.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushIsShownAndANewHandleReachesTheBank() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            System.setProperty("bank.server", server.url());
            System.setProperty("bank.rsaModulus", server.remotingModulusHex());
            System.setProperty("bank.rsaExponent", server.remotingExponentHex());
            CoreUiApplication app = (CoreUiApplication) RuntimeEnvironment.getApplication();
            CoreUIFirebaseMessaging service = Robolectric.setupService(CoreUIFirebaseMessaging.class);

            Bundle push = new Bundle();
            push.putString("gcm.n.e", "1");
            push.putString("gcm.n.title", "Payment approval");
            push.putString("gcm.n.body", "Approve 25.00 EUR");
            push.putString("jsonWebToken", "eyJhbGciOiJSUzI1NiJ9.eyJhbW91bnQiOiIyNS4wMCJ9.c2ln");
            push.putString("jwtType", "SxS");
            service.onMessageReceived(new RemoteMessage(push));

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Payment approval", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
            Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            assertEquals("hr.telleza.android.core.ui.prelogin.StartActivity", tap.getComponent().getClassName());
            assertEquals(push.getString("jsonWebToken"), tap.getStringExtra("jsonWebToken"));

            // A session call opens the app's session; Firebase's new handle is then registered in it.
            Map<String, String> headers = new HashMap<>();
            app.createProtocolHandler().addSessionHeader(new RequestHeaders() {
                public String getHeader(String key) { return headers.get(key); }
                public void setHeader(String key, String value) { headers.put(key, value); }
            }, "getScreenManager");
            service.onNewToken("fcm-handle-7");
            for (int i = 0; i < 100 && server.pushHandles().isEmpty(); i++) Thread.sleep(50);
            assertEquals(List.of("fcm-handle-7"), server.pushHandles());
            assertEquals("fcm-handle-7", NotificationUtils.getPushRegId(app));
        }
    }
}
