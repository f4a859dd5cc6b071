package hr.telleza.android.core.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.remoting.RequestHeaders;
import bankserver.BankServer;
import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.mtoken.AuthenticationRequest;
import hr.telleza.android.core.ui.mtoken.TokenActivity;
import hr.telleza.android.core.ui.prelogin.StartActivity;
import hr.telleza.android.core.ui.utils.TokenUtils;
import pin.Pin;

/**
 * Firebase hands the app's messaging service a push: a token request shows a notification whose tap
 * opens the start screen with the request, which reaches the token screen; a new push handle is
 * registered in the app's session.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static BankServer server() throws Exception {
        BankServer server = new BankServer(BankServer.defaultDataDir()).start();
        System.setProperty("bank.server", server.url());
        System.setProperty("bank.rsaModulus", server.remotingModulusHex());
        System.setProperty("bank.rsaExponent", server.remotingExponentHex());
        return server;
    }

    // Firebase hands the app a token request as a push; the notification shown is returned.
    private static Notification push(CoreUIFirebaseMessaging service) {
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Payment approval");
        push.putString("gcm.n.body", "Approve 25.00 EUR");
        push.putString("jsonWebToken", JWT);
        push.putString("jwtType", "SxS");
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static final String JWT = "eyJhbGciOiJSUzI1NiJ9.eyJhbW91bnQiOiIyNS4wMCJ9.c2ln";

    @Test
    public void aPushIsShownAndANewHandleReachesTheBank() throws Exception {
        try (BankServer server = server()) {
            CoreUiApplication app = (CoreUiApplication) RuntimeEnvironment.getApplication();
            CoreUIFirebaseMessaging service = Robolectric.setupService(CoreUIFirebaseMessaging.class);
            Notification shown = push(service);
            assertEquals("Payment approval", shown.extras.getString(Notification.EXTRA_TITLE));
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(JWT, tap.getStringExtra("jsonWebToken"));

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

    // A push whose picture cannot be loaded (the bank's server has none under its address) is shown
    // without the picture. Firebase hands the push to the service on a worker thread.
    @Test
    public void aPushWhosePictureFailsToLoadIsShownWithoutIt() throws Exception {
        try (BankServer server = server()) {
            CoreUIFirebaseMessaging service = Robolectric.setupService(CoreUIFirebaseMessaging.class);
            Bundle push = new Bundle();
            push.putString("gcm.n.e", "1");
            push.putString("gcm.n.title", "New offer");
            push.putString("gcm.n.body", "A card for you");
            push.putString("gcm.n.image", server.url() + "/images/offer.png");
            Thread worker = new Thread(() -> service.onMessageReceived(new RemoteMessage(push)));
            worker.start();
            worker.join(20000);
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("New offer", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        }
    }

    // With the token unlocked (the demo token: the licence check keeps the real one locked), the
    // tapped request goes through the start and prelogin screens to the token screen.
    @Test
    public void aTappedRequestOpensTheTokenScreenWithIt() throws Exception {
        try (BankServer server = server()) {
            CoreUiApplication app = (CoreUiApplication) RuntimeEnvironment.getApplication();
            app.setDemoMode(true);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                    TokenUtils.INSTANCE.unlockToken(app, Pin.fromString("1234"), false, null, scope, null, done));
            Intent tap = shadowOf(push(Robolectric.setupService(CoreUIFirebaseMessaging.class)).contentIntent).getSavedIntent();

            Intent login = shadowOf(Robolectric.buildActivity(StartActivity.class, tap).setup().get()).getNextStartedActivity();
            login.setComponent(new ComponentName(app, app.getPackageManager().resolveActivity(login, 0).activityInfo.name));
            Activity prelogin = Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup().get();
            ShadowLooper.idleMainLooper();
            Intent token = shadowOf(prelogin).getNextStartedActivityForResult().intent;
            assertEquals(TokenActivity.class.getName(), token.getComponent().getClassName());

            TokenActivity screen = Robolectric.buildActivity(TokenActivity.class, token).setup().get();
            Bundle args = screen.getNavController().getCurrentBackStackEntry().getArguments();
            assertEquals(JWT, ((AuthenticationRequest) args.getParcelable("request")).getJsonWebToken());
        }
    }
}
