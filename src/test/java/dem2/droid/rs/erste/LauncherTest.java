package dem2.droid.rs.erste;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankserver.BankServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher of the manifest leads, through the LOGIN action, to the prelogin screen with its tiles.
 * Left out of the normal run (app/pom.xml) until the Application chain (CoreUiApplication on
 * KommonApplicationBase) and PreloginActivity are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static final String PRELOGIN = "hr.telleza.android.ui.erste.prelogin.PreloginActivity";

    @Test
    public void launcherOpensPreloginWithTiles() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            System.setProperty("bank.server", server.url());
            System.setProperty("bank.rsaModulus", server.remotingModulusHex());
            System.setProperty("bank.rsaExponent", server.remotingExponentHex());
            Application app = RuntimeEnvironment.getApplication();
            ResolveInfo login = app.getPackageManager().resolveActivity(
                    new Intent(app.getPackageName() + ".action.LOGIN").setPackage(app.getPackageName()), 0);
            assertEquals(PRELOGIN, login.activityInfo.name);

            Activity activity = StartProgram.launch(app);
            assertEquals(PRELOGIN, activity.getClass().getName());
            ViewGroup tiles = activity.findViewById(R.id.options);
            assertTrue(tiles.getChildCount() > 0);
            assertTrue(StartProgram.visibleTexts(tiles).contains(app.getString(R.string.prelogin__option_locator)));
        }
    }
}
