package dem2.droid.rs.erste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankserver.BankServer;
import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.prelogin.StartActivity;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

/** The token screens the app opens: a PSD2 approval from a push. */
@RunWith(RobolectricTestRunner.class)
public class MTokenTest {

    private static BankServer server() throws Exception {
        BankServer server = new BankServer(BankServer.defaultDataDir()).start();
        System.setProperty("bank.server", server.url());
        System.setProperty("bank.rsaModulus", server.remotingModulusHex());
        System.setProperty("bank.rsaExponent", server.remotingExponentHex());
        return server;
    }

    // A PSD2 push (tapped from its notification) reaches the prelogin screen, which checks the bank's
    // signature before it sends the request for review. The verifier's algorithm names are among the
    // code's hidden strings, which give none here: the check refuses (-34) and the job ends there.
    @Test
    public void psd2PushIsCheckedAgainstTheBanksKey() throws Exception {
        try (BankServer server = server()) {
            CoreUiApplication app = (CoreUiApplication) RuntimeEnvironment.getApplication();
            Intent tap = new Intent(app, StartActivity.class).putExtra("type", "PSD2.xs2a").putExtra("jwtType", "PSD2")
                    .putExtra("jsonWebToken", server.psd2Push("SN-1", Map.of("amount", "25.00 EUR", "payee", "Shop")));
            Intent login = shadowOf(Robolectric.buildActivity(StartActivity.class, tap).setup().get()).getNextStartedActivity();
            login.setComponent(new ComponentName(app, app.getPackageManager().resolveActivity(login, 0).activityInfo.name));
            try {
                Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup();
                fail("not checked");
            } catch (Exception e) {
                assertEquals(-34, ((TokenException) e).errorCode);
            }
        }
    }
}
